/*
 * Holds typed references to the views of the schedule ventilation overview layout and offers two
 * ways to get them: inflate builds a new view tree from the layout resource, and bind wraps a tree
 * that already exists. Each overload without a component argument fetches DataBindingUtil's
 * default component and forwards to the deprecated overload that takes one, and that overload
 * hands the layout id to ViewDataBinding. A subclass calls the constructor with every view already
 * found, and the final fields keep those references for the life of the binding. Views prefixed
 * sch1 and sch2 form two parallel groups, each with a days label, a time label and an edit loader.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

/**
 * Abstract, so callers get an instance only through inflate or bind, and the concrete subclass
 * decides which found view fills each field.
 */
public abstract class FragmentScheduleVentilationOverviewBinding extends ViewDataBinding {
  /**
   * The six divider fields are typed only as View, so without a cast only generic View operations
   * such as visibility or layout params apply to them.
   */
  @NonNull
  public final View dividerSch1;

  @NonNull
  public final View dividerSch1Inner;

  @NonNull
  public final View dividerSch2;

  @NonNull
  public final View dividerSch2Inner;

  @NonNull
  public final View dividerSch3;

  @NonNull
  public final View dividerSch4;

  /**
   * The first group's days label, edit loader and time label; the sch2 fields below repeat the
   * same three views for the second group.
   */
  @NonNull
  public final LocalizedTextView sch1DaysLabel;

  /**
   * A LottieAnimationView rather than a text view, so code drives it through the animation API,
   * not setText.
   */
  @NonNull
  public final LottieAnimationView sch1EditLoader;

  @NonNull
  public final LocalizedTextView sch1TimeLabel;

  @NonNull
  public final LocalizedTextView sch2DaysLabel;

  @NonNull
  public final LottieAnimationView sch2EditLoader;

  @NonNull
  public final LocalizedTextView sch2TimeLabel;

  /**
   * The add-new image, its ConstraintLayout and its label are held separately, so each can be
   * changed on its own.
   */
  @NonNull
  public final AppCompatImageView scheduleVentilationAddNewBtn;

  @NonNull
  public final ConstraintLayout scheduleVentilationAddNewLayout;

  @NonNull
  public final LocalizedTextView scheduleVentilationAddNewText;

  /**
   * Each click zone is a ConstraintLayout of its own, one per group, and can take its own
   * listener.
   */
  @NonNull
  public final ConstraintLayout scheduleVentilationEditClickZone1;

  @NonNull
  public final ConstraintLayout scheduleVentilationEditClickZone2;

  @NonNull
  public final LinearLayout scheduleVentilationLinearLayout;

  @NonNull
  public final LocalizedTextView scheduleVentilationNum;

  @NonNull
  public final ConstraintLayout scheduleVentilationOverviewConstraint;

  @NonNull
  public final ConstraintLayout scheduleVentilationSchSet1;

  @NonNull
  public final ConstraintLayout scheduleVentilationSchSet1Layout;

  @NonNull
  public final ConstraintLayout scheduleVentilationSchSet2;

  @NonNull
  public final ConstraintLayout scheduleVentilationSchSet2Layout;

  @NonNull
  public final LocalizedTextView scheduleVentilationTitleLabel1;

  @NonNull
  public final LocalizedTextView scheduleVentilationTitleLabel2;

