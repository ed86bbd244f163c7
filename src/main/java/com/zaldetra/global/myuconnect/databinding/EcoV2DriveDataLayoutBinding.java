package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for eco_v2_drive_data_layout: one field per view with an id, in the order of their names. */
public abstract class EcoV2DriveDataLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView driveDataTitle;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView driveDataUnit;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView driveDataValue;

  public EcoV2DriveDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zaldetra.global.myuconnect.view.LocalizedTextView driveDataTitle,
      com.zaldetra.global.myuconnect.view.LocalizedTextView driveDataUnit,
      com.zaldetra.global.myuconnect.view.LocalizedTextView driveDataValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driveDataTitle = driveDataTitle;
    this.driveDataUnit = driveDataUnit;
    this.driveDataValue = driveDataValue;
  }

  @NonNull
  public static EcoV2DriveDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EcoV2DriveDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EcoV2DriveDataLayoutBinding>inflateInternal(inflater, R.layout.eco_v2_drive_data_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EcoV2DriveDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EcoV2DriveDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EcoV2DriveDataLayoutBinding>inflateInternal(inflater, R.layout.eco_v2_drive_data_layout, null, false, component);
  }

  public static EcoV2DriveDataLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EcoV2DriveDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (EcoV2DriveDataLayoutBinding)bind(component, view, R.layout.eco_v2_drive_data_layout);
  }
}
