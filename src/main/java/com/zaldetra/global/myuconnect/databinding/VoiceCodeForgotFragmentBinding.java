/*
 * Exposes the views of voice_code_forgot_fragment, namely the description and title texts, a
 * status image, the next button and an OtpEditText, along with the bindable
 * ResetVoicePinViewModel. Every static inflate overload reaches ViewDataBinding.inflateInternal
 * with the layout id, and DataBindingUtil supplies the default component when the caller passes
 * none. bind wraps a view that was already inflated. The concrete subclass implements setViewModel
 * so that storing mViewModel also schedules the views to be refreshed from it.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.textinputotpview.OtpEditText;

import app.voicecode.viewmodel.ResetVoicePinViewModel;

public abstract class VoiceCodeForgotFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView forgotVoiceCodeDescription;

  @NonNull
  public final LocalizedImageView forgotVoiceCodeStatus;

  @NonNull
  public final LocalizedTextView forgotVoiceCodeTitle;

  @NonNull
  public final LocalizedButton nextForgotVoiceCodeBtn;

  @NonNull
  public final OtpEditText voiceCodeEditText;

  @Bindable
  public ResetVoicePinViewModel mViewModel;

  /**
   * The views arrive already cast by the subclass from its bindings array and are stored in final
   * fields, so they cannot be swapped after construction. _localFieldCount sizes the base class's
   * table of watched observables.
   */
  public VoiceCodeForgotFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView forgotVoiceCodeDescription,
      LocalizedImageView forgotVoiceCodeStatus, LocalizedTextView forgotVoiceCodeTitle,
      LocalizedButton nextForgotVoiceCodeBtn, OtpEditText voiceCodeEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgotVoiceCodeDescription = forgotVoiceCodeDescription;
    this.forgotVoiceCodeStatus = forgotVoiceCodeStatus;
    this.forgotVoiceCodeTitle = forgotVoiceCodeTitle;
    this.nextForgotVoiceCodeBtn = nextForgotVoiceCodeBtn;
    this.voiceCodeEditText = voiceCodeEditText;
  }

  public abstract void setViewModel(@Nullable ResetVoicePinViewModel viewModel);

  @Nullable
  public ResetVoicePinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VoiceCodeForgotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; when it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceCodeForgotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoiceCodeForgotFragmentBinding>inflateInternal(inflater, R.layout.voice_code_forgot_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceCodeForgotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceCodeForgotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached root that has no parent layout
    // params.
    return ViewDataBinding.<VoiceCodeForgotFragmentBinding>inflateInternal(inflater, R.layout.voice_code_forgot_fragment, null, false, component);
  }

  public static VoiceCodeForgotFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceCodeForgotFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from voice_code_forgot_fragment, because the layout id
    // selects the binding type.
    return (VoiceCodeForgotFragmentBinding)bind(component, view, R.layout.voice_code_forgot_fragment);
  }
}
