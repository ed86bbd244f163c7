/*
 * Declares the binding for the connected-profile-account layout. It holds six final view
 * references, set once by the constructor, and two bindable variables: a CpaViewModel and the
 * ConnectedProfileAccountActivity, whose setters a subclass must implement. The static inflate and
 * bind overloads are the entry points. Each overload without a component forwards to its twin with
 * DataBindingUtil.getDefaultComponent(), and that twin inflates or binds
 * R.layout.activity_connected_profile_account. The constructor only receives views already found
 * in the layout.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.cpa.viewmodel.CpaViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityConnectedProfileAccountBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView backImageView;

  @NonNull
  public final LocalizedTextView cancelButton;

  @NonNull
  public final LocalizedImageView closeButton;

  @NonNull
  public final LocalizedTextView saveButton;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedTextView toolbarTitle;

  /**
   * Read by getViewModel and written only through the subclass's setViewModel.
   */
  @Bindable
  public CpaViewModel mViewModel;

  /**
   * Read through getActivity; the subclass setter stores the activity here and records the change
   * as a dirty bit.
   */
  @Bindable
  public ConnectedProfileAccountActivity mActivity;

  public ActivityConnectedProfileAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedImageView backImageView, LocalizedTextView cancelButton,
      LocalizedImageView closeButton, LocalizedTextView saveButton, ConstraintLayout toolbar,
      LocalizedTextView toolbarTitle) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks, and
    // the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Abstract, so the subclass decides what a change triggers; the subclass's setVariable routes
   * here for the view-model id.
   */
  public abstract void setViewModel(@Nullable CpaViewModel viewModel);

  @Nullable
  public CpaViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable ConnectedProfileAccountActivity activity);

  @Nullable
  public ConnectedProfileAccountActivity getActivity() {
    return mActivity;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the inflated view to root, and false only uses
   * root for layout parameters.
   */
  @NonNull
  public static ActivityConnectedProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectedProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectedProfileAccountBinding>inflateInternal(inflater, R.layout.activity_connected_profile_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to the view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityConnectedProfileAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectedProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectedProfileAccountBinding>inflateInternal(inflater, R.layout.activity_connected_profile_account, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_connected_profile_account instead of inflating a
   * new one.
   */
  public static ActivityConnectedProfileAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, like the other overloads that take an explicit component.
   */
  @Deprecated
  public static ActivityConnectedProfileAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityConnectedProfileAccountBinding)bind(component, view, R.layout.activity_connected_profile_account);
  }
}
