/*
 * Gives typed access to four views of the activity_secure_delivery_service layout: a toolbar
 * container, a back-and-title row, a back image and a title text. The public inflate and bind
 * methods add DataBindingUtil's default component and delegate to the deprecated overloads, which
 * pass this layout's id to the ViewDataBinding helpers. Here toolbar is a ConstraintLayout view,
 * not an included binding, so there is no child binding to manage. The concrete subclass supplies
 * each field through the constructor.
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

public abstract class ActivitySecureDeliveryServiceBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView backImageView;

  @NonNull
  public final LinearLayout secureDeliveryToolbarBackTitle;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedTextView toolbarTitle;

  /**
   * ViewDataBinding records the component, root and local field count; after that the constructor
   * only stores the view references it is given.
   */
  public ActivitySecureDeliveryServiceBinding(Object _bindingComponent, View _root,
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
  public static ActivitySecureDeliveryServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root or only takes its layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static ActivitySecureDeliveryServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySecureDeliveryServiceBinding>inflateInternal(inflater, R.layout.activity_secure_delivery_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecureDeliveryServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the result is detached.
   */
  @Deprecated
  @NonNull
  public static ActivitySecureDeliveryServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySecureDeliveryServiceBinding>inflateInternal(inflater, R.layout.activity_secure_delivery_service, null, false, component);
  }

  public static ActivitySecureDeliveryServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view by this layout's id and casts the resulting binding to this type.
   */
  @Deprecated
  public static ActivitySecureDeliveryServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySecureDeliveryServiceBinding)bind(component, view, R.layout.activity_secure_delivery_service);
  }
}
