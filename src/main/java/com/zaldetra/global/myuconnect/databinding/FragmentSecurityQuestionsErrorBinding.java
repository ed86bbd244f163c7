/*
 * Gives typed access to six views of fragment_security_questions_error: an ImageButton, an
 * ImageView, a LocalizedButton and three text views. It also offers static methods to inflate that
 * layout or bind to an existing tree. Overloads without a component fill in DataBindingUtil's
 * default component and forward to a deprecated overload, which passes the layout id to
 * ViewDataBinding. The concrete subclass finds the views and hands them to the constructor, which
 * keeps each one in a final field. The layout's root view is not among these fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentSecurityQuestionsErrorBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView buttonCancel;

  @NonNull
  public final ImageButton buttonErrorClose;

  @NonNull
  public final LocalizedButton buttonTryAgain;

  @NonNull
  public final ImageView iconFail;

  @NonNull
  public final LocalizedTextView securityQuestionErrorSubTitle;

  @NonNull
  public final LocalizedTextView securityQuestionErrorTitle;

  /**
   * The parameter order is fixed, and the subclass casts its mapped slots in exactly this order.
   * Reordering either side would put views into the wrong fields.
   */
  public FragmentSecurityQuestionsErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView buttonCancel, ImageButton buttonErrorClose,
      LocalizedButton buttonTryAgain, ImageView iconFail,
      LocalizedTextView securityQuestionErrorSubTitle,
      LocalizedTextView securityQuestionErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonErrorClose = buttonErrorClose;
    this.buttonTryAgain = buttonTryAgain;
    this.iconFail = iconFail;
    this.securityQuestionErrorSubTitle = securityQuestionErrorSubTitle;
    this.securityQuestionErrorTitle = securityQuestionErrorTitle;
  }

  @NonNull
  public static FragmentSecurityQuestionsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root. With false, root only lends layout parameters, and
    // it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecurityQuestionsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated through the data binding path, so the concrete binding is created
    // with the tree. component is forwarded unchanged.
    return ViewDataBinding.<FragmentSecurityQuestionsErrorBinding>inflateInternal(inflater, R.layout.fragment_security_questions_error, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecurityQuestionsErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSecurityQuestionsErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSecurityQuestionsErrorBinding>inflateInternal(inflater, R.layout.fragment_security_questions_error, null, false, component);
  }

  public static FragmentSecurityQuestionsErrorBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_security_questions_error.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecurityQuestionsErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared helper returns the base type, so the result is cast here.
    return (FragmentSecurityQuestionsErrorBinding)bind(component, view, R.layout.fragment_security_questions_error);
  }
}
