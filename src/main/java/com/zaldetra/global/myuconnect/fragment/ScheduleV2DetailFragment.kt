/*
 * Edits one schedule held by the host ScheduleV2Activity's schedule wrapper. onViewCreated copies
 * the wrapper into the views, with one layout for the CLIMATE type and another for every other
 * type, and then setListeners wires the switches, the time picker and the day selector so that
 * they write back to the wrapper and call setModified to reveal the save action. The save action
 * copies the selected days, then checkScheduleValidity checks local errors and the shared view
 * model's conflict check before committing. Each switch listener acts only while button.isPressed
 * is true, which the click handlers set around their own toggles, so code-driven isChecked changes
 * only refresh accessibility descriptions.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import app.poi.detail.ScheduleV2NavDirections
import app.ui.base.BaseLoginFragment
import app.util.AppUtils as DateParser
import app.util.GraphicStyles
import app.util.TimeUtils
import app.util.observeData
import app.util2.hideAnimated
import app.util2.isWithinTimeWindow
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setUnderlinedClickableText
import app.util2.setVisible
import app.util2.show
import app.vehicle.viewmodel.EvScheduleViewModel2
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV2Activity
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV2DetailsBinding
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleTypeV2
import com.zaldetra.global.myuconnect.view.DaysSelector
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import java.util.TimeZone

class ScheduleV2DetailFragment : BaseLoginFragment() {

    /**
     * Assigned in onCreateView, so any method that touches the binding before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentScheduleV2DetailsBinding
    /**
     * Enables the check that the end time of a standard schedule lies after its start time
     * in [checkIfScheduleErrors].
     */
    var enableStartEndTimeCheck = false
    /**
     * Evaluated once and null when the host is another activity, which turns every safe-call chain
     * on the wrapper into a no-op. setupToolbar and setModified cast hostActivity directly
     * instead, so they need this host.
     */
    val scheduleActivity: ScheduleV2Activity? by lazy { hostActivity as? ScheduleV2Activity }

    /**
     * Scoped to the host activity, so the editing schedule and the LiveData flags are the same
     * instance that other fragments of that activity see.
     */
    val mViewModel: EvScheduleViewModel2 by activityViewModels()

    /**
     * Both strings are looked up once, when the fragment is constructed, and both more-and-less
     * handlers below use them as their toggle text.
     */
    val more = lookupString("EV_140")
    val less = lookupString("EV_141")

    /**
     * The view is inflated without a parent, and the binding's lifecycle owner is the fragment
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentScheduleV2DetailsBinding.inflate(inflater)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // Installed before the type branch runs; the non-climate branch then hides this label.
        moreAndLessChargeLevelOverride()

        // elemPos is shown one-based, so the schedule at position 0 is labelled with 1.
        scheduleActivity?.getScheduleWrapper()?.let { scheduleWrapper ->
            mBinding.scheduleNameLabel.text = lookupString("EV_71", scheduleWrapper.elemPos + 1)
        }

        mBinding.helpLabel.apply {
            setUnderlinedClickableText(lookupString("EV_134"), "Generic_H5_Android_link")
            setOnClickListener { findNavController().navigate(R.id.openScheduleTutorialFragment) }
        }

        // A CLIMATE schedule shows only an end time, plus the cabin-priority switch and the
        // optional weekly repeat. Switch states are assigned before setListeners runs, so no
        // change listener reacts to them here.
        if (scheduleActivity?.getScheduleWrapper()?.scheduleType === ScheduleTypeV2.CLIMATE) {
            mBinding.chargeLevelOverrideSwitch.isChecked =
                scheduleActivity?.getScheduleWrapper()?.cabinPriority == true
            val isRepeatScheduleEnabled = scheduleActivity?.getScheduleWrapper()?.repeatSchedule
            // Skipped when the wrapper or its flag is null. setRepeatSchedule writes the same
            // value back and hides the day selector when it is false.
            isRepeatScheduleEnabled?.let {
                mBinding.scheduleDaysSelector.setDaysEnabled(it)
                mBinding.weeklySwitch.isChecked = it
                mBinding.scheduleDaysSelector.setDaysEnabled(it)
                setRepeatSchedule(it)
            }

            mBinding.scheduleDaysSelector.setDescriptions()
            mBinding.chargeFullSwitchLabel.text = lookupString("CS_44")
            mBinding.scheduleTypeLabel.text = lookupString("EV_18")
            mBinding.scheduleTypeTitleLabel.text = lookupString("EV_28")
            mBinding.scheduleEndLabel.text = lookupString("EV_33")
            mBinding.scheduleEndTime.text = scheduleActivity?.getScheduleWrapper()?.endTime
            mBinding.scheduleEndTimeDescription.show()
            // Shows the departure alert if the stored end time falls inside the fifteen-minute
            // window.
            checkDepartureTime()
            setEndTimeAccessibility()
            mBinding.scheduleStartTimeLayout.setVisible(false)
            mBinding.chargeFullLayout.makeGone()
            moreAndLessClimate()
        } else {
            // For standard schedules, chargeToFull replaces the end time with the "--"
            // placeholder, and the weekly switch starts as its inverse, the same pairing that
            // onWeeklyCheckedChange keeps.
            mBinding.weeklyLayout.makeGone()
            mBinding.scheduleEndTimeDescription.makeGone()
            mBinding.scheduleStartTime.text = scheduleActivity?.getScheduleWrapper()?.startTime
            setStartTimeAccessibility()
            mBinding.chargeFullSwitch.isChecked =
                scheduleActivity?.getScheduleWrapper()?.chargeToFull ?: false
            mBinding.scheduleEndTime.text =
                if (scheduleActivity?.getScheduleWrapper()?.chargeToFull == true) "--" else scheduleActivity?.getScheduleWrapper()?.endTime
            mBinding.weeklySwitch.isChecked =
                scheduleActivity?.getScheduleWrapper()?.chargeToFull == false
            mBinding.chargeLevelOverrideGroup.makeGone()
            mBinding.climateScheduleDescription.makeGone()
            mBinding.moreAndLessClimateLabel.makeGone()
            mBinding.moreAndLessChargeLevelOverrideLabel.makeGone()
        }
        // Both descriptions read the switches' isChecked, so they must run after the branch above
        // has set them.
        setContentDescriptionChargeToFullAllDays()
        setContentDescriptionWeeklyDays()
        // Day selection applies to both schedule types. It is copied back to the wrapper only at
        // save time, in updateSelectedDays.
        scheduleActivity?.getScheduleWrapper()?.days?.let { mBinding.scheduleDaysSelector.setSelectedDays(it) }

        setListeners()
        // Tied to the view lifecycle. A true value opens the uncommitted-changes dialog with the
        // dialog key and four looked-up strings, and a false value does nothing.
        mViewModel.resultLiveData.observeData(viewLifecycleOwner) { isBackPressed ->
            if (isBackPressed)
                findNavController().navigate(
                    ScheduleV2NavDirections.toScheduleV2WithArgs(
                        "UNCOMMITTED_DETAIL_CHANGES_DIALOG",
                        lookupString("EV_14"),
                        lookupString("EV_15"),
                        lookupString("EV_17"),
                        lookupString("EV_16")
                    )
                )
        }
    }

    /**
     * Uses the empty-state description array when no start time is shown; otherwise the second
     * array is formatted with the displayed time.
     */
    fun setStartTimeAccessibility() {
        if (mBinding.scheduleStartTime.text == null || mBinding.scheduleStartTime.text.isNullOrEmpty()) {
            mBinding.scheduleStartTimeLayout.setFormattedDescription(
                resources.getTextArray(
                    R.array.V_EVS_024
                )
            )
        } else {
            mBinding.scheduleStartTimeLayout.setFormattedDescription(
                resources.getTextArray(
                    R.array.V_EVS_036
                ), mBinding.scheduleStartTime.text
            )
        }
    }

    /**
     * Climate and standard schedules use different description pairs. Only the standard branch
     * treats the "--" placeholder, written when charging to full, as having no end time.
     */
    fun setEndTimeAccessibility() {
        if (scheduleActivity?.getScheduleWrapper()?.scheduleType === ScheduleTypeV2.CLIMATE) {
            if (mBinding.scheduleEndTime.text == null || mBinding.scheduleEndTime.text.isNullOrEmpty()) {
                mBinding.scheduleEndTimeLayout.setFormattedDescription(
                    resources.getTextArray(
                        R.array.V_EVS_016
                    )
                )
            } else {
                mBinding.scheduleEndTimeLayout.setFormattedDescription(
                    resources.getTextArray(
                        R.array.V_EVS_021
                    ), mBinding.scheduleEndTime.text
                )
            }
        } else {
            if (mBinding.scheduleEndTime.text == null || mBinding.scheduleEndTime.text.isNullOrEmpty() || mBinding.scheduleEndTime.text == "--") {
                mBinding.scheduleEndTimeLayout.setFormattedDescription(
                    resources.getTextArray(
                        R.array.V_EVS_025
                    )
                )
            } else {
                mBinding.scheduleEndTimeLayout.setFormattedDescription(
                    resources.getTextArray(
                        R.array.V_EVS_037
                    ), mBinding.scheduleEndTime.text
                )
            }
        }
    }

    /**
     * Updates the wrapper flag and the day selector's visibility but does not call setModified;
     * callers that react to the user call it themselves.
     */
    fun setRepeatSchedule(isEnabled: Boolean) {
        scheduleActivity?.getScheduleWrapper()?.repeatSchedule = isEnabled
        val isGone = !isEnabled
        mBinding.scheduleDaysSelector.setGoneIf(isGone)
    }

    /**
     * Runs in the save action before validation, so checkIfScheduleErrors and the conflict check
     * see the days currently selected on screen.
     */
    fun updateSelectedDays() {
        scheduleActivity?.getScheduleWrapper()?.setDaysFromList(mBinding.scheduleDaysSelector.selectedDays)
    }

    //region setup listeners
    private fun setupToolbar() {
        val activity = hostActivity as ScheduleV2Activity
        activity.toolbarBackTitle?.text = lookupString("EV_16")
        // Leaves the screen only when checkScheduleValidity returns true. On a local error or a
        // conflict the user stays here, and a conflict dialog may be shown.
        activity.setSaveAction(lookupString("EV_23")) {
            updateSelectedDays()
            if (checkScheduleValidity()) {
                hostActivity.onBackPressed()
            }
        }
        // Save is visible from the start only if the wrapper was already marked modified, for
        // example by an earlier edit of this schedule.
        activity.toolbarSave?.setVisible(scheduleActivity?.getScheduleWrapper()?.isModified == true)
    }

    /**
     * Every user-driven change goes through here, so the save action appears on the first edit and
     * the wrapper records that it differs.
     */
    private fun setModified() {
        (hostActivity as ScheduleV2Activity).toolbarSave?.show()
        scheduleActivity?.getScheduleWrapper()?.isModified = true
    }

    fun setListeners() {
        mBinding.scheduleStartTimeLayout.setOnClickListener { showTimePicker(mBinding.scheduleStartTime) }
        mBinding.scheduleEndTimeLayout.setOnClickListener { showTimePicker(mBinding.scheduleEndTime) }
        mBinding.scheduleTypeLayout.apply {
            // The type row's description is fixed; choosing a type happens in the fragment this
            // row navigates to.
            setFormattedDescription(resources.getTextArray(R.array.V_EVS_011))
            setOnClickListener {
                findNavController().navigate(
                    ScheduleV2NavDirections.toTypeFragment()
                )
            }
        }
        // Marks the switch pressed around the toggle so that its change listener treats the change
        // as a user action, then clears the flag so later code-driven changes do not count.
        mBinding.chargeFullLayout.setOnClickListener {
            mBinding.chargeFullSwitch.apply {
                isPressed = true
                setCheckedIfChanged(!isChecked)
                isPressed = false
            }
        }
        // The charge-full switch is cleared while it is not pressed, so its listener only
        // refreshes its description. Turning weekly off then sets charge-full back to true through
        // onWeeklyCheckedChange(false), whereas turning weekly on leaves it false.
        mBinding.weeklyLayout.setOnClickListener {
            mBinding.weeklySwitch.apply {
                isPressed = true
                mBinding.chargeFullSwitch.isChecked = false
                setCheckedIfChanged(!isChecked)
                isPressed = false
            }
        }
        // The description is refreshed on every change, and the wrapper is written only when the
        // change came from a click.
        mBinding.chargeFullSwitch.setOnCheckedChangeListener { button, isChecked ->
            setContentDescriptionChargeToFullAllDays()
            if (button.isPressed) {
                onCheckedChange(isChecked)
                setModified()
            }
        }

        mBinding.weeklySwitch.setOnCheckedChangeListener { button, isChecked ->
            setContentDescriptionWeeklyDays()
            if (button.isPressed) {
                onWeeklyCheckedChange(isChecked)
                setModified()
            }
        }
        // Sets the initial description from the state assigned in onViewCreated, then uses the
        // same pressed-toggle pattern as the other rows.
        mBinding.chargeLevelOverrideSwitchContainer.run {
            val switch = mBinding.chargeLevelOverrideSwitch
            setContentDescriptionChargeLevelOverrideSwitch(switch.isChecked)
            setOnClickListener {
                switch.isPressed = true
                switch.setCheckedIfChanged(!switch.isChecked)
                switch.isPressed = false
            }
        }
        mBinding.chargeLevelOverrideSwitch.setOnCheckedChangeListener { button, isChecked ->
            setContentDescriptionChargeLevelOverrideSwitch(isChecked)
            if (button.isPressed) {
                scheduleActivity?.getScheduleWrapper()?.cabinPriority = isChecked
                setModified()
            }
        }
        // Selection changes only mark the schedule modified; the days themselves are read from the
        // selector at save time.
        mBinding.scheduleDaysSelector.dayInteractionListener = object :
            DaysSelector.DayInteractionListener {
            override fun onSelectionChanged() {
                setModified()
            }
        }
    }

    fun setContentDescriptionChargeToFullAllDays() {
        mBinding.chargeFullLayout.apply {
            val contentDescriptionArray =
                if (mBinding.chargeFullSwitch.isChecked)
                    R.array.V_EVS_026
                else
                    R.array.V_EVS_027
            // Picks the checked or unchecked description array from the switch's current state.
            setFormattedDescription(this@ScheduleV2DetailFragment.resources.getTextArray(contentDescriptionArray!!))

        }
    }

    fun setContentDescriptionWeeklyDays() {
        mBinding.weeklyLayout.apply {
            val contentDescriptionArray =
                if (mBinding.weeklySwitch.isChecked)
                    R.array.V_EVS_019
                else
                    R.array.V_EVS_020
            // Same pattern as the charge-to-full row, keyed on the weekly switch.
            setFormattedDescription(this@ScheduleV2DetailFragment.resources.getTextArray(contentDescriptionArray!!))

        }
    }

    fun setContentDescriptionChargeLevelOverrideSwitch(isChecked: Boolean) {

        mBinding.chargeLevelOverrideSwitchContainer.apply {
            val contentDescriptionArray =
                if (isChecked)
                    R.array.V_EVS_017
                else
                    R.array.V_EVS_018
            // Takes the state as a parameter because it is called both before and during a change.
            setFormattedDescription(this@ScheduleV2DetailFragment.resources.getTextArray(contentDescriptionArray))

        }
    }

    /**
     * Clears any end-time error first. A null view or any view other than the start-time view is
     * treated as the end time. The picker opens at the stored time, except that an end time while
     * charging to full opens at 00:00, since the view shows "--".
     */
    private fun showTimePicker(textView: LocalizedTextView?) {
        scheduleActivity?.getScheduleWrapper()?.let { schedule ->
            hideEndTimeError()
            val clickedStartTime = textView != null && textView.id == R.id.schedule_start_time
            var (hh, mm) =
                if (clickedStartTime) TimeUtils.parseTime(schedule.startTime, context)
                else TimeUtils.parseTime(schedule.endTime, context)

            if (!clickedStartTime) {
                //end time with charge to full option selected
                if(schedule.chargeToFull) hh = 0
                //end time with charge to full option selected
                mm = if(schedule.chargeToFull) 0 else mm
            }

            // The picker steps by MINUTES_INTERVAL minutes. The callback saves the localized
            // string to the wrapper before updating the view text, so both hold the same value.
            DialogHelper.showTimePicker(
                hostActivity,
                MINUTES_INTERVAL,
                hh,
                mm
            ) { _, hoursOfDay, minutes ->
                setModified()
                val timeStr = DateParser.localizeTimeString(TimeUtils.formatTime(hoursOfDay, minutes))
                if (clickedStartTime) schedule.startTime = timeStr
                else {
                    schedule.endTime = timeStr
                    // Picking an end time for a standard schedule cancels charge-to-full.
                    // onCheckedChange(false) then restores the end-time text from the wrapper
                    // value just written. Climate schedules instead recheck the departure alert.
                    if (schedule.scheduleType !== ScheduleTypeV2.CLIMATE) {
                        mBinding.chargeFullSwitch.isChecked = false
                        onCheckedChange(false)
                    } else if(schedule.scheduleType === ScheduleTypeV2.CLIMATE) {
                        checkDepartureTime()
                    }
                }
                textView?.text = timeStr

                if(clickedStartTime) setStartTimeAccessibility() else setEndTimeAccessibility()
            }
        }
    }

    /**
     * true shows the "--" placeholder and drops any end-time error; false restores the wrapper's
     * stored end time. The description reads the view text, so it must follow the text change.
     */
    fun onCheckedChange(isChecked: Boolean) {

        if (isChecked) {
            mBinding.scheduleEndTime.text = "--"
            hideEndTimeError()

        } else
            mBinding.scheduleEndTime.text = scheduleActivity?.getScheduleWrapper()?.endTime

        setEndTimeAccessibility()
        scheduleActivity?.getScheduleWrapper()?.chargeToFull = isChecked
    }

    /**
     * Keeps chargeToFull and the charge-full switch as the inverse of weekly. For example, false
     * shows "--", sets chargeToFull to true and hides the day selector.
     */
    fun onWeeklyCheckedChange(isChecked: Boolean) {
        mBinding.scheduleDaysSelector.setDaysEnabled(isChecked)

        if (isChecked)
            mBinding.scheduleEndTime.text = scheduleActivity?.getScheduleWrapper()?.endTime
        else {

            mBinding.scheduleEndTime.text = "--"
            hideEndTimeError()

        }


        setEndTimeAccessibility()
        scheduleActivity?.getScheduleWrapper()?.chargeToFull = !isChecked
        setRepeatSchedule(isChecked)
        mBinding.chargeFullSwitch.isChecked = !isChecked
    }
    //endregion

    //region save schedule
    fun checkScheduleValidity(): Boolean {
        if (checkIfScheduleErrors()) return false

        val isClimateScheduleEnabled =
            scheduleActivity?.getScheduleWrapper()?.scheduleType === ScheduleTypeV2.CLIMATE
        // The conflict check runs only when enableScheduleType is true; otherwise the schedule
        // counts as conflict-free.
        val hasConflict =
            scheduleActivity?.getScheduleWrapper()?.enableScheduleType == true && mViewModel.hasConflict(
                scheduleActivity?.getScheduleWrapper()
            )
        return if (hasConflict) {
            mViewModel.commitEditingSchedule()
            val descriptionId = if (isClimateScheduleEnabled) "EV_87" else "EV_47"
            findNavController().navigate(
                ScheduleV2NavDirections.toScheduleV2WithArgs(
                    "SCHEDULE_CONFLICTS_DIALOG",
                    lookupString("EV_46"),
                    lookupString(descriptionId),
                    lookupString("EV_17")
                )
            )
            false
        } else {
            mViewModel.commitEditingSchedule()
            true
        }
    }

    /**
     * Returns false when there is no wrapper. An empty day set is an error for standard schedules
     * always and for climate schedules only when they repeat. That error does not return early, so
     * the time check below can also show its error.
     */
    fun checkIfScheduleErrors(): Boolean {
        var hasErrors = false
        scheduleActivity?.getScheduleWrapper()?.let { scheduleWrapper ->
            val isStandardSchedule =
                scheduleWrapper.scheduleType !== ScheduleTypeV2.CLIMATE
            val isRepeatingSchedule =
                isStandardSchedule || scheduleWrapper.repeatSchedule
            if (isRepeatingSchedule && mBinding.scheduleDaysSelector.selectedDays.isEmpty()) {
                mBinding.scheduleDaysSelector.setErrorVisible(true)
                hasErrors = true
            }
            if (!enableStartEndTimeCheck) return@let
            /*end time not after start time */
            if (isStandardSchedule && !scheduleWrapper.chargeToFull) {
                // The comparison uses <=, so an end time equal to the start time is an error. The
                // error shows right away and is cleared by hideEndTimeError when the picker is
                // next opened.
                val isEndTimeNotAfterStartTime =
                    DateParser.parseTimeToHhmm(scheduleWrapper.endTime) <= DateParser.parseTimeToHhmm(scheduleWrapper.startTime)
                if (isEndTimeNotAfterStartTime) {
                    val notificationHighColor = GraphicStyles.getStyle("component_color").notificationHighColor
                    mBinding.scheduleEndTimeSeparator.setBackgroundColor(
                        notificationHighColor
                    )
                    mBinding.endTimeErrorLabel.show()
                    return true
                }
            }
        }
        return hasErrors
    }

    /**
     * Restores the neutral separator colour and hides the error label, undoing what
     * checkIfScheduleErrors shows.
     */
    fun hideEndTimeError() {
        mBinding.scheduleEndTimeSeparator.setBackgroundColor(
            resources.getColor(
                R.color.warm_grey,
                hostActivity.theme
            )
        )
        mBinding.endTimeErrorLabel.makeGone().hideAnimated()
    }

    @SuppressLint("SetTextI18n")
    fun moreAndLessClimate() {
        // The label is underlined once at setup. Each click flips canEditLiveData and sets the
        // text and line limit from the value before the flip.
        mBinding.moreAndLessClimateLabel.apply {
            paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // Toggle the LiveData value
                val isClicked = mViewModel.canEditLiveData.value ?: false
                // Trace: a stored null or false becomes true, and the label shows more with two
                // ellipsized lines; a stored true becomes false, and the label shows less with all
                // lines.
                mViewModel.canEditLiveData.value = !isClicked

                // Update the text
                text = if (isClicked) less else more

                // Update the climate label
                mBinding.climateScheduleDescription.apply {
                    if (isClicked) {
                        // Show all content
                        maxLines = Integer.MAX_VALUE
                        ellipsize = null
                    } else {
                        // Show only 2 lines and ensure ellipse
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun moreAndLessChargeLevelOverride() {
        // Same toggle as the climate label, but it flips canSaveLiveData and resizes the charge
        // level override description.
        mBinding.moreAndLessChargeLevelOverrideLabel.apply {
            paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // Toggle the LiveData value
                val isClicked = mViewModel.canSaveLiveData.value ?: false
                mViewModel.canSaveLiveData.value = !isClicked

                // Update the text
                text = if (isClicked) less else more

                // Update the charge level override description
                mBinding.chargeLevelOverrideDescription.apply {
                    if (isClicked) {
                        // Show all content
                        maxLines = Integer.MAX_VALUE
                        ellipsize = null
                    } else {
                        // Show only 2 lines and ensure ellipse
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }
        }
    }

    fun checkDepartureTime() {

        // isWithinTimeWindow receives the stored end time, which is null when there is no wrapper,
        // the window length and a GMT zone.
        val timeZone = TimeZone.getTimeZone("GMT")

        val isWithinFifteenMinute =
            isWithinTimeWindow(scheduleActivity?.getScheduleWrapper()?.endTime, FIFTEEN_MINUTES_IN_MILLISECONDS, timeZone)

        // The alert layout is visible only while the end time is within that window and is hidden
        // otherwise.
        mBinding.departureTimeAlertLayout.setGoneIf(!isWithinFifteenMinute)


    }

    companion object {
        /**
         * Minute step of the time picker. The fifteen-minute window equals 15 × 60 × 1000 =
         * 900,000 milliseconds.
         */
        const val MINUTES_INTERVAL = 5
        const val FIFTEEN_MINUTES_IN_MILLISECONDS = (15 * 60 * 1000L)
    }

    //endregion save schedule

}
