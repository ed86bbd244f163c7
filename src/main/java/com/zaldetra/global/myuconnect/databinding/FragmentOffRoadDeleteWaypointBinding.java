/*
 * Gives typed, non-null access to seven views of the fragment_off_road_delete_waypoint layout and
 * the static factories that produce the binding. All inflate and bind paths use this one layout
 * resource. They reach ViewDataBinding either through inflateInternal, which builds a new view
 * tree, or through bind, which wraps a tree that already exists. Overloads without a component
 * look one up with DataBindingUtil.getDefaultComponent() and pass it to the deprecated overload of
 * the same shape.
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

public abstract class FragmentOffRoadDeleteWaypointBinding extends ViewDataBinding {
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

  public FragmentOffRoadDeleteWaypointBinding(Object _bindingComponent, View _root,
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
  public static FragmentOffRoadDeleteWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If no default component was ever set through DataBindingUtil, this passes null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadDeleteWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // provides layout parameters.
    return ViewDataBinding.<FragmentOffRoadDeleteWaypointBinding>inflateInternal(inflater, R.layout.fragment_off_road_delete_waypoint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadDeleteWaypointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadDeleteWaypointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent container, so the root view is neither attached nor given parent
    // layout parameters.
    return ViewDataBinding.<FragmentOffRoadDeleteWaypointBinding>inflateInternal(inflater, R.layout.fragment_off_road_delete_waypoint, null, false, component);
  }

  public static FragmentOffRoadDeleteWaypointBinding bind(@NonNull View view) {
    // Reuses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadDeleteWaypointBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, or the library returns a binding of another type and
    // this cast fails.
    return (FragmentOffRoadDeleteWaypointBinding)bind(component, view, R.layout.fragment_off_road_delete_waypoint);
  }
}
