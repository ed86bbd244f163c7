/*
 * Declares the typed binding for the activity_call_now_assistance layout. It holds a toolbar
 * container, a back image, a title text view and a linear layout field, all non-null. There are no
 * bindable variables, so callers only read these views. Every static inflate and bind overload
 * resolves to this layout id, using the default binding component unless one is given.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityCallNowAssistanceBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView backImageView;

  @NonNull
  public final LinearLayout secureDeliveryToolbarBackTitle;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedTextView toolbarTitle;

  /**
   * Stores the resolved views once. _localFieldCount tells the base class how many observed
   * objects to track.
   */
  public ActivityCallNowAssistanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedImageView backImageView,
      LinearLayout secureDeliveryToolbarBackTitle, ConstraintLayout toolbar,
      LocalizedTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImageView = backImageView;
    this.secureDeliveryToolbarBackTitle = secureDeliveryToolbarBackTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityCallNowAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCallNowAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCallNowAssistanceBinding>inflateInternal(inflater, R.layout.activity_call_now_assistance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallNowAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCallNowAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCallNowAssistanceBinding>inflateInternal(inflater, R.layout.activity_call_now_assistance, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The casting overload assumes the view came from this
   * layout.
   */
  public static ActivityCallNowAssistanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCallNowAssistanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCallNowAssistanceBinding)bind(component, view, R.layout.activity_call_now_assistance);
  }
}
