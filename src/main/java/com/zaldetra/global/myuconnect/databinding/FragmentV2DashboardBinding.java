/*
 * Holds typed, final references to the dashboard layout's views. These include the app bar with
 * its toolbar background, three fragment containers, a frame container, a linear container for
 * cards, an enrollment status message and a background view. The class also provides static
 * factories that inflate or bind that layout. The shorter overloads fetch the default component
 * from DataBindingUtil and pass it to the deprecated overloads, which hand the resource to
 * ViewDataBinding. FragmentV2DashboardBindingImpl fills these fields from its mapped view array.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentV2DashboardBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout cardsContainerLayout;

  @NonNull
  public final LocalizedTextView dashboardEnrollmentStatusMessage;

  @NonNull
  public final FragmentContainerView kiriFragment;

  @NonNull
  public final FrameLayout rocContainer;

  @NonNull
  public final Toolbar toolbarBackground;

  @NonNull
  public final FragmentContainerView vehicleHeaderFragment;

  @NonNull
  public final FragmentContainerView widgetFragment;

  @NonNull
  public final View windowBackground;

  /**
   * The parameters follow the field names in alphabetical order. The subclass must pass its casted
   * slots in this order, because the three FragmentContainerView arguments would silently swap if
   * misordered.
   */
  public FragmentV2DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, LinearLayout cardsContainerLayout,
      LocalizedTextView dashboardEnrollmentStatusMessage, FragmentContainerView kiriFragment,
      FrameLayout rocContainer, Toolbar toolbarBackground,
      FragmentContainerView vehicleHeaderFragment, FragmentContainerView widgetFragment,
      View windowBackground) {
    // _localFieldCount is the number of observed fields passed to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.cardsContainerLayout = cardsContainerLayout;
    this.dashboardEnrollmentStatusMessage = dashboardEnrollmentStatusMessage;
    this.kiriFragment = kiriFragment;
    this.rocContainer = rocContainer;
    this.toolbarBackground = toolbarBackground;
    this.vehicleHeaderFragment = vehicleHeaderFragment;
    this.widgetFragment = widgetFragment;
    this.windowBackground = windowBackground;
  }

  @NonNull
  public static FragmentV2DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentV2DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated view unattached.
    return ViewDataBinding.<FragmentV2DashboardBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard, null, false, component);
  }

  @NonNull
  public static FragmentV2DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and follows the same path as the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentV2DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout parameters, and attachToRoot decides whether the new view is added
    // to it.
    return ViewDataBinding.<FragmentV2DashboardBinding>inflateInternal(inflater, R.layout.fragment_v2_dashboard, root, attachToRoot, component);
  }

  public static FragmentV2DashboardBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than creating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentV2DashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_v2_dashboard.
    return (FragmentV2DashboardBinding)bind(component, view, R.layout.fragment_v2_dashboard);
  }
}
