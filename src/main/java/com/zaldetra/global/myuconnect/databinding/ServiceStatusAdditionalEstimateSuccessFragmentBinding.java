/*
 * Exposes five views of the service_status_additional_estimate_success_fragment layout: an image
 * view, two text views and two buttons. There are no bindable variables, so the class only carries
 * view references and the static ways to obtain a binding. inflate creates the view tree through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. Overloads without a
 * component substitute DataBindingUtil's default one before delegating.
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
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ServiceStatusAdditionalEstimateSuccessFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedButton goToDashboardButton;

  @NonNull
  public final LocalizedTextView rejectionSuccessDescription;

  @NonNull
  public final LocalizedImageView rejectionSuccessIcon;

  @NonNull
  public final LocalizedTextView rejectionSuccessTitle;

  @NonNull
  public final LocalizedButton workOrderDetailsButton;

  /**
   * The five views are passed in already resolved; this constructor performs no lookups of its
   * own.
   */
  public ServiceStatusAdditionalEstimateSuccessFragmentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LocalizedButton goToDashboardButton,
      LocalizedTextView rejectionSuccessDescription, LocalizedImageView rejectionSuccessIcon,
      LocalizedTextView rejectionSuccessTitle, LocalizedButton workOrderDetailsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToDashboardButton = goToDashboardButton;
    this.rejectionSuccessDescription = rejectionSuccessDescription;
    this.rejectionSuccessIcon = rejectionSuccessIcon;
    this.rejectionSuccessTitle = rejectionSuccessTitle;
    this.workOrderDetailsButton = workOrderDetailsButton;
  }

  @NonNull
  public static ServiceStatusAdditionalEstimateSuccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every inflate path ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceStatusAdditionalEstimateSuccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout parameters but the caller adds the
    // returned view.
    return ViewDataBinding.<ServiceStatusAdditionalEstimateSuccessFragmentBinding>inflateInternal(inflater, R.layout.service_status_additional_estimate_success_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceStatusAdditionalEstimateSuccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ServiceStatusAdditionalEstimateSuccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root view's layout parameters come only from its own attributes
    // until it is attached.
    return ViewDataBinding.<ServiceStatusAdditionalEstimateSuccessFragmentBinding>inflateInternal(inflater, R.layout.service_status_additional_estimate_success_fragment, null, false, component);
  }

  public static ServiceStatusAdditionalEstimateSuccessFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceStatusAdditionalEstimateSuccessFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding by layout id, so the view must come from this layout for the
    // cast to hold.
    return (ServiceStatusAdditionalEstimateSuccessFragmentBinding)bind(component, view, R.layout.service_status_additional_estimate_success_fragment);
  }
}
