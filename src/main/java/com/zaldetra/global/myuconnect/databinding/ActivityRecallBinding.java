/*
 * Declares handles for the activity_recall layout: two FrameLayout containers and the binding of
 * an included toolbar_main layout. The subclass passes the located views and the nested toolbar
 * binding to the constructor. The inflate and bind factories follow the same pattern as the other
 * layout bindings, ending in inflateInternal or bind with R.layout.activity_recall.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class ActivityRecallBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainerDialog;

  @NonNull
  public final FrameLayout fragmentContainerRecall;

  /**
   * A nested ToolbarMainBinding rather than a view, so toolbar widgets are reached through
   * toolbar.<field>, and the toolbar has its own dirty state.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  /**
   * Fields are final and assigned once. The subclass passes a local field count of 1 so the
   * toolbar binding can be observed.
   */
  public ActivityRecallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainerDialog, FrameLayout fragmentContainerRecall,
      ToolbarMainBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerDialog = fragmentContainerDialog;
    this.fragmentContainerRecall = fragmentContainerRecall;
    this.toolbar = toolbar;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecallBinding>inflateInternal(inflater, R.layout.activity_recall, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static ActivityRecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRecallBinding>inflateInternal(inflater, R.layout.activity_recall, null, false, component);
  }

  /**
   * Wraps an already inflated activity_recall tree; the deprecated overload does the lookup with
   * the layout id.
   */
  public static ActivityRecallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecallBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRecallBinding)bind(component, view, R.layout.activity_recall);
  }
}
