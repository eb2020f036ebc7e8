/*
 * Binds a layout rooted at a LinearLayout with one TextView for about text. inflate creates the
 * tree and optionally attaches it, and bind checks that the text view exists under the root before
 * wrapping both.
 */
package com.selmenix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.android.R;

public final class ViewAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAboutText;

  private ViewAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAboutText) {
    this.rootView = rootView;
    this.tvAboutText = tvAboutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that only the explicit addView attaches the view; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAboutBinding bind(@NonNull View rootView) {
    int id;
    // The resource ID is tv_about_text while the field is tvAboutText, so searches for this view
    // must use the underscored name.
    missingId: {
      id = R.id.tv_about_text;
      TextView tvAboutText = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutText == null) {
        // Only one lookup exists, so a failure always reports R.id.tv_about_text.
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ViewAboutBinding((LinearLayout) rootView, tvAboutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
