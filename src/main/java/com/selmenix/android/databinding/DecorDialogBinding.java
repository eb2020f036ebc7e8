/*
 * Wraps the dialog frame layout, whose only bound view is its root. bind does no child lookups, so
 * it cannot fail for a missing view. It only casts, and a root that is not a FrameLayout throws
 * ClassCastException. inflate inflates unattached, adds the root to the parent when asked, then
 * binds.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmenix.android.R;

/**
 * Binds the decor_dialog layout, whose root FrameLayout is also the container; getRoot() and
 * container are the same object.
 */
public final class DecorDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private DecorDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params here; attaching is done with addView, so bind always
    // gets this layout's root.
    View root = inflater.inflate(R.layout.decor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecorDialogBinding bind(@NonNull View rootView) {
    FrameLayout container = (FrameLayout) rootView;

    return new DecorDialogBinding((FrameLayout) rootView, container);
  }
}
