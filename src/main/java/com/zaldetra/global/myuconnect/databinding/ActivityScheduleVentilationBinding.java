/*
 * Declares the binding for the schedule ventilation layout, whose one field is the binding of an
 * included toolbar_main layout. Static inflate and bind methods create it with the default or a
 * given component. The generated subclass passes the included binding to the constructor.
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

public abstract class ActivityScheduleVentilationBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarMainBinding ventilationToolbar;

  /**
   * Includes this binding for the toolbar, which the subclass builds from the included layout, not
   * a plain view.
   */
  public ActivityScheduleVentilationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarMainBinding ventilationToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ventilationToolbar = ventilationToolbar;
  }

  @NonNull
  public static ActivityScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and inflates activity_schedule_ventilation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScheduleVentilationBinding>inflateInternal(inflater, R.layout.activity_schedule_ventilation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ActivityScheduleVentilationBinding>inflateInternal(inflater, R.layout.activity_schedule_ventilation, null, false, component);
  }

  public static ActivityScheduleVentilationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScheduleVentilationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result, which fails for a view from another layout.
    return (ActivityScheduleVentilationBinding)bind(component, view, R.layout.activity_schedule_ventilation);
  }
}
