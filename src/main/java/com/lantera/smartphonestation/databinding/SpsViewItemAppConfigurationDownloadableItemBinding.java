/*
 * Wraps the inflated downloadable-item layout, whose root is a BlurShadowLayout, and exposes its
 * action row and name text as fields. Both inflate overloads end in bind, and bind can also take a
 * view that was inflated elsewhere. bind looks up each child by ID in a fixed order and builds the
 * instance only when every lookup succeeds, so each field is set once in the constructor and never
 * changes.
 */
package com.lantera.smartphonestation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantera.smartphonestation.R;
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout;
import com.lantera.smartphonestation.core.view.widgets.CustomTextView;

public final class SpsViewItemAppConfigurationDownloadableItemBinding implements ViewBinding {
  @NonNull
  public final BlurShadowLayout rootView;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final CustomTextView name;

  public SpsViewItemAppConfigurationDownloadableItemBinding(@NonNull BlurShadowLayout rootView,
      @NonNull LinearLayout action, @NonNull CustomTextView name) {
    this.rootView = rootView;
    this.action = action;
    this.name = name;
  }

  @Override
  @NonNull
  public BlurShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsViewItemAppConfigurationDownloadableItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsViewItemAppConfigurationDownloadableItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is done by hand below; this means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.sps_view_item_app_configuration_downloadable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsViewItemAppConfigurationDownloadableItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      // Lookups run in a fixed order, action before name, so if both are missing only action is
      // reported.
      id = R.id.action;
      LinearLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast needs the given view itself to be a BlurShadowLayout; any other root type fails
      // here with a ClassCastException, not the missing-view error.
      return new SpsViewItemAppConfigurationDownloadableItemBinding((BlurShadowLayout) rootView,
          action, name);
    }
    // id still holds the value set just before the failed lookup: with action present and name
    // absent, the message is built from the resource name of R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
