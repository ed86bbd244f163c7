/*
 * Declares typed handles to the views of the fragment_dashboard_schedule_v2 layout and the ways to
 * obtain an instance. The views are grouped by name prefix into charge, charge time and climate
 * sets, plus shared loading, not-available and card container views. Each inflate and bind
 * overload without an explicit component substitutes DataBindingUtil's default component and
 * forwards to one that calls ViewDataBinding's inflateInternal or bind with this layout's id. The
 * constructor only stores the views it receives; no binding logic, state or variables live here,
 * so the public fields are the whole contract with code that fills in the schedule card.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedCardView;
import com.zaldetra.global.myuconnect.view.LocalizedImageView;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public abstract class FragmentDashboardScheduleV2Binding extends ViewDataBinding {
    /**
     * Seven text views named by weekday belong with chargeDays, and a matching set of seven
     * belongs with climateDays, so code that touches one day usually has a counterpart in the
     * other group.
     */
    @NonNull
    public final ConstraintLayout chargeDays;
    @NonNull
    public final LocalizedTextView chargeDaysFriday;
    @NonNull
    public final LocalizedTextView chargeDaysMonday;
    @NonNull
    public final LocalizedTextView chargeDaysSaturday;
    @NonNull
    public final LocalizedTextView chargeDaysSunday;
    @NonNull
    public final LocalizedTextView chargeDaysThursday;
    @NonNull
    public final LocalizedTextView chargeDaysTuesday;
    @NonNull
    public final LocalizedTextView chargeDaysWednesday;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View chargeDivider;
    @NonNull
    public final LocalizedTextView chargeEndDate;
    @NonNull
    public final LocalizedTextView chargeLabel;
    /**
     * Three numbered name and duration pairs, separate from the unnumbered chargeLevelDuration and
     * chargeLevelLabel below; there is no array, so code handling level N must pick its fields by
     * name.
     */
    @NonNull
    public final LocalizedTextView chargeLevel1Duration;
    @NonNull
    public final LocalizedTextView chargeLevel1Name;
    @NonNull
    public final LocalizedTextView chargeLevel2Duration;
    @NonNull
    public final LocalizedTextView chargeLevel2Name;
    @NonNull
    public final LocalizedTextView chargeLevel3Duration;
    @NonNull
    public final LocalizedTextView chargeLevel3Name;
    @NonNull
    public final LocalizedTextView chargeLevelDuration;
    @NonNull
    public final LocalizedTextView chargeLevelLabel;
    @NonNull
    public final ConstraintLayout chargeLevelTypeLayout;
    @NonNull
    public final ConstraintLayout chargeScheduleLayout;
    /**
     * Each of the charge schedule, charge time and climate schedule groups has exactly one state
     * text view and one state icon of the localized image type.
     */
    @NonNull
    public final LocalizedTextView chargeScheduleState;
    @NonNull
    public final LocalizedImageView chargeScheduleStateIcon;
    @NonNull
    public final LocalizedTextView chargeStartDate;
    @NonNull
    public final LocalizedTextView chargeTimeLabel;
    @NonNull
    public final ConstraintLayout chargeTimeLayout;
    @NonNull
    public final LocalizedTextView chargeTimeState;
    @NonNull
    public final LocalizedImageView chargeTimeStateIcon;
    @NonNull
    public final ConstraintLayout climateDays;
    @NonNull
    public final LocalizedTextView climateDaysFriday;
    @NonNull
    public final LocalizedTextView climateDaysMonday;
    @NonNull
    public final LocalizedTextView climateDaysSaturday;
    @NonNull
    public final LocalizedTextView climateDaysSunday;
    @NonNull
    public final LocalizedTextView climateDaysThursday;
    @NonNull
    public final LocalizedTextView climateDaysTuesday;
    @NonNull
    public final LocalizedTextView climateDaysWednesday;
    /**
     * The climate group has an event layout and a one-time event text view that neither charge
     * group has.
     */
    @NonNull
    public final ConstraintLayout climateEventLayout;
    @NonNull
    public final LocalizedTextView climateLabel;
    @NonNull
    public final LocalizedTextView climateOneTimeEvent;
    @NonNull
    public final ConstraintLayout climateScheduleLayout;
    @NonNull
    public final LocalizedTextView climateScheduleState;
    @NonNull
    public final LocalizedImageView climateScheduleStateIcon;
    @NonNull
    public final LocalizedTextView climateStartDate;
    /**
     * Unlike every other image in this binding, this one is a plain AppCompatImageView rather than
     * the localized image type.
     */
    @NonNull
    public final AppCompatImageView eventScheduleArrow;
    @NonNull
    public final LocalizedTextView eventScheduleLabel;
    /**
     * guidelineH1 to guidelineH3 are typed as plain View, while the V1 and V2 fields are
     * ConstraintLayout Guideline objects, so only the latter offer Guideline methods such as
     * setGuidelinePercent.
     */
    @NonNull
    public final View guidelineH1;
    @NonNull
    public final View guidelineH2;
    @NonNull
    public final View guidelineH3;
    /**
     * Each of the three groups gets a V1 and a V2 Guideline, six in all.
     */
    @NonNull
    public final Guideline guidelineV1ChargeSch;
    @NonNull
    public final Guideline guidelineV1ChargeTime;
    @NonNull
    public final Guideline guidelineV1Climate;
    @NonNull
    public final Guideline guidelineV2ChargeSch;
    @NonNull
    public final Guideline guidelineV2ChargeTime;
    @NonNull
    public final Guideline guidelineV2Climate;
    @NonNull
    public final LocalizedTextView readyAtLabel;
    @NonNull
    public final ConstraintLayout scheduleInternalLayout;
    /**
     * scheduleLoadingView is the only FrameLayout and, like scheduleNotAvailableLabel, falls
     * outside the three groups by name.
     */
    @NonNull
    public final FrameLayout scheduleLoadingView;
    @NonNull
    public final LocalizedTextView scheduleNotAvailableLabel;
    @NonNull
    public final ConstraintLayout scheduleV2Btn;
    @NonNull
    public final ConstraintLayout scheduleV2CardContainer;
    /**
     * The card view type appears only here; scheduleV2Btn and scheduleV2CardContainer above are
     * ordinary ConstraintLayouts.
     */
    @NonNull
    public final LocalizedCardView scheduleV2Layout;

    /**
     * Arguments are taken in alphabetical field-name order and stored unchanged. Many neighbours
     * share a type, such as the seven weekday text views of each group, so a caller that swaps two
     * arguments still compiles but binds the wrong view.
     */
    public FragmentDashboardScheduleV2Binding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout chargeDays, LocalizedTextView chargeDaysFriday,
            LocalizedTextView chargeDaysMonday, LocalizedTextView chargeDaysSaturday,
            LocalizedTextView chargeDaysSunday, LocalizedTextView chargeDaysThursday,
            LocalizedTextView chargeDaysTuesday, LocalizedTextView chargeDaysWednesday,
            View chargeDivider, LocalizedTextView chargeEndDate, LocalizedTextView chargeLabel,
            LocalizedTextView chargeLevel1Duration, LocalizedTextView chargeLevel1Name,
            LocalizedTextView chargeLevel2Duration, LocalizedTextView chargeLevel2Name,
            LocalizedTextView chargeLevel3Duration, LocalizedTextView chargeLevel3Name,
            LocalizedTextView chargeLevelDuration, LocalizedTextView chargeLevelLabel,
            ConstraintLayout chargeLevelTypeLayout, ConstraintLayout chargeScheduleLayout,
            LocalizedTextView chargeScheduleState, LocalizedImageView chargeScheduleStateIcon,
            LocalizedTextView chargeStartDate, LocalizedTextView chargeTimeLabel,
            ConstraintLayout chargeTimeLayout, LocalizedTextView chargeTimeState,
            LocalizedImageView chargeTimeStateIcon, ConstraintLayout climateDays,
            LocalizedTextView climateDaysFriday, LocalizedTextView climateDaysMonday,
            LocalizedTextView climateDaysSaturday, LocalizedTextView climateDaysSunday,
            LocalizedTextView climateDaysThursday, LocalizedTextView climateDaysTuesday,
            LocalizedTextView climateDaysWednesday, ConstraintLayout climateEventLayout,
            LocalizedTextView climateLabel, LocalizedTextView climateOneTimeEvent,
            ConstraintLayout climateScheduleLayout, LocalizedTextView climateScheduleState,
            LocalizedImageView climateScheduleStateIcon, LocalizedTextView climateStartDate,
            AppCompatImageView eventScheduleArrow, LocalizedTextView eventScheduleLabel,
            View guidelineH1, View guidelineH2, View guidelineH3, Guideline guidelineV1ChargeSch,
            Guideline guidelineV1ChargeTime, Guideline guidelineV1Climate,
            Guideline guidelineV2ChargeSch, Guideline guidelineV2ChargeTime,
            Guideline guidelineV2Climate, LocalizedTextView readyAtLabel,
            ConstraintLayout scheduleInternalLayout, FrameLayout scheduleLoadingView,
            LocalizedTextView scheduleNotAvailableLabel, ConstraintLayout scheduleV2Btn,
            ConstraintLayout scheduleV2CardContainer, LocalizedCardView scheduleV2Layout) {
        // The component and the local field count go straight to ViewDataBinding; this class keeps
        // neither.
        super(_bindingComponent, _root, _localFieldCount);
        // No null check is made here, so the @NonNull contracts on the fields hold only if the
        // caller passes every view.
        this.chargeDays = chargeDays;
        this.chargeDaysFriday = chargeDaysFriday;
        this.chargeDaysMonday = chargeDaysMonday;
        this.chargeDaysSaturday = chargeDaysSaturday;
        this.chargeDaysSunday = chargeDaysSunday;
        this.chargeDaysThursday = chargeDaysThursday;
        this.chargeDaysTuesday = chargeDaysTuesday;
        this.chargeDaysWednesday = chargeDaysWednesday;
        this.chargeDivider = chargeDivider;
        this.chargeEndDate = chargeEndDate;
        this.chargeLabel = chargeLabel;
        this.chargeLevel1Duration = chargeLevel1Duration;
        this.chargeLevel1Name = chargeLevel1Name;
        this.chargeLevel2Duration = chargeLevel2Duration;
        this.chargeLevel2Name = chargeLevel2Name;
        this.chargeLevel3Duration = chargeLevel3Duration;
        this.chargeLevel3Name = chargeLevel3Name;
        this.chargeLevelDuration = chargeLevelDuration;
        this.chargeLevelLabel = chargeLevelLabel;
        this.chargeLevelTypeLayout = chargeLevelTypeLayout;
        this.chargeScheduleLayout = chargeScheduleLayout;
        this.chargeScheduleState = chargeScheduleState;
        this.chargeScheduleStateIcon = chargeScheduleStateIcon;
        this.chargeStartDate = chargeStartDate;
        this.chargeTimeLabel = chargeTimeLabel;
        this.chargeTimeLayout = chargeTimeLayout;
        this.chargeTimeState = chargeTimeState;
        this.chargeTimeStateIcon = chargeTimeStateIcon;
        this.climateDays = climateDays;
        this.climateDaysFriday = climateDaysFriday;
        this.climateDaysMonday = climateDaysMonday;
        this.climateDaysSaturday = climateDaysSaturday;
        this.climateDaysSunday = climateDaysSunday;
        this.climateDaysThursday = climateDaysThursday;
        this.climateDaysTuesday = climateDaysTuesday;
        this.climateDaysWednesday = climateDaysWednesday;
        this.climateEventLayout = climateEventLayout;
        this.climateLabel = climateLabel;
        this.climateOneTimeEvent = climateOneTimeEvent;
        this.climateScheduleLayout = climateScheduleLayout;
        this.climateScheduleState = climateScheduleState;
        this.climateScheduleStateIcon = climateScheduleStateIcon;
        this.climateStartDate = climateStartDate;
        this.eventScheduleArrow = eventScheduleArrow;
        this.eventScheduleLabel = eventScheduleLabel;
        this.guidelineH1 = guidelineH1;
        this.guidelineH2 = guidelineH2;
        this.guidelineH3 = guidelineH3;
        this.guidelineV1ChargeSch = guidelineV1ChargeSch;
        this.guidelineV1ChargeTime = guidelineV1ChargeTime;
        this.guidelineV1Climate = guidelineV1Climate;
        this.guidelineV2ChargeSch = guidelineV2ChargeSch;
        this.guidelineV2ChargeTime = guidelineV2ChargeTime;
        this.guidelineV2Climate = guidelineV2Climate;
        this.readyAtLabel = readyAtLabel;
        this.scheduleInternalLayout = scheduleInternalLayout;
        this.scheduleLoadingView = scheduleLoadingView;
        this.scheduleNotAvailableLabel = scheduleNotAvailableLabel;
        this.scheduleV2Btn = scheduleV2Btn;
        this.scheduleV2CardContainer = scheduleV2CardContainer;
        this.scheduleV2Layout = scheduleV2Layout;
    }

    /**
     * A non-null root supplies layout parameters; only when attachToRoot is true is the inflated
     * view also added to root.
     */
    @NonNull
    public static FragmentDashboardScheduleV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDashboardScheduleV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the two-argument variant below, and both name
        // fragment_dashboard_schedule_v2, so changing the layout id means changing both calls.
        return ViewDataBinding.<FragmentDashboardScheduleV2Binding>inflateInternal(inflater, R.layout.fragment_dashboard_schedule_v2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDashboardScheduleV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDashboardScheduleV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent and never attaches, leaving the caller to add the returned
        // root view to a hierarchy.
        return ViewDataBinding.<FragmentDashboardScheduleV2Binding>inflateInternal(inflater, R.layout.fragment_dashboard_schedule_v2, null, false, component);
    }

    public static FragmentDashboardScheduleV2Binding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, such as one from a plain LayoutInflater
        // call, instead of inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDashboardScheduleV2Binding bind(@NonNull View view,
            @Nullable Object component) {
        // The library's bind returns the general ViewDataBinding type, hence the cast, which
        // relies on the layout id selecting an implementation of this class.
        return (FragmentDashboardScheduleV2Binding)bind(component, view, R.layout.fragment_dashboard_schedule_v2);
    }
}
