/*
 * Declares typed references to the views of the individual-trip-details layout, plus the binding
 * of its included details layout, and offers static ways to inflate or bind that layout. Every
 * inflate and bind path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_off_road_pages_individual_trip_details. That layout id lets the runtime build
 * the concrete subclass that supplies these fields. All fields are final and set once in the
 * constructor, so a binding always refers to the views of the single tree it was built from.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentOffRoadPagesIndividualTripDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView backBtn;

  @NonNull
  public final View divider3;

  @NonNull
  public final LocalizedImageView icEndOrpIndicator;

  @NonNull
  public final LocalizedImageView icStartOrpIndicator;

  /**
   * This is the binding object of the included layout, not a view. The details views are reached
   * through its own fields, and the concrete subclass forwards invalidation, pending checks and
   * lifecycle to it.
   */
  @NonNull
  public final OffRoadPagesDetailsBinding individualTripDetails;

  @NonNull
  public final NestedScrollView mainCardView;

  @NonNull
  public final LocalizedTextView orpEndCoordinates;

  @NonNull
  public final LocalizedTextView orpEndCoordinatesLabel;

  @NonNull
  public final LocalizedTextView orpStartCoordinates;

  @NonNull
  public final LocalizedTextView orpStartCoordinatesLabel;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedImageView toolbarBackArrow;

  public FragmentOffRoadPagesIndividualTripDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView backBtn, View divider3,
      LocalizedImageView icEndOrpIndicator, LocalizedImageView icStartOrpIndicator,
      OffRoadPagesDetailsBinding individualTripDetails, NestedScrollView mainCardView,
      LocalizedTextView orpEndCoordinates, LocalizedTextView orpEndCoordinatesLabel,
      LocalizedTextView orpStartCoordinates, LocalizedTextView orpStartCoordinatesLabel,
      ConstraintLayout toolbar, LocalizedImageView toolbarBackArrow) {
    // _localFieldCount sizes the base class table of observed objects. The concrete subclass
    // passes 1 for the nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.divider3 = divider3;
    this.icEndOrpIndicator = icEndOrpIndicator;
    this.icStartOrpIndicator = icStartOrpIndicator;
    this.individualTripDetails = individualTripDetails;
    this.mainCardView = mainCardView;
    this.orpEndCoordinates = orpEndCoordinates;
    this.orpEndCoordinatesLabel = orpEndCoordinatesLabel;
    this.orpStartCoordinates = orpStartCoordinates;
    this.orpStartCoordinatesLabel = orpStartCoordinatesLabel;
    this.toolbar = toolbar;
    this.toolbarBackArrow = toolbarBackArrow;
  }

  @NonNull
  public static FragmentOffRoadPagesIndividualTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesIndividualTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentOffRoadPagesIndividualTripDetailsBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_individual_trip_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadPagesIndividualTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new tree is neither attached nor given parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesIndividualTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false flag mean the view is created detached.
    return ViewDataBinding.<FragmentOffRoadPagesIndividualTripDetailsBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_individual_trip_details, null, false, component);
  }

  public static FragmentOffRoadPagesIndividualTripDetailsBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesIndividualTripDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout, because the layout id decides
    // which binding class the runtime builds.
    return (FragmentOffRoadPagesIndividualTripDetailsBinding)bind(component, view, R.layout.fragment_off_road_pages_individual_trip_details);
  }
}
