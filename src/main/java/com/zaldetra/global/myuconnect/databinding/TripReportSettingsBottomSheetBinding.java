package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for trip_report_settings_bottom_sheet: one field per view with an id, in the order of their names. */
public abstract class TripReportSettingsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout tripReportSettingsBusinessLayout;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat tripReportSettingsBusinessSwitch;

  @NonNull
  public final android.widget.Button tripReportSettingsCloseBtn;

  @NonNull
  public final android.view.View tripReportSettingsCostTitleTv;

  @NonNull
  public final android.widget.AutoCompleteTextView tripReportSettingsCurrencyAutocomplete;

  @NonNull
  public final android.widget.FrameLayout tripReportSettingsCurrencyLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText tripReportSettingsEnergyCostEt;

  @NonNull
  public final android.widget.TextView tripReportSettingsEnergyCostIc;

  @NonNull
  public final android.widget.FrameLayout tripReportSettingsFavoriteLayout;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat tripReportSettingsFavoriteSwitch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText tripReportSettingsFuelCostEt;

  @NonNull
  public final android.widget.TextView tripReportSettingsFuelCostIc;

  @NonNull
  public final android.widget.FrameLayout tripReportSettingsFuelCostLayout;

  @NonNull
  public final android.widget.TextView tripReportSettingsFuelCostTv;

  @NonNull
  public final android.widget.FrameLayout tripReportSettingsLayout;

  @NonNull
  public final android.view.View tripReportSettingsLoader;

  @NonNull
  public final android.widget.Button tripReportSettingsUpdateBtn;

  @Nullable
  protected app.tripreport.viewmodel.SettingsViewModel2 mViewModel;

  public TripReportSettingsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout tripReportSettingsBusinessLayout,
      androidx.appcompat.widget.SwitchCompat tripReportSettingsBusinessSwitch,
      android.widget.Button tripReportSettingsCloseBtn,
      android.view.View tripReportSettingsCostTitleTv,
      android.widget.AutoCompleteTextView tripReportSettingsCurrencyAutocomplete,
      android.widget.FrameLayout tripReportSettingsCurrencyLayout,
      androidx.appcompat.widget.AppCompatEditText tripReportSettingsEnergyCostEt,
      android.widget.TextView tripReportSettingsEnergyCostIc,
      android.widget.FrameLayout tripReportSettingsFavoriteLayout,
      androidx.appcompat.widget.SwitchCompat tripReportSettingsFavoriteSwitch,
      androidx.appcompat.widget.AppCompatEditText tripReportSettingsFuelCostEt,
      android.widget.TextView tripReportSettingsFuelCostIc,
      android.widget.FrameLayout tripReportSettingsFuelCostLayout,
      android.widget.TextView tripReportSettingsFuelCostTv,
      android.widget.FrameLayout tripReportSettingsLayout,
      android.view.View tripReportSettingsLoader,
      android.widget.Button tripReportSettingsUpdateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tripReportSettingsBusinessLayout = tripReportSettingsBusinessLayout;
    this.tripReportSettingsBusinessSwitch = tripReportSettingsBusinessSwitch;
    this.tripReportSettingsCloseBtn = tripReportSettingsCloseBtn;
    this.tripReportSettingsCostTitleTv = tripReportSettingsCostTitleTv;
    this.tripReportSettingsCurrencyAutocomplete = tripReportSettingsCurrencyAutocomplete;
    this.tripReportSettingsCurrencyLayout = tripReportSettingsCurrencyLayout;
    this.tripReportSettingsEnergyCostEt = tripReportSettingsEnergyCostEt;
    this.tripReportSettingsEnergyCostIc = tripReportSettingsEnergyCostIc;
    this.tripReportSettingsFavoriteLayout = tripReportSettingsFavoriteLayout;
    this.tripReportSettingsFavoriteSwitch = tripReportSettingsFavoriteSwitch;
    this.tripReportSettingsFuelCostEt = tripReportSettingsFuelCostEt;
    this.tripReportSettingsFuelCostIc = tripReportSettingsFuelCostIc;
    this.tripReportSettingsFuelCostLayout = tripReportSettingsFuelCostLayout;
    this.tripReportSettingsFuelCostTv = tripReportSettingsFuelCostTv;
    this.tripReportSettingsLayout = tripReportSettingsLayout;
    this.tripReportSettingsLoader = tripReportSettingsLoader;
    this.tripReportSettingsUpdateBtn = tripReportSettingsUpdateBtn;
  }

  public abstract void setViewModel(@Nullable app.tripreport.viewmodel.SettingsViewModel2 viewModel);

  @Nullable
  public app.tripreport.viewmodel.SettingsViewModel2 getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TripReportSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TripReportSettingsBottomSheetBinding>inflateInternal(inflater, R.layout.trip_report_settings_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static TripReportSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TripReportSettingsBottomSheetBinding>inflateInternal(inflater, R.layout.trip_report_settings_bottom_sheet, null, false, component);
  }

  public static TripReportSettingsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripReportSettingsBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (TripReportSettingsBottomSheetBinding)bind(component, view, R.layout.trip_report_settings_bottom_sheet);
  }
}
