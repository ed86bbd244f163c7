/*
 * Data binding for the trip_report_groupby_all_view layout, which holds a card, a month-and-year
 * label and an included trip thumbnail layout. The constructor stores the views that the binding
 * machinery has already found in the final fields. Each inflate and bind overload that takes no
 * component passes DataBindingUtil's default component to its deprecated twin. That twin does the
 * work by the layout id: inflateInternal for a new view, or the superclass bind for an existing
 * one.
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

/** Typed handles for trip_report_groupby_all_view: one field per view with an id, in the order of their names. */
public abstract class TripReportGroupbyAllViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripMonthYearTextView;

  /**
   * Unlike the other two fields, this one is the nested binding of an included layout rather than
   * a View, so its views are reached through that binding's own fields.
   */
  @NonNull
  public final FragmentTripThumbnailBinding tripReportLayout;

  /**
   * The superclass receives the component, the root view and the local field count; the three
   * views are only stored here.
   */
  public TripReportGroupbyAllViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardView,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripMonthYearTextView,
      FragmentTripThumbnailBinding tripReportLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.tripMonthYearTextView = tripMonthYearTextView;
    this.tripReportLayout = tripReportLayout;
  }

  @NonNull
  public static TripReportGroupbyAllViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportGroupbyAllViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated by its id, so the binding returned always matches
    // trip_report_groupby_all_view; with a null root nothing is attached, whatever attachToRoot
    // says.
    return ViewDataBinding.<TripReportGroupbyAllViewBinding>inflateInternal(inflater, R.layout.trip_report_groupby_all_view, root, attachToRoot, component);
  }

  @NonNull
  public static TripReportGroupbyAllViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportGroupbyAllViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return ViewDataBinding.<TripReportGroupbyAllViewBinding>inflateInternal(inflater, R.layout.trip_report_groupby_all_view, null, false, component);
  }

  public static TripReportGroupbyAllViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripReportGroupbyAllViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the superclass bind returns the general ViewDataBinding type.
    return (TripReportGroupbyAllViewBinding)bind(component, view, R.layout.trip_report_groupby_all_view);
  }
}
