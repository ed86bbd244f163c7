/*
 * Holds typed, final references to the views of the dashboard shown when there are no vehicles.
 * These are a call button, an info icon and its frame, a logo with its guideline, two text views
 * and a scroll view. The class also provides static factories that inflate or bind that layout.
 * The shorter inflate and bind overloads look up the default component from DataBindingUtil and
 * pass it to the deprecated overloads, which give the fragment_v2_dashboard_no_vehicles resource
 * to ViewDataBinding for inflation or binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentV2DashboardNoVehiclesBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton callButton;

  @NonNull
  public final ImageView compatibilityDashboardInfo;

  @NonNull
  public final FrameLayout compatibilityDashboardInfoContainer;

  @NonNull
  public final Guideline logoGuidLine;

  @NonNull
  public final ImageView logoNoVehicle;

  @NonNull
  public final LocalizedTextView noVehicle;

  @NonNull
  public final ScrollView noVehicleDescriptionSV;

  @NonNull
  public final LocalizedTextView noVehicleTaptext;

  /**
   * The parameters follow the field names in alphabetical order. Any subclass must pass its views
   * in this order, because the two ImageView arguments and the two LocalizedTextView arguments
   * would silently swap if misordered.
   */
  public FragmentV2DashboardNoVehiclesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton callButton, ImageView compatibilityDashboardInfo,
      FrameLayout compatibilityDashboardInfoContainer, Guideline logoGuidLine,
      ImageView logoNoVehicle, LocalizedTextView noVehicle, ScrollView noVehicleDescriptionSV,
      LocalizedTextView noVehicleTaptext) {
    // _localFieldCount is the number of observed fields passed to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.callButton = callButton;
    this.compatibilityDashboardInfo = compatibilityDashboardInfo;
    this.compatibilityDashboardInfoContainer = compatibilityDashboardInfoContainer;
    this.logoGuidLine = logoGuidLine;
    this.logoNoVehicle = logoNoVehicle;
    this.noVehicle = noVehicle;
    this.noVehicleDescriptionSV = noVehicleDescriptionSV;
    this.noVehicleTaptext = noVehicleTaptext;
  }

  @NonNull
  public static FragmentV2DashboardNoVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentV2DashboardNoVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the inflated view stays unattached.
    return ViewDataBinding.<FragmentV2DashboardNoVehiclesBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard_no_vehicles, null, false, component);
  }

  @NonNull
  public static FragmentV2DashboardNoVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then follows the deprecated overload's path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentV2DashboardNoVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout parameters, and attachToRoot decides whether the view is also
    // added to it.
    return ViewDataBinding.<FragmentV2DashboardNoVehiclesBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard_no_vehicles, root, attachToRoot, component);
  }

  public static FragmentV2DashboardNoVehiclesBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentV2DashboardNoVehiclesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_v2_dashboard_no_vehicles.
    return (FragmentV2DashboardNoVehiclesBinding)bind(component, view, R.layout.fragment_v2_dashboard_no_vehicles);
  }
}
