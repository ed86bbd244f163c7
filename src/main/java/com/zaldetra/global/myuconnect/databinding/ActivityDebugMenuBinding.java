/*
 * Declares the typed view fields for the debug menu layout, plus static entry points that inflate
 * or bind that layout. Every inflate overload funnels into ViewDataBinding.inflateInternal with
 * the debug menu layout ID. The overloads without a component supply DataBindingUtil's default
 * component first. bind turns an existing inflated view into this type. The constructor only
 * stores the views it is given, so which views appear depends entirely on the concrete subclass
 * that maps the layout.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/**
 * Abstract, so instances come only through the static methods, which return the concrete subclass
 * for this layout.
 */
public abstract class ActivityDebugMenuBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearAllLogs;

  @NonNull
  public final Button btnLogStartStop;

  @NonNull
  public final Button btnShareAllLogs;

  @NonNull
  public final Button btnShareLastLog;

  @NonNull
  public final Button clearPreferencesButton;

  @NonNull
  public final SwitchCompat cmsCodeViewSwitch;

  @NonNull
  public final AppCompatTextView cmsVersionText;

  @NonNull
  public final Button fakeSuccessfulMilestoneButton;

  @NonNull
  public final Button openMaterialBtn;

  @NonNull
  public final AppCompatTextView stylesVersionText;

  @NonNull
  public final AppCompatTextView textviewAllLogsAmount;

  /**
   * This is a nested binding for an included layout, not a View; its own fields reach the
   * toolbar's views.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  public ActivityDebugMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClearAllLogs, Button btnLogStartStop, Button btnShareAllLogs, Button btnShareLastLog,
      Button clearPreferencesButton, SwitchCompat cmsCodeViewSwitch,
      AppCompatTextView cmsVersionText, Button fakeSuccessfulMilestoneButton, Button openMaterialBtn,
      AppCompatTextView stylesVersionText, AppCompatTextView textviewAllLogsAmount,
      ToolbarMainBinding toolbar) {
    // _localFieldCount sizes the superclass's table of observed fields; the subclass passes 1 for
    // the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearAllLogs = btnClearAllLogs;
    this.btnLogStartStop = btnLogStartStop;
    this.btnShareAllLogs = btnShareAllLogs;
    this.btnShareLastLog = btnShareLastLog;
    this.clearPreferencesButton = clearPreferencesButton;
    this.cmsCodeViewSwitch = cmsCodeViewSwitch;
    this.cmsVersionText = cmsVersionText;
    this.fakeSuccessfulMilestoneButton = fakeSuccessfulMilestoneButton;
    this.openMaterialBtn = openMaterialBtn;
    this.stylesVersionText = stylesVersionText;
    this.textviewAllLogsAmount = textviewAllLogsAmount;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityDebugMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one; the result is the same as the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDebugMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view stays
    // detached, as LayoutInflater does.
    return ViewDataBinding.<ActivityDebugMenuBinding>inflateInternal(inflater, R.layout.activity_debug_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityDebugMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the caller must add the binding's root view to a parent
    // itself.
    return ViewDataBinding.<ActivityDebugMenuBinding>inflateInternal(inflater, R.layout.activity_debug_menu, null, false, component);
  }

  public static ActivityDebugMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityDebugMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the library's bind to find the layout's binding for a view inflated from the debug
    // menu layout; the cast narrows the general result.
    return (ActivityDebugMenuBinding)bind(component, view, R.layout.activity_debug_menu);
  }
}
