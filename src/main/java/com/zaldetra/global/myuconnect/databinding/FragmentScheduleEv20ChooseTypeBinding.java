/*
 * Declares public final references to the twelve views of the fragment_schedule_ev20_choose_type
 * layout, plus static factories that inflate that layout or attach to a view already inflated from
 * it. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one. That overload
 * hands the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The Impl
 * subclass locates the views and passes them into the constructor, after which the fields never
 * change.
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
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentScheduleEv20ChooseTypeBinding extends ViewDataBinding {
  /**
   * The Impl fills this from slot 0 of the mapped views, the same view whose tag it clears after
   * mapping.
   */
  @NonNull
  public final ConstraintLayout alertCreationWrapper;

  @NonNull
  public final ConstraintLayout chargeScheduleConstraint;

  @NonNull
  public final LocalizedTextView chargeScheduleTypeTitleLabel;

  @NonNull
  public final View chargeSeparator;

  @NonNull
  public final LocalizedCheckBox checkBoxCharge;

  @NonNull
  public final LocalizedCheckBox checkBoxClimate;

  @NonNull
  public final ConstraintLayout climateScheduleConstraint;

  @NonNull
  public final LocalizedTextView climateScheduleTypeTitleLabel;

  @NonNull
  public final View climateSeparator;

  @NonNull
  public final LocalizedTextView helpLabel;

  @NonNull
  public final LocalizedTextView scheduleTypeDescriptionLabel;

  @NonNull
  public final LocalizedTextView scheduleTypeTitleLabel;

  /**
   * Parameters are positional. The Impl casts bindings[3] into the second view parameter and
   * bindings[6] into the fourth, matching R.id.charge_schedule_constraint and R.id.chargeSeparator
   * in its sViewsWithIds table. Reordering or inserting a parameter here must be mirrored there,
   * or a view lands in the wrong field or the cast throws ClassCastException.
   */
  public FragmentScheduleEv20ChooseTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout alertCreationWrapper,
      ConstraintLayout chargeScheduleConstraint,
      LocalizedTextView chargeScheduleTypeTitleLabel, View chargeSeparator,
      LocalizedCheckBox checkBoxCharge, LocalizedCheckBox checkBoxClimate,
      ConstraintLayout climateScheduleConstraint,
      LocalizedTextView climateScheduleTypeTitleLabel, View climateSeparator,
      LocalizedTextView helpLabel, LocalizedTextView scheduleTypeDescriptionLabel,
      LocalizedTextView scheduleTypeTitleLabel) {
    // The parent sizes its table of observed fields from _localFieldCount, and the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertCreationWrapper = alertCreationWrapper;
    this.chargeScheduleConstraint = chargeScheduleConstraint;
    this.chargeScheduleTypeTitleLabel = chargeScheduleTypeTitleLabel;
    this.chargeSeparator = chargeSeparator;
    this.checkBoxCharge = checkBoxCharge;
    this.checkBoxClimate = checkBoxClimate;
    this.climateScheduleConstraint = climateScheduleConstraint;
    this.climateScheduleTypeTitleLabel = climateScheduleTypeTitleLabel;
    this.climateSeparator = climateSeparator;
    this.helpLabel = helpLabel;
    this.scheduleTypeDescriptionLabel = scheduleTypeDescriptionLabel;
    this.scheduleTypeTitleLabel = scheduleTypeTitleLabel;
  }

  @NonNull
  public static FragmentScheduleEv20ChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() is null unless the app has registered one with
    // setDefaultComponent, so by default this is the four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_ev20_choose_type,
   *                   root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentScheduleEv20ChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, a non-null root only
    // supplies LayoutParams for the inflated view.
    return ViewDataBinding.<FragmentScheduleEv20ChooseTypeBinding>inflateInternal(inflater, R.layout.fragment_schedule_ev20_choose_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleEv20ChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component lookup as the three-argument form, but with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_schedule_ev20_choose_type,
   *                   null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentScheduleEv20ChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned root has no parent and no LayoutParams until a
    // caller adds it to a container.
    return ViewDataBinding.<FragmentScheduleEv20ChooseTypeBinding>inflateInternal(inflater, R.layout.fragment_schedule_ev20_choose_type, null, false, component);
  }

  /**
   * The view should be the root of a hierarchy inflated from this layout, since the lookup below
   * is keyed on the layout id.
   */
  public static FragmentScheduleEv20ChooseTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentScheduleEv20ChooseTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the downcast to this binding.
    return (FragmentScheduleEv20ChooseTypeBinding)bind(component, view, R.layout.fragment_schedule_ev20_choose_type);
  }
}
