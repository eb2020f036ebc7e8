/*
 * Gives typed access to the views of the view_snapshot_slidey layout. The inflate methods build
 * the layout, optionally add it to a parent, and pass it to bind. bind looks up six child views by
 * ID and wraps them in an instance whose fields never change afterwards. If any view is missing,
 * bind throws with that view's resource name instead of returning a partial binding.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;
import com.selmenix.android.modules.movie.SlideyImageView;

public final class ViewSnapshotSlideyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibLarger;

  @NonNull
  public final SlideyImageView imPhoto;

  @NonNull
  public final RelativeLayout rlPosition;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so an instance exists only after bind has found every view.
   */
  private ViewSnapshotSlideyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibLarger, @NonNull SlideyImageView imPhoto,
      @NonNull RelativeLayout rlPosition, @NonNull TextView tvAddress,
      @NonNull TextView tvDistance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibLarger = ibLarger;
    this.imPhoto = imPhoto;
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
  public static ViewSnapshotSlideyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnapshotSlideyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned root stays the inflated layout rather than
    // the parent, while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_snapshot_slidey, parent, false);
    // A true attachToParent with a null parent fails on the addView call with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnapshotSlideyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's ID.
    // The error below therefore names the first missing view in lookup order.
    missingId: {
      id = R.id.ibLarger;
      ImageButton ibLarger = ViewBindings.findChildViewById(rootView, id);
      if (ibLarger == null) {
        break missingId;
      }

      id = R.id.imPhoto;
      SlideyImageView imPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imPhoto == null) {
        break missingId;
      }

      id = R.id.rlPosition;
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

      // The cast requires the layout's root to be a RelativeLayout. Any other view type throws
      // ClassCastException.
      return new ViewSnapshotSlideyBinding((RelativeLayout) rootView, ibLarger, imPhoto, rlPosition,
          tvAddress, tvDistance, tvTitle);
    }
    // getResourceName returns the full resource name, in the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
