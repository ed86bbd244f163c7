/*
 * Exposes the views of the fragment_add_new_vehicle_vin_entry layout that carry ids as public
 * final fields, so callers can reach them without findViewById. The static inflate overloads build
 * a new view tree from that layout, and the bind overloads wrap a tree that already exists. Both
 * paths go through the Android Data Binding library, which returns a concrete subclass and hands
 * it the looked-up views through the constructor. The constructor here only stores references; the
 * rebind logic lives in the subclass. Each field is assigned once, so a binding stays tied to the
 * one view tree it was built for.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedCardView;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentAddNewVehicleVinEntryBinding extends ViewDataBinding {
  /**
   * Each field holds the view whose layout id matches its name in snake case, as the subclass maps
   * them, e.g. addTopolinoLayout comes from R.id.add_topolino_layout; none is reassigned after
   * construction.
   */
  @NonNull
  public final LinearLayout addTopolinoLayout;

  @NonNull
  public final AppCompatImageView arrowAddTopolino;

  @NonNull
  public final AppCompatImageView arrowEnterVin;

  @NonNull
  public final AppCompatImageView arrowScanQr;

  @NonNull
  public final AppCompatImageView arrowTrackVehicleOrder;

  /**
   * betweenCardSpace fields and space1 to space3 are typed as plain View, so only View methods
   * such as setVisibility are available on them without a cast.
   */
  @NonNull
  public final View betweenCardSpaceVinAndQr;

  @NonNull
  public final View betweenCardSpaceVotAndVin;

  /**
   * Guideline fields are ConstraintLayout anchors; changing one's position through its layout
   * params moves the views constrained to it.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline carPlaceholderGuideline;

  @NonNull
  public final Guideline endCardGuideline;

  @NonNull
  public final LocalizedTextView enterVin;

  @NonNull
  public final LocalizedCardView enterVinButton;

  @NonNull
  public final LocalizedTextView enterVinInfo;

  @NonNull
  public final LinearLayout enterVinLayout;

  @NonNull
  public final CardView pimsVinEntryButton;

  @NonNull
  public final CardView scanQrButton;

  @NonNull
  public final LinearLayout scanQrLayout;

  @NonNull
  public final LocalizedTextView scanVin;

  @NonNull
  public final LocalizedTextView scanVinInfo;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final View spaceBetweenCardQrAndToplino;

  @NonNull
  public final LocalizedImageView spsCloseButton;

  @NonNull
  public final ConstraintLayout spsToolbar;

  @NonNull
  public final AppCompatImageView spsToolbarBackArrow;

  @NonNull
  public final LocalizedTextView spsToolbarTitle;

  @NonNull
  public final Guideline startCardGuideline;

  @NonNull
  public final LocalizedTextView textHeader;

  @NonNull
  public final CardView trackVehicleOrderButton;

  @NonNull
  public final LinearLayout trackVehicleOrderLayout;

  @NonNull
  public final AppCompatImageView vehicleImagePlaceholder;

  @NonNull
  public final LocalizedTextView vinInstruction;

  /**
   * Parameters follow the fields in alphabetical order, not layout order, and the subclass must
   * pass views in exactly this sequence; with seven LocalizedTextView and six AppCompatImageView
   * parameters, a swapped argument of the same type still compiles and binds the wrong view.
   */
  public FragmentAddNewVehicleVinEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addTopolinoLayout, AppCompatImageView arrowAddTopolino,
      AppCompatImageView arrowEnterVin, AppCompatImageView arrowScanQr,
      AppCompatImageView arrowTrackVehicleOrder, View betweenCardSpaceVinAndQr,
      View betweenCardSpaceVotAndVin, Guideline bottomGuideline, Guideline carPlaceholderGuideline,
      Guideline endCardGuideline, LocalizedTextView enterVin, LocalizedCardView enterVinButton,
      LocalizedTextView enterVinInfo, LinearLayout enterVinLayout, CardView pimsVinEntryButton,
      CardView scanQrButton, LinearLayout scanQrLayout, LocalizedTextView scanVin,
      LocalizedTextView scanVinInfo, View space1, View space2, View space3,
      View spaceBetweenCardQrAndToplino, LocalizedImageView spsCloseButton,
      ConstraintLayout spsToolbar, AppCompatImageView spsToolbarBackArrow,
      LocalizedTextView spsToolbarTitle, Guideline startCardGuideline, LocalizedTextView textHeader,
      CardView trackVehicleOrderButton, LinearLayout trackVehicleOrderLayout,
      AppCompatImageView vehicleImagePlaceholder, LocalizedTextView vinInstruction) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTopolinoLayout = addTopolinoLayout;
    this.arrowAddTopolino = arrowAddTopolino;
    this.arrowEnterVin = arrowEnterVin;
    this.arrowScanQr = arrowScanQr;
    this.arrowTrackVehicleOrder = arrowTrackVehicleOrder;
    this.betweenCardSpaceVinAndQr = betweenCardSpaceVinAndQr;
    this.betweenCardSpaceVotAndVin = betweenCardSpaceVotAndVin;
    this.bottomGuideline = bottomGuideline;
    this.carPlaceholderGuideline = carPlaceholderGuideline;
    this.endCardGuideline = endCardGuideline;
    this.enterVin = enterVin;
    this.enterVinButton = enterVinButton;
    this.enterVinInfo = enterVinInfo;
    this.enterVinLayout = enterVinLayout;
    this.pimsVinEntryButton = pimsVinEntryButton;
    this.scanQrButton = scanQrButton;
    this.scanQrLayout = scanQrLayout;
    this.scanVin = scanVin;
    this.scanVinInfo = scanVinInfo;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.spaceBetweenCardQrAndToplino = spaceBetweenCardQrAndToplino;
    this.spsCloseButton = spsCloseButton;
    this.spsToolbar = spsToolbar;
    this.spsToolbarBackArrow = spsToolbarBackArrow;
    this.spsToolbarTitle = spsToolbarTitle;
    this.startCardGuideline = startCardGuideline;
    this.textHeader = textHeader;
    this.trackVehicleOrderButton = trackVehicleOrderButton;
    this.trackVehicleOrderLayout = trackVehicleOrderLayout;
    this.vehicleImagePlaceholder = vehicleImagePlaceholder;
    this.vinInstruction = vinInstruction;
  }

  @NonNull
  public static FragmentAddNewVehicleVinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was installed
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddNewVehicleVinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil; root supplies LayoutParams for
    // the new root view and, when attachToRoot is true, also becomes its parent.
    return ViewDataBinding.<FragmentAddNewVehicleVinEntryBinding>inflateInternal(inflater, R.layout.fragment_add_new_vehicle_vin_entry, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddNewVehicleVinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload below, which passes a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddNewVehicleVinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the returned view somewhere.
    return ViewDataBinding.<FragmentAddNewVehicleVinEntryBinding>inflateInternal(inflater, R.layout.fragment_add_new_vehicle_vin_entry, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating new views; the view passed
   * should be that layout's root.
   */
  public static FragmentAddNewVehicleVinEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddNewVehicleVinEntryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id; the cast relies on it being this
    // class's subtype.
    return (FragmentAddNewVehicleVinEntryBinding)bind(component, view, R.layout.fragment_add_new_vehicle_vin_entry);
  }
}
