/*
 * Declares the binding for the credit-card-capture layout. It holds final references to a WebView,
 * the root ConstraintLayout, a skip text view and a toolbar, all set once by the constructor. It
 * has no bindable variables, so a binding only exposes views. The static inflate and bind
 * overloads pass R.layout.activity_credit_card_capture to the base class. Each overload without a
 * component forwards to its twin with DataBindingUtil.getDefaultComponent().
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityCreditCardCaptureBinding extends ViewDataBinding {
  @NonNull
  public final WebView creditCardView;

  /**
   * Holds the layout's root view; the subclass passes slot 0 of its bindings array here.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LocalizedTextView skipButton;

  @NonNull
  public final ConstraintLayout toolbar;

  public ActivityCreditCardCaptureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView creditCardView, ConstraintLayout main,
      LocalizedTextView skipButton, ConstraintLayout toolbar) {
    // The subclass passes 0 local fields, as nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.creditCardView = creditCardView;
    this.main = main;
    this.skipButton = skipButton;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the new view to root, and false uses root only
   * for layout parameters.
   */
  @NonNull
  public static ActivityCreditCardCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreditCardCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreditCardCaptureBinding>inflateInternal(inflater, R.layout.activity_credit_card_capture, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityCreditCardCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreditCardCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreditCardCaptureBinding>inflateInternal(inflater, R.layout.activity_credit_card_capture, null, false, component);
  }

  /**
   * Builds the binding around an existing view inflated from this layout.
   */
  public static ActivityCreditCardCaptureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreditCardCaptureBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCreditCardCaptureBinding)bind(component, view, R.layout.activity_credit_card_capture);
  }
}
