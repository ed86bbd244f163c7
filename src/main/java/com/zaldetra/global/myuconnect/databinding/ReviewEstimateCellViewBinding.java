/*
 * Holds the four views of the review estimate cell layout: an icon, an info image, a price and a
 * title. Static factories either inflate R.layout.review_estimate_cell_view or bind an existing
 * view of it. Unlike the remote-status bindings it declares no bindable variables, so these fields
 * are the only access it gives to the views.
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
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ReviewEstimateCellViewBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView reviewIcon;

  @NonNull
  public final LocalizedImageView reviewInfo;

  @NonNull
  public final LocalizedTextView reviewPrice;

  @NonNull
  public final LocalizedTextView reviewTitle;

  /**
   * The constructor only stores the views. The subclass supplies them in the order icon, info,
   * price, title, taken from its mapped view array.
   */
  public ReviewEstimateCellViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedImageView reviewIcon, LocalizedImageView reviewInfo, LocalizedTextView reviewPrice,
      LocalizedTextView reviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewIcon = reviewIcon;
    this.reviewInfo = reviewInfo;
    this.reviewPrice = reviewPrice;
    this.reviewTitle = reviewTitle;
  }

  @NonNull
  public static ReviewEstimateCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Both plain inflate overloads and bind(View) fall back to
    // DataBindingUtil.getDefaultComponent(); the deprecated overloads take the component
    // explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewEstimateCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewEstimateCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReviewEstimateCellViewBinding>inflateInternal(inflater, R.layout.review_estimate_cell_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReviewEstimateCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and without attaching, then returns the binding for the new
    // root.
    return ViewDataBinding.<ReviewEstimateCellViewBinding>inflateInternal(inflater, R.layout.review_estimate_cell_view, null, false, component);
  }

  public static ReviewEstimateCellViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewEstimateCellViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of review_estimate_cell_view.
    return (ReviewEstimateCellViewBinding)bind(component, view, R.layout.review_estimate_cell_view);
  }
}
