/*
 * Declares the binding for the trip_report_last_item_view layout, whose only exposed view is the
 * progressView LinearLayout, together with static factories that inflate it or attach to it. Each
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout id. The overloads
 * without a component use DataBindingUtil's default component.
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

public abstract class TripReportLastItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout progressView;

  /**
   * Called with progressView already located in the inflated tree; the local field count sizes the
   * table of observed fields.
   */
  public TripReportLastItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
  }

  @NonNull
  public static TripReportLastItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportLastItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters, and the view is not
    // added to it.
    return ViewDataBinding.<TripReportLastItemViewBinding>inflateInternal(inflater, R.layout.trip_report_last_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static TripReportLastItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportLastItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TripReportLastItemViewBinding>inflateInternal(inflater, R.layout.trip_report_last_item_view, null, false, component);
  }

  public static TripReportLastItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripReportLastItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a trip_report_last_item_view layout; the result is cast to this
    // type.
    return (TripReportLastItemViewBinding)bind(component, view, R.layout.trip_report_last_item_view);
  }
}
