/*
 * Holds typed references to every view of the off_road_pages_details layout and offers static
 * factories that inflate or attach it. The views are text views, five dividers, two image views,
 * two containers, an animation view and a ConstraintLayout Group. All are final and set once by
 * the constructor. Each inflate and bind overload routes through ViewDataBinding with the layout
 * id; the non-deprecated ones supply DataBindingUtil's default component.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;

public abstract class OffRoadPagesDetailsBinding extends ViewDataBinding {

  /**
   * Like most fields here, this is a LocalizedTextView. Only its position in the constructor
   * separates it from the 25 others of the same type.
   */
  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView allTimeMaxAltitudeTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView allTimeMaxPitchTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView allTimeMaxRollTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView allTimePerfonmanceTv;


  /**
   * A LocalizedImageView rather than a plain ImageView; mapIv uses the same type.
   */
  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedImageView arrowIc;


  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView dateTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView distanceTv;

  /**
   * All five dividers are typed as plain View, so only View methods apply without a cast.
   */
  @NonNull

  public final View divider1;

  @NonNull

  public final View divider2;

  @NonNull

  public final View divider3;

  @NonNull

  public final View divider4;

  @NonNull

  public final View divider5;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView durationTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView dynamicTv;

  /**
   * A LinearLayout container; this binding adds no children to it.
   */
  @NonNull

  public final LinearLayout dynamicViewLayout;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView endTimeTv;

  /**
   * This binding writes no text to any label or value view. Whatever they show comes from the
   * layout or from code that reads these fields.
   */
  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelAllTimeMaxAltitudeTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelAllTimeMaxPitchTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelAllTimeMaxRollTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelDistanceTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelDurationTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelEndTimeTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelMaxAltitudeTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelMaxPitchTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelMaxRollTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView labelStartTimeTv;


  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedImageView mapIv;


  /**
   * A FrameLayout container; this binding sets no content on it.
   */
  @NonNull

  public final FrameLayout mapLayout;


  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView maxAltitudeTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView maxPitchTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView maxRollTv;

  /**
   * A Lottie animation view; this binding neither starts nor stops its animation.
   */
  @NonNull

  public final com.airbnb.lottie.LottieAnimationView progressMapview;


  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Changing the
   * group therefore shows or hides all members together, and it can override a visibility set on a
   * single member.
   */
  @NonNull

  public final androidx.constraintlayout.widget.Group startEndTimeGroup;


  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView startTimeTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView timeTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView topPerformanceTv;

  @NonNull

  public final com.zaldetra.global.myuconnect.view.LocalizedTextView trailDataTv;


  /**
   * The 37 views arrive positionally, in the same order as the fields are declared. 26 of them are
   * LocalizedTextView, so swapping two compiles but binds the wrong view. _localFieldCount is the
   * number of observable fields the superclass watches.
   */
  public OffRoadPagesDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zaldetra.global.myuconnect.view.LocalizedTextView allTimeMaxAltitudeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView allTimeMaxPitchTv, com.zaldetra.global.myuconnect.view.LocalizedTextView allTimeMaxRollTv, com.zaldetra.global.myuconnect.view.LocalizedTextView allTimePerfonmanceTv, com.zaldetra.global.myuconnect.view.LocalizedImageView arrowIc, com.zaldetra.global.myuconnect.view.LocalizedTextView dateTv, com.zaldetra.global.myuconnect.view.LocalizedTextView distanceTv, View divider1, View divider2, View divider3, View divider4, View divider5, com.zaldetra.global.myuconnect.view.LocalizedTextView durationTv, com.zaldetra.global.myuconnect.view.LocalizedTextView dynamicTv, LinearLayout dynamicViewLayout, com.zaldetra.global.myuconnect.view.LocalizedTextView endTimeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelAllTimeMaxAltitudeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelAllTimeMaxPitchTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelAllTimeMaxRollTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelDistanceTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelDurationTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelEndTimeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelMaxAltitudeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelMaxPitchTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelMaxRollTv, com.zaldetra.global.myuconnect.view.LocalizedTextView labelStartTimeTv, com.zaldetra.global.myuconnect.view.LocalizedImageView mapIv, FrameLayout mapLayout, com.zaldetra.global.myuconnect.view.LocalizedTextView maxAltitudeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView maxPitchTv, com.zaldetra.global.myuconnect.view.LocalizedTextView maxRollTv, com.airbnb.lottie.LottieAnimationView progressMapview, androidx.constraintlayout.widget.Group startEndTimeGroup, com.zaldetra.global.myuconnect.view.LocalizedTextView startTimeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView timeTv, com.zaldetra.global.myuconnect.view.LocalizedTextView topPerformanceTv, com.zaldetra.global.myuconnect.view.LocalizedTextView trailDataTv) {
    // Java requires this call to come first; the view fields are assigned only after the base
    // class is set up.
    super(_bindingComponent, _root, _localFieldCount);

    this.allTimeMaxAltitudeTv = allTimeMaxAltitudeTv;

    this.allTimeMaxPitchTv = allTimeMaxPitchTv;

    this.allTimeMaxRollTv = allTimeMaxRollTv;

    this.allTimePerfonmanceTv = allTimePerfonmanceTv;


    this.arrowIc = arrowIc;


    this.dateTv = dateTv;

    this.distanceTv = distanceTv;

    this.divider1 = divider1;

    this.divider2 = divider2;

    this.divider3 = divider3;

    this.divider4 = divider4;

    this.divider5 = divider5;

    this.durationTv = durationTv;

    this.dynamicTv = dynamicTv;

    this.dynamicViewLayout = dynamicViewLayout;

    this.endTimeTv = endTimeTv;

    this.labelAllTimeMaxAltitudeTv = labelAllTimeMaxAltitudeTv;

    this.labelAllTimeMaxPitchTv = labelAllTimeMaxPitchTv;

    this.labelAllTimeMaxRollTv = labelAllTimeMaxRollTv;

    this.labelDistanceTv = labelDistanceTv;

    this.labelDurationTv = labelDurationTv;

    this.labelEndTimeTv = labelEndTimeTv;

    this.labelMaxAltitudeTv = labelMaxAltitudeTv;

    this.labelMaxPitchTv = labelMaxPitchTv;

    this.labelMaxRollTv = labelMaxRollTv;

    this.labelStartTimeTv = labelStartTimeTv;


    this.mapIv = mapIv;


    this.mapLayout = mapLayout;


    this.maxAltitudeTv = maxAltitudeTv;

    this.maxPitchTv = maxPitchTv;

    this.maxRollTv = maxRollTv;

    this.progressMapview = progressMapview;


    this.startEndTimeGroup = startEndTimeGroup;


    this.startTimeTv = startTimeTv;

    this.timeTv = timeTv;

    this.topPerformanceTv = topPerformanceTv;

    this.trailDataTv = trailDataTv;


  }


  @NonNull
  public static OffRoadPagesDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static OffRoadPagesDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding built for it, typed as this
    // class.
    return ViewDataBinding.<OffRoadPagesDetailsBinding>inflateInternal(inflater, R.layout.off_road_pages_details, root, attachToRoot, component);
  }


  @NonNull
  public static OffRoadPagesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static OffRoadPagesDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<OffRoadPagesDetailsBinding>inflateInternal(inflater, R.layout.off_road_pages_details, null, false, component);
  }


  public static OffRoadPagesDetailsBinding bind(@NonNull View view) {
    // Wraps views already inflated from off_road_pages_details; nothing new is inflated.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static OffRoadPagesDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Takes an explicit component; the result of the base bind is cast to this type.
    return (OffRoadPagesDetailsBinding) bind(component, view, R.layout.off_road_pages_details);
  }


}
