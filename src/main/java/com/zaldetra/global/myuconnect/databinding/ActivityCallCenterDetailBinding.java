/*
 * Declares the typed binding for the activity_call_center_detail layout. It exposes a buttons
 * container, a description label, a fares label and a scroll view. It also exposes four nested
 * bindings: the toolbar, the info row and the primary and secondary call buttons. The nested
 * fields are bindings of included layouts rather than plain views, so callers set the included
 * content through those objects. Every static inflate and bind overload resolves to this layout
 * id, using the default binding component unless one is passed.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityCallCenterDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LocalizedTextView callButtonDesc;

  /**
   * The primary and secondary buttons share the ButtonGenericBinding type, but each is a separate
   * instance for its own include.
   */
  @NonNull
  public final ButtonGenericBinding callButtonPrimary;

  @NonNull
  public final ButtonGenericBinding callButtonSecondary;

  @NonNull
  public final LocalizedTextView faresLabel;

  @NonNull
  public final RowInfoGenericBinding rowInfoGenericLayout;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ToolbarMainBinding toolbar;

  /**
   * Every field is final and set once here, from views and child bindings the subclass has already
   * located.
   */
  public ActivityCallCenterDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsLayout, LocalizedTextView callButtonDesc,
      ButtonGenericBinding callButtonPrimary, ButtonGenericBinding callButtonSecondary,
      LocalizedTextView faresLabel, RowInfoGenericBinding rowInfoGenericLayout,
      NestedScrollView scroll, ToolbarMainBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.callButtonDesc = callButtonDesc;
    this.callButtonPrimary = callButtonPrimary;
    this.callButtonSecondary = callButtonSecondary;
    this.faresLabel = faresLabel;
    this.rowInfoGenericLayout = rowInfoGenericLayout;
    this.scroll = scroll;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCallCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCallCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCallCenterDetailBinding>inflateInternal(inflater, R.layout.activity_call_center_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCallCenterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCallCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCallCenterDetailBinding>inflateInternal(inflater, R.layout.activity_call_center_detail, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The casting overload assumes it came from
   * activity_call_center_detail.
   */
  public static ActivityCallCenterDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCallCenterDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCallCenterDetailBinding)bind(component, view, R.layout.activity_call_center_detail);
  }
}
