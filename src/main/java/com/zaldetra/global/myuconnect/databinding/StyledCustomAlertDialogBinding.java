/*
 * Holds typed references to the eight views of a styled alert dialog: title, body, close icon,
 * main and secondary actions, background and spacing views. The inflate overloads create the
 * dialog layout through ViewDataBinding.inflateInternal, while bind wraps a tree that already
 * exists. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the deprecated ones that take it. The concrete subclass supplies every view through the
 * constructor, and each final field is then fixed for the life of the binding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class StyledCustomAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView closeDialog;

  /**
   * Typed as plain View, so only the base View API is available without a cast.
   */
  @NonNull
  public final View dialogBackgroundView;

  /**
   * The main action is a LocalizedTextView while the secondary action is a LocalizedButton, so
   * code that treats both actions alike cannot rely on Button methods for the main one.
   */
  @NonNull
  public final LocalizedTextView mainButton;

  /**
   * A separate FrameLayout reference, so the main action's container can be changed apart from the
   * text view it holds.
   */
  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final LocalizedTextView popupBody;

  @NonNull
  public final LocalizedTextView popupTitle;

  @NonNull
  public final LocalizedButton secondaryButton;

  @NonNull
  public final Space spaceDialog;

  /**
   * Parameters run in alphabetical name order (closeDialog through spaceDialog), not layout order;
   * a subclass must pass each cast view in this order.
   */
  public StyledCustomAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedImageView closeDialog, View dialogBackgroundView, LocalizedTextView mainButton,
      FrameLayout mainButtonLayout, LocalizedTextView popupBody, LocalizedTextView popupTitle,
      LocalizedButton secondaryButton, Space spaceDialog) {
    // Base setup runs before the eight fields are assigned, so they are still null during the base
    // constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialog = closeDialog;
    this.dialogBackgroundView = dialogBackgroundView;
    this.mainButton = mainButton;
    this.mainButtonLayout = mainButtonLayout;
    this.popupBody = popupBody;
    this.popupTitle = popupTitle;
    this.secondaryButton = secondaryButton;
    this.spaceDialog = spaceDialog;
  }

  @NonNull
  public static StyledCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StyledCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false return a detached root, which the caller then sets as the
    // dialog content or adds to a container.
    return ViewDataBinding.<StyledCustomAlertDialogBinding>inflateInternal(inflater, R.layout.styled_custom_alert_dialog, null, false, component);
  }

  @NonNull
  public static StyledCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StyledCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the dialog tree is added to root immediately; otherwise root only
    // shapes its layout params.
    return ViewDataBinding.<StyledCustomAlertDialogBinding>inflateInternal(inflater, R.layout.styled_custom_alert_dialog, root, attachToRoot, component);
  }

  /**
   * Wraps a dialog view already inflated from this layout; the cast in the overload below assumes
   * the id resolves to this binding type.
   */
  public static StyledCustomAlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StyledCustomAlertDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (StyledCustomAlertDialogBinding)bind(component, view, R.layout.styled_custom_alert_dialog);
  }
}