  /**
   * Parameters follow the three ViewDataBinding arguments in alphabetical field order, not layout
   * order. Many neighbouring parameters share a type (six Views, nine ConstraintLayouts), so
   * swapped arguments still compile but wire the wrong view into a field.
   */
  public FragmentScheduleVentilationOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerSch1, View dividerSch1Inner, View dividerSch2,
      View dividerSch2Inner, View dividerSch3, View dividerSch4, LocalizedTextView sch1DaysLabel,
      LottieAnimationView sch1EditLoader, LocalizedTextView sch1TimeLabel,
      LocalizedTextView sch2DaysLabel, LottieAnimationView sch2EditLoader,
      LocalizedTextView sch2TimeLabel, AppCompatImageView scheduleVentilationAddNewBtn,
      ConstraintLayout scheduleVentilationAddNewLayout,
      LocalizedTextView scheduleVentilationAddNewText,
      ConstraintLayout scheduleVentilationEditClickZone1,
      ConstraintLayout scheduleVentilationEditClickZone2, LinearLayout scheduleVentilationLinearLayout,
      LocalizedTextView scheduleVentilationNum,
      ConstraintLayout scheduleVentilationOverviewConstraint,
      ConstraintLayout scheduleVentilationSchSet1,
      ConstraintLayout scheduleVentilationSchSet1Layout,
      ConstraintLayout scheduleVentilationSchSet2,
      ConstraintLayout scheduleVentilationSchSet2Layout,
      LocalizedTextView scheduleVentilationTitleLabel1,
      LocalizedTextView scheduleVentilationTitleLabel2) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields, and the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerSch1 = dividerSch1;
    this.dividerSch1Inner = dividerSch1Inner;
    this.dividerSch2 = dividerSch2;
    this.dividerSch2Inner = dividerSch2Inner;
    this.dividerSch3 = dividerSch3;
    this.dividerSch4 = dividerSch4;
    this.sch1DaysLabel = sch1DaysLabel;
    this.sch1EditLoader = sch1EditLoader;
    this.sch1TimeLabel = sch1TimeLabel;
    this.sch2DaysLabel = sch2DaysLabel;
    this.sch2EditLoader = sch2EditLoader;
    this.sch2TimeLabel = sch2TimeLabel;
    this.scheduleVentilationAddNewBtn = scheduleVentilationAddNewBtn;
    this.scheduleVentilationAddNewLayout = scheduleVentilationAddNewLayout;
    this.scheduleVentilationAddNewText = scheduleVentilationAddNewText;
    this.scheduleVentilationEditClickZone1 = scheduleVentilationEditClickZone1;
    this.scheduleVentilationEditClickZone2 = scheduleVentilationEditClickZone2;
    this.scheduleVentilationLinearLayout = scheduleVentilationLinearLayout;
    this.scheduleVentilationNum = scheduleVentilationNum;
    this.scheduleVentilationOverviewConstraint = scheduleVentilationOverviewConstraint;
    this.scheduleVentilationSchSet1 = scheduleVentilationSchSet1;
    this.scheduleVentilationSchSet1Layout = scheduleVentilationSchSet1Layout;
    this.scheduleVentilationSchSet2 = scheduleVentilationSchSet2;
    this.scheduleVentilationSchSet2Layout = scheduleVentilationSchSet2Layout;
    this.scheduleVentilationTitleLabel1 = scheduleVentilationTitleLabel1;
    this.scheduleVentilationTitleLabel2 = scheduleVentilationTitleLabel2;
  }

  @NonNull
  public static FragmentScheduleVentilationOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set through DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScheduleVentilationOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil, which turns the layout id into
    // the matching binding. With attachToRoot true the tree is added to root; with false, root
    // only supplies layout params.
    return ViewDataBinding.<FragmentScheduleVentilationOverviewBinding>inflateInternal(inflater, R.layout.fragment_schedule_ventilation_overview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleVentilationOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScheduleVentilationOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and false, the inflated root gets no parent, so its XML layout_ attributes
    // are not applied until the caller adds it to a container.
    return ViewDataBinding.<FragmentScheduleVentilationOverviewBinding>inflateInternal(inflater, R.layout.fragment_schedule_ventilation_overview, null, false, component);
  }

  public static FragmentScheduleVentilationOverviewBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of building a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleVentilationOverviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands this layout id to ViewDataBinding.bind, which returns the binding that matches the
    // layout id. The cast holds only when the view really came from this layout.
    return (FragmentScheduleVentilationOverviewBinding)bind(component, view, R.layout.fragment_schedule_ventilation_overview);
  }
}
