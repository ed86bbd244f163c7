/*
 * Holds public final references to the forty-one views of the fragment_schedule_v2_details layout,
 * plus static factories that inflate that layout or attach to a view already inflated from it.
 * Each overload without a component fetches DataBindingUtil.getDefaultComponent() and forwards to
 * the overload that takes one. That overload passes the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A concrete subclass has to locate every
 * view and hand it to the constructor in parameter order; the fields are set once there and never
 * change.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.DaysSelector;
import com.zaldetra.global.myuconnect.view.LocalizedSwitch;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentScheduleV2DetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout alertCreationWrapper;

  @NonNull
  public final ConstraintLayout chargeFullLayout;

  /**
   * A SwitchCompat, so its state is read with isChecked and watched with
   * setOnCheckedChangeListener. It is typed separately from the LocalizedSwitch in
   * chargeLevelOverrideSwitch, so code handling both must not assume they share this class.
   */
  @NonNull
  public final SwitchCompat chargeFullSwitch;

  @NonNull
  public final LocalizedTextView chargeFullSwitchLabel;

  @NonNull
  public final LocalizedTextView chargeLevelOverrideDescription;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility or elevation applies to
   * every view it references, so hiding it hides that whole set at once. A visibility set directly
   * on one of those views can be overwritten when the group next updates.
   */
  @NonNull
  public final Group chargeLevelOverrideGroup;

  /**
   * Separators here are typed as plain View, so only View methods such as setVisibility are
   * available without a cast.
   */
  @NonNull
  public final View chargeLevelOverrideSeparator;

  @NonNull
  public final LocalizedSwitch chargeLevelOverrideSwitch;

  @NonNull
  public final ConstraintLayout chargeLevelOverrideSwitchContainer;

  @NonNull
  public final LocalizedTextView chargeLevelOverrideSwitchLabel;

  @NonNull
  public final View chargeToFullSeparator0;

  @NonNull
  public final LocalizedTextView climateScheduleDescription;

  /**
   * Both icons are AppCompatImageView, so images are set through setImageResource or
   * setImageDrawable.
   */
  @NonNull
  public final AppCompatImageView departureTimeAlertIcon;

  @NonNull
  public final LocalizedTextView departureTimeAlertLabel;

  @NonNull
  public final ConstraintLayout departureTimeAlertLayout;

  @NonNull
  public final LocalizedTextView endTimeErrorLabel;

  @NonNull
  public final LocalizedTextView helpLabel;

  @NonNull
  public final LocalizedTextView moreAndLessChargeLevelOverrideLabel;

  @NonNull
  public final LocalizedTextView moreAndLessClimateLabel;

  @NonNull
  public final DaysSelector scheduleDaysSelector;

  @NonNull
  public final LocalizedTextView scheduleEndLabel;

  @NonNull
  public final LocalizedTextView scheduleEndTime;

  @NonNull
  public final LocalizedTextView scheduleEndTimeDescription;

  @NonNull
  public final ConstraintLayout scheduleEndTimeLayout;

  @NonNull
  public final View scheduleEndTimeSeparator;

  @NonNull
  public final LocalizedTextView scheduleNameLabel;

  @NonNull
  public final LocalizedTextView scheduleStartLabel;

  @NonNull
  public final LocalizedTextView scheduleStartTime;

  @NonNull
  public final ConstraintLayout scheduleStartTimeLayout;

  @NonNull
  public final View scheduleStartTimeSeparator;

  @NonNull
  public final View scheduleTitleSeparator01;

  /**
   * This is an image view, not a Button; calling setOnClickListener on it also makes it clickable.
   */
  @NonNull
  public final AppCompatImageView scheduleTypeChangeBtn;

  @NonNull
  public final LocalizedTextView scheduleTypeLabel;

  @NonNull
  public final ConstraintLayout scheduleTypeLayout;

  @NonNull
  public final LocalizedTextView scheduleTypeTitleLabel;

  @NonNull
  public final AppCompatImageView scheduleV2EditEndTimeIcon;

  @NonNull
  public final AppCompatImageView scheduleV2EditStartDepartureTimeIcon;

  @NonNull
  public final ConstraintLayout weeklyLayout;

  @NonNull
  public final View weeklySeparator0;

  /**
   * Like chargeFullSwitch, this is a SwitchCompat rather than a LocalizedSwitch.
   */
  @NonNull
  public final SwitchCompat weeklySwitch;

  @NonNull
  public final LocalizedTextView weeklySwitchLabel;

  /**
   * Parameters are positional and follow the field names in alphabetical order, and a subclass
   * must pass its views in exactly this order. Many neighbouring parameters share a type, so a
   * misordered call can still compile. For example, swapping the scheduleEndLabel and
   * scheduleEndTime arguments compiles because both are LocalizedTextView, yet wires each view to
   * the other's field.
   */
  public FragmentScheduleV2DetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout alertCreationWrapper,
      ConstraintLayout chargeFullLayout, SwitchCompat chargeFullSwitch,
      LocalizedTextView chargeFullSwitchLabel,
      LocalizedTextView chargeLevelOverrideDescription, Group chargeLevelOverrideGroup,
      View chargeLevelOverrideSeparator, LocalizedSwitch chargeLevelOverrideSwitch,
      ConstraintLayout chargeLevelOverrideSwitchContainer,
      LocalizedTextView chargeLevelOverrideSwitchLabel, View chargeToFullSeparator0,
      LocalizedTextView climateScheduleDescription,
      AppCompatImageView departureTimeAlertIcon,
      LocalizedTextView departureTimeAlertLabel, ConstraintLayout departureTimeAlertLayout,
      LocalizedTextView endTimeErrorLabel, LocalizedTextView helpLabel,
      LocalizedTextView moreAndLessChargeLevelOverrideLabel,
      LocalizedTextView moreAndLessClimateLabel, DaysSelector scheduleDaysSelector,
      LocalizedTextView scheduleEndLabel, LocalizedTextView scheduleEndTime,
      LocalizedTextView scheduleEndTimeDescription, ConstraintLayout scheduleEndTimeLayout,
      View scheduleEndTimeSeparator, LocalizedTextView scheduleNameLabel,
      LocalizedTextView scheduleStartLabel, LocalizedTextView scheduleStartTime,
      ConstraintLayout scheduleStartTimeLayout, View scheduleStartTimeSeparator,
      View scheduleTitleSeparator01, AppCompatImageView scheduleTypeChangeBtn,
      LocalizedTextView scheduleTypeLabel, ConstraintLayout scheduleTypeLayout,
      LocalizedTextView scheduleTypeTitleLabel,
      AppCompatImageView scheduleV2EditEndTimeIcon,
      AppCompatImageView scheduleV2EditStartDepartureTimeIcon,
      ConstraintLayout weeklyLayout, View weeklySeparator0, SwitchCompat weeklySwitch,
      LocalizedTextView weeklySwitchLabel) {
    // ViewDataBinding sizes its table of observed fields from _localFieldCount before any field
    // here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertCreationWrapper = alertCreationWrapper;
    this.chargeFullLayout = chargeFullLayout;
    this.chargeFullSwitch = chargeFullSwitch;
    this.chargeFullSwitchLabel = chargeFullSwitchLabel;
    this.chargeLevelOverrideDescription = chargeLevelOverrideDescription;
    this.chargeLevelOverrideGroup = chargeLevelOverrideGroup;
    this.chargeLevelOverrideSeparator = chargeLevelOverrideSeparator;
    this.chargeLevelOverrideSwitch = chargeLevelOverrideSwitch;
    this.chargeLevelOverrideSwitchContainer = chargeLevelOverrideSwitchContainer;
    this.chargeLevelOverrideSwitchLabel = chargeLevelOverrideSwitchLabel;
    this.chargeToFullSeparator0 = chargeToFullSeparator0;
    this.climateScheduleDescription = climateScheduleDescription;
    this.departureTimeAlertIcon = departureTimeAlertIcon;
    this.departureTimeAlertLabel = departureTimeAlertLabel;
    this.departureTimeAlertLayout = departureTimeAlertLayout;
    this.endTimeErrorLabel = endTimeErrorLabel;
    this.helpLabel = helpLabel;
    this.moreAndLessChargeLevelOverrideLabel = moreAndLessChargeLevelOverrideLabel;
    this.moreAndLessClimateLabel = moreAndLessClimateLabel;
    this.scheduleDaysSelector = scheduleDaysSelector;
    this.scheduleEndLabel = scheduleEndLabel;
    this.scheduleEndTime = scheduleEndTime;
    this.scheduleEndTimeDescription = scheduleEndTimeDescription;
    this.scheduleEndTimeLayout = scheduleEndTimeLayout;
    this.scheduleEndTimeSeparator = scheduleEndTimeSeparator;
    this.scheduleNameLabel = scheduleNameLabel;
    this.scheduleStartLabel = scheduleStartLabel;
    this.scheduleStartTime = scheduleStartTime;
    this.scheduleStartTimeLayout = scheduleStartTimeLayout;
    this.scheduleStartTimeSeparator = scheduleStartTimeSeparator;
    this.scheduleTitleSeparator01 = scheduleTitleSeparator01;
    this.scheduleTypeChangeBtn = scheduleTypeChangeBtn;
    this.scheduleTypeLabel = scheduleTypeLabel;
    this.scheduleTypeLayout = scheduleTypeLayout;
    this.scheduleTypeTitleLabel = scheduleTypeTitleLabel;
    this.scheduleV2EditEndTimeIcon = scheduleV2EditEndTimeIcon;
    this.scheduleV2EditStartDepartureTimeIcon = scheduleV2EditStartDepartureTimeIcon;
    this.weeklyLayout = weeklyLayout;
    this.weeklySeparator0 = weeklySeparator0;
    this.weeklySwitch = weeklySwitch;
    this.weeklySwitchLabel = weeklySwitchLabel;
  }

  @NonNull
  public static FragmentScheduleV2DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component given, DataBindingUtil.getDefaultComponent() is used, which is null unless
    // the app registered one through setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_v2_details,
   *                   root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentScheduleV2DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, a non-null root only
    // lends LayoutParams to the inflated view and does not become its parent.
    return ViewDataBinding.<FragmentScheduleV2DetailsBinding>inflateInternal(inflater, R.layout.fragment_schedule_v2_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleV2DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component lookup, delegating to the parentless two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_v2_details,
   *                   null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentScheduleV2DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the inflated view detached with no LayoutParams until a
    // caller adds it to a container.
    return ViewDataBinding.<FragmentScheduleV2DetailsBinding>inflateInternal(inflater, R.layout.fragment_schedule_v2_details, null, false, component);
  }

  public static FragmentScheduleV2DetailsBinding bind(@NonNull View view) {
    // The view should be the root of a hierarchy inflated from fragment_schedule_v2_details,
    // because the lookup that follows is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentScheduleV2DetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast down to this binding.
    return (FragmentScheduleV2DetailsBinding)bind(component, view, R.layout.fragment_schedule_v2_details);
  }
}
