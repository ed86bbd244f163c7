/*
 * Wraps the inflated menu action row, a LinearLayout root holding a chevron image, an icon image
 * and a CustomTextView label. Both inflate overloads delegate to bind, which fetches the three
 * children by ID in order (chevron, menu_icon, menu_item). It constructs the binding only when all
 * three are found, and otherwise throws a NullPointerException naming the first ID that was
 * absent. All fields are final, so the binding is a fixed set of references into one view tree.
 */
package com.lantera.smartphonestation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.R;
import com.lantera.smartphonestation.core.view.widgets.CustomTextView;

public final class SpsViewItemMenuActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final CustomTextView menuItem;

  public SpsViewItemMenuActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevron,
      @NonNull ImageView menuIcon, @NonNull CustomTextView menuItem) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.menuIcon = menuIcon;
    this.menuItem = menuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsViewItemMenuActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsViewItemMenuActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned root is always unattached
    // until the explicit addView just below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sps_view_item_menu_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsViewItemMenuActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.chevron;
      // If the layout has a view with this ID that is not an ImageView, this assignment fails with
      // a ClassCastException rather than taking the missing-view path.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_item;
      CustomTextView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded, and the cast requires the root view
      // itself to be a LinearLayout.
      return new SpsViewItemMenuActionBinding((LinearLayout) rootView, chevron, menuIcon, menuItem);
    }
    // Example: chevron and menu_icon found, menu_item missing; id was last set to R.id.menu_item,
    // so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
