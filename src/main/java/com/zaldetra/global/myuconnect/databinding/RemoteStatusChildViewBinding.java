/*
 * Holds the typed view references, two bindable variables and static factories for the remote
 * status child row layout. The row shows a name label and a status label above a divider. Its
 * content comes from mUiModel, and mIsLastChild is kept alongside it. Both setters are abstract,
 * so recording changes and requesting a rebind is left to the implementing class.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteStatusWindowUiModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class RemoteStatusChildViewBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LocalizedTextView nameTextView;

  @NonNull
  public final LocalizedTextView statusTextView;

  /**
   * A boxed Boolean, so null is a separate state from false; getIsLastChild can return null until
   * a value is set.
   */
  @Bindable
  public Boolean mIsLastChild;

  @Bindable
  public RemoteStatusWindowUiModel mUiModel;

  public RemoteStatusChildViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, LocalizedTextView nameTextView,
      LocalizedTextView statusTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.nameTextView = nameTextView;
    this.statusTextView = statusTextView;
  }

  /**
   * Writing mIsLastChild directly instead of calling this setter skips whatever rebind the
   * implementation schedules.
   */
  public abstract void setIsLastChild(@Nullable Boolean isLastChild);

  @Nullable
  public Boolean getIsLastChild() {
    return mIsLastChild;
  }

  /**
   * The model that supplies the row's content; it may be null, and getUiModel then returns null.
   */
  public abstract void setUiModel(@Nullable RemoteStatusWindowUiModel uiModel);

  @Nullable
  public RemoteStatusWindowUiModel getUiModel() {
    return mUiModel;
  }

  @NonNull
  public static RemoteStatusChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RemoteStatusChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource selects the concrete binding; root gives layout parameters and is the
    // parent only when attachToRoot is true.
    return ViewDataBinding.<RemoteStatusChildViewBinding>inflateInternal(inflater, R.layout.remote_status_child_view, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteStatusChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RemoteStatusChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent, so the caller must attach it.
    return ViewDataBinding.<RemoteStatusChildViewBinding>inflateInternal(inflater, R.layout.remote_status_child_view, null, false, component);
  }

  public static RemoteStatusChildViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RemoteStatusChildViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for the root of a remote_status_child_view layout.
    return (RemoteStatusChildViewBinding)bind(component, view, R.layout.remote_status_child_view);
  }
}
