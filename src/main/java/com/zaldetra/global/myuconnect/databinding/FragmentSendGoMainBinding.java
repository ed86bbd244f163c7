/*
 * Gives callers final, typed references to the views of the fragment_send_go_main layout, so they
 * need no findViewById lookups. There are ten LinearLayout fields (nine rows and buttonsContainer)
 * and nine plain View dividers. Every static inflate and bind method hands
 * R.layout.fragment_send_go_main to ViewDataBinding. The data binding library uses that id to pick
 * the concrete subclass and returns it cast to this type. The constructor is the only place the
 * fields are set, so a subclass must pass every view in the exact parameter order.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/**
 * Abstract because the subclass that maps the inflated tree onto these fields supplies the
 * ViewDataBinding work such as executeBindings; callers depend only on this type.
 */
public abstract class FragmentSendGoMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCharge;

  @NonNull
  public final LinearLayout btnContacts;

  @NonNull
  public final LinearLayout btnTorreRel;

  @NonNull
  public final LinearLayout btnFavorites;

  @NonNull
  public final LinearLayout btnGas;

  @NonNull
  public final LinearLayout btnHistory;

  @NonNull
  public final LinearLayout btnAlvoTo;

  @NonNull
  public final LinearLayout btnMyDealer;

  @NonNull
  public final LinearLayout btnParking;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final View dividerCharge;

  @NonNull
  public final View dividerContacts;

  @NonNull
  public final View dividerTorreRel;

  @NonNull
  public final View dividerFavorites;

  @NonNull
  public final View dividerGas;

  @NonNull
  public final View dividerHistory;

  @NonNull
  public final View dividerMyDealer;

  @NonNull
  public final View dividerParking;

  @NonNull
  public final View dividerTrails;

  /**
   * The view parameters after _localFieldCount map one-to-one, by position, onto the fields. Many
   * share a type, so swapping two of them still compiles but wires a field to the wrong view.
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields.
   */
  public FragmentSendGoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCharge, LinearLayout btnContacts, LinearLayout btnTorreRel,
      LinearLayout btnFavorites, LinearLayout btnGas, LinearLayout btnHistory,
      LinearLayout btnAlvoTo, LinearLayout btnMyDealer, LinearLayout btnParking,
      LinearLayout buttonsContainer, View dividerCharge, View dividerContacts,
      View dividerTorreRel, View dividerFavorites, View dividerGas, View dividerHistory,
      View dividerMyDealer, View dividerParking, View dividerTrails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCharge = btnCharge;
    this.btnContacts = btnContacts;
    this.btnTorreRel = btnTorreRel;
    this.btnFavorites = btnFavorites;
    this.btnGas = btnGas;
    this.btnHistory = btnHistory;
    this.btnAlvoTo = btnAlvoTo;
    this.btnMyDealer = btnMyDealer;
    this.btnParking = btnParking;
    this.buttonsContainer = buttonsContainer;
    this.dividerCharge = dividerCharge;
    this.dividerContacts = dividerContacts;
    this.dividerTorreRel = dividerTorreRel;
    this.dividerFavorites = dividerFavorites;
    this.dividerGas = dividerGas;
    this.dividerHistory = dividerHistory;
    this.dividerMyDealer = dividerMyDealer;
    this.dividerParking = dividerParking;
    this.dividerTrails = dividerTrails;
  }

  /**
   * Uses the app-wide default component from DataBindingUtil, which is null unless one was set.
   * With attachToRoot false, root only lends layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static FragmentSendGoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and passes it through unchanged to inflateInternal. The
   * three-argument overload above routes here.
   */
  @NonNull
  @Deprecated
  public static FragmentSendGoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSendGoMainBinding>inflateInternal(inflater, R.layout.fragment_send_go_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, by way of the overload below. The returned
   * root carries no parent layout parameters until it is added somewhere.
   */
  @NonNull
  public static FragmentSendGoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendGoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSendGoMainBinding>inflateInternal(inflater, R.layout.fragment_send_go_main, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, such as a fragment's root, instead of inflating a new
   * one. The view must be the root of this layout.
   */
  public static FragmentSendGoMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendGoMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding class by this layout id; the cast narrows its general
    // ViewDataBinding result to this type.
    return (FragmentSendGoMainBinding)bind(component, view, R.layout.fragment_send_go_main);
  }
}
