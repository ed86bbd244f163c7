/*
 * Declares the binding for the csl filter layout. It holds 25 final view references, set once by
 * the constructor from views the subclass finds in the layout, and has no bindable variables.
 * Callers read the filter sections, switches, buttons and toolbar straight off the binding. The
 * static inflate and bind overloads pass R.layout.activity_csl_filter to the base class, and those
 * without a component forward to their twins with DataBindingUtil.getDefaultComponent().
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class ActivityCslFilterBinding extends ViewDataBinding {
  /**
   * Filter sections are typed ExpandableWidgetView, so callers get that class's API without
   * casting.
   */
  @NonNull
  public final ExpandableWidgetView acceptablePaymentsFilter;

  @NonNull
  public final ExpandableWidgetView accessFilter;

  @NonNull
  public final ExpandableWidgetView accessTypesFilter;

  /**
   * Typed as LocalizedButton, while reset and cancel are LocalizedTextView. Any click handling is
   * attached by the caller, because this class binds no listeners.
   */
  @NonNull
  public final LocalizedButton applyBtn;

  /**
   * Divider fields are plain View, so only View methods such as setVisibility are available on
   * them without a cast.
   */
  @NonNull
  public final View boschShowAvailableFilterDivider;

  /**
   * This layout, its switch and its divider are separate fields, so code that hides the option
   * must update each of them. The compatible, open and partner options follow the same three-field
   * pattern.
   */
  @NonNull
  public final LinearLayout boschShowAvailableFilterLayout;

  /**
   * SwitchCompat holds the on/off state, so isChecked gives the current choice.
   */
  @NonNull
  public final SwitchCompat boschShowAvailableFilterSwitch;

  @NonNull
  public final LocalizedTextView cancelBtn;

  @NonNull
  public final LinearLayout compatibleCslFilter;

  @NonNull
  public final SwitchCompat compatibleCslFilterSwitch;

  @NonNull
  public final View compatibleFilterDivider;

  @NonNull
  public final ExpandableWidgetView connectorTypeFilter;

  @NonNull
  public final ExpandableWidgetView minimumAvailableFilter;

  @NonNull
  public final LinearLayout openCslFilter;

  @NonNull
  public final SwitchCompat openCslFilterSwitch;

  @NonNull
  public final View openFilterDivider;

  @NonNull
  public final ExpandableWidgetView othersFilter;

  @NonNull
  public final View partnerFilterDivider;

  @NonNull
  public final LinearLayout partnerFilterLayout;

  @NonNull
  public final SwitchCompat partnerFilterSwitch;

  @NonNull
  public final ExpandableWidgetView powerAndPlugFilter;

  @NonNull
  public final LocalizedTextView resetBtn;

  /**
   * Exposed so callers can control scrolling directly, for example scrollTo(0, 0).
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ExpandableWidgetView specialRestrictionsFilter;

  /**
   * Typed as LinearLayout, unlike the ConstraintLayout toolbars of the other bindings here.
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * Arguments come in alphabetical field order, and a subclass must match this order exactly.
   * Swapping two of the same type, such as two SwitchCompat views, would compile and silently bind
   * the wrong view.
   */
  public ActivityCslFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableWidgetView acceptablePaymentsFilter, ExpandableWidgetView accessFilter,
      ExpandableWidgetView accessTypesFilter, LocalizedButton applyBtn,
      View boschShowAvailableFilterDivider, LinearLayout boschShowAvailableFilterLayout,
      SwitchCompat boschShowAvailableFilterSwitch, LocalizedTextView cancelBtn,
      LinearLayout compatibleCslFilter, SwitchCompat compatibleCslFilterSwitch,
      View compatibleFilterDivider, ExpandableWidgetView connectorTypeFilter,
      ExpandableWidgetView minimumAvailableFilter, LinearLayout openCslFilter,
      SwitchCompat openCslFilterSwitch, View openFilterDivider, ExpandableWidgetView othersFilter,
      View partnerFilterDivider, LinearLayout partnerFilterLayout, SwitchCompat partnerFilterSwitch,
      ExpandableWidgetView powerAndPlugFilter, LocalizedTextView resetBtn, ScrollView scrollView,
      ExpandableWidgetView specialRestrictionsFilter, LinearLayout toolbar) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptablePaymentsFilter = acceptablePaymentsFilter;
    this.accessFilter = accessFilter;
    this.accessTypesFilter = accessTypesFilter;
    this.applyBtn = applyBtn;
    this.boschShowAvailableFilterDivider = boschShowAvailableFilterDivider;
    this.boschShowAvailableFilterLayout = boschShowAvailableFilterLayout;
    this.boschShowAvailableFilterSwitch = boschShowAvailableFilterSwitch;
    this.cancelBtn = cancelBtn;
    this.compatibleCslFilter = compatibleCslFilter;
    this.compatibleCslFilterSwitch = compatibleCslFilterSwitch;
    this.compatibleFilterDivider = compatibleFilterDivider;
    this.connectorTypeFilter = connectorTypeFilter;
    this.minimumAvailableFilter = minimumAvailableFilter;
    this.openCslFilter = openCslFilter;
    this.openCslFilterSwitch = openCslFilterSwitch;
    this.openFilterDivider = openFilterDivider;
    this.othersFilter = othersFilter;
    this.partnerFilterDivider = partnerFilterDivider;
    this.partnerFilterLayout = partnerFilterLayout;
    this.partnerFilterSwitch = partnerFilterSwitch;
    this.powerAndPlugFilter = powerAndPlugFilter;
    this.resetBtn = resetBtn;
    this.scrollView = scrollView;
    this.specialRestrictionsFilter = specialRestrictionsFilter;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the view to root, and false uses root only for
   * layout parameters.
   */
  @NonNull
  public static ActivityCslFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCslFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCslFilterBinding>inflateInternal(inflater, R.layout.activity_csl_filter, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityCslFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCslFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCslFilterBinding>inflateInternal(inflater, R.layout.activity_csl_filter, null, false, component);
  }

  /**
   * Wraps an existing view inflated from activity_csl_filter.
   */
  public static ActivityCslFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, as are the other overloads that take an explicit component.
   */
  @Deprecated
  public static ActivityCslFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCslFilterBinding)bind(component, view, R.layout.activity_csl_filter);
  }
}
