/*
 * Holds references to a LinearLayout and a text view from the button_generic layout and provides
 * factories that inflate that layout or attach to a view of it. Overloads without a component fall
 * back to DataBindingUtil's default component, and every path passes R.layout.button_generic to a
 * ViewDataBinding helper. The fields are final and set once by the constructor.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ButtonGenericBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout callButtonDetail;

  @NonNull
  public final LocalizedTextView textview;

  /**
   * _localFieldCount is handed to the base class as the number of observable fields it must track.
   */
  public ButtonGenericBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callButtonDetail, LocalizedTextView textview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callButtonDetail = callButtonDetail;
    this.textview = textview;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ButtonGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ButtonGenericBinding>inflateInternal(inflater, R.layout.button_generic, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root view is left unattached.
   */
  @NonNull
  public static ButtonGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ButtonGenericBinding>inflateInternal(inflater, R.layout.button_generic, null, false, component);
  }

  /**
   * Binds to a view already inflated from button_generic rather than inflating a new one.
   */
  public static ButtonGenericBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonGenericBinding bind(@NonNull View view, @Nullable Object component) {
    return (ButtonGenericBinding)bind(component, view, R.layout.button_generic);
  }
}
