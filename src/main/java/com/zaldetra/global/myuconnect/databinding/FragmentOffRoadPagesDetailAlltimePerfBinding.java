/*
 * Declares the typed view fields that a binding for one layout exposes and the static entry points
 * that create such a binding. A concrete subclass calls the constructor after the view tree has
 * been mapped, and the constructor only stores the given views. The inflate overloads inflate
 * R.layout.fragment_off_road_pages_detail_alltime_perf through the base class, and the bind
 * overloads wrap a view already inflated from that layout. The non-deprecated overloads of both
 * pass the default binding component. Callers then use the returned object's final fields instead
 * of looking views up by id.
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

public abstract class FragmentOffRoadPagesDetailAlltimePerfBinding extends ViewDataBinding {
  /**
   * Fields are final and set only in the constructor, so they keep pointing at the views of one
   * inflated tree for the binding's whole life.
   */
  @NonNull
  public final LocalizedTextView allTimeBestPerformanceLabel;

  @NonNull
  public final AppCompatImageView bestMaxAltitudeIv;

  @NonNull
  public final ConstraintLayout bestMaxAltitudeLayout;

  @NonNull
  public final LocalizedTextView bestMaxAltitudeTitleTv;

  @NonNull
  public final LocalizedTextView bestMaxAltitudeValueTv;

  @NonNull
  public final AppCompatImageView bestPitchIv;

  @NonNull
  public final ConstraintLayout bestPitchLayout;

  @NonNull
  public final LocalizedTextView bestPitchTitleTv;

  @NonNull
  public final LocalizedTextView bestPitchValueTv;

  @NonNull
  public final AppCompatImageView bestRollIv;

  @NonNull
  public final ConstraintLayout bestRollLayout;

  @NonNull
  public final LocalizedTextView bestRollTitleTv;

  @NonNull
  public final LocalizedTextView bestRollValueTv;

  /**
   * Parameters arrive in alphabetical field order, which the casts in the Impl subclass must
   * follow. _localFieldCount tells the base class how many observable fields to track.
   */
  public FragmentOffRoadPagesDetailAlltimePerfBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView allTimeBestPerformanceLabel,
      AppCompatImageView bestMaxAltitudeIv, ConstraintLayout bestMaxAltitudeLayout,
      LocalizedTextView bestMaxAltitudeTitleTv, LocalizedTextView bestMaxAltitudeValueTv,
      AppCompatImageView bestPitchIv, ConstraintLayout bestPitchLayout,
      LocalizedTextView bestPitchTitleTv, LocalizedTextView bestPitchValueTv,
      AppCompatImageView bestRollIv, ConstraintLayout bestRollLayout,
      LocalizedTextView bestRollTitleTv, LocalizedTextView bestRollValueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allTimeBestPerformanceLabel = allTimeBestPerformanceLabel;
    this.bestMaxAltitudeIv = bestMaxAltitudeIv;
    this.bestMaxAltitudeLayout = bestMaxAltitudeLayout;
    this.bestMaxAltitudeTitleTv = bestMaxAltitudeTitleTv;
    this.bestMaxAltitudeValueTv = bestMaxAltitudeValueTv;
    this.bestPitchIv = bestPitchIv;
    this.bestPitchLayout = bestPitchLayout;
    this.bestPitchTitleTv = bestPitchTitleTv;
    this.bestPitchValueTv = bestPitchValueTv;
    this.bestRollIv = bestRollIv;
    this.bestRollLayout = bestRollLayout;
    this.bestRollTitleTv = bestRollTitleTv;
    this.bestRollValueTv = bestRollValueTv;
  }

  @NonNull
  public static FragmentOffRoadPagesDetailAlltimePerfBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailAlltimePerfBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the fixed layout, attaches it to root only if attachToRoot is true,
    // and returns the binding created for the new tree.
    return ViewDataBinding.<FragmentOffRoadPagesDetailAlltimePerfBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_alltime_perf, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffRoadPagesDetailAlltimePerfBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so layout params from a
    // parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailAlltimePerfBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesDetailAlltimePerfBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_alltime_perf, null, false, component);
  }

  public static FragmentOffRoadPagesDetailAlltimePerfBinding bind(@NonNull View view) {
    // Wraps a view that is already the root of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesDetailAlltimePerfBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this type.
    return (FragmentOffRoadPagesDetailAlltimePerfBinding) bind(component, view, R.layout.fragment_off_road_pages_detail_alltime_perf);
  }
}
