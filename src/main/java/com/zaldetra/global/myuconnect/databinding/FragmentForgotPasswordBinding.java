/*
 * Holds the view references for the forgot-password layout and the factories that produce them.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_forgot_password. Each bind overload ends in ViewDataBinding.bind with the same
 * layout id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). A
 * subclass supplies the views through the constructor, and the final fields keep them from then
 * on.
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
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton buttonForgotPassword;

  @NonNull
  public final LocalizedEditText emailTitleText;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutEmail;

  @NonNull
  public final LocalizedTextView messageForgotPassword;

  public FragmentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedButton buttonForgotPassword, LocalizedEditText emailTitleText,
      LinearLayout focusLayout, LocalizedTextInputLayout inputLayoutEmail,
      LocalizedTextView messageForgotPassword) {
    // _localFieldCount sizes the superclass table of observed fields; the views are stored only
    // after super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonForgotPassword = buttonForgotPassword;
    this.emailTitleText = emailTitleText;
    this.focusLayout = focusLayout;
    this.inputLayoutEmail = inputLayoutEmail;
    this.messageForgotPassword = messageForgotPassword;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root comes back unattached and its XML layout params are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, null, false, component);
  }

  public static FragmentForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_forgot_password layout.
    return (FragmentForgotPasswordBinding)bind(component, view, R.layout.fragment_forgot_password);
  }
}
