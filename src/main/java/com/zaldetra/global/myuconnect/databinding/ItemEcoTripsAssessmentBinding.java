/*
 * Holds typed references to the five views of the item_eco_trips_assessment layout and gives
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. A concrete subclass maps the views and passes them to the constructor. Callers then read the
 * public final fields instead of looking views up by id. Every entry point ends in
 * ViewDataBinding's inflateInternal or bind with the same layout resource, so this class and that
 * layout must list the same views.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ItemEcoTripsAssessmentBinding extends ViewDataBinding {
  @NonNull
  public final LocalizedTextView assessmentDescription;

  @NonNull
  public final LocalizedImageView assessmentImage;

  @NonNull
  public final LocalizedTextView assessmentTitle;

  @NonNull
  public final LocalizedTextView assessmentViewMore;

  @NonNull
  public final ConstraintLayout tipsAssessmentContainer;

  /**
   * Only stores what the subclass found in the layout. _localFieldCount is passed straight to the
   * base class as the number of observed fields this binding tracks.
   */
  public ItemEcoTripsAssessmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalizedTextView assessmentDescription, LocalizedImageView assessmentImage,
      LocalizedTextView assessmentTitle, LocalizedTextView assessmentViewMore,
      ConstraintLayout tipsAssessmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assessmentDescription = assessmentDescription;
    this.assessmentImage = assessmentImage;
    this.assessmentTitle = assessmentTitle;
    this.assessmentViewMore = assessmentViewMore;
    this.tipsAssessmentContainer = tipsAssessmentContainer;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the row is added to root.
   * With false, a non-null root only supplies layout parameters and the caller adds the row later.
   */
  @NonNull
  public static ItemEcoTripsAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEcoTripsAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEcoTripsAssessmentBinding>inflateInternal(inflater, R.layout.item_eco_trips_assessment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root view has no layout
   * parameters from a container until the caller adds it to one.
   */
  @NonNull
  public static ItemEcoTripsAssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEcoTripsAssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEcoTripsAssessmentBinding>inflateInternal(inflater, R.layout.item_eco_trips_assessment, null, false, component);
  }

  /**
   * The view passed in must be the root of an inflated item_eco_trips_assessment layout, because
   * the overload below binds it against that layout id.
   */
  public static ItemEcoTripsAssessmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEcoTripsAssessmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemEcoTripsAssessmentBinding)bind(component, view, R.layout.item_eco_trips_assessment);
  }
}
