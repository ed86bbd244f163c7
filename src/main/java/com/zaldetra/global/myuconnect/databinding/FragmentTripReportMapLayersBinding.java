package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for fragment_trip_report_map_layers: one field per view with an id, in the order of their names. */
public abstract class FragmentTripReportMapLayersBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View tripReportMapLayersDivider;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedImageView tripReportMapLayersMenuClose;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripReportMapLayersSatellite;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripReportMapLayersStreet;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedSwitch tripReportMapLayersTrafficOverlaySwitch;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripReportMapLayersTrafficOverlayTitle;

  public FragmentTripReportMapLayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View tripReportMapLayersDivider,
      com.zaldetra.global.myuconnect.view.LocalizedImageView tripReportMapLayersMenuClose,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripReportMapLayersSatellite,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripReportMapLayersStreet,
      com.zaldetra.global.myuconnect.view.LocalizedSwitch tripReportMapLayersTrafficOverlaySwitch,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripReportMapLayersTrafficOverlayTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tripReportMapLayersDivider = tripReportMapLayersDivider;
    this.tripReportMapLayersMenuClose = tripReportMapLayersMenuClose;
    this.tripReportMapLayersSatellite = tripReportMapLayersSatellite;
    this.tripReportMapLayersStreet = tripReportMapLayersStreet;
    this.tripReportMapLayersTrafficOverlaySwitch = tripReportMapLayersTrafficOverlaySwitch;
    this.tripReportMapLayersTrafficOverlayTitle = tripReportMapLayersTrafficOverlayTitle;
  }

  @NonNull
  public static FragmentTripReportMapLayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportMapLayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripReportMapLayersBinding>inflateInternal(inflater, R.layout.fragment_trip_report_map_layers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripReportMapLayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportMapLayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripReportMapLayersBinding>inflateInternal(inflater, R.layout.fragment_trip_report_map_layers, null, false, component);
  }

  public static FragmentTripReportMapLayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripReportMapLayersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTripReportMapLayersBinding)bind(component, view, R.layout.fragment_trip_report_map_layers);
  }
}
