/*
 * Declares the binding type for the voice code status layout: it holds final references to the
 * layout's nine views and two bindable variables, a view model and a fragment. Callers get an
 * instance from the static inflate methods, which inflate fragment_voice_code_status_v1, or from
 * bind, which attaches to a view already inflated from it. The concrete subclass supplies the
 * setters and reacts to them. Views are fixed in the constructor, while the variables may be
 * swapped or cleared later.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.voicecode.viewmodel.VoiceCodeSettingsViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.voicecode.VoiceCodeStatusFragment;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedSwitch;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

@SuppressWarnings("unchecked")
public abstract class FragmentVoiceCodeStatusV1Binding extends ViewDataBinding {
  @NonNull
  public final View bottomVoiceCodeSeparator;

  @NonNull
  public final View topVoiceCodeSeparator;

  @NonNull
  public final LocalizedButton updateVoiceCodeBtn;

  @NonNull
  public final ConstraintLayout voiceCodeEnableContainer;

  @NonNull
  public final LocalizedImageView voiceCodeImage;

  @NonNull
  public final LocalizedTextView voiceCodeInfoTv;

  @NonNull
  public final LocalizedTextView voiceCodeLabelTv;

  @NonNull
  public final LocalizedTextView voiceCodeStatusTv;

  @NonNull
  public final LocalizedSwitch voiceCodeSwitch;

  /**
   * Read by the subclass each time it binds. Only the setter should change it, because the setter
   * also schedules the rebind.
   */
  @Bindable
  public VoiceCodeSettingsViewModel mViewModel;

  /**
   * Held for the layout, but nothing shown reads it while binding, so changing it alone repaints
   * nothing.
   */
  @Bindable
  public VoiceCodeStatusFragment mFragment;

  /**
   * Fixes every view reference once. _localFieldCount tells the base class how many observable
   * slots to reserve for watching values.
   */
  public FragmentVoiceCodeStatusV1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomVoiceCodeSeparator, View topVoiceCodeSeparator,
      LocalizedButton updateVoiceCodeBtn, ConstraintLayout voiceCodeEnableContainer,
      LocalizedImageView voiceCodeImage, LocalizedTextView voiceCodeInfoTv,
      LocalizedTextView voiceCodeLabelTv, LocalizedTextView voiceCodeStatusTv,
      LocalizedSwitch voiceCodeSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomVoiceCodeSeparator = bottomVoiceCodeSeparator;
    this.topVoiceCodeSeparator = topVoiceCodeSeparator;
    this.updateVoiceCodeBtn = updateVoiceCodeBtn;
    this.voiceCodeEnableContainer = voiceCodeEnableContainer;
    this.voiceCodeImage = voiceCodeImage;
    this.voiceCodeInfoTv = voiceCodeInfoTv;
    this.voiceCodeLabelTv = voiceCodeLabelTv;
    this.voiceCodeStatusTv = voiceCodeStatusTv;
    this.voiceCodeSwitch = voiceCodeSwitch;
  }

  /**
   * The subclass stores the value and must mark the binding dirty, so the status text updates on
   * the next frame.
   */
  public abstract void setViewModel(@Nullable VoiceCodeSettingsViewModel viewModel);

  @Nullable
  public VoiceCodeSettingsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable VoiceCodeStatusFragment fragment);

  @Nullable
  public VoiceCodeStatusFragment getFragment() {
    return mFragment;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself.
   */
  @NonNull
  public static FragmentVoiceCodeStatusV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above, but with an explicit binding component instead of the default one.
   */
  @Deprecated
  @NonNull
  public static FragmentVoiceCodeStatusV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceCodeStatusV1Binding>inflateInternal(inflater, R.layout.fragment_voice_code_status_v1, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is neither attached nor given parent-derived
   * layout parameters.
   */
  @NonNull
  public static FragmentVoiceCodeStatusV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVoiceCodeStatusV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceCodeStatusV1Binding>inflateInternal(inflater, R.layout.fragment_voice_code_status_v1, null, false, component);
  }

  /**
   * Use on a view already inflated from this layout. The cast below fails if the view holds a
   * binding for another layout.
   */
  public static FragmentVoiceCodeStatusV1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceCodeStatusV1Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentVoiceCodeStatusV1Binding)bind(component, view, R.layout.fragment_voice_code_status_v1);
  }
}
