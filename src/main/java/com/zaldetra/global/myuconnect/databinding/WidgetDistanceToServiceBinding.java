/*
 * Holds typed references to the five views of the widget_distance_to_service layout and declares
 * no bindable variables, so it carries no model state. All inflate and bind overloads resolve to
 * R.layout.widget_distance_to_service through ViewDataBinding, which builds the concrete instance.
 * The overloads without a component use the process default from DataBindingUtil. Callers then
 * read the view fields directly and set their content themselves.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

@SuppressWarnings("unchecked")
public abstract class WidgetDistanceToServiceBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView distanceToServiceInfoTv;

  @NonNull
  public final LocalizedTextView distanceToServiceTitle;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final View view4;

  /**
   * The local field count goes to the base class; the subclass passes 0 because it observes
   * nothing.
   */
  public WidgetDistanceToServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView distanceToServiceInfoTv,
      LocalizedTextView distanceToServiceTitle, ImageView imageView2, ConstraintLayout leftContainer,
      View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceToServiceInfoTv = distanceToServiceInfoTv;
    this.distanceToServiceTitle = distanceToServiceTitle;
    this.imageView2 = imageView2;
    this.leftContainer = leftContainer;
    this.view4 = view4;
  }

  @NonNull
  public static WidgetDistanceToServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument variant, so every attached or detached inflate shares one
    // path into inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static WidgetDistanceToServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout params
    // from it.
    return ViewDataBinding.<WidgetDistanceToServiceBinding>inflateInternal(inflater, R.layout.widget_distance_to_service, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetDistanceToServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static WidgetDistanceToServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params are set until the view is added to a container.
    return ViewDataBinding.<WidgetDistanceToServiceBinding>inflateInternal(inflater, R.layout.widget_distance_to_service, null, false, component);
  }

  public static WidgetDistanceToServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetDistanceToServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from widget_distance_to_service.
    return (WidgetDistanceToServiceBinding)bind(component, view, R.layout.widget_distance_to_service);
  }
}
