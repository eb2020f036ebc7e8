/*
 * Binds a layout rooted at a FrameLayout that holds a progress bar, a RecyclerView and a TextView.
 * inflate builds the tree, optionally attaches it to parent, and passes it to bind. bind looks the
 * three children up by ID in a fixed order and either returns a binding with all of them set or
 * throws naming the first that is absent.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

public final class ViewLocationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three public fields are final and non-null once bind returns; views are found only under
   * this root, so the same ID names in other layouts do not clash.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  private ViewLocationsBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; the addView below is the only
    // attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run progress, recyclerView, tvEmpty; for a layout with the first two but no tvEmpty,
    // id ends as R.id.tvEmpty and the exception names that view.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ViewLocationsBinding((FrameLayout) rootView, progress, recyclerView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
