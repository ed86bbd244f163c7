/*
 * Holds typed references to the views of the fragment_emergency_contact_update layout: twelve
 * final fields covering text inputs, edit texts, relative layouts, a spinner, a title view, a
 * divider and an image view. Static factories either inflate that layout or wrap a view tree
 * already inflated from it. No bindable variables are declared, so the binding only gives direct
 * access to the views, and callers must write any data into them.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentEmergencyContactUpdateBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedEditText countryCodeLocalizedEditText;

  /**
   * Typed as a plain View, so this field places no class requirement on the view behind this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LocalizedEditText emergencyInputEdit;

  @NonNull
  public final RelativeLayout emergencyInputLayoutSpinner;

  @NonNull
  public final RelativeLayout emergencyInputNumber;

  @NonNull
  public final LocalizedEditText emergencyNumber;

  @NonNull
  public final LocalizedTextInputLayout emergencyTextInput;

  @NonNull
  public final ConstraintLayout emergencyTextInputLayout;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LocalizedTextInputLayout numberTextInput;

  @NonNull
  public final LocalizedTextView pageTitle;

  @NonNull
  public final Spinner spinnerCountryCode;

  /**
   * The concrete subclass passes 0 for _localFieldCount because it observes nothing; each view
   * argument is stored exactly as given.
   */
  public FragmentEmergencyContactUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedEditText countryCodeLocalizedEditText, View divider,
      LocalizedEditText emergencyInputEdit, RelativeLayout emergencyInputLayoutSpinner,
      RelativeLayout emergencyInputNumber, LocalizedEditText emergencyNumber,
      LocalizedTextInputLayout emergencyTextInput, ConstraintLayout emergencyTextInputLayout,
      ImageView imageView4, LocalizedTextInputLayout numberTextInput, LocalizedTextView pageTitle,
      Spinner spinnerCountryCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodeLocalizedEditText = countryCodeLocalizedEditText;
    this.divider = divider;
    this.emergencyInputEdit = emergencyInputEdit;
    this.emergencyInputLayoutSpinner = emergencyInputLayoutSpinner;
    this.emergencyInputNumber = emergencyInputNumber;
    this.emergencyNumber = emergencyNumber;
    this.emergencyTextInput = emergencyTextInput;
    this.emergencyTextInputLayout = emergencyTextInputLayout;
    this.imageView4 = imageView4;
    this.numberTextInput = numberTextInput;
    this.pageTitle = pageTitle;
    this.spinnerCountryCode = spinnerCountryCode;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated tree is added to root;
   * a non-null root also supplies layout parameters for the top view.
   */
  @NonNull
  public static FragmentEmergencyContactUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload in this file ends in inflateInternal with the
   * fragment_emergency_contact_update resource, so this overload and the one taking no parent
   * differ only in the parent and attach arguments they forward.
   */
  @NonNull
  @Deprecated
  public static FragmentEmergencyContactUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmergencyContactUpdateBinding>inflateInternal(inflater, R.layout.fragment_emergency_contact_update, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and the top view gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static FragmentEmergencyContactUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmergencyContactUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmergencyContactUpdateBinding>inflateInternal(inflater, R.layout.fragment_emergency_contact_update, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one; the cast in the overload below
   * assumes the tree came from fragment_emergency_contact_update.
   */
  public static FragmentEmergencyContactUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmergencyContactUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEmergencyContactUpdateBinding)bind(component, view, R.layout.fragment_emergency_contact_update);
  }
}
