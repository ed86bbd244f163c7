/*
 * Base type for the app-list dialog layout. It holds typed references to the close icon, the card
 * container, the title text and the RecyclerView, and has no bindable variables. All inflate
 * overloads end in inflateInternal with R.layout.sun_set_app_list_dialog_fragment, and bind wraps
 * an already-inflated view of that layout. The overloads without a component use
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
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.card.MaterialCardView;

public abstract class SunSetAppListDialogFragmentBinding extends ViewDataBinding {
  /**
   * The view fields are final and non-null. They are assigned once in the constructor from the
   * views that the subclass located.
   */
  @NonNull
  public final LocalizedImageView closeDialog;

  @NonNull
  public final MaterialCardView dialogContainer;

  @NonNull
  public final LocalizedTextView popupTitle;

  @NonNull
  public final RecyclerView sunsetAppListRv;

  public SunSetAppListDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedImageView closeDialog, MaterialCardView dialogContainer,
      LocalizedTextView popupTitle, RecyclerView sunsetAppListRv) {
    // The local field count passes straight to ViewDataBinding, and the Impl in this package
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDialog = closeDialog;
    this.dialogContainer = dialogContainer;
    this.popupTitle = popupTitle;
    this.sunsetAppListRv = sunsetAppListRv;
  }

  @NonNull
  public static SunSetAppListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the dialog view is added to root. Otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SunSetAppListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SunSetAppListDialogFragmentBinding>inflateInternal(inflater, R.layout.sun_set_app_list_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SunSetAppListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SunSetAppListDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false produce a detached view with no parent layout parameters.
    return ViewDataBinding.<SunSetAppListDialogFragmentBinding>inflateInternal(inflater, R.layout.sun_set_app_list_dialog_fragment, null, false, component);
  }

  public static SunSetAppListDialogFragmentBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SunSetAppListDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SunSetAppListDialogFragmentBinding)bind(component, view, R.layout.sun_set_app_list_dialog_fragment);
  }
}
