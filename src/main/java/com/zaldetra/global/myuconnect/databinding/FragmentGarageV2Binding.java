/*
 * Holds the view references for the garage layout: a RecyclerView, two buttons and two plain
 * separator Views. Inflate overloads resolve through ViewDataBinding.inflateInternal with
 * R.layout.fragment_garage_v2. Bind overloads resolve through ViewDataBinding.bind with the same
 * id. Calls without a component use DataBindingUtil.getDefaultComponent(). The constructor stores
 * what a subclass extracted, and the final fields keep it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;

public abstract class FragmentGarageV2Binding extends ViewDataBinding {
  @NonNull
  public final View addVehicleLineSeparator;

  @NonNull
  public final LocalizedButton garageAddVehicleButton;

  @NonNull
  public final RecyclerView garageRv;

  @NonNull
  public final LocalizedButton garageTrackVehicleOrderButton;

  @NonNull
  public final View trackVehicleOrderLineSeparator;

  public FragmentGarageV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View addVehicleLineSeparator, LocalizedButton garageAddVehicleButton, RecyclerView garageRv,
      LocalizedButton garageTrackVehicleOrderButton, View trackVehicleOrderLineSeparator) {
    // Superclass setup runs before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addVehicleLineSeparator = addVehicleLineSeparator;
    this.garageAddVehicleButton = garageAddVehicleButton;
    this.garageRv = garageRv;
    this.garageTrackVehicleOrderButton = garageTrackVehicleOrderButton;
    this.trackVehicleOrderLineSeparator = trackVehicleOrderLineSeparator;
  }

  @NonNull
  public static FragmentGarageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The four-argument overload does the work; this one only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGarageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGarageV2Binding>inflateInternal(inflater, R.layout.fragment_garage_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGarageV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGarageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGarageV2Binding>inflateInternal(inflater, R.layout.fragment_garage_v2, null, false, component);
  }

  public static FragmentGarageV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGarageV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to come from fragment_garage_v2; a different layout yields a different
    // binding type.
    return (FragmentGarageV2Binding)bind(component, view, R.layout.fragment_garage_v2);
  }
}
