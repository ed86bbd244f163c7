/*
 * Declares the typed views of the trip_report_item_view_details layout, which shows one row of
 * drive data: an icon, a title, a value with its unit and a percentage with its unit. It also
 * holds the bindable DriveDataItem those views are filled from. Callers inflate or bind through
 * the static factories, which delegate to ViewDataBinding with this layout id, and then call
 * setDataElem. The subclass turns that item into text and visibility on the next rebind.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class TripReportItemViewDetailsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LocalizedImageView driveDataIcon;

  @NonNull
  public final LocalizedTextView driveDataPercentageUnit;

  @NonNull
  public final LocalizedTextView driveDataPercentageValue;

  @NonNull
  public final LocalizedTextView driveDataTitle;

  @NonNull
  public final LocalizedTextView driveDataUnit;

  @NonNull
  public final LocalizedTextView driveDataValue;

  @NonNull
  public final LinearLayoutCompat driveDataValueUnitLayout;

  /**
   * Holds the last item passed to setDataElem and is null until one is set. A null item hides the
   * icon, unit and percentage views.
   */
  @Bindable
  public DriveDataItem mDataElem;

  /**
   * Takes views already located by the subclass; driveDataValueUnitLayout is found only by its id,
   * not by a binding tag.
   */
  public TripReportItemViewDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, LocalizedImageView driveDataIcon,
      LocalizedTextView driveDataPercentageUnit, LocalizedTextView driveDataPercentageValue,
      LocalizedTextView driveDataTitle, LocalizedTextView driveDataUnit,
      LocalizedTextView driveDataValue, LinearLayoutCompat driveDataValueUnitLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.driveDataIcon = driveDataIcon;
    this.driveDataPercentageUnit = driveDataPercentageUnit;
    this.driveDataPercentageValue = driveDataPercentageValue;
    this.driveDataTitle = driveDataTitle;
    this.driveDataUnit = driveDataUnit;
    this.driveDataValue = driveDataValue;
    this.driveDataValueUnitLayout = driveDataValueUnitLayout;
  }

  /**
   * Implemented by the subclass, which stores the item, marks it dirty and requests a rebind
   * rather than updating the views at once.
   */
  public abstract void setDataElem(@Nullable DriveDataItem dataElem);

  @Nullable
  public DriveDataItem getDataElem() {
    // Returns the stored item as it is, which may be null.
    return mDataElem;
  }

  @NonNull
  public static TripReportItemViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportItemViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Picks the concrete implementation for this layout id; with attachToRoot false, a given root
    // only supplies layout parameters.
    return ViewDataBinding.<TripReportItemViewDetailsBinding>inflateInternal(inflater, R.layout.trip_report_item_view_details, root, attachToRoot, component);
  }

  @NonNull
  public static TripReportItemViewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TripReportItemViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TripReportItemViewDetailsBinding>inflateInternal(inflater, R.layout.trip_report_item_view_details, null, false, component);
  }

  public static TripReportItemViewDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripReportItemViewDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a trip_report_item_view_details layout; the result is cast to
    // this type.
    return (TripReportItemViewDetailsBinding)bind(component, view, R.layout.trip_report_item_view_details);
  }
}
