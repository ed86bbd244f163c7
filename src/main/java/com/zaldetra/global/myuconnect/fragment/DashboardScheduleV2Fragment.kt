/*
 * Renders a dashboard card that shows one climate schedule and one charge schedule matched to the
 * current time, plus the battery's charging-time state, and opens a schedule screen when the card
 * is tapped. onViewCreated wires the view-model LiveData, combined through zipLiveData2 and
 * zipLiveData4, into private companion helpers. Those helpers receive the fragment explicitly and
 * call its public update methods. updateScheduleViews picks the schedules with findScheduleForTime
 * and hands the weekday chips to updateScheduleDays, while setScheduleAvailability and
 * updateChargeTimeState drive the error, loading and charging sections. Several paths write the
 * same views, such as climateScheduleLayout and scheduleInternalLayout, so what is visible depends
 * on which observer ran last.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.ScheduleV2Activity
import com.zaldetra.global.myuconnect.activity.ScheduleV3Activity
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardScheduleV2Binding
import com.zaldetra.global.myuconnect.model.EvScheduleModel.EvSchedule
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleTypeV2
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV2
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleV3
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.network.request.ChargeState.ServiceStatusType
import app.util.GraphicStyles
import app.util.StyledSpan
import app.ui.base.BaseLoginFragment
import app.util2.hasAllServices
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setTimeOrHide
import app.util2.setSplitText
import app.util2.setVisible
import app.util2.show
import app.util2.startActivityFromFragment
import app.util2.toEvSchedules
import app.util2.toEvSchedulesV3
import app.util2.zipLiveData2
import app.util2.zipLiveData4
import app.vehicle.viewmodel.EvScheduleViewModel
import app.vehicle.viewmodel.findScheduleForTime
import app.locale.formatDuration as formatChargeTime
import java.text.DecimalFormat
import java.util.Calendar

open class DashboardScheduleV2Fragment : BaseLoginFragment() {

    private var _binding: FragmentDashboardScheduleV2Binding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException, and every update method in this class depends on it.
     */
    val binding get() = _binding!!

    /**
     * Position of the displayed climate schedule in the array last given to updateScheduleViews,
     * or -1 when no climate schedule is shown or the array was null.
     */
    private var climateScheduleIndex: Int = -1
    /**
     * Same rule as climateScheduleIndex, for the displayed charge schedule.
     */
    private var chargeScheduleIndex: Int = -1

    /**
     * viewModels() with no arguments scopes the EvScheduleViewModel to this fragment, so its
     * LiveData survives configuration changes but is not shared with the host activity.
     */
    val viewModel: EvScheduleViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardScheduleV2Binding.inflate(inflater, container, false).apply {
            // Lets data-binding expressions in the layout observe LiveData against the view's
            // lifecycle rather than the fragment's, which can outlive the view.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // A fresh Calendar on every resume re-matches schedules to the current time, even if no
        // LiveData emitted while the fragment was paused. When the chosen list is null nothing is
        // redrawn. hasEvSchedule true selects the V3 list; false or null selects V2, as
        // selectScheduleList does.
        val currentCal = Calendar.getInstance()
        if (viewModel.hasEvSchedule.value == true) {
            viewModel.schedulesV3.value?.toEvSchedulesV3()
                ?.let {
                    updateScheduleViews(it, viewModel.hasChrg2Service.value ?: false, currentCal)
                }
        } else {
            viewModel.schedulesV2.value?.toEvSchedules()
                ?.let {
                    updateScheduleViews(it, viewModel.hasChrg2Service.value ?: false, currentCal)
                }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is replaced on every emission and captures the flag value of that moment,
        // so a later change of hasEvSchedule switches the destination screen.
        viewModel.hasEvSchedule.observe(viewLifecycleOwner) { bindScheduleCardClick(this, it) }
        viewModel.hasChrg2Service.observe(viewLifecycleOwner) { updateEventScheduleLabel(this, it) }

        // Produces a (chargeState, schedules) pair whose list is V3 when hasEvSchedule is true and
        // V2 otherwise; it drives the loading view, error state, clickability and
        // scheduleInternalLayout.
        viewModel.chargeState
            .zipLiveData4(
                viewModel.hasEvSchedule,
                viewModel.schedulesV2,
                viewModel.schedulesV3,
                ::selectScheduleList
            )
            .observe(viewLifecycleOwner) { updateScheduleLoadingState(this, it) }

        // The V3 and V2 pipelines both call updateSchedules on the same views regardless of
        // hasEvSchedule. Whichever emits last with a non-null list and flag decides what is drawn.
        viewModel.schedulesV3
            .zipLiveData2(viewModel.hasChrg2Service, ::pairV3WithFlag)
            .observe(viewLifecycleOwner) { updateClimateScheduleV3(this, it) }

        viewModel.schedulesV2
            .zipLiveData2(viewModel.hasChrg2Service, ::pairV2WithFlag)
            .observe(viewLifecycleOwner) { updateClimateScheduleV2(this, it) }

        // A null pair reaches updateChargeTimeState as a null battery, which hides the charge-time
        // section.
        viewModel.batteryWithSchedules.observe(viewLifecycleOwner) { updateChargeBatteryState(this, it) }
    }

    @SuppressLint("")
    fun updateSchedules(schedules: Array<EvSchedule>?, hasChrg2Service: Boolean) {
        // Uses the time of this call, so the matched schedule can differ from the one chosen in
        // onResume if the clock crossed a schedule boundary.
        updateScheduleViews(schedules, hasChrg2Service, Calendar.getInstance())
    }

    /**
     * Each of the two sections is filled from the first element of findScheduleForTime's pair
     * result. Without a match the section is hidden and its index is reset to -1, so stale data
     * from an earlier call never stays visible.
     */
    fun updateScheduleViews(
        schedules: Array<EvSchedule>?,
        hasChrg2Service: Boolean,
        currentCal: Calendar
    ) {
        val climateSchedule = schedules.findScheduleForTime(
            currentCal,
            ScheduleTypeV2.CLIMATE
        )?.first

        // The climate card's time comes from the schedule's endTime, not startTime; without a
        // match null is passed.
        binding.climateStartDate.setTimeOrHide(climateSchedule?.endTime)

        // Maps each weekday chip to whether the schedule runs that day. It is null when there is
        // no schedule or no scheduledDays, and updateScheduleDays then hides the row.
        val climateDays = climateSchedule?.scheduledDays?.let {
            mapOf(
                binding.climateDaysSunday to it.sunday,
                binding.climateDaysMonday to it.monday,
                binding.climateDaysTuesday to it.tuesday,
                binding.climateDaysWednesday to it.wednesday,
                binding.climateDaysThursday to it.thursday,
                binding.climateDaysFriday to it.friday,
                binding.climateDaysSaturday to it.saturday
            )
        }
        updateScheduleDays(
            climateSchedule,
            climateDays,
            binding.climateDays,
            binding.climateOneTimeEvent
        )

        if (climateSchedule != null) {
            // indexOf compares with equals, so when two entries are equal the first position is
            // stored.
            climateScheduleIndex = schedules?.indexOf(climateSchedule) ?: -1
            // The climate column is hidden when chrg2 services are present
            binding.climateScheduleLayout.setGoneIf(hasChrg2Service)
            binding.guidelineH2.setGoneIf(hasChrg2Service)

            // Each branch tints the icon as a side effect before yielding its label, so icon
            // colour and text always change together.
            binding.climateScheduleState.text =
                if (climateSchedule.enableScheduleType) {
                    binding.climateScheduleStateIcon.setColorFilter(
                        GraphicStyles.getStyle(DSADF.dsadg("", "")).notificationLowColor
                    )
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    binding.climateScheduleStateIcon.setColorFilter(GraphicStyles.getColor(DSADF.dsadg("", "")))
                    lookupString(DSADF.dsadg("", ""))
                }

            binding.climateStartDate.show()
            binding.readyAtLabel.show()
        } else {
            // Also hides guidelineH2, so layout constraints that depend on it collapse with the
            // climate column.
            climateScheduleIndex = -1
            binding.climateScheduleLayout.makeGone()
            binding.guidelineH2.makeGone()
        }

        // Looked up independently of the climate match, so a climate schedule and a charge
        // schedule can both be shown at once.
        val chargeSchedule = schedules.findScheduleForTime(
            currentCal,
            ScheduleTypeV2.CHARGE
        )?.first
        binding.chargeStartDate.setTimeOrHide(chargeSchedule?.startTime)
        // chargeToFull defaults to false when there is no charge schedule.
        binding.chargeEndDate.setSplitText(
            chargeSchedule?.endTime,
            chargeSchedule?.chargeToFull ?: false
        )

        val chargeDays = chargeSchedule?.scheduledDays?.let {
            mapOf(
                binding.chargeDaysSunday to it.sunday,
                binding.chargeDaysMonday to it.monday,
                binding.chargeDaysTuesday to it.tuesday,
                binding.chargeDaysWednesday to it.wednesday,
                binding.chargeDaysThursday to it.thursday,
                binding.chargeDaysFriday to it.friday,
                binding.chargeDaysSaturday to it.saturday
            )
        }
        // No one-time view is passed, so charge schedules show day chips or nothing, never the
        // one-time label.
        updateScheduleDays(chargeSchedule, chargeDays, binding.chargeDays)

        if (chargeSchedule != null) {
            // Same indexOf rule as for climate: first equal entry, or -1 when schedules is null.
            chargeScheduleIndex = schedules?.indexOf(chargeSchedule) ?: -1
            binding.chargeScheduleLayout.show()
            binding.guidelineH3.show()

            // Mirrors the climate state block: icon tint and label are set together according to
            // enableScheduleType.
            binding.chargeScheduleState.text =
                if (chargeSchedule.enableScheduleType) {
                    binding.chargeScheduleStateIcon.setColorFilter(
                        GraphicStyles.getStyle(DSADF.dsadg("", "")).notificationLowColor
                    )
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    binding.chargeScheduleStateIcon.setColorFilter(GraphicStyles.getColor(DSADF.dsadg("", "")))
                    lookupString(DSADF.dsadg("", ""))
                }

            binding.chargeStartDate.show()
            binding.chargeEndDate.show()
            binding.chargeDivider.show()
        } else {
            chargeScheduleIndex = -1
            binding.chargeScheduleLayout.makeGone()
            binding.guidelineH3.makeGone()
        }
    }

    /**
     * Has three outcomes: one-time label, day chips, or everything hidden. Example: a
     * non-repeating CLIMATE schedule on a vehicle with all CPPLUS services and a supplied
     * oneTimeEventView shows the label and hides the chips. The same schedule without CPPLUS shows
     * chips when days is non-null and hides both views otherwise.
     */
    fun updateScheduleDays(
        schedule: EvSchedule?,
        days: Map<LocalizedTextView, Boolean>?,
        container: ConstraintLayout,
        oneTimeEventView: TextView? = null
    ) {
        if (schedule == null) {
            oneTimeEventView?.makeGone()
            container.makeGone()
            return
        }

        // One-time climate schedules on CPPLUS vehicles show the one-time event label instead of days
        if (!schedule.repeatSchedule() && schedule.scheduleType == ScheduleTypeV2.CLIMATE &&
            oneTimeEventView != null &&
            appSettings.vehicle.hasAllServices(VehicleServiceType.CPPLUS)
        ) {
            oneTimeEventView.show()
            container.makeGone()
        } else if (days != null) {
            oneTimeEventView?.makeGone()
            container.show()
            // Every chip is restyled on each call. Inactive days get setBackgroundResource(0),
            // which removes the highlight left by an earlier schedule.
            days.forEach { (child, active) ->
                if (active) {
                    child.setStyleFromJson(DSADF.dsadg("", ""))
                    child.setBackgroundResource(R.drawable.background_scheduled_days)
                } else {
                    child.setStyleFromJson(DSADF.dsadg("", ""))
                    child.setBackgroundResource(0)
                }
            }
        } else {
            oneTimeEventView?.makeGone()
            container.makeGone()
        }
    }

    /**
     * Hides the error label while loading so it never appears beside the loading view. The arrow
     * and climate layout still hide whenever isInError is true.
     */
    fun setScheduleAvailability(isInError: Boolean, isLoading: Boolean = false) {
        binding.scheduleNotAvailableLabel.setVisible(isInError && !isLoading)
        binding.eventScheduleArrow.setGoneIf(isInError)

        // updateScheduleViews also sets this view's visibility, so the later of the two calls
        // wins.
        binding.climateScheduleLayout.setGoneIf(isInError)

        if (isInError) {
            // In the error state, accessibility services skip scheduleV2Layout and treat the card
            // container as important. Otherwise the layout is important, and the container and its
            // descendants are hidden from accessibility.
            binding.scheduleV2Layout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.scheduleV2CardContainer.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            binding.scheduleV2Layout.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            binding.scheduleV2CardContainer.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    @SuppressLint("")
    fun updateChargeTimeState(battery: BatteryEntity?, hasChrgPlus: Boolean) {
        if (battery == null) {
            binding.chargeTimeLayout.makeGone()
        } else {
            // Shown whenever a battery exists, even if updateScheduleLoadingState hid it for an
            // empty schedule list; the later call decides.
            binding.scheduleInternalLayout.show()
            // plugInStatus is compared with true and false explicitly, so a null status falls
            // through to the last else and hides the section.
            if (battery.plugInStatus == true && battery.chargingStatus != DSADF.dsadg("", "")) {
                binding.chargeTimeLayout.show()
                binding.chargeLevelLabel.show()
                binding.chargeLevelDuration.show()
                binding.chargeLevelTypeLayout.makeGone()
                // A branch applies only when chargingLevel matches and that level's estimate is
                // non-null and non-zero. A zero or missing estimate falls to else. Example:
                // timeToFullyChargeL2 of 90 on a matching level gives formatDuration(90), an hours
                // part of 1 and a minutes part of 30.
                when {
                    battery.chargingLevel == DSADF.dsadg("", "") &&
                            battery.timeToFullyChargeL1 != null &&
                            battery.timeToFullyChargeL1 != 0 -> {
                        binding.chargeLevelLabel.text = lookupString(DSADF.dsadg("", ""))
                        binding.chargeLevelDuration.text =
                            formatDuration(battery.timeToFullyChargeL1!!)
                    }
                    battery.chargingLevel == DSADF.dsadg("", "") &&
                            battery.timeToFullyChargeL2 != null &&
                            battery.timeToFullyChargeL2 != 0 -> {
                        binding.chargeLevelLabel.text = lookupString(DSADF.dsadg("", ""))
                        binding.chargeLevelDuration.text =
                            formatDuration(battery.timeToFullyChargeL2!!)
                    }
                    battery.chargingLevel == DSADF.dsadg("", "") &&
                            battery.timeToFullyChargeL3 != null &&
                            battery.timeToFullyChargeL3 != 0 -> {
                        binding.chargeLevelLabel.text = lookupString(DSADF.dsadg("", ""))
                        binding.chargeLevelDuration.text =
                            formatDuration(battery.timeToFullyChargeL3!!)
                    }
                    else -> {
                        binding.chargeLevelLabel.text = DSADF.dsadg("", "")
                        binding.chargeLevelDuration.text = DSADF.dsadg("", "")
                    }
                }
                binding.chargeTimeStateIcon.setColorFilter(GraphicStyles.getColor(DSADF.dsadg("", "")))
                binding.chargeTimeState.run {
                    text = lookupString(DSADF.dsadg("", ""))
                    setStyleFromJson(DSADF.dsadg("", ""))
                }
            } else if (battery.plugInStatus == true && battery.chargingStatus == DSADF.dsadg("", "")) {
                binding.chargeTimeLayout.show()

                binding.chargeLevelLabel.show()
                binding.chargeLevelLabel.text = lookupString(DSADF.dsadg("", ""))

                binding.chargeLevelDuration.show()
                binding.chargeLevelTypeLayout.makeGone()
                when (battery.chargingLevel) {
                    DSADF.dsadg("", "") -> {
                        binding.chargeLevelDuration.text =
                            lookupString(DSADF.dsadg("", ""))
                    }
                    DSADF.dsadg("", "") -> {
                        binding.chargeLevelDuration.text =
                            lookupString(DSADF.dsadg("", ""))
                    }
                    DSADF.dsadg("", "") -> {
                        binding.chargeLevelDuration.text =
                            lookupString(DSADF.dsadg("", ""))
                    }
                    else -> {
                        binding.chargeLevelLabel.text = DSADF.dsadg("", "")
                        binding.chargeLevelDuration.text = DSADF.dsadg("", "")
                    }
                }
                binding.chargeTimeStateIcon.setColorFilter(
                    GraphicStyles.getStyle(DSADF.dsadg("", "")).notificationLowColor
                )
                binding.chargeTimeState.run {
                    text = lookupString(DSADF.dsadg("", ""))
                    setStyleFromJson(DSADF.dsadg("", ""))
                }
            } else if (battery.plugInStatus == false) {
                binding.chargeTimeLayout.show()
                binding.chargeLevelLabel.makeGone()
                binding.chargeLevelDuration.makeGone()
                binding.chargeLevelTypeLayout.show()
                // A null estimate hides both the duration and the name of that level's row.
                if (battery.timeToFullyChargeL1 != null) binding.chargeLevel1Duration.text =
                    formatChargeTime(battery.timeToFullyChargeL1!!, true)
                else {
                    binding.chargeLevel1Duration.makeGone()
                    binding.chargeLevel1Name.makeGone()
                }

                if (battery.timeToFullyChargeL2 != null) binding.chargeLevel2Duration.text =
                    formatChargeTime(battery.timeToFullyChargeL2!!, true)
                else {
                    binding.chargeLevel2Duration.makeGone()
                    binding.chargeLevel2Name.makeGone()
                }

                // Level 3 also needs hasChrgPlus; without it the row is hidden even when an
                // estimate exists.
                if (battery.timeToFullyChargeL3 != null && hasChrgPlus) binding.chargeLevel3Duration.text =
                    formatChargeTime(battery.timeToFullyChargeL3!!, true)
                else {
                    binding.chargeLevel3Duration.makeGone()
                    binding.chargeLevel3Name.makeGone()
                }

                binding.chargeTimeStateIcon.setColorFilter(GraphicStyles.getColor(DSADF.dsadg("", "")))
                binding.chargeTimeState.run {
                    text = lookupString(DSADF.dsadg("", ""))
                    setStyleFromJson(DSADF.dsadg("", ""))
                }
            } else {
                binding.chargeTimeLayout.makeGone()
            }
        }
    }

    private fun startScheduleActivity(groupIndex: Int) {
        val intent = Intent(hostActivity, ScheduleV2Activity::class.java)
            .putExtra(DSADF.dsadg("", ""), groupIndex)
        startActivity(intent)
    }

    /**
     * Splits minutes with integer division: 135 gives 2 hours and 15 minutes, 45 gives 0 hours and
     * only the minutes part, 0 gives a minutes part of 0. Each number and unit label gets its own
     * StyledSpan with SPAN_EXCLUSIVE_EXCLUSIVE, so text appended next to it does not inherit that
     * style.
     */
    fun formatDuration(mins: Int): SpannableStringBuilder {
        val displayedHours: Int = if (mins != 0) mins / 60 else 0
        val displayedMinutes: Int = if (mins != 0) mins % 60 else 0

        return SpannableStringBuilder().apply {
            // The hours part and its unit label are skipped entirely under one hour. Negative
            // input also lands here: -30 gives 0 hours and -30 minutes, since Kotlin division
            // truncates toward zero.
            if (displayedHours > 0) {
                append(
                    DecimalFormat(DSADF.dsadg("", "")).format(displayedHours),
                    StyledSpan(DSADF.dsadg("", "")),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(DSADF.dsadg("", ""))
                append(
                    lookupString(DSADF.dsadg("", "")),
                    StyledSpan(DSADF.dsadg("", "")),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(DSADF.dsadg("", ""))
            }

            append(
                DecimalFormat(DSADF.dsadg("", "")).format(displayedMinutes),
                StyledSpan(DSADF.dsadg("", "")),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(DSADF.dsadg("", ""))
            append(
                lookupString(DSADF.dsadg("", "")),
                StyledSpan(DSADF.dsadg("", "")),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView() so the fragment holds no reference to the destroyed
        // view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    /**
     * The helpers take the fragment as a parameter so they can serve as method references for
     * zipLiveData and as observer bodies without capturing a fragment instance themselves.
     */
    private companion object {

        /**
         * The tracked click is recorded before navigation. The target is ScheduleV3Activity when
         * the captured hasEvSchedule is true and ScheduleV2Activity otherwise.
         */
        private fun bindScheduleCardClick(
            fragment: DashboardScheduleV2Fragment,
            hasEvSchedule: Boolean
        ) {
            fragment.binding.scheduleV2Layout.apply {
                setOnClickListener {
                    fragment.hostActivity.trackClick(
                        TrackedClickType.DASHBOARD_CARD_CLIMATE_CHARGE_SCHEDULE_CLICK
                    )
                    if (hasEvSchedule) {
                        fragment.startActivityFromFragment(
                            ScheduleV3Activity::class.java
                        )
                    } else {
                        fragment.startActivityFromFragment(
                            ScheduleV2Activity::class.java
                        )
                    }
                }
            }
        }

        /**
         * The event-schedule label has one text for vehicles with chrg2 services and another for
         * the rest, matching the climate column that updateScheduleViews hides for chrg2.
         */
        private fun updateEventScheduleLabel(
            fragment: DashboardScheduleV2Fragment,
            hasChrg2Service: Boolean
        ) {
            fragment.binding.eventScheduleLabel.setText(
                if (hasChrg2Service) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
            )
        }

        /**
         * A null hasEvSchedule counts as false, so the V2 list is used until the flag is known to
         * be true. Array<*> lets both schedule types share one pair type.
         */
        private fun selectScheduleList(
            chargeState: ServiceStatusType?,
            hasEvSchedule: Boolean?,
            schedulesV2: Array<ScheduleV2>?,
            schedulesV3: Array<ScheduleV3>?,
        ): Pair<ServiceStatusType?, Array<*>?> {
            return when (hasEvSchedule == true) {
                true -> chargeState to schedulesV3
                else -> chargeState to schedulesV2
            }
        }

        /**
         * Example: chargeState Absent with an empty list shows the loading view and calls
         * setScheduleAvailability(true, true). The error label stays hidden, but the arrow and
         * climate layout are hidden too, the card is not clickable, and scheduleInternalLayout is
         * hidden.
         */
        private fun updateScheduleLoadingState(
            fragment: DashboardScheduleV2Fragment,
            states: Pair<ServiceStatusType?, Array<*>?>
        ) {
            val (chargeState, schedules) = states
            val isAbsent = chargeState is ServiceStatusType.Absent
            fragment.binding.scheduleLoadingView.setVisible(isAbsent)

            // A null list counts as empty, so missing data is treated like having no schedules.
            val isEmpty = schedules.let { it.isNullOrEmpty() }
            val hasSchedule = !isEmpty
            fragment.setScheduleAvailability(
                chargeState is ServiceStatusType.ErrorState || isEmpty,
                isAbsent
            )

            // Requires both a ClickableState status and at least one schedule, so an error or
            // empty list disables the card tap.
            fragment.binding.scheduleV2Layout.isClickable =
                chargeState is ServiceStatusType.ClickableState && !isEmpty
            fragment.binding.scheduleInternalLayout.setVisible(hasSchedule)
        }

        private fun pairV3WithFlag(
            schedulesV3: Array<ScheduleV3>?,
            flag: Boolean?
        ): Pair<Array<ScheduleV3>?, Boolean?> = schedulesV3 to flag

        /**
         * Renders both the climate and the charge sections through updateSchedules. It waits until
         * both the V3 list and the chrg2 flag are non-null, so a partial zip emission draws
         * nothing.
         */
        private fun updateClimateScheduleV3(
            fragment: DashboardScheduleV2Fragment,
            schedules: Pair<Array<ScheduleV3>?, Boolean?>
        ) {
            if (schedules.first == null || schedules.second == null) return
            fragment.updateSchedules(
                schedules.first!!.toEvSchedulesV3(),
                schedules.second!!
            )
        }

        private fun pairV2WithFlag(
            schedulesV2: Array<ScheduleV2>?,
            flag: Boolean?
        ): Pair<Array<ScheduleV2>?, Boolean?> = schedulesV2 to flag

        /**
         * Same as the V3 path but converts with toEvSchedules; a null list or flag skips drawing.
         */
        private fun updateClimateScheduleV2(
            fragment: DashboardScheduleV2Fragment,
            schedules: Pair<Array<ScheduleV2>?, Boolean?>
        ) {
            if (schedules.first == null || schedules.second == null) return
            fragment.updateSchedules(
                schedules.first!!.toEvSchedules(),
                schedules.second!!
            )
        }

        private fun updateChargeBatteryState(
            fragment: DashboardScheduleV2Fragment,
            batteryWithSchedules: Pair<BatteryEntity?, Boolean?>?
        ) {
            val battery = batteryWithSchedules?.first
            // A missing pair or flag means no level-3 row in the unplugged estimate table.
            val hasChrgPlus = batteryWithSchedules?.second ?: false
            fragment.updateChargeTimeState(battery, hasChrgPlus)
        }
    }
}
