/*
 * Gives typed access to the views of the calendar_primary_vehicle_fragment layout: five text
 * views, an image view and a button. Static factories either inflate that layout, optionally into
 * a parent, or wrap a view already inflated from it. Those without a component argument supply
 * DataBindingUtil's default component and delegate to the overload that takes one. Both inflate
 * paths end in ViewDataBinding.inflateInternal with the layout id, and bind ends in the base bind
 * helper with the same id. The fields are final and set once in the constructor.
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
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class CalendarPrimaryVehicleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView calendarPrimaryVehicleDescription1;

  @NonNull
  public final LocalizedTextView calendarPrimaryVehicleDescription2;

  @NonNull
  public final LocalizedImageView calendarPrimaryVehicleImage;

  @NonNull
  public final LocalizedTextView calendarPrimaryVehicleName;

  @NonNull
  public final LocalizedTextView calendarPrimaryVehicleTitle;

  @NonNull
  public final LocalizedTextView calendarPrimaryVehicleVin;

  @NonNull
  public final LocalizedButton goToCalendarSyncButton;

  /**
   * The views arrive already located and the constructor only stores them, so the argument order
   * must match what the concrete subclass passes.
   */
  public CalendarPrimaryVehicleFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView calendarPrimaryVehicleDescription1,
      LocalizedTextView calendarPrimaryVehicleDescription2,
      LocalizedImageView calendarPrimaryVehicleImage,
      LocalizedTextView calendarPrimaryVehicleName, LocalizedTextView calendarPrimaryVehicleTitle,
      LocalizedTextView calendarPrimaryVehicleVin, LocalizedButton goToCalendarSyncButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarPrimaryVehicleDescription1 = calendarPrimaryVehicleDescription1;
    this.calendarPrimaryVehicleDescription2 = calendarPrimaryVehicleDescription2;
    this.calendarPrimaryVehicleImage = calendarPrimaryVehicleImage;
    this.calendarPrimaryVehicleName = calendarPrimaryVehicleName;
    this.calendarPrimaryVehicleTitle = calendarPrimaryVehicleTitle;
    this.calendarPrimaryVehicleVin = calendarPrimaryVehicleVin;
    this.goToCalendarSyncButton = goToCalendarSyncButton;
  }

  /**
   * Follows LayoutInflater: attachToRoot true adds the new view to root, while false uses root
   * only for layout parameters; a null root with false leaves the view unattached.
   */
  @NonNull
  public static CalendarPrimaryVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarPrimaryVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the resource to inflate and the binding type inflateInternal
    // creates.
    return ViewDataBinding.<CalendarPrimaryVehicleFragmentBinding>inflateInternal(inflater, R.layout.calendar_primary_vehicle_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the root view itself.
   */
  @NonNull
  public static CalendarPrimaryVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarPrimaryVehicleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CalendarPrimaryVehicleFragmentBinding>inflateInternal(inflater, R.layout.calendar_primary_vehicle_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static CalendarPrimaryVehicleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarPrimaryVehicleFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base helper returns a ViewDataBinding for this layout id, which is cast to this type.
    return (CalendarPrimaryVehicleFragmentBinding)bind(component, view, R.layout.calendar_primary_vehicle_fragment);
  }
}
