/*
 * Gives typed access to the views of the fragment_off_road_pages_edit_trip_details layout. These
 * are a toolbar with a back arrow and title, a text input layout and the trail name edit text, a
 * difficulty text with a TripDifficultySlider, and a save button with its own LinearLayout. The
 * static inflate overloads inflate the layout, and bind wraps a root already inflated. Either way,
 * the view references arrive through the constructor, so no lookup by id is needed afterwards.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.zaldetra.global.myuconnect.view.TripDifficultySlider;

/**
 * Holds nine final references, assigned once in the constructor and never reassigned.
 */
public abstract class FragmentOffRoadPagesEditTripDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView orpDifficultyText;

  @NonNull
  public final LocalizedTextInputLayout orpEditTrail;

  @NonNull
  public final LocalizedEditText orpEditTrailName;

  @NonNull
  public final LocalizedButton orpTrailSave;

  @NonNull
  public final LinearLayout orpTrailSaveLayout;

  @NonNull
  public final TripDifficultySlider orpTripDifficultyLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LocalizedImageView toolbarBackArrow;

  @NonNull
  public final LocalizedTextView toolbarTitleText;

  /**
   * Stores each argument as given. The order is alphabetical by field name, so the toolbar
   * container and its back arrow and title come last, after the save and difficulty views.
   */
  public FragmentOffRoadPagesEditTripDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView orpDifficultyText,
      LocalizedTextInputLayout orpEditTrail, LocalizedEditText orpEditTrailName,
      LocalizedButton orpTrailSave, LinearLayout orpTrailSaveLayout,
      TripDifficultySlider orpTripDifficultyLayout, ConstraintLayout toolbar,
      LocalizedImageView toolbarBackArrow, LocalizedTextView toolbarTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orpDifficultyText = orpDifficultyText;
    this.orpEditTrail = orpEditTrail;
    this.orpEditTrailName = orpEditTrailName;
    this.orpTrailSave = orpTrailSave;
    this.orpTrailSaveLayout = orpTrailSaveLayout;
    this.orpTripDifficultyLayout = orpTripDifficultyLayout;
    this.toolbar = toolbar;
    this.toolbarBackArrow = toolbarBackArrow;
    this.toolbarTitleText = toolbarTitleText;
  }

  /**
   * With attachToRoot true, the tree is added to root. With false, root, when not null, is only
   * used to build layout parameters for the inflated root view.
   */
  @NonNull
  public static FragmentOffRoadPagesEditTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesEditTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesEditTripDetailsBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_edit_trip_details, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view has no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static FragmentOffRoadPagesEditTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesEditTripDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesEditTripDetailsBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_edit_trip_details, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_off_road_pages_edit_trip_details,
   * because the result is cast to this type.
   */
  public static FragmentOffRoadPagesEditTripDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesEditTripDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOffRoadPagesEditTripDetailsBinding)bind(component, view, R.layout.fragment_off_road_pages_edit_trip_details);
  }
}
