package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Binding for R.layout.fragment_vehicle_removed_successfully, holding the four views that carry
 * ids. Every factory in this class is tied to that one layout resource.
 */
public abstract class FragmentVehicleRemovedSuccessfullyBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView descriptionRtnSuccessTv;

  @NonNull
  public final LocalizedButton goToDashboardBtn;

  @NonNull
  public final LocalizedImageView rtnSuccessLogo;

  @NonNull
  public final LocalizedTextView titleRtnSuccessTv;

  public FragmentVehicleRemovedSuccessfullyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView descriptionRtnSuccessTv,
      LocalizedButton goToDashboardBtn, LocalizedImageView rtnSuccessLogo,
      LocalizedTextView titleRtnSuccessTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionRtnSuccessTv = descriptionRtnSuccessTv;
    this.goToDashboardBtn = goToDashboardBtn;
    this.rtnSuccessLogo = rtnSuccessLogo;
    this.titleRtnSuccessTv = titleRtnSuccessTv;
  }

  @NonNull
  public static FragmentVehicleRemovedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the four-argument overload with DataBindingUtil.getDefaultComponent() as the
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives LayoutInflater, root and attachToRoot as parameters
   * and returns a inflated ViewBinding instance for use.
   * @param inflater - inflater
   * @param root - root
   * @param attachToRoot - whether the views will be attached to the root
   * @param component - Data binding component
   * @return ViewBinding instance of the layout
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentVehicleRemovedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<FragmentVehicleRemovedSuccessfullyBinding>inflateInternal(inflater, R.layout.fragment_vehicle_removed_successfully, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleRemovedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method inflates using LayoutInflater
   * @param inflater - inflater
   * @param component - Data binding component
   * @return ViewBinding instance of the layout
   *
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentVehicleRemovedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attachToRoot leave the view unattached, so the caller must add getRoot()
    // to a parent.
    return ViewDataBinding.<FragmentVehicleRemovedSuccessfullyBinding>inflateInternal(inflater, R.layout.fragment_vehicle_removed_successfully, null, false, component);
  }

  /**
   * The view is expected to be the root of a fragment_vehicle_removed_successfully hierarchy.
   */
  public static FragmentVehicleRemovedSuccessfullyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method binds the root view(here it is root) and returns a ViewBinding
   * instance for use with component
   * @param view - root view
   * @param component - Data binding component
   * @return ViewBinding instance of the layout
   *
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static FragmentVehicleRemovedSuccessfullyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id decides which binding class bind produces.
    return (FragmentVehicleRemovedSuccessfullyBinding)bind(component, view, R.layout.fragment_vehicle_removed_successfully);
  }
}
