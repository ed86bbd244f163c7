/*
 * Holds typed references to every view of the fragment_review_estimate layout, plus two bindable
 * variables: the hosting ReviewEstimateFragment and a ServiceViewModel. A binding is obtained
 * either by inflating that layout through the static inflate overloads or by attaching to an
 * already inflated view through bind. Both paths end in ViewDataBinding, which builds the concrete
 * subclass and passes the found views to this constructor. Callers then supply the fragment and
 * view model through the abstract setters, which the concrete subclass implements; the getters
 * only read back the stored fields.
 */
package com.zaldetra.global.myuconnect.databinding;

import app.service.review.ServiceViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.fragment.servicestatus.ReviewEstimateFragment;
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All view fields are final and assigned once in the constructor, so they stay fixed for the
 * binding's lifetime; only mFragment and mViewModel change after construction.
 */
public abstract class FragmentReviewEstimateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addedRejectedRv;

  @NonNull
  public final LocalizedTextView additionalEstimateSubtotal;

  @NonNull
  public final LocalizedTextView additionalEstimateTitle;

  /**
   * A ConstraintLayout Group, so a visibility change on it applies to every view it references
   * inside the bottom container at once.
   */
  @NonNull
  public final Group bottomContainerViews;

  @NonNull
  public final LocalizedButton continueApproveButton;

  @NonNull
  public final View estimateContainerDivider;

  @NonNull
  public final LocalizedTextView estimateDescription;

  @NonNull
  public final LocalizedTextView estimateSubtotalValue;

  @NonNull
  public final LocalizedTextView estimatedNewTotal;

  @NonNull
  public final LocalizedTextView estimatedNewTotalValue;

  @NonNull
  public final LocalizedImageView hourglassIv;

  @NonNull
  public final CardView inspectedItemsCardView;

  @NonNull
  public final ExpandableWidgetView inspectedItemsExpandableWidgetView;

  /**
   * A nested binding object rather than a view, so the dealer info views are reached through this
   * object's own fields instead of directly from this class.
   */
  @NonNull
  public final PreferredDealerInfoViewBinding preferredDealerView;

  @NonNull
  public final TextInputLayout rejectDropdown;

  @NonNull
  public final LocalizedTextView rejectDropdownTitle;

  /**
   * The editable text part of the rejectDropdown TextInputLayout, kept as its own reference so
   * callers can read or set the chosen value without searching the layout.
   */
  @NonNull
  public final AutoCompleteTextView rejectDropdownValue;

  @NonNull
  public final LocalizedTextView remainingTimeTv;

  @NonNull
  public final ConstraintLayout reviewBottomContainer;

  @NonNull
  public final View reviewDivider;

  @NonNull
  public final LocalizedTextView reviewInfoText;

  @NonNull
  public final NestedScrollView reviewScrollview;

  @NonNull
  public final LocalizedTextView salesTaxSubtotal;

  @NonNull
  public final LocalizedTextView salesTaxValue;

  @NonNull
  public final LocalizedTextView selectedServiceInfoSubtitle;

  @NonNull
  public final RecyclerView serviceListRecyclerView;

  @NonNull
  public final CardView summaryEstimateContainer;

  @NonNull
  public final CardView termsAndConditionsCardView;

  @NonNull
  public final LocalizedCheckBox termsAndConditionsCheckBox;

  @NonNull
  public final LocalizedTextView termsAndConditionsLearnMoreTextView;

  @NonNull
  public final LocalizedTextView termsAndConditionsTextView;

  @NonNull
  public final ConstraintLayout timerContainer;

  /**
   * Starts as null and stays null until setFragment is called, so getFragment returns null before
   * the fragment is attached.
   */
  @Bindable
  public ReviewEstimateFragment mFragment;

  /**
   * Like mFragment, this is null until setViewModel runs; anything reading it earlier must handle
   * null.
   */
  @Bindable
  public ServiceViewModel mViewModel;

  public FragmentReviewEstimateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView addedRejectedRv, LocalizedTextView additionalEstimateSubtotal,
      LocalizedTextView additionalEstimateTitle, Group bottomContainerViews,
      LocalizedButton continueApproveButton, View estimateContainerDivider,
      LocalizedTextView estimateDescription, LocalizedTextView estimateSubtotalValue,
      LocalizedTextView estimatedNewTotal, LocalizedTextView estimatedNewTotalValue,
      LocalizedImageView hourglassIv, CardView inspectedItemsCardView,
      ExpandableWidgetView inspectedItemsExpandableWidgetView,
      PreferredDealerInfoViewBinding preferredDealerView, TextInputLayout rejectDropdown,
      LocalizedTextView rejectDropdownTitle, AutoCompleteTextView rejectDropdownValue,
      LocalizedTextView remainingTimeTv, ConstraintLayout reviewBottomContainer, View reviewDivider,
      LocalizedTextView reviewInfoText, NestedScrollView reviewScrollview,
      LocalizedTextView salesTaxSubtotal, LocalizedTextView salesTaxValue,
      LocalizedTextView selectedServiceInfoSubtitle, RecyclerView serviceListRecyclerView,
      CardView summaryEstimateContainer, CardView termsAndConditionsCardView,
      LocalizedCheckBox termsAndConditionsCheckBox,
      LocalizedTextView termsAndConditionsLearnMoreTextView,
      LocalizedTextView termsAndConditionsTextView, ConstraintLayout timerContainer) {
    // The parent is initialised first with the binding component, the root view and the local
    // field count, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addedRejectedRv = addedRejectedRv;
    this.additionalEstimateSubtotal = additionalEstimateSubtotal;
    this.additionalEstimateTitle = additionalEstimateTitle;
    this.bottomContainerViews = bottomContainerViews;
    this.continueApproveButton = continueApproveButton;
    this.estimateContainerDivider = estimateContainerDivider;
    this.estimateDescription = estimateDescription;
    this.estimateSubtotalValue = estimateSubtotalValue;
    this.estimatedNewTotal = estimatedNewTotal;
    this.estimatedNewTotalValue = estimatedNewTotalValue;
    this.hourglassIv = hourglassIv;
    this.inspectedItemsCardView = inspectedItemsCardView;
    this.inspectedItemsExpandableWidgetView = inspectedItemsExpandableWidgetView;
    this.preferredDealerView = preferredDealerView;
    this.rejectDropdown = rejectDropdown;
    this.rejectDropdownTitle = rejectDropdownTitle;
    this.rejectDropdownValue = rejectDropdownValue;
    this.remainingTimeTv = remainingTimeTv;
    this.reviewBottomContainer = reviewBottomContainer;
    this.reviewDivider = reviewDivider;
    this.reviewInfoText = reviewInfoText;
    this.reviewScrollview = reviewScrollview;
    this.salesTaxSubtotal = salesTaxSubtotal;
    this.salesTaxValue = salesTaxValue;
    this.selectedServiceInfoSubtitle = selectedServiceInfoSubtitle;
    this.serviceListRecyclerView = serviceListRecyclerView;
    this.summaryEstimateContainer = summaryEstimateContainer;
    this.termsAndConditionsCardView = termsAndConditionsCardView;
    this.termsAndConditionsCheckBox = termsAndConditionsCheckBox;
    this.termsAndConditionsLearnMoreTextView = termsAndConditionsLearnMoreTextView;
    this.termsAndConditionsTextView = termsAndConditionsTextView;
    this.timerContainer = timerContainer;
  }

  /**
   * Abstract, so the concrete binding decides how a new fragment is stored and pushed into the
   * layout; null is accepted.
   */
  public abstract void setFragment(@Nullable ReviewEstimateFragment fragment);

  @Nullable
  public ReviewEstimateFragment getFragment() {
    // Returns only the stored field and triggers no binding work.
    return mFragment;
  }

  public abstract void setViewModel(@Nullable ServiceViewModel viewModel);

  @Nullable
  public ServiceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReviewEstimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component from DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReviewEstimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root and attaches it only when attachToRoot is true; with false,
    // root still supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentReviewEstimateBinding>inflateInternal(inflater, R.layout.fragment_review_estimate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReviewEstimateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which suits cases where the caller attaches the root view later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReviewEstimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false means the layout parameters declared on the layout's
    // root element are not applied until the view is added to a parent.
    return ViewDataBinding.<FragmentReviewEstimateBinding>inflateInternal(inflater, R.layout.fragment_review_estimate, null, false, component);
  }

  public static FragmentReviewEstimateBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_review_estimate, again using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReviewEstimateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the parent can choose the matching binding class for the view;
    // the result is cast down to this type.
    return (FragmentReviewEstimateBinding)bind(component, view, R.layout.fragment_review_estimate);
  }
}
