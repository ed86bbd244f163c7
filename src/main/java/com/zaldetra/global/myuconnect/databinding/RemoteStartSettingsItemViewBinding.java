/*
 * Holds the typed view references and the one bindable variable for the remote start settings item
 * layout, and provides static factories to inflate or bind it. The item's icon, name label and
 * status label come with an edit icon, a state container and a divider, and all of them are passed
 * in once through the constructor. The item state lives in mUiModel behind an abstract setter,
 * which the implementing class uses to mark the binding dirty and schedule a rebind.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteStartSettingsUiModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Every view field is final and non-null; they stay valid for as long as this binding's root view
 * is in use.
 */
public abstract class RemoteStartSettingsItemViewBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView remoteStartSettingsItemEditIcon;

  @NonNull
  public final AppCompatImageView remoteStartSettingsItemIcon;

  @NonNull
  public final LocalizedTextView remoteStartSettingsItemNameTv;

  @NonNull
  public final ConstraintLayout remoteStartSettingsItemState;

  @NonNull
  public final LocalizedTextView statusTextView;

  /**
   * Read by getUiModel and during binding. Assigning it directly instead of through setUiModel
   * leaves the labels and icon unchanged until the next rebind.
   */
  @Bindable
  public RemoteStartSettingsUiModel mUiModel;

  /**
   * The views come from the already inflated layout; _localFieldCount is forwarded to the
   * superclass, which sizes its observable-field tracking from it.
   */
  public RemoteStartSettingsItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, AppCompatImageView remoteStartSettingsItemEditIcon,
      AppCompatImageView remoteStartSettingsItemIcon, LocalizedTextView remoteStartSettingsItemNameTv,
      ConstraintLayout remoteStartSettingsItemState, LocalizedTextView statusTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.remoteStartSettingsItemEditIcon = remoteStartSettingsItemEditIcon;
    this.remoteStartSettingsItemIcon = remoteStartSettingsItemIcon;
    this.remoteStartSettingsItemNameTv = remoteStartSettingsItemNameTv;
    this.remoteStartSettingsItemState = remoteStartSettingsItemState;
    this.statusTextView = statusTextView;
  }

  /**
   * The implementation must record the change and request a rebind, or the new model is never
   * drawn.
   */
  public abstract void setUiModel(@Nullable RemoteStartSettingsUiModel uiModel);

  @Nullable
  public RemoteStartSettingsUiModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static RemoteStartSettingsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, null unless the app has registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RemoteStartSettingsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource decides which concrete binding is created; root provides layout
    // parameters and is the parent only when attachToRoot is true.
    return ViewDataBinding.<RemoteStartSettingsItemViewBinding>inflateInternal(inflater, R.layout.remote_start_settings_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteStartSettingsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RemoteStartSettingsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<RemoteStartSettingsItemViewBinding>inflateInternal(inflater, R.layout.remote_start_settings_item_view, null, false, component);
  }

  public static RemoteStartSettingsItemViewBinding bind(@NonNull View view) {
    // Used when the layout was inflated elsewhere, for example by an adapter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RemoteStartSettingsItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only on the root of a remote_start_settings_item_view layout; the cast fails or
    // mismatches for other views.
    return (RemoteStartSettingsItemViewBinding)bind(component, view, R.layout.remote_start_settings_item_view);
  }
}
