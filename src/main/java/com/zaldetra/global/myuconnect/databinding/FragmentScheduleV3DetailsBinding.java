/*
 * Holds typed references to the views of the fragment_schedule_v3_details layout, so callers reach
 * each view through a final field instead of looking it up by id. The static inflate overloads
 * build the view tree from that layout, and bind wraps a tree that is already inflated. All of
 * them end in ViewDataBinding, which creates the concrete subclass and passes the located views to
 * the constructor below. The overloads without a component argument fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads that take one.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedSwitch;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * The suppression applies to every member below, so unchecked warnings from the generic
 * ViewDataBinding calls in the factory methods are not reported.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentScheduleV3DetailsBinding extends ViewDataBinding {
  /**
   * Every field below is final and assigned exactly once by the constructor, so the references
   * never change for the life of the binding. The NonNull marks tell callers they need no null
   * check before using a view.
   */
  @NonNull
  public final ConstraintLayout alertCreationWrapper;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the visibility
   * of every view it references, so one call can show or hide all of them together.
   */
  @NonNull
  public final Group chargeLevelOverrideGroup;

  @NonNull
  public final LocalizedImageView chargeLevelOverrideInfoBtn;

  /**
   * The separators are typed as plain View, so only View methods are reachable through these
   * fields without a cast.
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
  public final ConstraintLayout chargeToFullAllDaysLayout;

  /**
   * Unlike chargeLevelOverrideSwitch, which is a LocalizedSwitch, this switch is typed as
   * SwitchCompat. Only SwitchCompat members are reachable through this field.
   */
  @NonNull
  public final SwitchCompat chargeToFullAllDaysSwitch;

  @NonNull
  public final LocalizedTextView chargeToFullAllDaysSwitchLabel;

  @NonNull
  public final View chargeToFullSeparator0;

  @NonNull
  public final AppCompatImageView departureTimeAlertIcon;

  @NonNull
  public final LocalizedTextView departureTimeAlertLabel;

  @NonNull
  public final ConstraintLayout departureTimeAlertLayout;

  @NonNull
  public final LocalizedTextView endTimeErrorLabel;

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
  public final LocalizedTextView scheduleNameTitleLabel;

  @NonNull
  public final LocalizedTextView scheduleStartLabel;

  @NonNull
  public final LocalizedTextView scheduleStartTime;

  @NonNull
  public final ConstraintLayout scheduleStartTimeLayout;

  @NonNull
  public final View scheduleStartTimeSeparator;

  @NonNull
  public final View scheduleTitleSeparator00;

  @NonNull
  public final View scheduleTitleSeparator01;

  /**
   * This icon is typed as a plain ImageView, unlike the AppCompatImageView icons elsewhere in this
   * class.
   */
  @NonNull
  public final ImageView scheduleTypeIcon;

  @NonNull
  public final LocalizedTextView scheduleTypeLabel;

  @NonNull
  public final LocalizedTextView scheduleTypeTitleLabel;

  @NonNull
  public final AppCompatImageView scheduleV3EditEndTimeIcon;

  @NonNull
  public final AppCompatImageView scheduleV3EditStartDepartureTimeIcon;

  @NonNull
  public final AppCompatImageView scheduleV3EditTemperatureIcon;

  @NonNull
  public final AppCompatImageView scheduleV3SetTemperatureIcon;

  @NonNull
  public final LocalizedTextView scheduleV3SetTemperatureLabel;

  @NonNull
  public final LocalizedTextView scheduleV3TemperatureLabel;

  @NonNull
  public final ConstraintLayout scheduleV3TemperatureLayout;

  @NonNull
  public final LocalizedTextView scheduleV3TemperatureValue;

  /**
   * Takes the binding component, the root view and the count of observed local fields for
   * ViewDataBinding, then one view per field, in the order the fields are declared. Many
   * parameters share a type, for example the many LocalizedTextView and View arguments. A caller
   * that swaps two of them still compiles but attaches the wrong view to a field, so the argument
   * order must match exactly.
   */
  public FragmentScheduleV3DetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout alertCreationWrapper,
      Group chargeLevelOverrideGroup, LocalizedImageView chargeLevelOverrideInfoBtn,
      View chargeLevelOverrideSeparator, LocalizedSwitch chargeLevelOverrideSwitch,
      ConstraintLayout chargeLevelOverrideSwitchContainer,
      LocalizedTextView chargeLevelOverrideSwitchLabel,
      ConstraintLayout chargeToFullAllDaysLayout, SwitchCompat chargeToFullAllDaysSwitch,
      LocalizedTextView chargeToFullAllDaysSwitchLabel, View chargeToFullSeparator0,
      AppCompatImageView departureTimeAlertIcon, LocalizedTextView departureTimeAlertLabel,
      ConstraintLayout departureTimeAlertLayout, LocalizedTextView endTimeErrorLabel,
      DaysSelector scheduleDaysSelector, LocalizedTextView scheduleEndLabel,
      LocalizedTextView scheduleEndTime, LocalizedTextView scheduleEndTimeDescription,
      ConstraintLayout scheduleEndTimeLayout, View scheduleEndTimeSeparator,
      LocalizedTextView scheduleNameLabel, LocalizedTextView scheduleNameTitleLabel,
      LocalizedTextView scheduleStartLabel, LocalizedTextView scheduleStartTime,
      ConstraintLayout scheduleStartTimeLayout, View scheduleStartTimeSeparator,
      View scheduleTitleSeparator00, View scheduleTitleSeparator01, ImageView scheduleTypeIcon,
      LocalizedTextView scheduleTypeLabel, LocalizedTextView scheduleTypeTitleLabel,
      AppCompatImageView scheduleV3EditEndTimeIcon,
      AppCompatImageView scheduleV3EditStartDepartureTimeIcon,
      AppCompatImageView scheduleV3EditTemperatureIcon,
      AppCompatImageView scheduleV3SetTemperatureIcon,
      LocalizedTextView scheduleV3SetTemperatureLabel,
      LocalizedTextView scheduleV3TemperatureLabel,
      ConstraintLayout scheduleV3TemperatureLayout, LocalizedTextView scheduleV3TemperatureValue) {
    // The superclass must be initialised before any field is assigned. It keeps the component and
    // the root and uses _localFieldCount for its observed-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertCreationWrapper = alertCreationWrapper;
    this.chargeLevelOverrideGroup = chargeLevelOverrideGroup;
    this.chargeLevelOverrideInfoBtn = chargeLevelOverrideInfoBtn;
    this.chargeLevelOverrideSeparator = chargeLevelOverrideSeparator;
    this.chargeLevelOverrideSwitch = chargeLevelOverrideSwitch;
    this.chargeLevelOverrideSwitchContainer = chargeLevelOverrideSwitchContainer;
    this.chargeLevelOverrideSwitchLabel = chargeLevelOverrideSwitchLabel;
    this.chargeToFullAllDaysLayout = chargeToFullAllDaysLayout;
    this.chargeToFullAllDaysSwitch = chargeToFullAllDaysSwitch;
    this.chargeToFullAllDaysSwitchLabel = chargeToFullAllDaysSwitchLabel;
    this.chargeToFullSeparator0 = chargeToFullSeparator0;
    this.departureTimeAlertIcon = departureTimeAlertIcon;
    this.departureTimeAlertLabel = departureTimeAlertLabel;
    this.departureTimeAlertLayout = departureTimeAlertLayout;
    this.endTimeErrorLabel = endTimeErrorLabel;
    this.scheduleDaysSelector = scheduleDaysSelector;
    this.scheduleEndLabel = scheduleEndLabel;
    this.scheduleEndTime = scheduleEndTime;
    this.scheduleEndTimeDescription = scheduleEndTimeDescription;
    this.scheduleEndTimeLayout = scheduleEndTimeLayout;
    this.scheduleEndTimeSeparator = scheduleEndTimeSeparator;
    this.scheduleNameLabel = scheduleNameLabel;
    this.scheduleNameTitleLabel = scheduleNameTitleLabel;
    this.scheduleStartLabel = scheduleStartLabel;
    this.scheduleStartTime = scheduleStartTime;
    this.scheduleStartTimeLayout = scheduleStartTimeLayout;
    this.scheduleStartTimeSeparator = scheduleStartTimeSeparator;
    this.scheduleTitleSeparator00 = scheduleTitleSeparator00;
    this.scheduleTitleSeparator01 = scheduleTitleSeparator01;
    this.scheduleTypeIcon = scheduleTypeIcon;
    this.scheduleTypeLabel = scheduleTypeLabel;
    this.scheduleTypeTitleLabel = scheduleTypeTitleLabel;
    this.scheduleV3EditEndTimeIcon = scheduleV3EditEndTimeIcon;
    this.scheduleV3EditStartDepartureTimeIcon = scheduleV3EditStartDepartureTimeIcon;
    this.scheduleV3EditTemperatureIcon = scheduleV3EditTemperatureIcon;
    this.scheduleV3SetTemperatureIcon = scheduleV3SetTemperatureIcon;
    this.scheduleV3SetTemperatureLabel = scheduleV3SetTemperatureLabel;
    this.scheduleV3TemperatureLabel = scheduleV3TemperatureLabel;
    this.scheduleV3TemperatureLayout = scheduleV3TemperatureLayout;
    this.scheduleV3TemperatureValue = scheduleV3TemperatureValue;
  }

  /**
   * Builds a detached tree. It delegates with the default component to the two-argument form,
   * which passes a null parent and attachToRoot false, so the caller must add the returned root
   * view to a hierarchy itself.
   */
  @NonNull
  public static FragmentScheduleV3DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Because no parent is given, LayoutInflater creates no layout params from the root element's
   * layout attributes. Those attributes take effect only once the root is added to a parent with
   * params.
   */
  @NonNull
  @Deprecated
  public static FragmentScheduleV3DetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for it. The explicit type argument types that binding as this class.
    return ViewDataBinding.<FragmentScheduleV3DetailsBinding>inflateInternal(inflater, R.layout.fragment_schedule_v3_details, null, false, component);
  }

  /**
   * When root is non-null, its layout params are applied to the inflated root. Passing
   * attachToRoot true also adds the tree to root.
   */
  @NonNull
  public static FragmentScheduleV3DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScheduleV3DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends either here or at the other deprecated form, with the same
    // layout id. Only the parent and attach arguments differ between the two.
    return ViewDataBinding.<FragmentScheduleV3DetailsBinding>inflateInternal(inflater, R.layout.fragment_schedule_v3_details, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout, using the default component. The
   * view passed in is expected to be the layout's root.
   */
  public static FragmentScheduleV3DetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleV3DetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view. The cast narrows
    // the returned ViewDataBinding to this type.
    return (FragmentScheduleV3DetailsBinding)bind(component, view, R.layout.fragment_schedule_v3_details);
  }
}
