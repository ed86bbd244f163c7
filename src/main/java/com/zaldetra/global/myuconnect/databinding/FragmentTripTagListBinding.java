/*
 * Gives code typed access to the six id-bearing views of the trip tag list layout, and offers the
 * ways to create or attach that binding. The inflate methods build a new view tree from the
 * layout, while bind wraps a view tree that already exists; each overload without a component
 * passes the default binding component on. FragmentTripTagListBindingImpl does the concrete work
 * of filling the fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

/** Typed handles for fragment_trip_tag_list: one field per view with an id, in the order of their names. */
public abstract class FragmentTripTagListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tripBusinessLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tripCostLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripCostTextView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tripFavouriteLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout tripRouteLayout;

  @NonNull
  public final com.zaldetra.global.myuconnect.view.LocalizedTextView tripRouteTextView;

  /**
   * The views arrive already found by the subclass. _localFieldCount tells the base class how many
   * observed fields to track, and the subclass passes 0.
   */
  public FragmentTripTagListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout tripBusinessLayout,
      androidx.constraintlayout.widget.ConstraintLayout tripCostLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripCostTextView,
      androidx.constraintlayout.widget.ConstraintLayout tripFavouriteLayout,
      androidx.constraintlayout.widget.ConstraintLayout tripRouteLayout,
      com.zaldetra.global.myuconnect.view.LocalizedTextView tripRouteTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tripBusinessLayout = tripBusinessLayout;
    this.tripCostLayout = tripCostLayout;
    this.tripCostTextView = tripCostTextView;
    this.tripFavouriteLayout = tripFavouriteLayout;
    this.tripRouteLayout = tripRouteLayout;
    this.tripRouteTextView = tripRouteTextView;
  }

  @NonNull
  public static FragmentTripTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, the root still supplies the new view's layout parameters, but
    // the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripTagListBinding>inflateInternal(inflater, R.layout.fragment_trip_tag_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripTagListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent layout parameters and stays
    // detached until a caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTripTagListBinding>inflateInternal(inflater, R.layout.fragment_trip_tag_list, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_trip_tag_list; the cast in the overload below relies on
   * the library returning the binding type for that layout.
   */
  public static FragmentTripTagListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripTagListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTripTagListBinding)bind(component, view, R.layout.fragment_trip_tag_list);
  }
}
