/*
 * Holds the inflated loader-message layout as three final view fields: an animation view, its
 * frame container and a text view. The static inflate methods hand the screen_loader_message
 * layout to ViewDataBinding.inflateInternal. bind wraps a view tree that already holds that
 * layout. Overloads without a component fill in DataBindingUtil's default component before
 * delegating, and a concrete subclass supplies the views through the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ScreenLoaderMessageBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final FrameLayout screenLoaderContainer;

  @NonNull
  public final LocalizedTextView screenLoaderTextview;

  /**
   * Receives views already located by the subclass and does no lookups of its own;
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  public ScreenLoaderMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieAnimation, FrameLayout screenLoaderContainer,
      LocalizedTextView screenLoaderTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieAnimation = lottieAnimation;
    this.screenLoaderContainer = screenLoaderContainer;
    this.screenLoaderTextview = screenLoaderTextview;
  }

  @NonNull
  public static ScreenLoaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this path also ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenLoaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ScreenLoaderMessageBinding>inflateInternal(inflater, R.layout.screen_loader_message, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenLoaderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenLoaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters until it is
    // attached somewhere.
    return ViewDataBinding.<ScreenLoaderMessageBinding>inflateInternal(inflater, R.layout.screen_loader_message, null, false, component);
  }

  public static ScreenLoaderMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenLoaderMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by this layout id, so the view must have been inflated from
    // screen_loader_message for the cast to hold.
    return (ScreenLoaderMessageBinding)bind(component, view, R.layout.screen_loader_message);
  }
}
