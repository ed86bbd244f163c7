/*
 * Declares typed view fields for a form layout with two spinners, three text inputs and four radio
 * buttons, along with the static methods that create a binding for it. Each inflate overload ends
 * in inflateInternal with the activity_material layout, and each bind overload ends in the
 * superclass bind with that same layout id. The overloads without a component argument fill it in
 * from DataBindingUtil's default component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.material.AppEditText;
import com.zaldetra.global.myuconnect.view.material.AppRadioButton;
import com.zaldetra.global.myuconnect.view.material.AppSpinner;

/**
 * Holds only final view references; a subclass finds the views and passes them to the constructor.
 */
public abstract class ActivityMaterialBinding extends ViewDataBinding {
  @NonNull
  public final AppSpinner appSpinner;

  @NonNull
  public final AppSpinner appSpinner2;

  @NonNull
  public final AppEditText disabled;

  @NonNull
  public final AppEditText email;

  @NonNull
  public final AppEditText password;

  @NonNull
  public final AppRadioButton radioButton1Disabled;

  @NonNull
  public final AppRadioButton radioButton1Enabled;

  @NonNull
  public final AppRadioButton radioButton2Disabled;

  @NonNull
  public final AppRadioButton radioButton2Enabled;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; every view argument is
   * stored as given.
   */
  public ActivityMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppSpinner appSpinner, AppSpinner appSpinner2, AppEditText disabled, AppEditText email,
      AppEditText password, AppRadioButton radioButton1Disabled, AppRadioButton radioButton1Enabled,
      AppRadioButton radioButton2Disabled, AppRadioButton radioButton2Enabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSpinner = appSpinner;
    this.appSpinner2 = appSpinner2;
    this.disabled = disabled;
    this.email = email;
    this.password = password;
    this.radioButton1Disabled = radioButton1Disabled;
    this.radioButton1Enabled = radioButton1Enabled;
    this.radioButton2Disabled = radioButton2Disabled;
    this.radioButton2Enabled = radioButton2Enabled;
  }

  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, with the layout id selecting which binding class is built.
    return ViewDataBinding.<ActivityMaterialBinding>inflateInternal(inflater, R.layout.activity_material, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with null and false, but with a caller-chosen component.
    return ViewDataBinding.<ActivityMaterialBinding>inflateInternal(inflater, R.layout.activity_material, null, false, component);
  }

  public static ActivityMaterialBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the superclass which binding class to build for view, and the result is
    // cast to this type.
    return (ActivityMaterialBinding)bind(component, view, R.layout.activity_material);
  }
}
