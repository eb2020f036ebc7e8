/*
 * Holds typed references to the main screen's views, so callers need no lookups by ID. A caller
 * gets an instance from inflate, which builds the layout and passes its root to bind, or calls
 * bind directly on a root that is already inflated. bind finds each child by ID once and hands
 * them all to the private constructor, so every public field is fixed for the life of the binding.
 * If any one view is not found, bind throws rather than return a partial binding.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selmenix.android.R;
import com.selmenix.android.modules.locations.LocationsView;
import com.selmenix.android.modules.map.MapControlsView;

/**
 * Binds the activity_main layout: the toolbar, the map's controls, the Locations and Movies views
 * over the map, the frame that detail screens are added to, and the bottom bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final LocationsView locationsView;

  @NonNull
  public final MapControlsView mapControlsView;

  @NonNull
  public final FrameLayout moviesView;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentFrame,
      @NonNull LocationsView locationsView, @NonNull MapControlsView mapControlsView,
      @NonNull FrameLayout moviesView, @NonNull BottomNavigationView navigation,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentFrame = fragmentFrame;
    this.locationsView = locationsView;
    this.mapControlsView = mapControlsView;
    this.moviesView = moviesView;
    this.navigation = navigation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout params, and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, and attaching is done by hand below. The parent, when
    // given, still supplies the root's layout params. bind always receives this layout's root, not
    // the parent that inflate(..., true) would return.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the message names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below;
    // reaching the return means all six views were found. Lookups run in field order and the first
    // miss wins: if both navigation and toolbar are absent, the error names navigation.
    missingId: {
      id = R.id.fragmentFrame;
      FrameLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.locationsView;
      LocationsView locationsView = ViewBindings.findChildViewById(rootView, id);
      if (locationsView == null) {
        break missingId;
      }

      id = R.id.mapControlsView;
      MapControlsView mapControlsView = ViewBindings.findChildViewById(rootView, id);
      if (mapControlsView == null) {
        break missingId;
      }

      id = R.id.moviesView;
      FrameLayout moviesView = ViewBindings.findChildViewById(rootView, id);
      if (moviesView == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, fragmentFrame, locationsView,
      mapControlsView, moviesView, navigation, toolbar);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
