/*
 * Binding for the view_sps_vin_item_title layout that exposes no view fields, since none of its
 * views are referenced. It only offers the inflate and bind overloads, which all end in
 * inflateInternal or bind with R.layout.view_sps_vin_item_title.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class ViewSpsVinItemTitleBinding extends ViewDataBinding {
  /**
   * All state belongs to the superclass: the component, the root view and the observable field
   * count.
   */
  public ViewSpsVinItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewSpsVinItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot chooses between adding the view to root and only
    // taking layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpsVinItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the title layout through DataBindingUtil and returns the binding
    // made for it.
    return ViewDataBinding.<ViewSpsVinItemTitleBinding>inflateInternal(inflater, R.layout.view_sps_vin_item_title, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSpsVinItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpsVinItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is returned detached for the caller to place.
    return ViewDataBinding.<ViewSpsVinItemTitleBinding>inflateInternal(inflater, R.layout.view_sps_vin_item_title, null, false, component);
  }

  /**
   * view must be the root of a tree already inflated from view_sps_vin_item_title.
   */
  public static ViewSpsVinItemTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSpsVinItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID passed selects this class, which is why the cast holds.
    return (ViewSpsVinItemTitleBinding)bind(component, view, R.layout.view_sps_vin_item_title);
  }
}
