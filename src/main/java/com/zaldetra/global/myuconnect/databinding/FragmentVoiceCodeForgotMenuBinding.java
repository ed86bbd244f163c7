/*
 * Declares the view references and the view model slot for the voice-code forgot menu layout, plus
 * static factories that inflate that layout or attach to an existing view. Every inflate and bind
 * overload funnels into ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_voice_code_forgot_menu, using the default component when none is given. The
 * constructor only stores the views it is handed, and a subclass decides how setViewModel reacts.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.voicecode.viewmodel.SecurityQuestionsViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Abstract: a concrete subclass supplies setViewModel and the binding logic that ViewDataBinding
 * requires.
 */
public abstract class FragmentVoiceCodeForgotMenuBinding extends ViewDataBinding {
  @NonNull
  public final View bottomVoiceCodeEmailSeparator;

  @NonNull
  public final View bottomVoiceCodeSecurityQuestionsSeparator;

  @NonNull
  public final View bottomVoiceCodeSmsSeparator;

  @NonNull
  public final LocalizedButton nextMenuVoiceCodeBtn;

  @NonNull
  public final View topVoiceCodeSeparator;

  @NonNull
  public final LocalizedRadioButton voiceCodeEmailRadioButton;

  @NonNull
  public final RadioGroup voiceCodeRadioGroup;

  @NonNull
  public final LocalizedRadioButton voiceCodeSecurityQuestionRadioButton;

  @NonNull
  public final LocalizedTextView voiceCodeSelectDeliveryMethod;

  @NonNull
  public final LocalizedTextView voiceCodeSelectDeliveryMethodDescription;

  @NonNull
  public final LocalizedRadioButton voiceCodeSmsRadioButton;

  /**
   * Read back by getViewModel; it holds whatever the subclass's setViewModel stores and is null
   * until then.
   */
  @Bindable
  public SecurityQuestionsViewModel mViewModel;

  /**
   * Views are matched by parameter position, not by layout order. Swapping two arguments of the
   * same type, such as the four separators, would wire the wrong view without any error.
   * _localFieldCount goes to the superclass as the number of observable slots the subclass tracks.
   */
  public FragmentVoiceCodeForgotMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomVoiceCodeEmailSeparator,
      View bottomVoiceCodeSecurityQuestionsSeparator, View bottomVoiceCodeSmsSeparator,
      LocalizedButton nextMenuVoiceCodeBtn, View topVoiceCodeSeparator,
      LocalizedRadioButton voiceCodeEmailRadioButton, RadioGroup voiceCodeRadioGroup,
      LocalizedRadioButton voiceCodeSecurityQuestionRadioButton,
      LocalizedTextView voiceCodeSelectDeliveryMethod,
      LocalizedTextView voiceCodeSelectDeliveryMethodDescription,
      LocalizedRadioButton voiceCodeSmsRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomVoiceCodeEmailSeparator = bottomVoiceCodeEmailSeparator;
    this.bottomVoiceCodeSecurityQuestionsSeparator = bottomVoiceCodeSecurityQuestionsSeparator;
    this.bottomVoiceCodeSmsSeparator = bottomVoiceCodeSmsSeparator;
    this.nextMenuVoiceCodeBtn = nextMenuVoiceCodeBtn;
    this.topVoiceCodeSeparator = topVoiceCodeSeparator;
    this.voiceCodeEmailRadioButton = voiceCodeEmailRadioButton;
    this.voiceCodeRadioGroup = voiceCodeRadioGroup;
    this.voiceCodeSecurityQuestionRadioButton = voiceCodeSecurityQuestionRadioButton;
    this.voiceCodeSelectDeliveryMethod = voiceCodeSelectDeliveryMethod;
    this.voiceCodeSelectDeliveryMethodDescription = voiceCodeSelectDeliveryMethodDescription;
    this.voiceCodeSmsRadioButton = voiceCodeSmsRadioButton;
  }

  public abstract void setViewModel(@Nullable SecurityQuestionsViewModel viewModel);

  @Nullable
  public SecurityQuestionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVoiceCodeForgotMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null, and attaches to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceCodeForgotMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; the type argument fixes the
    // return type without a cast.
    return ViewDataBinding.<FragmentVoiceCodeForgotMenuBinding>inflateInternal(inflater, R.layout.fragment_voice_code_forgot_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceCodeForgotMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceCodeForgotMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceCodeForgotMenuBinding>inflateInternal(inflater, R.layout.fragment_voice_code_forgot_menu, null, false, component);
  }

  public static FragmentVoiceCodeForgotMenuBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceCodeForgotMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind looks the binding up by this layout id, and the cast assumes the view really came from
    // fragment_voice_code_forgot_menu.
    return (FragmentVoiceCodeForgotMenuBinding)bind(component, view, R.layout.fragment_voice_code_forgot_menu);
  }
}
