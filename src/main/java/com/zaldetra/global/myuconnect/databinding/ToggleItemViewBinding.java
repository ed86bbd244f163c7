/*
 * Gives typed access to the four views of the toggle_item_view layout: an image, a title text, a
 * switch and a Lottie loader. The constructor stores each view once in a final field. The static
 * inflate and bind methods either inflate the layout or wrap a view that was already inflated. All
 * of them pass R.layout.toggle_item_view to ViewDataBinding, and the overloads without a component
 * supply DataBindingUtil's default component. The concrete object returned therefore comes from
 * ViewDataBinding, not from code in this class.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedSwitch;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ToggleItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView imageView;

  @NonNull
  public final LocalizedSwitch switchButton;

  @NonNull
  public final LottieAnimationView switchUpdateLoader;

  @NonNull
  public final LocalizedTextView titleTextView;

  /**
   * Each view field is final and assigned only here, so the views stay fixed for the binding's
   * lifetime. _localFieldCount is handed straight to ViewDataBinding.
   */
  public ToggleItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedImageView imageView, LocalizedSwitch switchButton,
      LottieAnimationView switchUpdateLoader, LocalizedTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.switchButton = switchButton;
    this.switchUpdateLoader = switchUpdateLoader;
    this.titleTextView = titleTextView;
  }

  /**
   * With attachToRoot true, the inflated view is added to root at once. With false, a non-null
   * root only supplies layout parameters, and the caller must add the returned view itself.
   */
  @NonNull
  public static ToggleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToggleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.toggle_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ToggleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent, so the layout's root gets no parent-derived layout parameters until the
   * caller places it somewhere.
   */
  @Deprecated
  @NonNull
  public static ToggleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.toggle_item_view, null, false, component);
  }

  public static ToggleItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToggleItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToggleItemViewBinding)bind(component, view, R.layout.toggle_item_view);
  }
}
