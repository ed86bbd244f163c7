/*
 * Declares the typed views of the trip_report_header_details layout (title, subtitle and the root
 * LinearLayout) and the static factories that create a binding for it or attach one to an existing
 * view. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * that layout id, which picks the concrete implementation. The overloads without a component pass
 * DataBindingUtil's default one.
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

public abstract class TripReportHeaderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView subtitle;

  @NonNull
  public final LocalizedTextView title;

  @NonNull
  public final LinearLayout tripReportHeaderDetailsLayout;

  /**
   * Called by the concrete subclass once the views are located; the local field count sizes its
   * table of observed fields.
   */
  public TripReportHeaderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView subtitle, LocalizedTextView title, LinearLayout tripReportHeaderDetailsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
    this.tripReportHeaderDetailsLayout = tripReportHeaderDetailsLayout;
  }

  @NonNull
  public static TripReportHeaderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportHeaderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout parameters, and the view is not
    // added to it.
    return ViewDataBinding.<TripReportHeaderDetailsBinding>inflateInternal(inflater, R.layout.trip_report_header_details, root, attachToRoot, component);
  }

  @NonNull
  public static TripReportHeaderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportHeaderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view gets no layout parameters from a container and is
    // attached to nothing.
    return ViewDataBinding.<TripReportHeaderDetailsBinding>inflateInternal(inflater, R.layout.trip_report_header_details, null, false, component);
  }

  public static TripReportHeaderDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripReportHeaderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a trip_report_header_details layout; the result is cast to this
    // type.
    return (TripReportHeaderDetailsBinding)bind(component, view, R.layout.trip_report_header_details);
  }
}
