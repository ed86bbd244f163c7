/*
 * Wraps the connection bar layout that has a ConstraintLayout root and six required children: two
 * plain anchor views, a battery-low image, an indicator image, a text label and the LinearLayout
 * that groups text and indicator. Either inflate overload produces the root and passes it to bind.
 * bind resolves the children one by one in declaration order and, on the first absent ID, leaves
 * the labelled block to throw a NullPointerException naming that ID. The resulting fields are
 * final and point into the same view tree as getRoot.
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

public final class SpsViewPartHomeConnectionBarAmiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View batteryLowTooltipAnchor;

  @NonNull
  public final ImageView connectionBarBatteryLow;

  @NonNull
  public final ImageView connectionBarIndicator;

  @NonNull
  public final CustomTextView connectionBarText;

  @NonNull
  public final LinearLayout connectionBarTextAndIndicator;

  @NonNull
  public final View connectionTooltipAnchor;

  public SpsViewPartHomeConnectionBarAmiBinding(@NonNull ConstraintLayout rootView,
      @NonNull View batteryLowTooltipAnchor, @NonNull ImageView connectionBarBatteryLow,
      @NonNull ImageView connectionBarIndicator, @NonNull CustomTextView connectionBarText,
      @NonNull LinearLayout connectionBarTextAndIndicator, @NonNull View connectionTooltipAnchor) {
    this.rootView = rootView;
    this.batteryLowTooltipAnchor = batteryLowTooltipAnchor;
    this.connectionBarBatteryLow = connectionBarBatteryLow;
    this.connectionBarIndicator = connectionBarIndicator;
    this.connectionBarText = connectionBarText;
    this.connectionBarTextAndIndicator = connectionBarTextAndIndicator;
    this.connectionTooltipAnchor = connectionTooltipAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsViewPartHomeConnectionBarAmiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsViewPartHomeConnectionBarAmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; attaching happens only through the addView below,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sps_view_part_home_connection_bar_ami, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsViewPartHomeConnectionBarAmiBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // The order of these six lookups decides which ID is reported when several are missing; the
      // first absent one in this sequence wins.
      id = R.id.batteryLowTooltipAnchor;
      View batteryLowTooltipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (batteryLowTooltipAnchor == null) {
        break missingId;
      }

      id = R.id.connectionBarBatteryLow;
      ImageView connectionBarBatteryLow = ViewBindings.findChildViewById(rootView, id);
      if (connectionBarBatteryLow == null) {
        break missingId;
      }

      id = R.id.connectionBarIndicator;
      ImageView connectionBarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectionBarIndicator == null) {
        break missingId;
      }

      id = R.id.connectionBarText;
      // Example: both anchors and both images found but connectionBarText missing; id equals
      // R.id.connectionBarText at the break, so that resource name ends up in the exception
      // message.
      CustomTextView connectionBarText = ViewBindings.findChildViewById(rootView, id);
      if (connectionBarText == null) {
        break missingId;
      }

      id = R.id.connectionBarTextAndIndicator;
      LinearLayout connectionBarTextAndIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectionBarTextAndIndicator == null) {
        break missingId;
      }

      id = R.id.connectionTooltipAnchor;
      View connectionTooltipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (connectionTooltipAnchor == null) {
        break missingId;
      }

      // Only reached when all six children were found; the cast requires the root passed in to be
      // a ConstraintLayout.
      return new SpsViewPartHomeConnectionBarAmiBinding((ConstraintLayout) rootView,
          batteryLowTooltipAnchor, connectionBarBatteryLow, connectionBarIndicator,
          connectionBarText, connectionBarTextAndIndicator, connectionTooltipAnchor);
    }
    // getResourceName turns the numeric ID still held in id into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
