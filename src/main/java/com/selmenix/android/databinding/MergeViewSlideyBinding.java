/*
 * Binds a layout whose views are inflated straight into a container the caller supplies, rather
 * than under a root of their own, exposing a FrameLayout handle and two image views. inflate adds
 * those views to parent and then binds parent itself, so getRoot returns that container. bind
 * looks the views up in a fixed order and throws on the first one absent.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

public final class MergeViewSlideyBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout handle;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  private MergeViewSlideyBinding(@NonNull View rootView, @NonNull FrameLayout handle,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight) {
    this.rootView = rootView;
    this.handle = handle;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeViewSlideyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent, so
    // parent is required.
    inflater.inflate(R.layout.merge_view_slidey, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeViewSlideyBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress, so after a break it names the view that was not
    // found; if handle is found but imageLeft is not, the message names imageLeft.
    int id;
    missingId: {
      id = R.id.handle;
      FrameLayout handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      return new MergeViewSlideyBinding(rootView, handle, imageLeft, imageRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
