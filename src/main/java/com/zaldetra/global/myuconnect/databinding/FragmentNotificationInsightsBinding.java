/*
 * Declares the notification insights binding: six views taken from the layout and two bindable
 * variables, the host fragment and the view model. The text, the view-more button's visibility and
 * its click target are all drawn from these two variables. Subclasses supply the setters, so that
 * setting either variable can mark the binding dirty and schedule a rebind. The getters here only
 * return what was last set. The static inflate and bind overloads resolve to
 * fragment_notification_insights with either a given or the default data binding component.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.client.base.main.controller.viewmodel.NotificationInsightsViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.notifications.NotificationInsightsFragment;
import com.zaldetra.global.myuconnect.view.CustomScrollView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentNotificationInsightsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final LocalizedTextView notificationSubtitle;

  @NonNull
  public final LocalizedTextView notificationTime;

  @NonNull
  public final LocalizedTextView notificationTitle;

  @NonNull
  public final LocalizedButton notificationViewMoreBtn;

  @NonNull
  public final CustomScrollView scrollView;

  /**
   * Click target for the view-more button; it is null until setFragment is called.
   */
  @Bindable
  public NotificationInsightsFragment mFragment;

  /**
   * Supplies the title, time, subtitle and view-more visibility; while it is null, the texts bind
   * to null and the button is hidden.
   */
  @Bindable
  public NotificationInsightsViewModel mViewModel;

  /**
   * Called by the implementation with views already cast from the bindings array; _localFieldCount
   * is how many observables it may track.
   */
  public FragmentNotificationInsightsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView notificationIcon,
      LocalizedTextView notificationSubtitle, LocalizedTextView notificationTime,
      LocalizedTextView notificationTitle, LocalizedButton notificationViewMoreBtn,
      CustomScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationIcon = notificationIcon;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTime = notificationTime;
    this.notificationTitle = notificationTitle;
    this.notificationViewMoreBtn = notificationViewMoreBtn;
    this.scrollView = scrollView;
  }

  /**
   * Implementations must store the value in mFragment, because getFragment reads that field.
   */
  public abstract void setFragment(@Nullable NotificationInsightsFragment fragment);

  @Nullable
  public NotificationInsightsFragment getFragment() {
    // Returns the last value passed to setFragment, or null if it has never been called.
    return mFragment;
  }

  /**
   * Implementations store the value in mViewModel and request a rebind so the texts refresh.
   */
  public abstract void setViewModel(@Nullable NotificationInsightsViewModel viewModel);

  @Nullable
  public NotificationInsightsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNotificationInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_notification_insights under root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentNotificationInsightsBinding>inflateInternal(inflater, R.layout.fragment_notification_insights, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationInsightsBinding>inflateInternal(inflater, R.layout.fragment_notification_insights, null, false, component);
  }

  public static FragmentNotificationInsightsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationInsightsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or builds the binding for a view inflated from fragment_notification_insights and
    // casts it to this type.
    return (FragmentNotificationInsightsBinding)bind(component, view, R.layout.fragment_notification_insights);
  }
}
