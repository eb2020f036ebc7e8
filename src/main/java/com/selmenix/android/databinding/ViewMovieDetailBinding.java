/*
 * Binds a layout rooted at a FrameLayout that holds a progress bar and a RecyclerView. inflate
 * builds the tree, optionally attaches it, and passes it to bind. bind finds both children by ID
 * and either returns a binding with both set or throws naming the first one missing.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

public final class ViewMovieDetailBinding implements ViewBinding {
  /**
   * getRoot returns this as a FrameLayout, so callers can use FrameLayout methods without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewMovieDetailBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attach is false; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_movie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMovieDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search only under rootView, so the IDs progress and recyclerView may also appear in
    // other layouts; if progress is missing, recyclerView is never looked up and the message names
    // progress.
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

      // The cast requires the root to be a FrameLayout.
      return new ViewMovieDetailBinding((FrameLayout) rootView, progress, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
