/*
 * Exposes the review estimate header layout as a typed binding whose one reachable view is the
 * header title. Code either inflates the layout afresh through an inflate overload or wraps an
 * already inflated root with bind. The overloads without a component argument take the app-wide
 * default component from DataBindingUtil and forward to the deprecated ones, which pass the layout
 * resource id to the data binding library to build the concrete binding.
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

public abstract class ReviewEstimateHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView headerTitle;

  /**
   * The concrete subclass passes in the title view it found in the inflated tree.
   */
  public ReviewEstimateHeaderViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
  }

  @NonNull
  public static ReviewEstimateHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root gives the new view no parent to take layout params from, and then attachToRoot
    // has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewEstimateHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReviewEstimateHeaderViewBinding>inflateInternal(inflater, R.layout.review_estimate_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewEstimateHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewEstimateHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReviewEstimateHeaderViewBinding>inflateInternal(inflater, R.layout.review_estimate_header_view, null, false, component);
  }

  /**
   * The view must already be the root of this header layout.
   */
  public static ReviewEstimateHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewEstimateHeaderViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ReviewEstimateHeaderViewBinding)bind(component, view, R.layout.review_estimate_header_view);
  }
}
