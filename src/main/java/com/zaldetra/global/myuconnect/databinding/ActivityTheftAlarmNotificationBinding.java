/*
 * Declares the typed view fields of the theft alarm notification layout and the static entry
 * points that inflate or bind that layout into an instance. Every inflate and bind overload ends
 * in the library with this layout's resource id, which selects the concrete subclass that fills
 * the fields. The overloads without a component argument supply DataBindingUtil's default
 * component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityTheftAlarmNotificationBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor, so it keeps the view found at
   * inflation for the binding's whole life.
   */
  @NonNull
  public final LocalizedButton callButton;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LocalizedButton dismissButton;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final ImageView notificationIconTheftAlarm;

  @NonNull
  public final LocalizedTextView notificationTheftTitle;

  @NonNull
  public final LocalizedTextView theftAlarmBody1;

  @NonNull
  public final LocalizedTextView theftAlarmBody2;

  public ActivityTheftAlarmNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedButton callButton, ImageView carImage, ImageView closeIcon,
      LocalizedButton dismissButton, Guideline horizontalGuideline,
      ImageView notificationIconTheftAlarm, LocalizedTextView notificationTheftTitle,
      LocalizedTextView theftAlarmBody1, LocalizedTextView theftAlarmBody2) {
    // _localFieldCount tells the base class how many observable fields the subclass may watch; the
    // subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.callButton = callButton;
    this.carImage = carImage;
    this.closeIcon = closeIcon;
    this.dismissButton = dismissButton;
    this.horizontalGuideline = horizontalGuideline;
    this.notificationIconTheftAlarm = notificationIconTheftAlarm;
    this.notificationTheftTitle = notificationTheftTitle;
    this.theftAlarmBody1 = theftAlarmBody1;
    this.theftAlarmBody2 = theftAlarmBody2;
  }

  @NonNull
  public static ActivityTheftAlarmNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTheftAlarmNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout is inflated detached, so its root gets
    // no layout params from a parent.
    return ViewDataBinding.<ActivityTheftAlarmNotificationBinding>inflateInternal(inflater, R.layout.activity_theft_alarm_notification, null, false, component);
  }

  @NonNull
  public static ActivityTheftAlarmNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTheftAlarmNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout params for the inflated root; attachToRoot decides
    // whether the views are also added to it.
    return ViewDataBinding.<ActivityTheftAlarmNotificationBinding>inflateInternal(inflater, R.layout.activity_theft_alarm_notification, root, attachToRoot, component);
  }

  public static ActivityTheftAlarmNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTheftAlarmNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view tree already inflated from this layout; the layout id passed along tells the
    // library which binding class to build for it.
    return (ActivityTheftAlarmNotificationBinding)bind(component, view, R.layout.activity_theft_alarm_notification);
  }
}
