/*
 * Wraps the menu divider layout, which has no ID-bound children, so the binding holds only its
 * root View and bind performs no lookups.
 */
package com.lantera.smartphonestation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantera.smartphonestation.R;

public final class SpsViewItemMenuDividerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public SpsViewItemMenuDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsViewItemMenuDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsViewItemMenuDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and it is added to parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.sps_view_item_menu_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsViewItemMenuDividerBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on a null root, this check is what stops a null root from
    // being stored and later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpsViewItemMenuDividerBinding(rootView);
  }
}
