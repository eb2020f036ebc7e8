/*
 * Gives typed references to seven views of a layout rooted at a RelativeLayout: an ImageButton,
 * two ImageViews, a nested RelativeLayout and three TextViews. inflate builds the tree and
 * optionally attaches it, then hands it to bind. bind resolves each view by ID in a fixed order
 * and either returns a binding with every field set or throws naming the first view it could not
 * find.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

public final class ViewSnapshotBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its RelativeLayout type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibLarger;

  @NonNull
  public final ImageView imPhoto;

  @NonNull
  public final ImageView imShot;

  /**
   * Its resource ID is rl_position while the field is rlPosition, so searches for this view must
   * use the underscored name.
   */
  @NonNull
  public final RelativeLayout rlPosition;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional and several share a type (two ImageViews, three TextViews), so
   * swapping two of them still compiles but binds the wrong views; the call in bind must keep this
   * order.
   */
  private ViewSnapshotBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibLarger,
      @NonNull ImageView imPhoto, @NonNull ImageView imShot, @NonNull RelativeLayout rlPosition,
      @NonNull TextView tvAddress, @NonNull TextView tvDistance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibLarger = ibLarger;
    this.imPhoto = imPhoto;
    this.imShot = imShot;
    this.rlPosition = rlPosition;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnapshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnapshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; the addView below is the sole
    // attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_snapshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnapshotBinding bind(@NonNull View rootView) {
    int id;
    // If imShot is missing, the block is left with id set to R.id.imShot, the lookups from
    // rl_position onward are never tried, and the message names imShot.
    missingId: {
      id = R.id.ibLarger;
      ImageButton ibLarger = ViewBindings.findChildViewById(rootView, id);
      if (ibLarger == null) {
        break missingId;
      }

      id = R.id.imPhoto;
      // Assigning to an ImageView local throws ClassCastException if the view with this ID is of
      // another type.
      ImageView imPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imPhoto == null) {
        break missingId;
      }

      id = R.id.imShot;
      ImageView imShot = ViewBindings.findChildViewById(rootView, id);
      if (imShot == null) {
        break missingId;
      }

      id = R.id.rl_position;
      RelativeLayout rlPosition = ViewBindings.findChildViewById(rootView, id);
      if (rlPosition == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ViewSnapshotBinding((RelativeLayout) rootView, ibLarger, imPhoto, imShot,
          rlPosition, tvAddress, tvDistance, tvTitle);
    }
    // getResourceName turns the integer in id into the full resource name used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
