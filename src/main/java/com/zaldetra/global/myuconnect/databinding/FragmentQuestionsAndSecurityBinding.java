/*
 * Holds typed references to the fragment_questions_and_security layout: a title and a message, two
 * question-and-answer pairs, and a next button. In each pair the question and the answer are each
 * a LocalizedEditText wrapped in its own LocalizedTextInputLayout. The inflate overloads create
 * the view tree from that layout, and bind attaches to an existing root. All of them reach a
 * ViewDataBinding helper with the same layout id, which returns a binding whose constructor
 * assigns the eleven final fields. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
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
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentQuestionsAndSecurityBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton nextButtonSecurityQuestions;

  @NonNull
  public final LocalizedEditText securityA1;

  @NonNull
  public final LocalizedEditText securityA2;

  @NonNull
  public final LocalizedTextInputLayout securityAnswerLayout1;

  @NonNull
  public final LocalizedTextInputLayout securityAnswerLayout2;

  @NonNull
  public final LocalizedEditText securityQ1;

  @NonNull
  public final LocalizedEditText securityQ2;

  @NonNull
  public final LocalizedTextInputLayout securityQuestionLayout1;

  @NonNull
  public final LocalizedTextInputLayout securityQuestionLayout2;

  @NonNull
  public final LocalizedTextView securityQuestionMessage;

  @NonNull
  public final LocalizedTextView securityTitlle;

  /**
   * Parameters run in alphabetical order of field name, which is not the slot order used by the
   * subclass; for example, the button comes first here but sits in slot 11 there.
   */
  public FragmentQuestionsAndSecurityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton nextButtonSecurityQuestions,
      LocalizedEditText securityA1, LocalizedEditText securityA2,
      LocalizedTextInputLayout securityAnswerLayout1,
      LocalizedTextInputLayout securityAnswerLayout2, LocalizedEditText securityQ1,
      LocalizedEditText securityQ2, LocalizedTextInputLayout securityQuestionLayout1,
      LocalizedTextInputLayout securityQuestionLayout2, LocalizedTextView securityQuestionMessage,
      LocalizedTextView securityTitlle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButtonSecurityQuestions = nextButtonSecurityQuestions;
    this.securityA1 = securityA1;
    this.securityA2 = securityA2;
    this.securityAnswerLayout1 = securityAnswerLayout1;
    this.securityAnswerLayout2 = securityAnswerLayout2;
    this.securityQ1 = securityQ1;
    this.securityQ2 = securityQ2;
    this.securityQuestionLayout1 = securityQuestionLayout1;
    this.securityQuestionLayout2 = securityQuestionLayout2;
    this.securityQuestionMessage = securityQuestionMessage;
    this.securityTitlle = securityTitlle;
  }

  @NonNull
  public static FragmentQuestionsAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; when root is non-null it
    // supplies layout params either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionsAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionsAndSecurityBinding>inflateInternal(inflater, R.layout.fragment_questions_and_security, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionsAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionsAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionsAndSecurityBinding>inflateInternal(inflater, R.layout.fragment_questions_and_security, null, false, component);
  }

  public static FragmentQuestionsAndSecurityBinding bind(@NonNull View view) {
    // Works on a view already inflated from fragment_questions_and_security rather than inflating
    // a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionsAndSecurityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_questions_and_security.
    return (FragmentQuestionsAndSecurityBinding)bind(component, view, R.layout.fragment_questions_and_security);
  }
}
