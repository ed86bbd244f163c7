/*
 * Holds typed, final references to the unit-settings layout's views: a general-unit radio group
 * with metric and imperial choices, a pressure-unit group with psi, bar and kPa choices, a
 * divider, and a title. It also provides static factories that inflate or bind that layout. The
 * shorter inflate and bind overloads fetch the default component from DataBindingUtil and pass it
 * on to the deprecated overloads, which give the layout resource to ViewDataBinding.
 * FragmentUnitSettingBindingImpl fills these fields from its mapped view array.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentUnitSettingBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LocalizedRadioButton radioBar;

  @NonNull
  public final RadioGroup radioGroupGeneralUnit;

  @NonNull
  public final RadioGroup radioGroupPressureUnit;

  @NonNull
  public final LocalizedRadioButton radioImperial;

  @NonNull
  public final LocalizedRadioButton radioKpa;

  @NonNull
  public final LocalizedRadioButton radioMetric;

  @NonNull
  public final LocalizedRadioButton radioPsi;

  @NonNull
  public final LocalizedTextView tirePressureTitle;

  /**
   * The parameters follow the field names in alphabetical order. A subclass must pass its casted
   * slots in exactly this order, because same-typed neighbours such as the radio buttons would
   * silently swap if misordered.
   */
  public FragmentUnitSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LocalizedRadioButton radioBar, RadioGroup radioGroupGeneralUnit,
      RadioGroup radioGroupPressureUnit, LocalizedRadioButton radioImperial,
      LocalizedRadioButton radioKpa, LocalizedRadioButton radioMetric,
      LocalizedRadioButton radioPsi, LocalizedTextView tirePressureTitle) {
    // _localFieldCount tells ViewDataBinding how many fields this binding observes for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.radioBar = radioBar;
    this.radioGroupGeneralUnit = radioGroupGeneralUnit;
    this.radioGroupPressureUnit = radioGroupPressureUnit;
    this.radioImperial = radioImperial;
    this.radioKpa = radioKpa;
    this.radioMetric = radioMetric;
    this.radioPsi = radioPsi;
    this.tirePressureTitle = tirePressureTitle;
  }

  @NonNull
  public static FragmentUnitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the inflated view is not added to any parent.
    return ViewDataBinding.<FragmentUnitSettingBinding>inflateInternal(inflater, R.layout.fragment_unit_setting, null, false, component);
  }

  @NonNull
  public static FragmentUnitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, then takes the same inflation path as the deprecated overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent provides layout parameters, and attachToRoot decides whether the new view is also
    // added to it.
    return ViewDataBinding.<FragmentUnitSettingBinding>inflateInternal(inflater, R.layout.fragment_unit_setting, root, attachToRoot, component);
  }

  public static FragmentUnitSettingBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnitSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_unit_setting.
    return (FragmentUnitSettingBinding)bind(component, view, R.layout.fragment_unit_setting);
  }
}
