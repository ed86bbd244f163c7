package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for fragment_dashboard_schedule_ventilation: one field per view with an id, in the order of their names. */
public abstract class FragmentDashboardScheduleVentilationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout noScheduleLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedButton scheduleVentilationBtn;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout ventilationDays;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout ventilationDays2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysFriday;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysFriday2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysMonday;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysMonday2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSaturday;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSaturday2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSunday;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSunday2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysThursday;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysThursday2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysTuesday;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysTuesday2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysWednesday;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysWednesday2;

  @NonNull
  public final android.widget.LinearLayout ventilationSchedule1Layout;

  @NonNull
  public final android.widget.LinearLayout ventilationSchedule2Layout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedButton ventilationScheduleButton;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationScheduleLabel1;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationScheduleLabel2;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationStartDate;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationStartDate2;

  public FragmentDashboardScheduleVentilationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout noScheduleLayout,
      com.zaldetra.global.myuconnect.view.LocalizedButton scheduleVentilationBtn,
      androidx.constraintlayout.widget.ConstraintLayout ventilationDays,
      androidx.constraintlayout.widget.ConstraintLayout ventilationDays2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysFriday,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysFriday2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysMonday,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysMonday2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSaturday,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSaturday2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSunday,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysSunday2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysThursday,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysThursday2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysTuesday,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysTuesday2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysWednesday,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationDaysWednesday2,
      android.widget.LinearLayout ventilationSchedule1Layout,
      android.widget.LinearLayout ventilationSchedule2Layout,
      com.zaldetra.global.myuconnect.view.LocalizedButton ventilationScheduleButton,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationScheduleLabel1,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationScheduleLabel2,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationStartDate,
      com.zaldetra.global.myuconnect.view.LocalizedTextView ventilationStartDate2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noScheduleLayout = noScheduleLayout;
    this.scheduleVentilationBtn = scheduleVentilationBtn;
    this.ventilationDays = ventilationDays;
    this.ventilationDays2 = ventilationDays2;
    this.ventilationDaysFriday = ventilationDaysFriday;
    this.ventilationDaysFriday2 = ventilationDaysFriday2;
    this.ventilationDaysMonday = ventilationDaysMonday;
    this.ventilationDaysMonday2 = ventilationDaysMonday2;
    this.ventilationDaysSaturday = ventilationDaysSaturday;
    this.ventilationDaysSaturday2 = ventilationDaysSaturday2;
    this.ventilationDaysSunday = ventilationDaysSunday;
    this.ventilationDaysSunday2 = ventilationDaysSunday2;
    this.ventilationDaysThursday = ventilationDaysThursday;
    this.ventilationDaysThursday2 = ventilationDaysThursday2;
    this.ventilationDaysTuesday = ventilationDaysTuesday;
    this.ventilationDaysTuesday2 = ventilationDaysTuesday2;
    this.ventilationDaysWednesday = ventilationDaysWednesday;
    this.ventilationDaysWednesday2 = ventilationDaysWednesday2;
    this.ventilationSchedule1Layout = ventilationSchedule1Layout;
    this.ventilationSchedule2Layout = ventilationSchedule2Layout;
    this.ventilationScheduleButton = ventilationScheduleButton;
    this.ventilationScheduleLabel1 = ventilationScheduleLabel1;
    this.ventilationScheduleLabel2 = ventilationScheduleLabel2;
    this.ventilationStartDate = ventilationStartDate;
    this.ventilationStartDate2 = ventilationStartDate2;
  }

  @NonNull
  public static FragmentDashboardScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardScheduleVentilationBinding>inflateInternal(inflater, R.layout.fragment_dashboard_schedule_ventilation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDashboardScheduleVentilationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardScheduleVentilationBinding>inflateInternal(inflater, R.layout.fragment_dashboard_schedule_ventilation, null, false, component);
  }

  public static FragmentDashboardScheduleVentilationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardScheduleVentilationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDashboardScheduleVentilationBinding)bind(component, view, R.layout.fragment_dashboard_schedule_ventilation);
  }
}
