package com.zaldetra.global.myuconnect.databinding;

import app.vehicle.viewmodel.VehicleViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Binding for R.layout.fragment_vehicles_detail. Fields typed with a card binding class give
 * access to that card's own views. Fields typed as plain View give no child accessors here.
 */
public abstract class FragmentVehiclesDetailBinding extends ViewDataBinding {
  @NonNull
  public final CardActivationStatusBinding cardActivationStatus;

  @NonNull
  public final CardView cardDeleteTopolino;

  @NonNull
  public final CardDetailImageBinding cardDetailImage;

  @NonNull
  public final CardDigitalKeyAccountBinding cardDigitalKey;

  @NonNull
  public final CardEmergencyContactBinding cardEmergencyContact;

  @NonNull
  public final CardHeadunitBinding cardHeadunit;

  @NonNull
  public final View cardMyDealer;

  @NonNull
  public final View cardMyPrivacyPreferences;

  @NonNull
  public final CardNicknameBinding cardNickname;

  @NonNull
  public final CardNotificationProfilesBinding cardNotification;

  @NonNull
  public final View cardOtaHistory;

  @NonNull
  public final View cardRtn;

  @NonNull
  public final CardSubscriptionPaymentBinding cardSubscriptionPayment;

  @NonNull
  public final CardTanSuppressorBinding cardTanSuppressor;

  @NonNull
  public final CardUnitBinding cardUnit;

  @NonNull
  public final ConstraintLayout containerVehicle;

  @NonNull
  public final ConstraintLayout scrollVehicle;

  @NonNull
  public final LocalizedTextView tittleDeleteTopolino;

  /**
   * Change this field through setViewModel, which the concrete subclass implements. Assigning the
   * field directly bypasses whatever that setter does to refresh the views.
   */
  @Bindable
  public VehicleViewModel mViewModel;

  /**
   * Several neighbouring parameters share a type (View, ConstraintLayout,
   * LocalizedTextView-adjacent cards), so swapped arguments would still compile. The order must
   * match the subclass call exactly.
   */
  public FragmentVehiclesDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardActivationStatusBinding cardActivationStatus,
      CardView cardDeleteTopolino, CardDetailImageBinding cardDetailImage,
      CardDigitalKeyAccountBinding cardDigitalKey, CardEmergencyContactBinding cardEmergencyContact,
      CardHeadunitBinding cardHeadunit, View cardMyDealer, View cardMyPrivacyPreferences,
      CardNicknameBinding cardNickname, CardNotificationProfilesBinding cardNotification,
      View cardOtaHistory, View cardRtn, CardSubscriptionPaymentBinding cardSubscriptionPayment,
      CardTanSuppressorBinding cardTanSuppressor, CardUnitBinding cardUnit,
      ConstraintLayout containerVehicle, ConstraintLayout scrollVehicle,
      LocalizedTextView tittleDeleteTopolino) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardActivationStatus = cardActivationStatus;
    this.cardDeleteTopolino = cardDeleteTopolino;
    this.cardDetailImage = cardDetailImage;
    this.cardDigitalKey = cardDigitalKey;
    this.cardEmergencyContact = cardEmergencyContact;
    this.cardHeadunit = cardHeadunit;
    this.cardMyDealer = cardMyDealer;
    this.cardMyPrivacyPreferences = cardMyPrivacyPreferences;
    this.cardNickname = cardNickname;
    this.cardNotification = cardNotification;
    this.cardOtaHistory = cardOtaHistory;
    this.cardRtn = cardRtn;
    this.cardSubscriptionPayment = cardSubscriptionPayment;
    this.cardTanSuppressor = cardTanSuppressor;
    this.cardUnit = cardUnit;
    this.containerVehicle = containerVehicle;
    this.scrollVehicle = scrollVehicle;
    this.tittleDeleteTopolino = tittleDeleteTopolino;
  }

  /**
   * Null is accepted, which detaches the layout from any model.
   */
  public abstract void setViewModel(@Nullable VehicleViewModel viewModel);

  @Nullable
  public VehicleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVehiclesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the four-argument overload with DataBindingUtil.getDefaultComponent() as the
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives LayoutInflater, root and attachToRoot as parameters
   * and returns a inflated ViewBinding instance for use.
   * @param inflater - inflater
   * @param root - root
   * @param attachToRoot - whether the views will be attached to the root
   * @param component - Data binding component
   * @return ViewBinding instance of the layout
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentVehiclesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise the caller attaches
    // getRoot() itself.
    return ViewDataBinding.<FragmentVehiclesDetailBinding>inflateInternal(inflater, R.layout.fragment_vehicles_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehiclesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method inflates using LayoutInflater
   * @param inflater - inflater
   * @param component - Data binding component
   * @return ViewBinding instance of the layout
   *
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentVehiclesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attachToRoot leave the view unattached, so the caller must add getRoot()
    // to a parent.
    return ViewDataBinding.<FragmentVehiclesDetailBinding>inflateInternal(inflater, R.layout.fragment_vehicles_detail, null, false, component);
  }

  public static FragmentVehiclesDetailBinding bind(@NonNull View view) {
    // The view is expected to be the root of a fragment_vehicles_detail hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method binds the root view(here it is root) and returns a ViewBinding
   * instance for use with component
   * @param view - root view
   * @param component - Data binding component
   * @return ViewBinding instance of the layout
   *
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  public static FragmentVehiclesDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id decides which binding class bind produces.
    return (FragmentVehiclesDetailBinding)bind(component, view, R.layout.fragment_vehicles_detail);
  }
}
