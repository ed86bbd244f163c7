/*
 * Wraps the notification_profiles_create_fragment layout as a binding with sixteen typed view
 * references. These cover name, email and phone inputs with their text-input layouts, two radio
 * buttons and their RadioGroup, and country-code and language spinners, each paired with an edit
 * text and a containing RelativeLayout. Inflation and binding follow the same pattern: overloads
 * without a component add DataBindingUtil's default component, then call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. A subclass supplies
 * every view through the constructor, and the final fields hold them afterwards.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class NotificationProfilesCreateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedEditText countryCodeLocalizedEditText;

  @NonNull
  public final LocalizedEditText languageLocalizedEditText;

  @NonNull
  public final LocalizedTextView profileContactMethod;

  @NonNull
  public final LocalizedTextInputLayout profileCreationEmail;

  @NonNull
  public final LocalizedTextInputLayout profileCreationName;

  @NonNull
  public final LocalizedTextInputLayout profileCreationPhone;

  @NonNull
  public final LocalizedEditText profileEmailText;

  @NonNull
  public final RelativeLayout profileInputLayoutSpinner;

  @NonNull
  public final LocalizedEditText profileNameText;

  @NonNull
  public final LocalizedEditText profilePhoneText;

  @NonNull
  public final LocalizedRadioButton radioEmail;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LocalizedRadioButton radioPhone;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final RelativeLayout spinnerLanguageLayout;

  /**
   * Views are taken positionally, in the same alphabetical order as the fields. Many arguments
   * share a type: five LocalizedEditText, three LocalizedTextInputLayout, two
   * LocalizedRadioButton, two Spinner and two RelativeLayout. Swapping any two of the same type
   * still compiles but points fields at the wrong views, so a caller must keep this order exactly.
   */
  public NotificationProfilesCreateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedEditText countryCodeLocalizedEditText,
      LocalizedEditText languageLocalizedEditText, LocalizedTextView profileContactMethod,
      LocalizedTextInputLayout profileCreationEmail,
      LocalizedTextInputLayout profileCreationName,
      LocalizedTextInputLayout profileCreationPhone, LocalizedEditText profileEmailText,
      RelativeLayout profileInputLayoutSpinner, LocalizedEditText profileNameText,
      LocalizedEditText profilePhoneText, LocalizedRadioButton radioEmail, RadioGroup radioGroup,
      LocalizedRadioButton radioPhone, Spinner spinnerCountryCode, Spinner spinnerLanguage,
      RelativeLayout spinnerLanguageLayout) {
    // The superclass is set up first, and the view references are assigned after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodeLocalizedEditText = countryCodeLocalizedEditText;
    this.languageLocalizedEditText = languageLocalizedEditText;
    this.profileContactMethod = profileContactMethod;
    this.profileCreationEmail = profileCreationEmail;
    this.profileCreationName = profileCreationName;
    this.profileCreationPhone = profileCreationPhone;
    this.profileEmailText = profileEmailText;
    this.profileInputLayoutSpinner = profileInputLayoutSpinner;
    this.profileNameText = profileNameText;
    this.profilePhoneText = profilePhoneText;
    this.radioEmail = radioEmail;
    this.radioGroup = radioGroup;
    this.radioPhone = radioPhone;
    this.spinnerCountryCode = spinnerCountryCode;
    this.spinnerLanguage = spinnerLanguage;
    this.spinnerLanguageLayout = spinnerLanguageLayout;
  }

  @NonNull
  public static NotificationProfilesCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards, so this entry point behaves like the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationProfilesCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fragment layout under root and returns its binding. Fragments
    // commonly pass their container with attachToRoot false so the fragment manager can add the
    // view later.
    return ViewDataBinding.<NotificationProfilesCreateFragmentBinding>inflateInternal(inflater, R.layout.notification_profiles_create_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationProfilesCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationProfilesCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root is detached and its layout_* attributes have
    // nothing to resolve against.
    return ViewDataBinding.<NotificationProfilesCreateFragmentBinding>inflateInternal(inflater, R.layout.notification_profiles_create_fragment, null, false, component);
  }

  public static NotificationProfilesCreateFragmentBinding bind(@NonNull View view) {
    // Uses the default component to look up the binding for a view already inflated from this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationProfilesCreateFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from notification_profiles_create_fragment, because bind
    // resolves it by that layout id.
    return (NotificationProfilesCreateFragmentBinding)bind(component, view, R.layout.notification_profiles_create_fragment);
  }
}
