/*
 * Declares the view handles and bindable state for the remote-status group row layout, plus static
 * factories that inflate that layout or bind an existing view of it. The constructor fills the six
 * view fields once. The three @Bindable fields hold a RemoteStatusItem and two nullable Booleans;
 * the abstract setters write them and the getters only read them back. Each factory path ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.remote_status_group_view, using
 * DataBindingUtil's default component unless one is passed in.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.climate.sheet.RemoteStatusItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class RemoteStatusGroupViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowImageView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout expandableContainer;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LocalizedTextView nameTextView;

  @NonNull
  public final LocalizedTextView statusTextView;

  @Bindable
  public RemoteStatusItem mUiModel;

  @Bindable
  public Boolean mIsExpanded;

  @Bindable
  public Boolean mIsLastGroup;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The views arrive
   * already cast, in the parameter order the subclass takes from its mapped array.
   */
  public RemoteStatusGroupViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowImageView, View divider, ConstraintLayout expandableContainer,
      AppCompatImageView imageView, LocalizedTextView nameTextView,
      LocalizedTextView statusTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageView = arrowImageView;
    this.divider = divider;
    this.expandableContainer = expandableContainer;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.statusTextView = statusTextView;
  }

  /**
   * The implementation stores the value in mUiModel, marks it dirty and requests a rebind. The
   * setter is the path that updates the views; getUiModel does nothing but return the field.
   */
  public abstract void setUiModel(@Nullable RemoteStatusItem uiModel);

  @Nullable
  public RemoteStatusItem getUiModel() {
    return mUiModel;
  }

  /**
   * The isExpanded and isLastGroup pairs follow the same pattern, and null is a valid value for
   * both.
   */
  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  public abstract void setIsLastGroup(@Nullable Boolean isLastGroup);

  @Nullable
  public Boolean getIsLastGroup() {
    return mIsLastGroup;
  }

  @NonNull
  public static RemoteStatusGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with the default component, inflating with no parent and without attaching.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RemoteStatusGroupViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteStatusGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only the deprecated overloads take a component explicitly; the others pass
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<RemoteStatusGroupViewBinding>inflateInternal(inflater, R.layout.remote_status_group_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RemoteStatusGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RemoteStatusGroupViewBinding>inflateInternal(inflater, R.layout.remote_status_group_view, null, false, component);
  }

  public static RemoteStatusGroupViewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemoteStatusGroupViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of remote_status_group_view.
    return (RemoteStatusGroupViewBinding)bind(component, view, R.layout.remote_status_group_view);
  }
}
