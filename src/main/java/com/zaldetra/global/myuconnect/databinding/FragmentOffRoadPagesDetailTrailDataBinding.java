/*
 * Gives typed access to the nine text views of the fragment_off_road_pages_detail_trail_data
 * layout: a header label, plus a label view and a value view for each of distance, duration, start
 * time and end time. A caller gets an instance in one of two ways: the static inflate overloads
 * inflate the layout, and bind wraps a root that was already inflated. In both cases the subclass
 * passes the views to the constructor already resolved, so reading a field never searches the view
 * tree.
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
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Abstract so that the concrete binding for the layout supplies the views. Every field is final
 * and set once in the constructor, so a binding always refers to the same view instances.
 */
public abstract class FragmentOffRoadPagesDetailTrailDataBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView trailDataDistanceLabel;

  @NonNull
  public final LocalizedTextView trailDataDistanceValueTv;

  @NonNull
  public final LocalizedTextView trailDataDurationLabel;

  @NonNull
  public final LocalizedTextView trailDataDurationValueTv;

  @NonNull
  public final LocalizedTextView trailDataEndTimeLabel;

  @NonNull
  public final LocalizedTextView trailDataEndTimeValueTv;

  @NonNull
  public final LocalizedTextView trailDataLabel;

  @NonNull
  public final LocalizedTextView trailDataStartTimeLabel;

  @NonNull
  public final LocalizedTextView trailDataStartTimeValueTv;

  /**
   * Stores each view exactly as passed. The arguments come in alphabetical field order, not layout
   * order, so a caller must match each view to its parameter by name.
   */
  public FragmentOffRoadPagesDetailTrailDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocalizedTextView trailDataDistanceLabel,
      LocalizedTextView trailDataDistanceValueTv, LocalizedTextView trailDataDurationLabel,
      LocalizedTextView trailDataDurationValueTv, LocalizedTextView trailDataEndTimeLabel,
      LocalizedTextView trailDataEndTimeValueTv, LocalizedTextView trailDataLabel,
      LocalizedTextView trailDataStartTimeLabel, LocalizedTextView trailDataStartTimeValueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trailDataDistanceLabel = trailDataDistanceLabel;
    this.trailDataDistanceValueTv = trailDataDistanceValueTv;
    this.trailDataDurationLabel = trailDataDurationLabel;
    this.trailDataDurationValueTv = trailDataDurationValueTv;
    this.trailDataEndTimeLabel = trailDataEndTimeLabel;
    this.trailDataEndTimeValueTv = trailDataEndTimeValueTv;
    this.trailDataLabel = trailDataLabel;
    this.trailDataStartTimeLabel = trailDataStartTimeLabel;
    this.trailDataStartTimeValueTv = trailDataStartTimeValueTv;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root, when not null,
   * is only used to build the layout parameters of the inflated root view, as LayoutInflater does.
   */
  @NonNull
  public static FragmentOffRoadPagesDetailTrailDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailTrailDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesDetailTrailDataBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_trail_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view has no layout parameters until
   * it is added to a container.
   */
  @NonNull
  public static FragmentOffRoadPagesDetailTrailDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOffRoadPagesDetailTrailDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOffRoadPagesDetailTrailDataBinding>inflateInternal(inflater, R.layout.fragment_off_road_pages_detail_trail_data, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes the view is the root of
   * fragment_off_road_pages_detail_trail_data.
   */
  public static FragmentOffRoadPagesDetailTrailDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffRoadPagesDetailTrailDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOffRoadPagesDetailTrailDataBinding)bind(component, view, R.layout.fragment_off_road_pages_detail_trail_data);
  }
}
