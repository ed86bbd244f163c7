/*
 * Holds the view references for the generic dialog layout: a card container, a close image, a
 * title and body, a check box and two buttons. inflate overloads route to
 * ViewDataBinding.inflateInternal with R.layout.fragment_generic_dialog. bind overloads route to
 * ViewDataBinding.bind with the same id. Overloads missing a component use
 * DataBindingUtil.getDefaultComponent(). The constructor stores the seven views a subclass passes
 * in.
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
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentGenericDialogBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView closeDialog;

  @NonNull
  public final MaterialCardView dialogContainer;

  @NonNull
  public final LocalizedCheckBox mCheckBox;

  @NonNull
  public final LocalizedButton mainButton;

  @NonNull
  public final LocalizedTextView popupBody;

  @NonNull
  public final LocalizedTextView popupTitle;

  @NonNull
  public final LocalizedButton secondaryButton;

  public FragmentGenericDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedImageView closeDialog, MaterialCardView dialogContainer,
      LocalizedCheckBox mCheckBox, LocalizedButton mainButton, LocalizedTextView popupBody,
      LocalizedTextView popupTitle, LocalizedButton secondaryButton) {
    // The superclass is set up first, with _localFieldCount observed fields; the seven views are
    // stored afterward.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialog = closeDialog;
    this.dialogContainer = dialogContainer;
    this.mCheckBox = mCheckBox;
    this.mainButton = mainButton;
    this.popupBody = popupBody;
    this.popupTitle = popupTitle;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public static FragmentGenericDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which stays null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGenericDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null for the view to be added to it.
    return ViewDataBinding.<FragmentGenericDialogBinding>inflateInternal(inflater, R.layout.fragment_generic_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGenericDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and false for attachToRoot, so the returned root is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGenericDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGenericDialogBinding>inflateInternal(inflater, R.layout.fragment_generic_dialog, null, false, component);
  }

  public static FragmentGenericDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenericDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a fragment_generic_dialog layout.
    return (FragmentGenericDialogBinding)bind(component, view, R.layout.fragment_generic_dialog);
  }
}
