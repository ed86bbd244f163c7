/*
 * Gives typed access to the six views of the view_speed_selector layout. These are the minus and
 * plus images, a separate clicker view for each, and text views for the speed and its unit. Every
 * inflate and bind overload ends in inflateInternal or bind with R.layout.view_speed_selector. The
 * library then builds ViewSpeedSelectorBindingImpl, which passes the views it found into this
 * constructor. The binding holds no variables, so the fields are its whole state.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ViewSpeedSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView speedSelectorMinus;

  /**
   * Typed as a plain View rather than an ImageView, and distinct from speedSelectorMinus. The Impl
   * takes it from slot 6, while the minus image comes from slot 1.
   */
  @NonNull
  public final View speedSelectorMinusClicker;

  @NonNull
  public final ImageView speedSelectorPlus;

  @NonNull
  public final View speedSelectorPlusClicker;

  @NonNull
  public final LocalizedTextView speedSelectorSpeed;

  @NonNull
  public final LocalizedTextView speedSelectorUnit;

  /**
   * Each argument must be the view with the matching ID, as cast in ViewSpeedSelectorBindingImpl.
   * A mismatched type fails there, not here.
   */
  public ViewSpeedSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView speedSelectorMinus, View speedSelectorMinusClicker, ImageView speedSelectorPlus,
      View speedSelectorPlusClicker, LocalizedTextView speedSelectorSpeed,
      LocalizedTextView speedSelectorUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speedSelectorMinus = speedSelectorMinus;
    this.speedSelectorMinusClicker = speedSelectorMinusClicker;
    this.speedSelectorPlus = speedSelectorPlus;
    this.speedSelectorPlusClicker = speedSelectorPlusClicker;
    this.speedSelectorSpeed = speedSelectorSpeed;
    this.speedSelectorUnit = speedSelectorUnit;
  }

  @NonNull
  public static ViewSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. If attachToRoot is true, the view is added to root; if false,
    // root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_speed_selector through DataBindingUtil and returns the binding
    // built for it.
    return ViewDataBinding.<ViewSpeedSelectorBinding>inflateInternal(inflater, R.layout.view_speed_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSpeedSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view gets no layout parameters until a container adds
    // it.
    return ViewDataBinding.<ViewSpeedSelectorBinding>inflateInternal(inflater, R.layout.view_speed_selector, null, false, component);
  }

  /**
   * view must be the root of a tree that was already inflated from view_speed_selector.
   */
  public static ViewSpeedSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSpeedSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout ID passed selects this layout's binding class.
    return (ViewSpeedSelectorBinding)bind(component, view, R.layout.view_speed_selector);
  }
}
