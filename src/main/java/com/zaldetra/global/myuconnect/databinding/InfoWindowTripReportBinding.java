/*
 * Declares the binding type for a trip report info window with three icon-and-text pairs:
 * calendar, clock and distance. Instances come from the static inflate methods, which inflate
 * info_window_trip_report, or from bind for a view already inflated from it. Each overload without
 * a component passes the default binding component to its deprecated counterpart or to the base
 * helper. The class has no bindable variables, so callers fill the text views directly through the
 * public fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Every field is final and non-null once built, so a caller can set text or icons immediately
 * after inflate.
 */
public abstract class InfoWindowTripReportBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView infoWindowTripReportCalendarIcon;

  @NonNull
  public final LocalizedTextView infoWindowTripReportCalendarTv;

  @NonNull
  public final AppCompatImageView infoWindowTripReportClockIcon;

  @NonNull
  public final LocalizedTextView infoWindowTripReportClockTv;

  @NonNull
  public final AppCompatImageView infoWindowTripReportDistanceIcon;

  @NonNull
  public final LocalizedTextView infoWindowTripReportDistanceTv;

  /**
   * Fields are grouped calendar, clock, distance. A subclass must pass the views in this parameter
   * order.
   */
  public InfoWindowTripReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView infoWindowTripReportCalendarIcon,
      LocalizedTextView infoWindowTripReportCalendarTv,
      AppCompatImageView infoWindowTripReportClockIcon,
      LocalizedTextView infoWindowTripReportClockTv,
      AppCompatImageView infoWindowTripReportDistanceIcon,
      LocalizedTextView infoWindowTripReportDistanceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoWindowTripReportCalendarIcon = infoWindowTripReportCalendarIcon;
    this.infoWindowTripReportCalendarTv = infoWindowTripReportCalendarTv;
    this.infoWindowTripReportClockIcon = infoWindowTripReportClockIcon;
    this.infoWindowTripReportClockTv = infoWindowTripReportClockTv;
    this.infoWindowTripReportDistanceIcon = infoWindowTripReportDistanceIcon;
    this.infoWindowTripReportDistanceTv = infoWindowTripReportDistanceTv;
  }

  /**
   * When attachToRoot is false, root only sizes the inflated view; the caller then adds it to a
   * parent.
   */
  @NonNull
  public static InfoWindowTripReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the base helper with this layout's id; the component may be null.
   */
  @Deprecated
  @NonNull
  public static InfoWindowTripReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InfoWindowTripReportBinding>inflateInternal(inflater, R.layout.info_window_trip_report, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; with no root, no parent layout parameters apply.
   */
  @NonNull
  public static InfoWindowTripReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false, so the result is never attached to anything.
   */
  @Deprecated
  @NonNull
  public static InfoWindowTripReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InfoWindowTripReportBinding>inflateInternal(inflater, R.layout.info_window_trip_report, null, false, component);
  }

  /**
   * Wraps an existing view inflated from info_window_trip_report rather than inflating a new one.
   */
  public static InfoWindowTripReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from this layout; the base bind resolves the binding by layout
   * id.
   */
  @Deprecated
  public static InfoWindowTripReportBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoWindowTripReportBinding)bind(component, view, R.layout.info_window_trip_report);
  }
}
