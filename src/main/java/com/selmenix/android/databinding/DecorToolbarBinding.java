/*
 * Gives typed access to the toolbar and container of the toolbar frame layout. inflate builds the
 * layout and passes its root to bind. bind looks up container first and then toolbar, throwing
 * NullPointerException with the resource name of the first one it cannot find. It casts the root
 * to LinearLayout only once both are found.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

/**
 * Binds the decor_toolbar layout: a toolbar above the container that holds the inner view.
 */
public final class DecorToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  private DecorToolbarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given, so the parent only provides layout params
    // and bind receives this layout's root.
    View root = inflater.inflate(R.layout.decor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecorToolbarBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error path after the block can name it.
    int id;
    // A break skips the return and lands on the throw. container is checked before toolbar, so if
    // both are missing the message names container.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DecorToolbarBinding((LinearLayout) rootView, container, toolbar);
    }
    // The message carries the full resource name of the missing ID, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
