/*
 * Holds typed references to the views of the activity_vehicle_info layout: a ViewPager, a
 * separator view, a TabLayout and the binding of the included toolbar layout. The inflate
 * overloads build a new view tree from that layout, and the bind overloads attach to a tree that
 * already exists. The overloads without a component argument pass DataBindingUtil's default
 * component on to the deprecated overloads, which do the work. A concrete subclass supplies every
 * view through the constructor, so the final fields are set once and never change.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fca.myconnect.iap.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityVehicleInfoBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager container;

  @NonNull
  public final View rowInfoSeparator;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ToolbarMainBinding toolbar;

  /**
   * _localFieldCount is the number of observed slots the subclass needs; the implementation shown
   * passes 1, the slot that watches the included toolbar.
   */
  public ActivityVehicleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager container, View rowInfoSeparator, TabLayout tabs, ToolbarMainBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.rowInfoSeparator = rowInfoSeparator;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVehicleInfoBinding>inflateInternal(inflater, R.layout.activity_vehicle_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree is inflated on its own, and the caller
    // must add the returned root view to a hierarchy.
    return ViewDataBinding.<ActivityVehicleInfoBinding>inflateInternal(inflater, R.layout.activity_vehicle_info, null, false, component);
  }

  public static ActivityVehicleInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVehicleInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an activity_vehicle_info tree, because
    // ViewDataBinding.bind resolves the binding by that layout id.
    return (ActivityVehicleInfoBinding)bind(component, view, R.layout.activity_vehicle_info);
  }
}
