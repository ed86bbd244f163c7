/*
 * Exposes twenty elements of the fragment_off_road_individual_trip_details layout as final fields.
 * Three of them are bindings of included layouts rather than plain views. A caller gets an
 * instance only from the static inflate or bind methods, and all of them pass this single layout
 * resource to ViewDataBinding. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads. The constructor
 * copies references and does no other work.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentOffRoadIndividualTripDetailsBinding extends ViewDataBinding {
  /**
   * A nested binding, not a view. The included layout's views are reached through its own fields,
   * and allTimeBestPerformance.getRoot() returns that layout's top view.
   */
  @NonNull
  public final FragmentOffRoadPagesDetailAlltimePerfBinding allTimeBestPerformance;

  @NonNull
  public final NestedScrollView bottomLayout;

  @NonNull
  public final LocalizedImageView bottomSheetHandle;

  @NonNull
  public final ImageView closeDetail;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final LocalizedTextView orpDateTv;

  @NonNull
  public final LocalizedTextView orpDifficultyTypeTitle;

  @NonNull
  public final LocalizedTextView orpDifficultyTypeValue;

  @NonNull
  public final LocalizedTextView orpEndCoordinatesTv;

  @NonNull
  public final ImageView orpEndIndicatorIc;

  @NonNull
  public final LocalizedTextView orpEndNameTv;

  @NonNull
  public final LocalizedTextView orpStartCoordinatesTv;

  @NonNull
  public final ImageView orpStartIndicatorIc;

  @NonNull
  public final LocalizedTextView orpStartNameTv;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Like allTimeBestPerformance, this field is a binding of an included layout, typed by the
   * layout it includes.
   */
  @NonNull
  public final FragmentOffRoadPagesDetailTrailDataBinding trailData;

  /**
   * A third included-layout binding. Its views are reached through its own fields, not through
   * this class.
   */
  @NonNull
  public final FragmentOffRoadPagesDetailTrailPerfBinding trailPerformance;

  @NonNull
  public final LocalizedTextView viewDynamicPerformanceTv;

  /**
   * Parameters follow the field order, which is alphabetical by name. Many neighbours share a
   * type, such as the LocalizedTextView and ImageView runs. A caller that passes two of them in
   * swapped order still compiles, and the fields then point at the wrong views.
   */
  public FragmentOffRoadIndividualTripDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentOffRoadPagesDetailAlltimePerfBinding allTimeBestPerformance,
      NestedScrollView bottomLayout, LocalizedImageView bottomSheetHandle, ImageView closeDetail,
      ConstraintLayout constraintLayout, ImageView editBtn, ConstraintLayout header,
      LocalizedTextView orpDateTv, LocalizedTextView orpDifficultyTypeTitle,
      LocalizedTextView orpDifficultyTypeValue, LocalizedTextView orpEndCoordinatesTv,
      ImageView orpEndIndicatorIc, LocalizedTextView orpEndNameTv,
      LocalizedTextView orpStartCoordinatesTv, ImageView orpStartIndicatorIc,
      LocalizedTextView orpStartNameTv, ConstraintLayout toolbar,
      FragmentOffRoadPagesDetailTrailDataBinding trailData,
      FragmentOffRoadPagesDetailTrailPerfBinding trailPerformance,
      LocalizedTextView viewDynamicPerformanceTv) {
    // _localFieldCount sizes the framework's table of observed fields. The value comes from the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.allTimeBestPerformance = allTimeBestPerformance;
    this.bottomLayout = bottomLayout;
    this.bottomSheetHandle = bottomSheetHandle;
    this.closeDetail = closeDetail;
    this.constraintLayout = constraintLayout;
    this.editBtn = editBtn;
    this.header = header;
    this.orpDateTv = orpDateTv;
    this.orpDifficultyTypeTitle = orpDifficultyTypeTitle;
    this.orpDifficultyTypeValue = orpDifficultyTypeValue;
    this.orpEndCoordinatesTv = orpEndCoordinatesTv;
    this.orpEndIndicatorIc = orpEndIndicatorIc;
    this.orpEndNameTv = orpEndNameTv;
    this.orpStartCoordinatesTv = orpStartCoordinatesTv;
    this.orpStartIndicatorIc = orpStartIndicatorIc;
    this.orpStartNameTv = orpStartNameTv;
    this.toolbar = toolbar;
    this.trailData = trailData;
    this.trailPerformance = trailPerformance;
    this.viewDynamicPerformanceTv = viewDynamicPerformanceTv;
  }

  @NonNull
  public static FragmentOffRoadIndividualTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set through DataBindingUtil.setDefaultComponent, or null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadIndividualTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root. When it is false, root only
    // contributes layout parameters.
    return ViewDataBinding.<FragmentOffRoadIndividualTripDetailsBinding>inflateInternal(inflater, R.layout.fragment_off_road_individual_trip_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadIndividualTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent, so the result is always detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadIndividualTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root view gets no container layout parameters.
    return ViewDataBinding.<FragmentOffRoadIndividualTripDetailsBinding>inflateInternal(inflater, R.layout.fragment_off_road_individual_trip_details, null, false, component);
  }

  public static FragmentOffRoadIndividualTripDetailsBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadIndividualTripDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout for the cast to succeed. A view from
    // another layout yields a binding of a different type.
    return (FragmentOffRoadIndividualTripDetailsBinding)bind(component, view, R.layout.fragment_off_road_individual_trip_details);
  }
}
