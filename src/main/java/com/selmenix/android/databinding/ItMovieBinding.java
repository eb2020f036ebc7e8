/*
 * Holds typed references to one movie row's views: rlPosition, tvDistance and tvTitle. Instances
 * come from inflate, or from bind on a row that is already inflated. bind finds each child once,
 * in that order, so a holder can set text and listeners through the fields on every bind without
 * repeated lookups. A row missing any of the three views makes bind throw NullPointerException
 * naming that view's resource.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

/**
 * Binds the it_movie row: a title, a distance and a position button, which stays gone until a
 * holder shows it.
 */
public final class ItMovieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlPosition;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTitle;

  private ItMovieBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlPosition,
      @NonNull TextView tvDistance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlPosition = rlPosition;
    this.tvDistance = tvDistance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a given parent only provides layout params, and a caller passing
    // true gets the row added with addView.
    View root = inflater.inflate(R.layout.it_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItMovieBinding bind(@NonNull View rootView) {
    // When the block is left by a break, this holds the ID of the view that was missing.
    int id;
    missingId: {
      id = R.id.rlPosition;
      RelativeLayout rlPosition = ViewBindings.findChildViewById(rootView, id);
      if (rlPosition == null) {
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

      // Reached only when all three lookups succeeded; the root is cast to LinearLayout only at
      // this point.
      return new ItMovieBinding((LinearLayout) rootView, rlPosition, tvDistance, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
