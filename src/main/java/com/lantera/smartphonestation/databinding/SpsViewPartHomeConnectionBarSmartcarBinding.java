/*
 * Wraps a connection bar layout with a ConstraintLayout root and three required children: an
 * indicator image, a text label and the LinearLayout grouping them. It has no battery-low image or
 * tooltip anchors, so bind checks only these three IDs. Both inflate overloads funnel into bind,
 * which resolves the children in order and builds the binding only if none is missing. If one is
 * missing, it throws a NullPointerException naming the first absent ID.
 */
package com.lantera.smartphonestation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.R;
import com.lantera.smartphonestation.core.view.widgets.CustomTextView;

public final class SpsViewPartHomeConnectionBarSmartcarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectionBarIndicator;

  @NonNull
  public final CustomTextView connectionBarText;

  @NonNull
  public final LinearLayout connectionBarTextAndIndicator;

  public SpsViewPartHomeConnectionBarSmartcarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectionBarIndicator, @NonNull CustomTextView connectionBarText,
      @NonNull LinearLayout connectionBarTextAndIndicator) {
    this.rootView = rootView;
    this.connectionBarIndicator = connectionBarIndicator;
    this.connectionBarText = connectionBarText;
    this.connectionBarTextAndIndicator = connectionBarTextAndIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsViewPartHomeConnectionBarSmartcarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsViewPartHomeConnectionBarSmartcarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the explicit addView below does, which means
    // parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.sps_view_part_home_connection_bar_smartcar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsViewPartHomeConnectionBarSmartcarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Checked first, so it is the one reported when it is missing, even if later children are
      // missing as well.
      id = R.id.connectionBarIndicator;
      ImageView connectionBarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectionBarIndicator == null) {
        break missingId;
      }

      id = R.id.connectionBarText;
      CustomTextView connectionBarText = ViewBindings.findChildViewById(rootView, id);
      if (connectionBarText == null) {
        break missingId;
      }

      id = R.id.connectionBarTextAndIndicator;
      // The grouping layout is looked up from the same root as its children, so findChildViewById
      // must reach views nested below direct children for both lookups to succeed.
      LinearLayout connectionBarTextAndIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectionBarTextAndIndicator == null) {
        break missingId;
      }

      // All three lookups passed; the cast requires the given view itself to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new SpsViewPartHomeConnectionBarSmartcarBinding((ConstraintLayout) rootView,
          connectionBarIndicator, connectionBarText, connectionBarTextAndIndicator);
    }
    // Example: indicator found, text missing; id equals R.id.connectionBarText when the block is
    // left, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
