/*
 * Gives typed access to the view_sps_vin_item_add layout, whose only referenced view is the label
 * text view. Every inflate and bind overload ends in inflateInternal or bind with
 * R.layout.view_sps_vin_item_add. The library builds ViewSpsVinItemAddBindingImpl, which hands the
 * label to the constructor here.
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

public abstract class ViewSpsVinItemAddBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from slot 1 of the Impl's lookup array.
   */
  @NonNull
  public final LocalizedTextView label;

  public ViewSpsVinItemAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView label) {
    // Keeps the component, the root and the observable field count, which the Impl passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  @NonNull
  public static ViewSpsVinItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the view is added to root or root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpsVinItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns its binding.
    return ViewDataBinding.<ViewSpsVinItemAddBinding>inflateInternal(inflater, R.layout.view_sps_vin_item_add, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSpsVinItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpsVinItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the caller must place the detached root view.
    return ViewDataBinding.<ViewSpsVinItemAddBinding>inflateInternal(inflater, R.layout.view_sps_vin_item_add, null, false, component);
  }

  /**
   * view must be the root of a tree already inflated from view_sps_vin_item_add.
   */
  public static ViewSpsVinItemAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSpsVinItemAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the layout ID passed selects this layout's binding class.
    return (ViewSpsVinItemAddBinding)bind(component, view, R.layout.view_sps_vin_item_add);
  }
}
