/*
 * Shows and edits one EV charging schedule, the one selected in the activity-scoped
 * EvScheduleViewModel3, and mutates that shared ScheduleV1Wrapper in place. onViewCreated binds
 * the views, configures the host ScheduleV1Activity toolbar with a hidden save button, fills the
 * values, then wires the listeners. Any user edit goes through setModified, which shows the save
 * button and sets the wrapper's active flag. Save commits the selection and returns to the
 * overview. The Back button returns to the overview directly when active is false, and otherwise
 * opens a confirmation destination.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import app.poi.detail.DriverAlertFragmentDirections
import app.ui.base.BaseLoginFragment
import app.util.localizeTimeString
import app.util.reformatTime
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import app.util2.setEnabledWithAlpha
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.EvScheduleViewModel3
import app.vehicle.viewmodel.ScheduleV1Wrapper
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV1Activity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.view.LocalizedTextView

@SuppressLint("SetTextI18n")
class ScheduleV1DetailsFragment : BaseLoginFragment() {
    /**
     * The view references are nullable because they are only assigned in onViewCreated, and every
     * use goes through a safe call.
     */
    private var scheduleTitleLabel: LocalizedTextView? = null
    private var scheduleStartTimeValue: LocalizedTextView? = null
    private var scheduleEndTimeValue: LocalizedTextView? = null
    private var scheduleEndTimeLabel: LocalizedTextView? = null
    private var scheduleStartTimeConstraintLayout: ConstraintLayout? = null
    private var scheduleEndTimeConstraintLayout: ConstraintLayout? = null
    private var scheduleChargeToFullConstraintLayout: ConstraintLayout? = null
    private var scheduleChargeToFullSwitch: SwitchCompat? = null
    private var weekdaysLayout: ConstraintLayout? = null
    private var weekendsLayout: ConstraintLayout? = null
    private var weekdaysSwitch: SwitchCompat? = null
    private var weekendsSwitch: SwitchCompat? = null

    val mViewModel: EvScheduleViewModel3 by activityViewModels()
    /**
     * The getter reads the view model each time, so the fragment always works on whatever schedule
     * is currently selected. When nothing is selected it is null, and the labels stay empty.
     */
    val mCurrentSchedule: ScheduleV1Wrapper?
    get() = mViewModel.selectedSchedule

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_schedule_v1_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scheduleTitleLabel = view.findViewById(R.id.schedule_title_label)
        scheduleStartTimeValue = view.findViewById(R.id.schedule_start_time_value)
        scheduleEndTimeValue = view.findViewById(R.id.schedule_end_time_value)
        scheduleEndTimeLabel = view.findViewById(R.id.schedule_end_time_label)
        scheduleStartTimeConstraintLayout = view.findViewById(R.id.schedule_start_time_constraint_layout)
        scheduleEndTimeConstraintLayout = view.findViewById(R.id.schedule_end_time_constraint_layout)
        scheduleChargeToFullConstraintLayout =
            view.findViewById(R.id.schedule_charge_to_full_constraint_layout)
        scheduleChargeToFullSwitch = view.findViewById(R.id.schedule_charge_to_full_switch)
        weekdaysLayout = view.findViewById(R.id.schedule_weekdays_constraint_layout)
        weekdaysSwitch = view.findViewById(R.id.weekdays_switch)
        weekendsLayout = view.findViewById(R.id.schedule_weekends_constraint_layout)
        weekendsSwitch = view.findViewById(R.id.weekends_switch)

        setupToolbar()

        scheduleTitleLabel?.apply {
            // Weekday schedules get the CS_10 title and every other schedule type gets CS_14.
            text = if (mCurrentSchedule?.scheduleType == EvScheduleModel.ScheduleType.WEEKDAY) {
                lookupString("CS_10")
            } else {
                lookupString("CS_14")
            }
        }

        scheduleStartTimeValue?.apply {
            text = mCurrentSchedule?.startTime
        }
        scheduleEndTimeValue?.apply {
            // When charging until full there is no end time to show, so a dash placeholder
            // replaces it.
            text = if (mCurrentSchedule?.chargeUntilFull == true) {
                "--"
            } else {
                mCurrentSchedule?.endTime
            }
        }
        // A null schedule gives null == false, which is false, so the end time starts disabled in
        // that case as well.
        enableEndTime(mCurrentSchedule?.chargeUntilFull == false)
        scheduleChargeToFullSwitch?.apply {
            // This is set before the checked-change listener is attached at the listener below, so
            // filling in the initial state never triggers that listener.
            isChecked = mCurrentSchedule?.chargeUntilFull == true
        }
        scheduleStartTimeConstraintLayout?.setOnClickListener {
            // The picker identifies which time it edits by the id of the view passed in here.
            showTimePicker(scheduleStartTimeValue as LocalizedTextView)
        }
        // Initial accessibility descriptions are set for times that are present when the view is
        // created; the time picker refreshes them.
        mCurrentSchedule?.startTime?.let { startTime ->
            scheduleStartTimeConstraintLayout?.let { layout ->
                setFormattedDescription(
                    layout,
                    resources.getTextArray(R.array.V_EVS_036),
                    startTime
                )
            }
        }
        // The end time description is set even when charge-to-full is on, although enableEndTime
        // may hide that layout from accessibility.
        mCurrentSchedule?.endTime?.let { endTime ->
            scheduleEndTimeConstraintLayout?.let { layout ->
                setFormattedDescription(
                    layout,
                    resources.getTextArray(R.array.V_EVS_037),
                    endTime
                )
            }
        }
        scheduleEndTimeConstraintLayout?.setOnClickListener {
            showTimePicker(scheduleEndTimeValue as LocalizedTextView)
        }
        // Entire layout is clickable, keep the switch in sync.
        scheduleChargeToFullConstraintLayout?.setOnClickListener {
            // Pressing the switch while toggling it makes the listener treat the change as user
            // input. Programmatic changes leave isPressed false and are ignored there.
            scheduleChargeToFullSwitch?.apply {
                isPressed = true
                setCheckedIfChanged(!isChecked)
                isPressed = false
            }

        }

        // Labels are refreshed on every change, programmatic ones included. Only pressed changes
        // mark the schedule as modified and update the end time.
        scheduleChargeToFullSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            (hostActivity as ScheduleV1Activity).updateSwitchLabels(
                weekdaysLayout,
                weekendsLayout,
                weekdaysSwitch,
                weekendsSwitch
            )
            // The time picker clears the switch without pressing it, so it calls
            // onChargeUntilFullChanged itself instead of relying on this branch.
            if (buttonView.isPressed) {
                setModified()
                onChargeUntilFullChanged(isChecked)
            }
        }

        // Handle system Back button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback is tied to viewLifecycleOwner, so it is removed with the view
                    // and won't intercept Back for other fragments.
                    checkForUncommittedChanges()
                }
            }
        )
    }

    private fun setupToolbar() {
        val activity = hostActivity as ScheduleV1Activity
        activity.backTitleView.text = lookupString("CS_34")
        // Saving commits the selection in the shared view model before popping back, so the
        // overview sees the committed schedule.
        activity.configureSaveButton(lookupString("CS_26")) {
            mViewModel.commitSelection()
            goBackToOverview()
        }
        // The save button stays hidden until setModified shows it after the first edit.
        activity.saveView.makeGone()
    }

    fun setModified() {
        (hostActivity as ScheduleV1Activity).saveView.show()
        // The active flag doubles as the dirty marker that checkForUncommittedChanges tests.
        mCurrentSchedule?.apply { active = true }
    }

    fun onChargeUntilFullChanged(isChecked: Boolean) {
        // The wrapper is updated before the UI, so the end time text is read from the already
        // updated state.
        mCurrentSchedule?.apply { chargeUntilFull = isChecked }
        enableEndTime(!isChecked)
        scheduleEndTimeValue?.text = if (isChecked) {
            "--"
        } else {
            mCurrentSchedule?.endTime
        }
    }

    fun showTimePicker(value: LocalizedTextView) {
        val is24Hour = DateFormat.is24HourFormat(FcaApplication.appContext())
        // The start time is identified by view id, and any other view is treated as the end time.
        val isStartTime = value.id == R.id.schedule_start_time_value

        // In 24-hour mode the stored string is split directly. Otherwise reformatTime is applied
        // to it first.
        val lastTime = if (isStartTime && is24Hour) {
            mCurrentSchedule?.startTime
        } else if (isStartTime) {
            mCurrentSchedule?.startTime?.let { reformatTime(it) }
        } else if (is24Hour) {
            mCurrentSchedule?.endTime
        } else {
            mCurrentSchedule?.endTime?.let { reformatTime(it) }
        }
        // For the end time while charge-to-full is on, the picker opens at 0:00 instead of a
        // stored end time. If lastTime is null, hr and mn are null.
        val parseTimes = isStartTime || mCurrentSchedule?.chargeUntilFull == false
        val hoursAndMinutes = lastTime?.split(":")
        val hr = if (parseTimes) hoursAndMinutes?.get(0)?.toInt() else 0
        val mn = if (parseTimes) hoursAndMinutes?.get(1)?.toInt() else 0

        DialogHelper.showTimePicker(hostActivity, 15, hr, mn, { _, hourFinal, minutesFinal ->
            setModified()
            // Values are zero-padded to two digits, so a pick of 7:05 becomes "07:05" before
            // localizeTimeString, and 12 stays "12".
            val hourStr = if (hourFinal <= 9) "0$hourFinal" else hourFinal.toString()
            val minuteStr = if (minutesFinal <= 9) "0$minutesFinal" else minutesFinal.toString()
            val selected = localizeTimeString("$hourStr:$minuteStr")
            if (isStartTime) {
                mCurrentSchedule?.startTime = selected
            } else {
                mCurrentSchedule?.endTime = selected
                // Picking an end time means the schedule ends at that time, so charge-to-full is
                // turned off and the end time re-enabled.
                scheduleChargeToFullSwitch?.isChecked = false
                onChargeUntilFullChanged(false)
            }
            value.text = selected
            // The accessibility description is refreshed to the new time, matching the array used
            // at setup for that field.
            val layout = if (isStartTime) scheduleStartTimeConstraintLayout else scheduleEndTimeConstraintLayout
            layout?.let {
                setFormattedDescription(
                    it,
                    resources.getTextArray(if (isStartTime) R.array.V_EVS_036 else R.array.V_EVS_037),
                    selected
                )
            }

        })
    }

    fun enableEndTime(enable: Boolean) {
        if (enable) {
            // When disabled, the end time row and its children are hidden from accessibility
            // services, so screen readers skip the inactive time.
            scheduleEndTimeConstraintLayout?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            scheduleEndTimeConstraintLayout?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }

        scheduleEndTimeValue?.let {
            // Label and value are dimmed together with their enabled state.
            it.setEnabledWithAlpha(enable)
        }

        scheduleEndTimeLabel?.let {
            it.setEnabledWithAlpha(enable)
        }
    }

    fun checkForUncommittedChanges() {
        // Not saved yet, active flag is set when modified, so we can use this to determine
        // if there's something to prompt about.
        if (mCurrentSchedule?.active == true) {
            // A modified, uncommitted schedule opens a confirmation destination identified by this
            // tag, using CS_31 to CS_34 as its texts.
            val action = DriverAlertFragmentDirections.toDriverAlertSettings(
                "UNCOMMITTED_DETAIL_CHANGES_DIALOG",
                lookupString("CS_31"),
                lookupString("CS_32"),
                lookupString("CS_33"),
                lookupString("CS_34"),
            )
            findNavController().navigate(
                action
            )
        } else {
            goBackToOverview()
        }
    }

    fun goBackToOverview() {
        // Passing false keeps the overview destination itself on the back stack and pops only what
        // sits above it.
        findNavController().popBackStack(R.id.scheduleV1OverviewFragment, false)
    }
}
