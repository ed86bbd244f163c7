package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for fragment_trip_report_map: one field per view with an id, in the order of their names. */
public abstract class FragmentTripReportMapBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout tripReportDetailsBottomSheet;

  @NonNull
  public final android.view.View tripReportMapBackFab;

  @NonNull
  public final android.widget.FrameLayout tripReportMapChipGroup;

  @NonNull
  public final android.view.View tripReportMapGoogleLogo;

  @NonNull
  public final android.view.View tripReportMapLayersFab;

  @NonNull
  public final com.zaldetra.global.myuconnect.databinding.FragmentTripReportMapLayersBinding tripReportMapLayersPrompt;

  @NonNull
  public final android.view.View tripReportMapLocationFab;

  @NonNull
  public final android.widget.ScrollView tripReportMapScrollView;

  public FragmentTripReportMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout tripReportDetailsBottomSheet,
      android.view.View tripReportMapBackFab,
      android.widget.FrameLayout tripReportMapChipGroup,
      android.view.View tripReportMapGoogleLogo,
      android.view.View tripReportMapLayersFab,
      com.zaldetra.global.myuconnect.databinding.FragmentTripReportMapLayersBinding tripReportMapLayersPrompt,
      android.view.View tripReportMapLocationFab,
      android.widget.ScrollView tripReportMapScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tripReportDetailsBottomSheet = tripReportDetailsBottomSheet;
    this.tripReportMapBackFab = tripReportMapBackFab;
    this.tripReportMapChipGroup = tripReportMapChipGroup;
    this.tripReportMapGoogleLogo = tripReportMapGoogleLogo;
    this.tripReportMapLayersFab = tripReportMapLayersFab;
    this.tripReportMapLayersPrompt = tripReportMapLayersPrompt;
    this.tripReportMapLocationFab = tripReportMapLocationFab;
    this.tripReportMapScrollView = tripReportMapScrollView;
  }

  @NonNull
  public static FragmentTripReportMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripReportMapBinding>inflateInternal(inflater, R.layout.fragment_trip_report_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripReportMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripReportMapBinding>inflateInternal(inflater, R.layout.fragment_trip_report_map, null, false, component);
  }

  public static FragmentTripReportMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripReportMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTripReportMapBinding)bind(component, view, R.layout.fragment_trip_report_map);
  }
}
