/*
 * Declares the views of the trip report list layout as public final fields and offers static
 * factories that inflate that layout or bind to an existing view that carries it. The overloads
 * without a component supply the data binding default component and delegate. The two-argument
 * inflate passes no parent and does not attach, and bind looks up the binding for this layout id
 * on the given view and casts it to this type.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentTripReportListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LocalizedImageView tripFilterBtn;

  @NonNull
  public final LocalizedTextView tripGroupBy;

  @NonNull
  public final HorizontalScrollView tripListHorizontalScrollView;

  @NonNull
  public final RecyclerView tripListRecyclerView;

  @NonNull
  public final LocalizedTextView tripNumberOfFiltersActive;

  @NonNull
  public final LinearLayout tripOptionsHorizontalLayout;

  @NonNull
  public final LocalizedTextView tripSortBy;

  @NonNull
  public final View tripStartLine;

  /**
   * Takes the views already found by the concrete subclass and keeps them in final fields; the
   * local field count is passed to ViewDataBinding, which sizes its observed-field table from it.
   */
  public FragmentTripReportListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, LocalizedImageView tripFilterBtn,
      LocalizedTextView tripGroupBy, HorizontalScrollView tripListHorizontalScrollView,
      RecyclerView tripListRecyclerView, LocalizedTextView tripNumberOfFiltersActive,
      LinearLayout tripOptionsHorizontalLayout, LocalizedTextView tripSortBy,
      View tripStartLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tripFilterBtn = tripFilterBtn;
    this.tripGroupBy = tripGroupBy;
    this.tripListHorizontalScrollView = tripListHorizontalScrollView;
    this.tripListRecyclerView = tripListRecyclerView;
    this.tripNumberOfFiltersActive = tripNumberOfFiltersActive;
    this.tripOptionsHorizontalLayout = tripOptionsHorizontalLayout;
    this.tripSortBy = tripSortBy;
    this.tripStartLine = tripStartLine;
  }

  @NonNull
  public static FragmentTripReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false the parent only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it.
    return ViewDataBinding.<FragmentTripReportListBinding>inflateInternal(inflater, R.layout.fragment_trip_report_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTripReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the view is returned on its own.
    return ViewDataBinding.<FragmentTripReportListBinding>inflateInternal(inflater, R.layout.fragment_trip_report_list, null, false, component);
  }

  public static FragmentTripReportListBinding bind(@NonNull View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTripReportListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (FragmentTripReportListBinding)bind(component, view, R.layout.fragment_trip_report_list);
  }
}
