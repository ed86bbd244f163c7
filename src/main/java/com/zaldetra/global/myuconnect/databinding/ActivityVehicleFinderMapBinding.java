/*
 * Declares typed references for the vehicle finder map layout: floating buttons, containers, a
 * logo, a loader container and five bindings of layouts included inside it. Callers get an
 * instance through inflate or bind, which pass this layout's resource id to the library so it
 * builds the concrete subclass and fills every field. Overloads without a component use
 * DataBindingUtil's default one. The included-layout fields are bindings rather than views, so the
 * views inside them are reached through those bindings.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedFloatingActionButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.WarningBadgeFab;

public abstract class ActivityVehicleFinderMapBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomFabsLayout;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * Holds the binding of an included layout, not a view; the view it wraps is reached through that
   * binding's getRoot().
   */
  @NonNull
  public final FragmentMapCarDetailBinding carSheet;

  @NonNull
  public final ConstraintLayout finderMapConstraint;

  @NonNull
  public final LocalizedFloatingActionButton finderMapFabBack;

  @NonNull
  public final LocalizedFloatingActionButton finderMapFabLayers;

  @NonNull
  public final WarningBadgeFab finderMapFabMycar;

  @NonNull
  public final LocalizedFloatingActionButton finderMapFabMylocation;

  /**
   * The subclass fills this from slot 0 of the mapped array, the same root view passed to the base
   * constructor.
   */
  @NonNull
  public final CoordinatorLayout finderMapRoot;

  @NonNull
  public final ImageView googleLogo;

  @NonNull
  public final FragmentMapLayersBinding layersSheet;

  @NonNull
  public final LocalizedTextView performSearchBtn;

  @NonNull
  public final FragmentMapPrivacyAlertBinding privacySheet;

  @NonNull
  public final BottomSheetBaseBinding sendNGoBSheet;

  @NonNull
  public final FragmentMapUserDetailBinding userSheet;

  @NonNull
  public final View vehicleFinderFocusableView;

  @NonNull
  public final LinearLayout vehicleFinderLoaderContainer;

  public ActivityVehicleFinderMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomFabsLayout, ConstraintLayout buttonContainer,
      FragmentMapCarDetailBinding carSheet, ConstraintLayout finderMapConstraint,
      LocalizedFloatingActionButton finderMapFabBack,
      LocalizedFloatingActionButton finderMapFabLayers, WarningBadgeFab finderMapFabMycar,
      LocalizedFloatingActionButton finderMapFabMylocation, CoordinatorLayout finderMapRoot,
      ImageView googleLogo, FragmentMapLayersBinding layersSheet,
      LocalizedTextView performSearchBtn, FragmentMapPrivacyAlertBinding privacySheet,
      BottomSheetBaseBinding sendNGoBSheet, FragmentMapUserDetailBinding userSheet,
      View vehicleFinderFocusableView, LinearLayout vehicleFinderLoaderContainer) {
    // Stores the references unchanged. The base class keeps the component, the root and the count
    // of observable fields; the subclass passes five, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFabsLayout = bottomFabsLayout;
    this.buttonContainer = buttonContainer;
    this.carSheet = carSheet;
    this.finderMapConstraint = finderMapConstraint;
    this.finderMapFabBack = finderMapFabBack;
    this.finderMapFabLayers = finderMapFabLayers;
    this.finderMapFabMycar = finderMapFabMycar;
    this.finderMapFabMylocation = finderMapFabMylocation;
    this.finderMapRoot = finderMapRoot;
    this.googleLogo = googleLogo;
    this.layersSheet = layersSheet;
    this.performSearchBtn = performSearchBtn;
    this.privacySheet = privacySheet;
    this.sendNGoBSheet = sendNGoBSheet;
    this.userSheet = userSheet;
    this.vehicleFinderFocusableView = vehicleFinderFocusableView;
    this.vehicleFinderLoaderContainer = vehicleFinderLoaderContainer;
  }

  @NonNull
  public static ActivityVehicleFinderMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVehicleFinderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached tree whose root gets no layout params
    // from a parent.
    return ViewDataBinding.<ActivityVehicleFinderMapBinding>inflateInternal(inflater, R.layout.activity_vehicle_finder_map, null, false, component);
  }

  @NonNull
  public static ActivityVehicleFinderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVehicleFinderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout params for the inflated root; attachToRoot decides
    // whether the views are also added to it.
    return ViewDataBinding.<ActivityVehicleFinderMapBinding>inflateInternal(inflater, R.layout.activity_vehicle_finder_map, root, attachToRoot, component);
  }

  public static ActivityVehicleFinderMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVehicleFinderMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view tree already inflated from this layout; the layout id tells the library which
    // binding class to build for it.
    return (ActivityVehicleFinderMapBinding)bind(component, view, R.layout.activity_vehicle_finder_map);
  }
}
