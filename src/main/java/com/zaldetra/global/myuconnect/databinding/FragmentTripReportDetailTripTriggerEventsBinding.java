/*
 * Declares the views of the trip trigger-events layout as public final fields and provides static
 * factories that inflate that layout or attach to an already inflated view. Each factory without a
 * component argument supplies the data binding default component and delegates to the overload
 * that takes one, and the concrete subclass fills the fields from the view tree.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentTripReportDetailTripTriggerEventsBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView daBoundaryTv;

  @NonNull
  public final LocalizedTextView daCurfewTv;

  @NonNull
  public final LocalizedTextView daSpeedTv;

  @NonNull
  public final LocalizedTextView daValetTv;

  @NonNull
  public final LocalizedTextView driverAlertsActiveTv;

  @NonNull
  public final LocalizedTextView hardAccelerationTv;

  @NonNull
  public final LocalizedTextView hardBrakingTv;

  @NonNull
  public final LocalizedTextView hardCorneringTv;

  @NonNull
  public final LocalizedTextView noActiveZalteTorTv;

  @NonNull
  public final LinearLayout triggerEventsLayout;

  @NonNull
  public final LocalizedTextView triggerEventsTv;

  /**
   * Stores the views handed over by the subclass, which has already looked them up; the local
   * field count goes to ViewDataBinding, which sizes its table of observed fields from it.
   */
  public FragmentTripReportDetailTripTriggerEventsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView daBoundaryTv, LocalizedTextView daCurfewTv,
      LocalizedTextView daSpeedTv, LocalizedTextView daValetTv, LocalizedTextView driverAlertsActiveTv,
      LocalizedTextView hardAccelerationTv, LocalizedTextView hardBrakingTv,
      LocalizedTextView hardCorneringTv, LocalizedTextView noActiveZalteTorTv,
      LinearLayout triggerEventsLayout, LocalizedTextView triggerEventsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daBoundaryTv = daBoundaryTv;
    this.daCurfewTv = daCurfewTv;
    this.daSpeedTv = daSpeedTv;
    this.daValetTv = daValetTv;
    this.driverAlertsActiveTv = driverAlertsActiveTv;
    this.hardAccelerationTv = hardAccelerationTv;
    this.hardBrakingTv = hardBrakingTv;
    this.hardCorneringTv = hardCorneringTv;
    this.noActiveZalteTorTv = noActiveZalteTorTv;
    this.triggerEventsLayout = triggerEventsLayout;
    this.triggerEventsTv = triggerEventsTv;
  }

  @NonNull
  public static FragmentTripReportDetailTripTriggerEventsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false the parent only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportDetailTripTriggerEventsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.<FragmentTripReportDetailTripTriggerEventsBinding>inflateInternal(inflater, R.layout.fragment_trip_report_detail_trip_trigger_events, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripReportDetailTripTriggerEventsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportDetailTripTriggerEventsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the new view comes back unattached.
    return ViewDataBinding.<FragmentTripReportDetailTripTriggerEventsBinding>inflateInternal(inflater, R.layout.fragment_trip_report_detail_trip_trigger_events, null, false, component);
  }

  public static FragmentTripReportDetailTripTriggerEventsBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripReportDetailTripTriggerEventsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on a view that already exists and casts it to this
    // type.
    return (FragmentTripReportDetailTripTriggerEventsBinding)bind(component, view, R.layout.fragment_trip_report_detail_trip_trigger_events);
  }
}
