/*
 * Holds typed references to the views of view_trip_report_event plus the bindable dataElem
 * variable, and offers static factories that create a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id, and DataBindingUtil's default component is
 * used when the caller passes none. bind wraps a view that was already inflated instead of
 * inflating a new one. Subclasses implement setDataElem, which must store the item in mDataElem
 * and schedule a rebind so that getDataElem and the views stay in step.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ViewTripReportEventBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LocalizedImageView driveDataIcon;

  @NonNull
  public final LocalizedTextView driveDataTitle;

  @NonNull
  public final LocalizedTextView driveDataUnit;

  @NonNull
  public final LocalizedTextView driveDataUnitWithPercentage;

  @NonNull
  public final LocalizedTextView driveDataValue;

  @NonNull
  public final LinearLayoutCompat driveDataValueUnitLayout;

  @NonNull
  public final LocalizedTextView driveDataValueWithPercentage;

  @Bindable
  public DriveDataItem mDataElem;

  /**
   * _localFieldCount tells the base class how many observable slots to track. The view arguments
   * arrive already resolved from the layout's bindings array and are stored as they are, in final
   * fields that cannot be replaced later.
   */
  public ViewTripReportEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LocalizedImageView driveDataIcon, LocalizedTextView driveDataTitle,
      LocalizedTextView driveDataUnit, LocalizedTextView driveDataUnitWithPercentage,
      LocalizedTextView driveDataValue, LinearLayoutCompat driveDataValueUnitLayout,
      LocalizedTextView driveDataValueWithPercentage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.driveDataIcon = driveDataIcon;
    this.driveDataTitle = driveDataTitle;
    this.driveDataUnit = driveDataUnit;
    this.driveDataUnitWithPercentage = driveDataUnitWithPercentage;
    this.driveDataValue = driveDataValue;
    this.driveDataValueUnitLayout = driveDataValueUnitLayout;
    this.driveDataValueWithPercentage = driveDataValueWithPercentage;
  }

  public abstract void setDataElem(@Nullable DriveDataItem dataElem);

  @Nullable
  public DriveDataItem getDataElem() {
    return mDataElem;
  }

  @NonNull
  public static ViewTripReportEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params, and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTripReportEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and wraps its root in the binding class chosen for that
    // layout id, typed here by the explicit type argument.
    return ViewDataBinding.<ViewTripReportEventBinding>inflateInternal(inflater, R.layout.view_trip_report_event, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTripReportEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTripReportEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root unattached and without layout
    // params from a parent.
    return ViewDataBinding.<ViewTripReportEventBinding>inflateInternal(inflater, R.layout.view_trip_report_event, null, false, component);
  }

  public static ViewTripReportEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTripReportEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from view_trip_report_event, because the layout
    // id selects the binding type.
    return (ViewTripReportEventBinding)bind(component, view, R.layout.view_trip_report_event);
  }
}
