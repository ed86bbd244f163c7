/*
 * Declares the two typed views of the notification settings screen and the static factories that
 * inflate or attach the notification_settings_fragment layout. Each factory ends in
 * ViewDataBinding, which builds the binding for that layout. The non-deprecated overloads fill in
 * DataBindingUtil's default component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;

public abstract class NotificationSettingsFragmentBinding extends ViewDataBinding {

  /**
   * Final and non-null, set once in the constructor.
   */
  @NonNull

  public final RecyclerView notificationSettingsRv;


  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView notificationSettingsTv;


  /**
   * The list comes before the title in these parameters, which is the reverse of their slot order
   * in NotificationSettingsFragmentBindingImpl. Callers must match this signature, not the slot
   * order.
   */
  public NotificationSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView notificationSettingsRv, com.zaldetra.global.myuconnect.view.LocalizedTextView notificationSettingsTv) {
    super(_bindingComponent, _root, _localFieldCount);

    this.notificationSettingsRv = notificationSettingsRv;


    this.notificationSettingsTv = notificationSettingsTv;


  }


  @NonNull
  public static NotificationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static NotificationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationSettingsFragmentBinding>inflateInternal(inflater, R.layout.notification_settings_fragment, root, attachToRoot, component);
  }


  @NonNull
  public static NotificationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static NotificationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NotificationSettingsFragmentBinding>inflateInternal(inflater, R.layout.notification_settings_fragment, null, false, component);
  }


  public static NotificationSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static NotificationSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotificationSettingsFragmentBinding) bind(component, view, R.layout.notification_settings_fragment);
  }


}
