/*
 * Gives typed access to the fourteen views of the toolbar_main layout: the Toolbar itself, its
 * nested layouts, and the title, arrow and action controls inside it. Callers reach them without
 * searching the view tree. The constructor stores each view once in a final field. The static
 * inflate and bind methods resolve the layout through ViewDataBinding and return the result as
 * this type. Overloads without a component pass DataBindingUtil's default component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedLottieAnimation;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.WarningBadgeFab;

public abstract class ToolbarMainBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView toolbarBackArrow;

  @NonNull
  public final AppCompatImageView toolbarCenterBackArrow;

  @NonNull
  public final ConstraintLayout toolbarCenterLayout;

  @NonNull
  public final ImageView toolbarGarageTitleArrow;

  /**
   * toolbarIcInfo and toolbarIcMenu share the WarningBadgeFab type. Swapping their constructor
   * arguments compiles and runs, but wires each field to the other view.
   */
  @NonNull
  public final WarningBadgeFab toolbarIcInfo;

  @NonNull
  public final WarningBadgeFab toolbarIcMenu;

  @NonNull
  public final LocalizedLottieAnimation toolbarIcNotifications;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final Toolbar toolbarMain;

  @NonNull
  public final LocalizedTextView toolbarSave;

  @NonNull
  public final LocalizedTextView toolbarTitle;

  @NonNull
  public final LocalizedTextView toolbarTitleCenter;

  @NonNull
  public final ConstraintLayout toolbarTitleLayout;

  @NonNull
  public final LocalizedTextView toolbarTitleLeft;

  /**
   * Arguments must arrive in exactly this order. Several share a type (three ConstraintLayouts and
   * four LocalizedTextViews), so a misordered call still compiles.
   */
  public ToolbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedImageView toolbarBackArrow, AppCompatImageView toolbarCenterBackArrow,
      ConstraintLayout toolbarCenterLayout, ImageView toolbarGarageTitleArrow,
      WarningBadgeFab toolbarIcInfo, WarningBadgeFab toolbarIcMenu,
      LocalizedLottieAnimation toolbarIcNotifications, ConstraintLayout toolbarLayout,
      Toolbar toolbarMain, LocalizedTextView toolbarSave, LocalizedTextView toolbarTitle,
      LocalizedTextView toolbarTitleCenter, ConstraintLayout toolbarTitleLayout,
      LocalizedTextView toolbarTitleLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBackArrow = toolbarBackArrow;
    this.toolbarCenterBackArrow = toolbarCenterBackArrow;
    this.toolbarCenterLayout = toolbarCenterLayout;
    this.toolbarGarageTitleArrow = toolbarGarageTitleArrow;
    this.toolbarIcInfo = toolbarIcInfo;
    this.toolbarIcMenu = toolbarIcMenu;
    this.toolbarIcNotifications = toolbarIcNotifications;
    this.toolbarLayout = toolbarLayout;
    this.toolbarMain = toolbarMain;
    this.toolbarSave = toolbarSave;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleCenter = toolbarTitleCenter;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarTitleLeft = toolbarTitleLeft;
  }

  /**
   * Sends R.layout.toolbar_main to ViewDataBinding.inflateInternal through the four-argument
   * overload. With attachToRoot false, the caller adds the returned root view itself.
   */
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_main, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, for callers that place the toolbar later.
   */
  @Deprecated
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.toolbar_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from toolbar_main instead of inflating a new one, using the
   * default component.
   */
  public static ToolbarMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarMainBinding)bind(component, view, R.layout.toolbar_main);
  }
}
