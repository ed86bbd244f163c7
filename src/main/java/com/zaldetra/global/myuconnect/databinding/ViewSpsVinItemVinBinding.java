/*
 * Gives typed access to the view_sps_vin_item_vin layout. Its views are two images, an icon and an
 * arrow, and two text views for a vehicle name and a VIN. Every inflate and bind overload ends in
 * inflateInternal or bind with R.layout.view_sps_vin_item_vin. The library builds the concrete
 * binding and passes the four views to the constructor here.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ViewSpsVinItemVinBinding extends ViewDataBinding {
  /**
   * The four view fields are final and assigned only in the constructor.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView vehicleIcon;

  @NonNull
  public final LocalizedTextView vehicleName;

  @NonNull
  public final LocalizedTextView vehicleVin;

  /**
   * Each argument must be the layout view whose ID matches its field name. Arguments arrive in
   * field order: arrow, icon, name, VIN.
   */
  public ViewSpsVinItemVinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ImageView vehicleIcon, LocalizedTextView vehicleName,
      LocalizedTextView vehicleVin) {
    // Stores the component, the root and the observable field count in the superclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.vehicleIcon = vehicleIcon;
    this.vehicleName = vehicleName;
    this.vehicleVin = vehicleVin;
  }

  @NonNull
  public static ViewSpsVinItemVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the view is added to root; otherwise
    // root only gives layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpsVinItemVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the VIN item layout through DataBindingUtil and returns its
    // binding.
    return ViewDataBinding.<ViewSpsVinItemVinBinding>inflateInternal(inflater, R.layout.view_sps_vin_item_vin, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSpsVinItemVinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpsVinItemVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root view is detached until a container adds it.
    return ViewDataBinding.<ViewSpsVinItemVinBinding>inflateInternal(inflater, R.layout.view_sps_vin_item_vin, null, false, component);
  }

  /**
   * view must be the root of a tree already inflated from view_sps_vin_item_vin.
   */
  public static ViewSpsVinItemVinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSpsVinItemVinBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID passed selects this binding class, which makes the cast valid.
    return (ViewSpsVinItemVinBinding)bind(component, view, R.layout.view_sps_vin_item_vin);
  }
}
