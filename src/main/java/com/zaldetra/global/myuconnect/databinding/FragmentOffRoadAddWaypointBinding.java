/*
 * Gives typed, non-null access to seven views of the fragment_off_road_add_waypoint layout, along
 * with the static entry points that create such a binding. Every inflate and bind overload ends in
 * a ViewDataBinding helper, with this same layout resource. inflateInternal builds a new view
 * tree, and bind wraps a tree that is already inflated. The overloads without a component argument
 * fill it in from DataBindingUtil.getDefaultComponent() and then delegate to the deprecated ones.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentOffRoadAddWaypointBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedImageView bottomSheetHandle;

  @NonNull
  public final FrameLayout bottomSheetWaypointLayout;

  @NonNull
  public final LocalizedButton buttonContinue;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LocalizedTextView deleteWaypointTitle;

  @NonNull
  public final ConstraintLayout topView;

  public FragmentOffRoadAddWaypointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedImageView bottomSheetHandle,
      FrameLayout bottomSheetWaypointLayout, LocalizedButton buttonContinue, ImageView closeButton,
      ConstraintLayout constraintLayout, LocalizedTextView deleteWaypointTitle,
      ConstraintLayout topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetWaypointLayout = bottomSheetWaypointLayout;
    this.buttonContinue = buttonContinue;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.deleteWaypointTitle = deleteWaypointTitle;
    this.topView = topView;
  }

  @NonNull
  public static FragmentOffRoadAddWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil.setDefaultComponent, or
    // null if nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadAddWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the new root view. The
    // view is not added to it.
    return ViewDataBinding.<FragmentOffRoadAddWaypointBinding>inflateInternal(inflater, R.layout.fragment_off_road_add_waypoint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadAddWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadAddWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view gets no layout parameters from a container and stays
    // detached.
    return ViewDataBinding.<FragmentOffRoadAddWaypointBinding>inflateInternal(inflater, R.layout.fragment_off_road_add_waypoint, null, false, component);
  }

  public static FragmentOffRoadAddWaypointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadAddWaypointBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from this layout. The cast succeeds only when the library maps that
    // layout to this binding type.
    return (FragmentOffRoadAddWaypointBinding)bind(component, view, R.layout.fragment_off_road_add_waypoint);
  }
}
