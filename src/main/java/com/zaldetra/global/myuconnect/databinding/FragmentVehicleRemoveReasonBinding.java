/*
 * Declares the typed holder for the fragment_vehicle_remove_reason layout, exposing five views as
 * final fields set once in the constructor: a text input field and its layout, a radio group, a
 * text view and a button. The static inflate and bind methods resolve to ViewDataBinding's
 * inflateInternal or bind with that layout id, and the overloads without a component first
 * substitute DataBindingUtil's default component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentVehicleRemoveReasonBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText customReasonEt;

  @NonNull
  public final LocalizedTextInputLayout customReasonLayout;

  @NonNull
  public final RadioGroup removeReasonRg;

  @NonNull
  public final LocalizedTextView removeReasonTv;

  @NonNull
  public final LocalizedButton sendReasonBtn;

  /**
   * Only stores views the subclass has already extracted; there are no nested bindings, and the
   * subclass passes 0 for _localFieldCount.
   */
  public FragmentVehicleRemoveReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText customReasonEt,
      LocalizedTextInputLayout customReasonLayout, RadioGroup removeReasonRg,
      LocalizedTextView removeReasonTv, LocalizedButton sendReasonBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customReasonEt = customReasonEt;
    this.customReasonLayout = customReasonLayout;
    this.removeReasonRg = removeReasonRg;
    this.removeReasonTv = removeReasonTv;
    this.sendReasonBtn = sendReasonBtn;
  }

  @NonNull
  public static FragmentVehicleRemoveReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root still supplies layout parameters
    // for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVehicleRemoveReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVehicleRemoveReasonBinding>inflateInternal(inflater, R.layout.fragment_vehicle_remove_reason, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVehicleRemoveReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVehicleRemoveReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentVehicleRemoveReasonBinding>inflateInternal(inflater, R.layout.fragment_vehicle_remove_reason, null, false, component);
  }

  public static FragmentVehicleRemoveReasonBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVehicleRemoveReasonBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVehicleRemoveReasonBinding)bind(component, view, R.layout.fragment_vehicle_remove_reason);
  }
}
