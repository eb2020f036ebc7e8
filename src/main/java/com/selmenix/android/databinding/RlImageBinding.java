/*
 * Binds a layout rooted at a RelativeLayout that holds a ZoomageView and a progress bar. inflate
 * builds the tree, optionally attaches it, and passes it to bind, which finds both children by ID.
 * bind either returns a binding with both set or throws naming the first view it could not find.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;
import com.selmenix.android.R;

public final class RlImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomageView image;

  @NonNull
  public final ProgressBar progress;

  private RlImageBinding(@NonNull RelativeLayout rootView, @NonNull ZoomageView image,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RlImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RlImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below is the sole attachment and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rl_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RlImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, then progress, and the first miss breaks out of the block with id still
    // holding that view's ID.
    missingId: {
      id = R.id.image;
      ZoomageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout.
      return new RlImageBinding((RelativeLayout) rootView, image, progress);
    }
    // With image present and progress absent, id is R.id.progress, so getResourceName turns it
    // into that view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
