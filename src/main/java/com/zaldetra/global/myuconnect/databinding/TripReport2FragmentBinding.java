/*
 * Gives the trip report screen typed access to its views and to a bindable
 * RalleBexViewModel. Besides plain views, it holds seven nested EcoV2DriveDataLayoutBinding
 * objects, one per data row such as cost, distance or duration. Callers reach the views inside
 * each row through its nested binding. The view fields are fixed by the constructor, while the
 * view model is set later through the abstract setViewModel. inflate and bind resolve
 * R.layout.trip_report2_fragment through ViewDataBinding and return the result as this type.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.rallebex.RalleBexViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.CustomSpinner;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class TripReport2FragmentBinding extends ViewDataBinding {
  /**
   * Typed as a binding, not a View: its own fields expose the views of that row. The same type is
   * reused for all seven rows.
   */
  @NonNull
  public final EcoV2DriveDataLayoutBinding costItem;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final LocalizedTextView dataUnavailableSubtitle;

  @NonNull
  public final LocalizedTextView dataUnavailableTitle;

  @NonNull
  public final ConstraintLayout melleDorSelectedRangeLayout;

  @NonNull
  public final EcoV2DriveDataLayoutBinding energyItem;

  @NonNull
  public final EcoV2DriveDataLayoutBinding fuelItem;

  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final ConstraintLayout reportSummaryContainer;

  @NonNull
  public final LocalizedTextView reportSummaryInfoTv;

  @NonNull
  public final LocalizedImageView reportSummaryIv;

  @NonNull
  public final LocalizedTextView reportSummaryTv;

  @NonNull
  public final EcoV2DriveDataLayoutBinding triggerItem;

  @NonNull
  public final EcoV2DriveDataLayoutBinding tripAverageSpeedItem;

  @NonNull
  public final EcoV2DriveDataLayoutBinding tripDistanceItem;

  @NonNull
  public final EcoV2DriveDataLayoutBinding tripDurationItem;

  /**
   * Both range controls are CustomSpinner instances, so their constructor arguments can be swapped
   * without a compile error.
   */
  @NonNull
  public final CustomSpinner tripReportRangeSettingsImage;

  @NonNull
  public final CustomSpinner tripReportSelectedRangeDateEditSpinner;

  @NonNull
  public final LocalizedTextView tripReportSelectedRangeDateEditText;

  @NonNull
  public final ConstraintLayout tripReportSelectedRangeDateLayout;

  @NonNull
  public final LocalizedTextView tripReportSelectedRangeDateText;

  @NonNull
  public final LocalizedTextView tripReportSelectedRangeTypeText;

  @NonNull
  public final ConstraintLayout unavailableDataContainer;

  @NonNull
  public final LocalizedTextView viewAllTripsTv;

  @NonNull
  public final LocalizedTextView viewAllTripsTvUnavailable;

  /**
   * Null until setViewModel is called. getViewModel returns it as is, so callers that read it
   * early must handle null.
   */
  @Bindable
  public RalleBexViewModel mViewModel;

  /**
   * All twenty-five view arguments are stored unchanged, and the view model is not among them.
   * Seven share EcoV2DriveDataLayoutBinding and many share LocalizedTextView, so the compiler
   * catches no misordering among them.
   */
  public TripReport2FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EcoV2DriveDataLayoutBinding costItem, LinearLayout dataContainer,
      LocalizedTextView dataUnavailableSubtitle, LocalizedTextView dataUnavailableTitle,
      ConstraintLayout melleDorSelectedRangeLayout, EcoV2DriveDataLayoutBinding energyItem,
      EcoV2DriveDataLayoutBinding fuelItem, RecyclerView profileRecyclerView,
      ConstraintLayout reportSummaryContainer, LocalizedTextView reportSummaryInfoTv,
      LocalizedImageView reportSummaryIv, LocalizedTextView reportSummaryTv,
      EcoV2DriveDataLayoutBinding triggerItem, EcoV2DriveDataLayoutBinding tripAverageSpeedItem,
      EcoV2DriveDataLayoutBinding tripDistanceItem, EcoV2DriveDataLayoutBinding tripDurationItem,
      CustomSpinner tripReportRangeSettingsImage, CustomSpinner tripReportSelectedRangeDateEditSpinner,
      LocalizedTextView tripReportSelectedRangeDateEditText,
      ConstraintLayout tripReportSelectedRangeDateLayout,
      LocalizedTextView tripReportSelectedRangeDateText,
      LocalizedTextView tripReportSelectedRangeTypeText,
      ConstraintLayout unavailableDataContainer, LocalizedTextView viewAllTripsTv,
      LocalizedTextView viewAllTripsTvUnavailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.costItem = costItem;
    this.dataContainer = dataContainer;
    this.dataUnavailableSubtitle = dataUnavailableSubtitle;
    this.dataUnavailableTitle = dataUnavailableTitle;
    this.melleDorSelectedRangeLayout = melleDorSelectedRangeLayout;
    this.energyItem = energyItem;
    this.fuelItem = fuelItem;
    this.profileRecyclerView = profileRecyclerView;
    this.reportSummaryContainer = reportSummaryContainer;
    this.reportSummaryInfoTv = reportSummaryInfoTv;
    this.reportSummaryIv = reportSummaryIv;
    this.reportSummaryTv = reportSummaryTv;
    this.triggerItem = triggerItem;
    this.tripAverageSpeedItem = tripAverageSpeedItem;
    this.tripDistanceItem = tripDistanceItem;
    this.tripDurationItem = tripDurationItem;
    this.tripReportRangeSettingsImage = tripReportRangeSettingsImage;
    this.tripReportSelectedRangeDateEditSpinner = tripReportSelectedRangeDateEditSpinner;
    this.tripReportSelectedRangeDateEditText = tripReportSelectedRangeDateEditText;
    this.tripReportSelectedRangeDateLayout = tripReportSelectedRangeDateLayout;
    this.tripReportSelectedRangeDateText = tripReportSelectedRangeDateText;
    this.tripReportSelectedRangeTypeText = tripReportSelectedRangeTypeText;
    this.unavailableDataContainer = unavailableDataContainer;
    this.viewAllTripsTv = viewAllTripsTv;
    this.viewAllTripsTvUnavailable = viewAllTripsTvUnavailable;
  }

  /**
   * Implemented outside this class; only the field and getter are defined here. Any rebind after a
   * change therefore depends on that implementation.
   */
  public abstract void setViewModel(@Nullable RalleBexViewModel viewModel);

  @Nullable
  public RalleBexViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component. With attachToRoot true, the inflated view is added to
   * root at once, so a caller that hands the view back to a fragment should pass false.
   */
  @NonNull
  public static TripReport2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReport2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.trip_report2_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TripReport2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so the root's layout parameters are not
   * resolved against any container.
   */
  @Deprecated
  @NonNull
  public static TripReport2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.trip_report2_fragment, null, false, component);
  }

  /**
   * Binds an existing view inflated from trip_report2_fragment, using the default component.
   */
  public static TripReport2FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id R.layout.trip_report2_fragment tells ViewDataBinding which binding to produce.
   * The result is then cast to this type.
   */
  @Deprecated
  public static TripReport2FragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TripReport2FragmentBinding)bind(component, view, R.layout.trip_report2_fragment);
  }
}
