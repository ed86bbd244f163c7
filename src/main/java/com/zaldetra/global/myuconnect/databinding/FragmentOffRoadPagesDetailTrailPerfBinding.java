/*
 * Gives typed access to the views of the fragment_off_road_pages_detail_trail_perf layout: a
 * performance header label and four parallel groups for roll, pitch, minimum altitude and maximum
 * altitude. Each group has a ConstraintLayout container, a title text view, an AppCompatImageView
 * and a value text view. Instances come from the static inflate overloads, which inflate the
 * layout, or from bind, which wraps a root already inflated. The concrete subclass passes the
 * views in already resolved, so reading a field costs no view lookup.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Holds seventeen final references, set once in the constructor and never reassigned. They always
 * name the views of the tree this binding was built for.
 */
public abstract class FragmentOffRoadPagesDetailTrailPerfBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView trailPerformanceLabel;

  @NonNull
  public final AppCompatImageView tripMaxAltitudeIv;

  @NonNull
  public final ConstraintLayout tripMaxAltitudeLayout;

  @NonNull
  public final LocalizedTextView tripMaxAltitudeTitleTv;

  @NonNull
  public final LocalizedTextView tripMaxAltitudeValueTv;

  @NonNull
  public final AppCompatImageView tripMinAltitudeIv;

  @NonNull
  public final ConstraintLayout tripMinAltitudeLayout;

  @NonNull
  public final LocalizedTextView tripMinAltitudeTitleTv;

  @NonNull
  public final LocalizedTextView tripMinAltitudeValueTv;

  @NonNull
  public final AppCompatImageView tripPitchIv;

  @NonNull
  public final ConstraintLayout tripPitchLayout;

  @NonNull
  public final LocalizedTextView tripPitchTitleTv;

  @NonNull
  public final LocalizedTextView tripPitchValueTv;

  @NonNull
  public final AppCompatImageView tripRollIv;

  @NonNull
  public final ConstraintLayout tripRollLayout;

  @NonNull
  public final LocalizedTextView tripRollTitleTv;

  @NonNull
  public final LocalizedTextView tripRollValueTv;

  /**
   * Parameters follow alphabetical field order, which groups the views by name rather than by
   * their order on screen. After the header label come max altitude, min altitude, pitch and roll,
   * each as icon, layout, title and value. A caller passing views by position must match this
   * order.
   */
  public FragmentOffRoadPagesDetailTrailPerfBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView trailPerformanceLabel,
      AppCompatImageView tripMaxAltitudeIv, ConstraintLayout tripMaxAltitudeLayout,
      LocalizedTextView tripMaxAltitudeTitleTv, LocalizedTextView tripMaxAltitudeValueTv,
      AppCompatImageView tripMinAltitudeIv, ConstraintLayout tripMinAltitudeLayout,
      LocalizedTextView tripMinAltitudeTitleTv, LocalizedTextView tripMinAltitudeValueTv,
      AppCompatImageView tripPitchIv, ConstraintLayout tripPitchLayout,
      LocalizedTextView tripPitchTitleTv, LocalizedTextView tripPitchValueTv,
      AppCompatImageView tripRollIv, ConstraintLayout tripRollLayout,
      LocalizedTextView tripRollTitleTv, LocalizedTextView tripRollValueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trailPerformanceLabel = trailPerformanceLabel;
    this.tripMaxAltitudeIv = tripMaxAltitudeIv;
    this.tripMaxAltitudeLayout = tripMaxAltitudeLayout;
    this.tripMaxAltitudeTitleTv = tripMaxAltitudeTitleTv;
    this.tripMaxAltitudeValueTv = tripMaxAltitudeValueTv;
    this.tripMinAltitudeIv = tripMinAltitudeIv;
    this.tripMinAltitudeLayout = tripMinAltitudeLayout;
    this.tripMinAltitudeTitleTv = tripMinAltitudeTitleTv;
    this.tripMinAltitudeValueTv = tripMinAltitudeValueTv;
    this.tripPitchIv = tripPitchIv;
    this.tripPitchLayout = tripPitchLayout;
    this.tripPitchTitleTv = tripPitchTitleTv;
    this.tripPitchValueTv = tripPitchValueTv;
    this.tripRollIv = tripRollIv;
    this.tripRollLayout = tripRollLayout;
    this.tripRollTitleTv = tripRollTitleTv;
    this.tripRollValueTv = tripRollValueTv;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root, when not null,
   * is only used for the root view's layout parameters, as LayoutInflater does.
   */
  @NonNull
  public static FragmentOffRoadPagesDetailTrailPerfBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id and the caller's component to inflateInternal, which inflates the layout
   * and returns the binding object made for it.
   */
  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailTrailPerfBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesDetailTrailPerfBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_trail_perf, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view has no layout parameters until it is placed in a
   * container.
   */
  @NonNull
  public static FragmentOffRoadPagesDetailTrailPerfBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailTrailPerfBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesDetailTrailPerfBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_trail_perf, null, false, component);
  }

  /**
   * The view passed in must be the root of a tree inflated from
   * fragment_off_road_pages_detail_trail_perf, because the result is cast to this type.
   */
  public static FragmentOffRoadPagesDetailTrailPerfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesDetailTrailPerfBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOffRoadPagesDetailTrailPerfBinding)bind(component, view, R.layout.fragment_off_road_pages_detail_trail_perf);
  }
}
