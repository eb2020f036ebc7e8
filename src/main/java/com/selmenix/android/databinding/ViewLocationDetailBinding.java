/*
 * Gives typed references to fourteen views of a layout whose root is a ScrollView: a
 * RelativeLayout, an ImageButton, an ImageView, three LinearLayouts and eight TextViews. inflate
 * builds the tree and optionally attaches it, then bind resolves every reference by ID. bind
 * either returns a binding with all fields set or throws naming the first view it could not find,
 * so no instance with some views unset is ever created.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

public final class ViewLocationDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ScrollView type so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once in the constructor, and bind calls that constructor
   * only after all fourteen lookups succeed, so none is null.
   */
  @NonNull
  public final RelativeLayout containerImage;

  @NonNull
  public final ImageButton ibLarger;

  @NonNull
  public final ImageView imPlace;

  @NonNull
  public final LinearLayout llMovies;

  @NonNull
  public final LinearLayout llMoviesWt;

  @NonNull
  public final LinearLayout tbl;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressLbl;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvCountryLbl;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPositionLbl;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMovies;

  /**
   * Arguments are positional and eight of them share the TextView type, so swapping two of them at
   * a call site still compiles but wires each field to the wrong view; the call in bind must keep
   * this exact order.
   */
  private ViewLocationDetailBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout containerImage, @NonNull ImageButton ibLarger,
      @NonNull ImageView imPlace, @NonNull LinearLayout llMovies, @NonNull LinearLayout llMoviesWt,
      @NonNull LinearLayout tbl, @NonNull TextView tvAddress, @NonNull TextView tvAddressLbl,
      @NonNull TextView tvCountry, @NonNull TextView tvCountryLbl, @NonNull TextView tvPosition,
      @NonNull TextView tvPositionLbl, @NonNull TextView tvTitle, @NonNull TextView tvTitleMovies) {
    this.rootView = rootView;
    this.containerImage = containerImage;
    this.ibLarger = ibLarger;
    this.imPlace = imPlace;
    this.llMovies = llMovies;
    this.llMoviesWt = llMoviesWt;
    this.tbl = tbl;
    this.tvAddress = tvAddress;
    this.tvAddressLbl = tvAddressLbl;
    this.tvCountry = tvCountry;
    this.tvCountryLbl = tvCountryLbl;
    this.tvPosition = tvPosition;
    this.tvPositionLbl = tvPositionLbl;
    this.tvTitle = tvTitle;
    this.tvTitleMovies = tvTitleMovies;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attach is false here; the addView below is the
    // only attachment and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_location_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the constructor's parameters, not of the views in the layout,
    // and stop at the first miss, so later IDs are never checked once one fails.
    missingId: {
      id = R.id.containerImage;
      RelativeLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.ibLarger;
      ImageButton ibLarger = ViewBindings.findChildViewById(rootView, id);
      if (ibLarger == null) {
        break missingId;
      }

      id = R.id.imPlace;
      ImageView imPlace = ViewBindings.findChildViewById(rootView, id);
      if (imPlace == null) {
        break missingId;
      }

      id = R.id.llMovies;
      LinearLayout llMovies = ViewBindings.findChildViewById(rootView, id);
      if (llMovies == null) {
        break missingId;
      }

      id = R.id.llMoviesWt;
      LinearLayout llMoviesWt = ViewBindings.findChildViewById(rootView, id);
      if (llMoviesWt == null) {
        break missingId;
      }

      id = R.id.tbl;
      LinearLayout tbl = ViewBindings.findChildViewById(rootView, id);
      if (tbl == null) {
        break missingId;
      }

      // Assigning the lookup result to a TextView local throws ClassCastException if the view with
      // this ID is of another type, so each ID's view type must match its local's type.
      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressLbl;
      TextView tvAddressLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLbl == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvCountryLbl;
      TextView tvCountryLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryLbl == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvPositionLbl;
      TextView tvPositionLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionLbl == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMovies;
      TextView tvTitleMovies = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMovies == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView.
      return new ViewLocationDetailBinding((ScrollView) rootView, containerImage, ibLarger, imPlace,
          llMovies, llMoviesWt, tbl, tvAddress, tvAddressLbl, tvCountry, tvCountryLbl, tvPosition,
          tvPositionLbl, tvTitle, tvTitleMovies);
    }
    // If the first eleven views are found but tvTitle is not, id is R.id.tvTitle, and
    // getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
