/*
 * Gives typed access to the views of the vehicle_health_fragment layout and offers static
 * factories that either inflate that layout or wrap a view tree that is already inflated. Every
 * factory ends in one of two ViewDataBinding helpers, inflateInternal or bind, always with
 * R.layout.vehicle_health_fragment. The data binding library then builds the concrete object. In
 * this document that object is VehicleHealthFragmentBindingImpl, which finds each view and passes
 * it to the constructor here. The view fields are final and set once, so callers can read them
 * right after inflation with no further call order to follow.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class VehicleHealthFragmentBinding extends ViewDataBinding {
  /**
   * The ten view fields are filled only by the constructor. Their values come from casts in
   * VehicleHealthFragmentBindingImpl, so a layout view of another type throws ClassCastException
   * before any field is set.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LocalizedButton findDealerBtn;

  @NonNull
  public final LocalizedButton goToDealerBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LocalizedButton scheduleServiceBtn;

  @NonNull
  public final LocalizedTextView vehicleHealthDisclaimerBody;

  @NonNull
  public final LocalizedTextView vehicleHealthDisclaimerTitle;

  @NonNull
  public final LocalizedTextView vehicleHealthDisclaimerToggle;

  @NonNull
  public final LocalizedTextView vehicleHealthUpdate;

  @NonNull
  public final ConstraintLayout vehicleHealthUpdateContainer;

  /**
   * Parameters follow the field order, not the layout order, and the Impl reorders its lookup
   * slots to match. For example, findDealerBtn is taken from slot 5 and goToDealerBtn from slot 3.
   */
  public VehicleHealthFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLayout, LocalizedButton findDealerBtn, LocalizedButton goToDealerBtn,
      RecyclerView recyclerView, LocalizedButton scheduleServiceBtn,
      LocalizedTextView vehicleHealthDisclaimerBody, LocalizedTextView vehicleHealthDisclaimerTitle,
      LocalizedTextView vehicleHealthDisclaimerToggle, LocalizedTextView vehicleHealthUpdate,
      ConstraintLayout vehicleHealthUpdateContainer) {
    // The superclass keeps the component, the root view and the count of observable local fields.
    // The Impl passes 0 for that count, so no field listeners are ever registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.findDealerBtn = findDealerBtn;
    this.goToDealerBtn = goToDealerBtn;
    this.recyclerView = recyclerView;
    this.scheduleServiceBtn = scheduleServiceBtn;
    this.vehicleHealthDisclaimerBody = vehicleHealthDisclaimerBody;
    this.vehicleHealthDisclaimerTitle = vehicleHealthDisclaimerTitle;
    this.vehicleHealthDisclaimerToggle = vehicleHealthDisclaimerToggle;
    this.vehicleHealthUpdate = vehicleHealthUpdate;
    this.vehicleHealthUpdateContainer = vehicleHealthUpdateContainer;
  }

  /**
   * Uses the default component held by DataBindingUtil. If attachToRoot is true, the inflated view
   * is added to root. If it is false, root only supplies layout parameters.
   */
  @NonNull
  public static VehicleHealthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VehicleHealthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VehicleHealthFragmentBinding>inflateInternal(inflater, R.layout.vehicle_health_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VehicleHealthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the returned root view is detached and the caller must add it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VehicleHealthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VehicleHealthFragmentBinding>inflateInternal(inflater, R.layout.vehicle_health_fragment, null, false, component);
  }

  /**
   * Use this for a tree that was inflated from vehicle_health_fragment without a binding; view
   * must be that layout's root.
   */
  public static VehicleHealthFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VehicleHealthFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout ID passed picks the binding class built for this layout.
    return (VehicleHealthFragmentBinding)bind(component, view, R.layout.vehicle_health_fragment);
  }
}
