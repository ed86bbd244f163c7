/*
 * Declares the typed view holder for the fragment_vehicle_info layout: twelve final fields, each
 * assigned once in the constructor, expose a wrapper LinearLayout, a text view, an image view and
 * nine nested bindings for included card and widget layouts. The static inflate and bind methods
 * route through ViewDataBinding, which supplies the subclass instance holding the mapped views.
 * The overloads without a component argument first fill in DataBindingUtil's default component, so
 * every path ends in inflateInternal or ViewDataBinding.bind with the same layout id.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentVehicleInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout vehicleHealthCardsWrapper;

  @NonNull
  public final LocalizedTextView vehicleInfoUpdate;

  @NonNull
  public final ImageView vhrInfoButton;

  @NonNull
  public final CardBatteryStateChargeBinding widgetBatteryStateCharge;

  @NonNull
  public final CardBevInfoBinding widgetBevInfo;

  @NonNull
  public final WidgetDistanceToServiceBinding widgetDistanceToService;

  @NonNull
  public final CardFuelLevelBinding widgetFuelLevel;

  @NonNull
  public final WidgetOdometerBinding widgetOdometer;

  @NonNull
  public final WidgetOilLifeBinding widgetOilLife;

  @NonNull
  public final CardPhevInfoBinding widgetPhevInfo;

  @NonNull
  public final CardTirePressureBinding widgetTirePressure;

  @NonNull
  public final WidgetTripBinding widgetTrip;

  /**
   * Only stores views the subclass has already resolved; _localFieldCount tells ViewDataBinding
   * how many local fields it tracks, and the subclass passes nine, one per nested binding.
   */
  public FragmentVehicleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout vehicleHealthCardsWrapper, LocalizedTextView vehicleInfoUpdate,
      ImageView vhrInfoButton, CardBatteryStateChargeBinding widgetBatteryStateCharge,
      CardBevInfoBinding widgetBevInfo, WidgetDistanceToServiceBinding widgetDistanceToService,
      CardFuelLevelBinding widgetFuelLevel, WidgetOdometerBinding widgetOdometer,
      WidgetOilLifeBinding widgetOilLife, CardPhevInfoBinding widgetPhevInfo,
      CardTirePressureBinding widgetTirePressure, WidgetTripBinding widgetTrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vehicleHealthCardsWrapper = vehicleHealthCardsWrapper;
    this.vehicleInfoUpdate = vehicleInfoUpdate;
    this.vhrInfoButton = vhrInfoButton;
    this.widgetBatteryStateCharge = widgetBatteryStateCharge;
    this.widgetBevInfo = widgetBevInfo;
    this.widgetDistanceToService = widgetDistanceToService;
    this.widgetFuelLevel = widgetFuelLevel;
    this.widgetOdometer = widgetOdometer;
    this.widgetOilLife = widgetOilLife;
    this.widgetPhevInfo = widgetPhevInfo;
    this.widgetTirePressure = widgetTirePressure;
    this.widgetTrip = widgetTrip;
  }

  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, then delegates to the four-argument overload; with
    // attachToRoot true the inflated hierarchy is added to root, otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_vehicle_info and returns its binding typed as this class; the component
    // argument is passed through unchanged and may be null.
    return ViewDataBinding.<FragmentVehicleInfoBinding>inflateInternal(inflater, R.layout.fragment_vehicle_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentVehicleInfoBinding>inflateInternal(inflater, R.layout.fragment_vehicle_info, null, false, component);
  }

  public static FragmentVehicleInfoBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVehicleInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVehicleInfoBinding)bind(component, view, R.layout.fragment_vehicle_info);
  }
}
