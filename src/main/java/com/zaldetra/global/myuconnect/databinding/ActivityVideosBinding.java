/*
 * Holds the single FrameLayout named in the activity_videos layout, a container with no data bound
 * to it. The inflate overloads create a new tree from that layout, and the bind overloads wrap a
 * tree that already exists. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which call the ViewDataBinding helpers with the
 * activity_videos layout id.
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

import com.fca.myconnect.iap.R;

public abstract class ActivityVideosBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout videoFragmentContainer;

  /**
   * The subclass shown passes 0 for _localFieldCount because nothing in this layout is observed.
   */
  public ActivityVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout videoFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoFragmentContainer = videoFragmentContainer;
  }

  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root as well as returned through
    // this binding.
    return ViewDataBinding.<ActivityVideosBinding>inflateInternal(inflater, R.layout.activity_videos, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view gets no container layout params and is not attached.
    return ViewDataBinding.<ActivityVideosBinding>inflateInternal(inflater, R.layout.activity_videos, null, false, component);
  }

  public static ActivityVideosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being an activity_videos root, since ViewDataBinding.bind looks
    // up the binding by that layout id.
    return (ActivityVideosBinding)bind(component, view, R.layout.activity_videos);
  }
}
