/*
 * Declares typed handles to the views of the activity_pin_confirmation layout: a close icon, title
 * and body text, a "don't show again" checkbox in its container, a continue button, a background
 * view and a spacer. A concrete subclass fills the final fields through the constructor after the
 * views are located. The static inflate overloads all end in ViewDataBinding.inflateInternal with
 * this layout's id, and the bind overloads wrap a view that is already inflated; the short forms
 * supply DataBindingUtil's default component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Abstract because the concrete subclass supplies the binding logic; callers normally get an
 * instance from inflate or bind.
 */
public abstract class ActivityPinConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final LinearLayout containerShowAgain;

  @NonNull
  public final LocalizedButton continueButton;

  @NonNull
  public final View dialogBackgroundView;

  @NonNull
  public final LocalizedCheckBox dontShowAgainCheckbox;

  @NonNull
  public final LocalizedTextView popupBody;

  @NonNull
  public final LocalizedTextView popupTitle;

  @NonNull
  public final Space spaceDialog;

  /**
   * Every field is final and set once here, so the view references never change for the life of
   * the binding. _localFieldCount goes to the base class to size its tracking of observed fields.
   */
  public ActivityPinConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeDialog, LinearLayout containerShowAgain, LocalizedButton continueButton,
      View dialogBackgroundView, LocalizedCheckBox dontShowAgainCheckbox,
      LocalizedTextView popupBody, LocalizedTextView popupTitle, Space spaceDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialog = closeDialog;
    this.containerShowAgain = containerShowAgain;
    this.continueButton = continueButton;
    this.dialogBackgroundView = dialogBackgroundView;
    this.dontShowAgainCheckbox = dontShowAgainCheckbox;
    this.popupBody = popupBody;
    this.popupTitle = popupTitle;
    this.spaceDialog = spaceDialog;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when false, root is only used
   * for layout parameters.
   */
  @NonNull
  public static ActivityPinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The type argument on inflateInternal gives the result its type, so no cast is needed at the
   * call site.
   */
  @Deprecated
  @NonNull
  public static ActivityPinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPinConfirmationBinding>inflateInternal(inflater, R.layout.activity_pin_confirmation, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree with no parent, the same as calling the four-argument form with null
   * and false.
   */
  @NonNull
  public static ActivityPinConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated root has no parent and no layout parameters from one.
    return ViewDataBinding.<ActivityPinConfirmationBinding>inflateInternal(inflater, R.layout.activity_pin_confirmation, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; the default component is used, as in the
   * inflate shortcuts.
   */
  public static ActivityPinConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPinConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class pick the binding class for this layout; the result is cast
    // back to this type.
    return (ActivityPinConfirmationBinding)bind(component, view, R.layout.activity_pin_confirmation);
  }
}
