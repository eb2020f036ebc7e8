/*
 * Wraps a layout whose root is itself a single TextView and gives typed access to it. Both inflate
 * methods build the view tree and pass it to bind, which wraps the root without any child lookup.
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

public final class ItemSearchLocationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Root and title are the same TextView object, so text set through tvTitle is shown by the view
   * getRoot returns.
   */
  private ItemSearchLocationBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so parent only supplies layout params; the addView below is the
    // only attachment, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchLocationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the passed view to be a TextView; any other view type throws
    // ClassCastException.
    TextView tvTitle = (TextView) rootView;

    return new ItemSearchLocationBinding((TextView) rootView, tvTitle);
  }
}
