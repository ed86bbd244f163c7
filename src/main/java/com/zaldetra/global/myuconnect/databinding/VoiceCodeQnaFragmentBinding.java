/*
 * Holds typed references to the ten views of the voice_code_qna_fragment layout, plus a bindable
 * VoiceCodeSecurityViewModel that a subclass pushes into those views. Every static inflate and
 * bind overload ends in ViewDataBinding with R.layout.voice_code_qna_fragment, so the data-binding
 * runtime builds the concrete instance, not the caller. Callers get a binding, hand it a model
 * through setViewModel, and then use the public view fields, which are final and fixed once the
 * constructor has run.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.voicecode.viewmodel.VoiceCodeSecurityViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

@SuppressWarnings("unchecked")
public abstract class VoiceCodeQnaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton nextButtonSecurityQuestions;

  @NonNull
  public final CustomScrollView qnaCustomScrollview;

  @NonNull
  public final LocalizedTextView question1;

  @NonNull
  public final LocalizedTextView question2;

  @NonNull
  public final LocalizedEditText securityA1;

  @NonNull
  public final LocalizedEditText securityA2;

  @NonNull
  public final LocalizedTextInputLayout securityAnswerLayout1;

  @NonNull
  public final LocalizedTextInputLayout securityAnswerLayout2;

  @NonNull
  public final LocalizedTextView securityQuestionMessage;

  @NonNull
  public final LocalizedTextView securityTitlle;

  /**
   * Holds the model last given to setViewModel. The subclass writes it and getViewModel only reads
   * it, so it stays null until a model is set.
   */
  @Bindable
  public VoiceCodeSecurityViewModel mViewModel;

  /**
   * Receives views already located in the inflated layout. _localFieldCount tells the base class
   * how many observable slots the subclass will track.
   */
  public VoiceCodeQnaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedButton nextButtonSecurityQuestions, CustomScrollView qnaCustomScrollview,
      LocalizedTextView question1, LocalizedTextView question2, LocalizedEditText securityA1,
      LocalizedEditText securityA2, LocalizedTextInputLayout securityAnswerLayout1,
      LocalizedTextInputLayout securityAnswerLayout2, LocalizedTextView securityQuestionMessage,
      LocalizedTextView securityTitlle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButtonSecurityQuestions = nextButtonSecurityQuestions;
    this.qnaCustomScrollview = qnaCustomScrollview;
    this.question1 = question1;
    this.question2 = question2;
    this.securityA1 = securityA1;
    this.securityA2 = securityA2;
    this.securityAnswerLayout1 = securityAnswerLayout1;
    this.securityAnswerLayout2 = securityAnswerLayout2;
    this.securityQuestionMessage = securityQuestionMessage;
    this.securityTitlle = securityTitlle;
  }

  /**
   * Abstract so the subclass can both store the model and mark its bindings dirty; assigning
   * mViewModel directly would skip the refresh.
   */
  public abstract void setViewModel(@Nullable VoiceCodeSecurityViewModel viewModel);

  @Nullable
  public VoiceCodeSecurityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VoiceCodeQnaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the process-wide default DataBindingComponent, which stays null unless the app
    // installed one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VoiceCodeQnaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root view is not
    // yet added to it.
    return ViewDataBinding.<VoiceCodeQnaFragmentBinding>inflateInternal(inflater, R.layout.voice_code_qna_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceCodeQnaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static VoiceCodeQnaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root has no layout params until
    // it is added to a container.
    return ViewDataBinding.<VoiceCodeQnaFragmentBinding>inflateInternal(inflater, R.layout.voice_code_qna_fragment, null, false, component);
  }

  public static VoiceCodeQnaFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VoiceCodeQnaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view. The cast holds only if that view came from
    // voice_code_qna_fragment.
    return (VoiceCodeQnaFragmentBinding)bind(component, view, R.layout.voice_code_qna_fragment);
  }
}
