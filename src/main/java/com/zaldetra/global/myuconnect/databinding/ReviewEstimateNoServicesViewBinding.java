/*
 * Gives typed access to the layout shown when a review estimate has no services, exposing only its
 * message text view. Instances come from inflating the layout through the inflate overloads or
 * from binding an existing root view. The short overloads look up the default binding component,
 * which may be null, and delegate to the deprecated ones that name the layout resource for the
 * data binding library.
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
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ReviewEstimateNoServicesViewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never changed, so it stays the same view for the
   * binding's lifetime.
   */
  @NonNull
  public final LocalizedTextView noServicesTv;

  public ReviewEstimateNoServicesViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView noServicesTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noServicesTv = noServicesTv;
  }

  @NonNull
  public static ReviewEstimateNoServicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewEstimateNoServicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReviewEstimateNoServicesViewBinding>inflateInternal(inflater, R.layout.review_estimate_no_services_view, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewEstimateNoServicesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewEstimateNoServicesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here matches inflating with no parent in the three-argument overload.
    return ViewDataBinding.<ReviewEstimateNoServicesViewBinding>inflateInternal(inflater, R.layout.review_estimate_no_services_view, null, false, component);
  }

  public static ReviewEstimateNoServicesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewEstimateNoServicesViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ReviewEstimateNoServicesViewBinding)bind(component, view, R.layout.review_estimate_no_services_view);
  }
}
