/*
 * Typed view holder for the activity_boundary_map_v2 layout. It exposes nine references: three
 * ImageViews, a plain View, two FloatingActionButtons, a CoordinatorLayout, a FreehandCanvasView
 * and the nested toolbar binding. The static inflate methods build the layout from scratch, while
 * bind wraps an existing view. Overloads without a component use DataBindingUtil's default
 * component and delegate to the deprecated variant, which passes the layout id to ViewDataBinding.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.FreehandCanvasView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityBoundaryMapV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView boundaryCircleBtn;

  /**
   * This field is typed only as View, so callers need a cast to use any widget-specific methods.
   */
  @NonNull
  public final View boundaryHint;

  @NonNull
  public final ImageView boundaryPolygonButton;

  @NonNull
  public final FloatingActionButton centerCarButton;

  @NonNull
  public final FloatingActionButton centerDeviceBtn;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FreehandCanvasView freehandCanvas;

  @NonNull
  public final ImageView googleLogo;

  /**
   * Nested binding for the included toolbar_main layout, through which the toolbar's own views are
   * reached.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  public ActivityBoundaryMapV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView boundaryCircleBtn, View boundaryHint,
      ImageView boundaryPolygonButton, FloatingActionButton centerCarButton,
      FloatingActionButton centerDeviceBtn, CoordinatorLayout coordinatorLayout,
      FreehandCanvasView freehandCanvas, ImageView googleLogo, ToolbarMainBinding toolbar) {
    // The parent constructor records the root and the local field count. The fields assigned below
    // are final and set once.
    super(_bindingComponent, _root, _localFieldCount);
    this.boundaryCircleBtn = boundaryCircleBtn;
    this.boundaryHint = boundaryHint;
    this.boundaryPolygonButton = boundaryPolygonButton;
    this.centerCarButton = centerCarButton;
    this.centerDeviceBtn = centerDeviceBtn;
    this.coordinatorLayout = coordinatorLayout;
    this.freehandCanvas = freehandCanvas;
    this.googleLogo = googleLogo;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBoundaryMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBoundaryMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_boundary_map_v2 under root. Even when attachToRoot is false, root still
    // supplies the layout params.
    return ViewDataBinding.<ActivityBoundaryMapV2Binding>inflateInternal(inflater, R.layout.activity_boundary_map_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBoundaryMapV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBoundaryMapV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation, with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityBoundaryMapV2Binding>inflateInternal(inflater, R.layout.activity_boundary_map_v2, null, false, component);
  }

  public static ActivityBoundaryMapV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBoundaryMapV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_boundary_map_v2.
    return (ActivityBoundaryMapV2Binding)bind(component, view, R.layout.activity_boundary_map_v2);
  }
}
