/*
 * Abstract binding for the social-login no-account layout, a contact form. It holds
 * LocalizedEditText fields for first name, last name, email, phone and country code, and
 * LocalizedTextInputLayout fields for description, email, first name and last name. It also holds
 * a country-code Spinner, a RelativeLayout named inputLayoutSpinner and a submit LocalizedButton.
 * Static inflate and bind methods build it from R.layout.fragment_social_login_no_account. The
 * short overloads add the default component and defer to the deprecated ones, which call
 * ViewDataBinding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;

public abstract class FragmentSocialLoginNoAccountBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton buttonSubmitNoSocial;

  @NonNull
  public final LocalizedEditText countryCodeLocalizedEditText;

  @NonNull
  public final LocalizedEditText emailTitleTextSocial;

  @NonNull
  public final LocalizedEditText firstNameTitleText;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutDescription;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutEmail;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutFirstName;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutLastName;

  /**
   * Typed as RelativeLayout, so any subclass cast of the matching view must agree with that type.
   */
  @NonNull
  public final RelativeLayout inputLayoutSpinner;

  @NonNull
  public final LocalizedEditText lastNameTitleText;

  @NonNull
  public final LocalizedEditText phoneTitleText;

  /**
   * A plain Spinner rather than one of the localized view types used elsewhere in this form.
   */
  @NonNull
  public final Spinner spinnerCountryCode;

  /**
   * The twelve view parameters run in alphabetical field order, from buttonSubmitNoSocial to
   * spinnerCountryCode. A subclass must pass its cast views in exactly this order, because
   * same-typed neighbours such as the four LocalizedTextInputLayout arguments would otherwise be
   * swapped silently.
   */
  public FragmentSocialLoginNoAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton buttonSubmitNoSocial,
      LocalizedEditText countryCodeLocalizedEditText, LocalizedEditText emailTitleTextSocial,
      LocalizedEditText firstNameTitleText, LocalizedTextInputLayout inputLayoutDescription,
      LocalizedTextInputLayout inputLayoutEmail, LocalizedTextInputLayout inputLayoutFirstName,
      LocalizedTextInputLayout inputLayoutLastName, RelativeLayout inputLayoutSpinner,
      LocalizedEditText lastNameTitleText, LocalizedEditText phoneTitleText,
      Spinner spinnerCountryCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmitNoSocial = buttonSubmitNoSocial;
    this.countryCodeLocalizedEditText = countryCodeLocalizedEditText;
    this.emailTitleTextSocial = emailTitleTextSocial;
    this.firstNameTitleText = firstNameTitleText;
    this.inputLayoutDescription = inputLayoutDescription;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutFirstName = inputLayoutFirstName;
    this.inputLayoutLastName = inputLayoutLastName;
    this.inputLayoutSpinner = inputLayoutSpinner;
    this.lastNameTitleText = lastNameTitleText;
    this.phoneTitleText = phoneTitleText;
    this.spinnerCountryCode = spinnerCountryCode;
  }

  @NonNull
  public static FragmentSocialLoginNoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSocialLoginNoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the view is not added to it.
    return ViewDataBinding.<FragmentSocialLoginNoAccountBinding>inflateInternal(inflater, R.layout.fragment_social_login_no_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialLoginNoAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and, in the next overload, no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSocialLoginNoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root element's layout_* attributes without a parent to
    // resolve against.
    return ViewDataBinding.<FragmentSocialLoginNoAccountBinding>inflateInternal(inflater, R.layout.fragment_social_login_no_account, null, false, component);
  }

  public static FragmentSocialLoginNoAccountBinding bind(@NonNull View view) {
    // Resolves the component as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialLoginNoAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout; the base bind result is cast to this type.
    return (FragmentSocialLoginNoAccountBinding)bind(component, view, R.layout.fragment_social_login_no_account);
  }
}
