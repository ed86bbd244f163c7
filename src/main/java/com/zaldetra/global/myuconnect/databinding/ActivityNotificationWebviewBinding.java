/*
 * Holds the single WebView of the notification web view layout and offers static methods to
 * inflate or bind it. All inflate overloads reach inflateInternal with
 * activity_notification_webview, and the bind overloads pass the view and that layout id to the
 * superclass bind.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class ActivityNotificationWebviewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the web view is stored
   * as given.
   */
  public ActivityNotificationWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static ActivityNotificationWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotificationWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id makes the superclass build the matching binding subclass.
    return ViewDataBinding.<ActivityNotificationWebviewBinding>inflateInternal(inflater, R.layout.activity_notification_webview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with null and false.
    return ViewDataBinding.<ActivityNotificationWebviewBinding>inflateInternal(inflater, R.layout.activity_notification_webview, null, false, component);
  }

  public static ActivityNotificationWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_notification_webview for the returned binding to match this
    // type.
    return (ActivityNotificationWebviewBinding)bind(component, view, R.layout.activity_notification_webview);
  }
}
