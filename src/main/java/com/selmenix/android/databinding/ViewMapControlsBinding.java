/*
 * Binds a layout whose two ImageButtons are inflated directly into a caller-supplied container
 * instead of under a root of their own. inflate adds them to parent and then binds parent, so
 * getRoot returns that container. bind finds ibCompass, then ibLayers, and throws naming the first
 * that is absent.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

public final class ViewMapControlsBinding implements ViewBinding {
  /**
   * Holds the container given to inflate or bind, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton ibCompass;

  @NonNull
  public final ImageButton ibLayers;

  private ViewMapControlsBinding(@NonNull View rootView, @NonNull ImageButton ibCompass,
      @NonNull ImageButton ibLayers) {
    this.rootView = rootView;
    this.ibCompass = ibCompass;
    this.ibLayers = ibLayers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to it; that is why
    // parent is checked for null first.
    inflater.inflate(R.layout.view_map_controls, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMapControlsBinding bind(@NonNull View rootView) {
    int id;
    // If ibCompass is found but ibLayers is not, id is R.id.ibLayers when the block is left, so
    // the message names that button.
    missingId: {
      id = R.id.ibCompass;
      ImageButton ibCompass = ViewBindings.findChildViewById(rootView, id);
      if (ibCompass == null) {
        break missingId;
      }

      id = R.id.ibLayers;
      ImageButton ibLayers = ViewBindings.findChildViewById(rootView, id);
      if (ibLayers == null) {
        break missingId;
      }

      return new ViewMapControlsBinding(rootView, ibCompass, ibLayers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
