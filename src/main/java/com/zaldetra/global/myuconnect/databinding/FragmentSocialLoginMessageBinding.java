/*
 * Abstract binding for the social-login message layout, holding final references to a password
 * form. The form is a LocalizedTextInputLayout around a LocalizedEditText, an error ImageView, a
 * remember LocalizedCheckBox, a forgot-password LocalizedTextView, a submit LocalizedButton, and a
 * LinearLayout named focusLayout. Static inflate and bind methods create instances from
 * R.layout.fragment_social_login_message. The shorter overloads supply the default binding
 * component and defer to the deprecated ones, which go through ViewDataBinding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentSocialLoginMessageBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton buttonSubmit;

  @NonNull
  public final LocalizedCheckBox checkBoxRemember;

  @NonNull
  public final ImageView errorPwd;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final LocalizedTextView forgotPassword;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutPassword;

  @NonNull
  public final LocalizedEditText pwdTitleText;

  /**
   * Stores views a subclass has already cast from its bindings array; parameters run in
   * alphabetical field order, which the subclass must follow positionally.
   */
  public FragmentSocialLoginMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton buttonSubmit, LocalizedCheckBox checkBoxRemember,
      ImageView errorPwd, LinearLayout focusLayout, LocalizedTextView forgotPassword,
      LocalizedTextInputLayout inputLayoutPassword, LocalizedEditText pwdTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmit = buttonSubmit;
    this.checkBoxRemember = checkBoxRemember;
    this.errorPwd = errorPwd;
    this.focusLayout = focusLayout;
    this.forgotPassword = forgotPassword;
    this.inputLayoutPassword = inputLayoutPassword;
    this.pwdTitleText = pwdTitleText;
  }

  @NonNull
  public static FragmentSocialLoginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSocialLoginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the new view is not added to root, and root only provides layout
    // params.
    return ViewDataBinding.<FragmentSocialLoginMessageBinding>inflateInternal(inflater, R.layout.fragment_social_login_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialLoginMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSocialLoginMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root element's layout_* attributes are not resolved
    // against any parent.
    return ViewDataBinding.<FragmentSocialLoginMessageBinding>inflateInternal(inflater, R.layout.fragment_social_login_message, null, false, component);
  }

  public static FragmentSocialLoginMessageBinding bind(@NonNull View view) {
    // Resolves the component the same way as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialLoginMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this layout; the result of the base bind is cast to this type.
    return (FragmentSocialLoginMessageBinding)bind(component, view, R.layout.fragment_social_login_message);
  }
}
