/*
 * Wraps a layout whose root is one TextView, exposed both as the root and as tvTitle. inflate
 * builds the tree, optionally attaches it, and hands it to bind, which only checks for null and
 * casts.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmenix.android.R;

public final class ItemSearchMovieBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both fields receive the same object, so getRoot and tvTitle always refer to one view.
   */
  private ItemSearchMovieBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the new view parent's layout params without
    // adding it; attaching is left to the explicit addView step.
    View root = inflater.inflate(R.layout.item_search_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMovieBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView tvTitle = (TextView) rootView;

    return new ItemSearchMovieBinding((TextView) rootView, tvTitle);
  }
}
