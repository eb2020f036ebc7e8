/*
 * Holds typed references to the cover image and nine text views of the film header layout. inflate
 * builds the layout and passes its root to bind. bind finds the ten children by ID in field order
 * and only then casts the root and builds the binding, so a caller such as MovieHeaderViewHolder
 * can fill the fields directly. Any missing child makes bind throw NullPointerException with that
 * view's resource name.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

/**
 * Binds the item_movie_detail_header layout: the film's cover and its data.
 */
public final class ItemMovieDetailHeaderBinding implements ViewBinding {
  /**
   * getRoot returns this view; MovieHeaderViewHolder passes it to its base class as the item view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * MovieHeaderViewHolder loads coverUrl into this view, falling back to coverSmallUrl when
   * coverUrl is null.
   */
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvActors;

  @NonNull
  public final TextView tvCountries;

  @NonNull
  public final TextView tvDirectors;

  @NonNull
  public final TextView tvGenres;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvParent;

  @NonNull
  public final TextView tvYear;

  private ItemMovieDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvActors, @NonNull TextView tvCountries, @NonNull TextView tvDirectors,
      @NonNull TextView tvGenres, @NonNull TextView tvHeading, @NonNull TextView tvLength,
      @NonNull TextView tvOriginal, @NonNull TextView tvParent, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvActors = tvActors;
    this.tvCountries = tvCountries;
    this.tvDirectors = tvDirectors;
    this.tvGenres = tvGenres;
    this.tvHeading = tvHeading;
    this.tvLength = tvLength;
    this.tvOriginal = tvOriginal;
    this.tvParent = tvParent;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching, when asked for, is done with addView so bind
    // still receives this layout's own root.
    View root = inflater.inflate(R.layout.item_movie_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieDetailHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the message after the block names the one that
    // failed.
    int id;
    // The ten lookups run in field order, and the first missing one ends the block. A layout
    // missing both tvActors and tvYear therefore reports tvActors.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvActors;
      TextView tvActors = ViewBindings.findChildViewById(rootView, id);
      if (tvActors == null) {
        break missingId;
      }

      id = R.id.tvCountries;
      TextView tvCountries = ViewBindings.findChildViewById(rootView, id);
      if (tvCountries == null) {
        break missingId;
      }

      id = R.id.tvDirectors;
      TextView tvDirectors = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectors == null) {
        break missingId;
      }

      id = R.id.tvGenres;
      TextView tvGenres = ViewBindings.findChildViewById(rootView, id);
      if (tvGenres == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLength;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tvOriginal;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tvParent;
      TextView tvParent = ViewBindings.findChildViewById(rootView, id);
      if (tvParent == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The LinearLayout cast comes last, so a
      // missing child is reported before a wrong root type.
      return new ItemMovieDetailHeaderBinding((LinearLayout) rootView, ivCover, tvActors,
      tvCountries, tvDirectors, tvGenres, tvHeading, tvLength, tvOriginal, tvParent, tvYear);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
