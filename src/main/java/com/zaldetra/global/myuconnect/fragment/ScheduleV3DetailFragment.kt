/*
 * Edit screen for one V3 schedule, taken from the host ScheduleV3Activity's current schedule.
 * onViewCreated fills the views and wires the listeners for either a climate schedule or a charge
 * schedule. Day, time and charge-to-full changes write straight into the schedule object and mark
 * it modified. Marking it modified reveals the activity's save button. Saving checks the days and
 * then checks for a clash with the view model. A clean save commits the schedule and leaves the
 * screen, while a clash opens the conflict dialog instead.
 */
package com.zaldetra.global.myuconnect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import app.poi.detail.ScheduleV3Directions
import app.ui.base.BaseLoginFragment
import app.util.AppUtils as DateParser
import app.util.TimeUtils
import app.util2.isWithinTimeWindow
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import app.util2.setGoneIf
import app.util2.show
import app.vehicle.viewmodel.ScheduleViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV3Activity
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV3DetailsBinding
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleTypeV2
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV3
import com.zaldetra.global.myuconnect.view.DaysSelector
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.TimeZone

/** The V3 schedule being edited (the activity view model's selected schedule): its type, times, days and climate values. */
class ScheduleV3DetailFragment : BaseLoginFragment() {

    private var _binding: FragmentScheduleV3DetailsBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView; reading it outside that
     * span throws on the null check.
     */
    val binding get() = _binding!!

    /**
     * The view model is created on first access from the store, factory and extras producers given
     * here.
     */
    private val mViewModel: ScheduleViewModel by ViewModelLazy(
        ScheduleViewModel::class,
        ScheduleV3DetailFragmentStoreProducer(this),
        ScheduleV3DetailFragmentFactoryProducer(this),
        ScheduleV3DetailFragmentExtrasProducer(null, this)
    )

    /**
     * The cast throws if this fragment is hosted by any activity other than ScheduleV3Activity.
     */
    private val scheduleActivity: ScheduleV3Activity
        get() = hostActivity as ScheduleV3Activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScheduleV3DetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current schedule the screen keeps its inflated defaults: the toolbar and
        // listeners are not set up.
        val schedule = scheduleActivity.currentSchedule ?: return
        setupToolbar(schedule)

        binding.apply {
            // elemPos is zero-based, so the schedule at position 0 is shown as number 1.
            scheduleNameLabel.text = lookupString(DSADF.dsadg("", ""), schedule.elemPos + 1)
            endTimeErrorLabel.makeGone()
            chargeLevelOverrideGroup.makeGone()
            scheduleDaysSelector.setSelectedDays(schedule.days)
            // Every tap on a day copies the whole selection into the schedule and marks it
            // modified.
            scheduleDaysSelector.dayInteractionListener = object : DaysSelector.DayInteractionListener {
                override fun onSelectionChanged() {
                    schedule.setDaysFromList(scheduleDaysSelector.selectedDays)
                    setModified(schedule)
                }
            }
            scheduleEndTimeLayout.setOnClickListener { showTimePicker(schedule, scheduleEndTime) }

            if (schedule.scheduleType == ScheduleTypeV2.CLIMATE) {
                scheduleTypeLabel.text = lookupString(DSADF.dsadg("", ""))
                scheduleEndLabel.text = lookupString(DSADF.dsadg("", ""))
                scheduleEndTime.text = schedule.endTime
                scheduleStartTimeLayout.makeGone()
                chargeToFullAllDaysLayout.makeGone()
                // A null temperature leaves the label empty, and a missing unit adds nothing; for
                // example, 21 with unit C reads "21 C".
                scheduleV3TemperatureValue.text = schedule.climateSettings.temperature?.let { "$it ${schedule.climateSettings.unit.orEmpty()}" }
                scheduleEndTimeDescription.show()
                checkDepartureTime(schedule)
            } else {
                scheduleTypeLabel.text = lookupString(DSADF.dsadg("", ""))
                scheduleStartTime.text = schedule.startTime
                // A charge-to-full schedule has no end, so "--" replaces its end time.
                scheduleEndTime.text = if (schedule.chargeToFull) "--" else schedule.endTime
                scheduleV3TemperatureLayout.makeGone()
                scheduleEndTimeDescription.makeGone()
                departureTimeAlertLayout.makeGone()
                chargeToFullAllDaysSwitch.isChecked = schedule.chargeToFull
                scheduleStartTimeLayout.setOnClickListener { showTimePicker(schedule, scheduleStartTime) }
                // The row toggles the switch while isPressed is true, so the listener below counts
                // the change as the user's own.
                chargeToFullAllDaysLayout.setOnClickListener {
                    chargeToFullAllDaysSwitch.apply {
                        isPressed = true
                        setCheckedIfChanged(!isChecked)
                        isPressed = false
                    }
                }
                // Programmatic changes, such as the initial isChecked or the reset after an end
                // time is picked, leave isPressed false and so do not mark the schedule modified.
                chargeToFullAllDaysSwitch.setOnCheckedChangeListener { button, isChecked ->
                    if (button.isPressed) {
                        schedule.chargeToFull = isChecked
                        scheduleEndTime.text = if (isChecked) "--" else schedule.endTime
                        setModified(schedule)
                    }
                }
            }
        }
    }

    private fun setupToolbar(schedule: ScheduleWrapperV3) {
        scheduleActivity.apply {
            toolbarBackTitle?.text = lookupString(DSADF.dsadg("", ""))
            setSaveButton(lookupString(DSADF.dsadg("", ""))) { saveSchedule(schedule) }
            // Save stays hidden until the schedule is modified; setModified shows it again.
            if (!schedule.isModified) toolbarSave?.makeGone()
        }
    }

    private fun setModified(schedule: ScheduleWrapperV3) {
        schedule.isModified = true
        scheduleActivity.toolbarSave?.show()
    }

    private fun showTimePicker(schedule: ScheduleWrapperV3, textView: LocalizedTextView) {
        val isStartTime = textView.id == R.id.schedule_start_time
        // The current value of the field being edited seeds the picker, which steps in
        // MINUTES_INTERVAL (5) minute increments.
        val (hh, mm) = TimeUtils.parseTime(if (isStartTime) schedule.startTime else schedule.endTime, requireContext())
        DialogHelper.showTimePicker(hostActivity, MINUTES_INTERVAL, hh, mm) { _, hoursOfDay, minutes ->
            val timeStr = DateParser.localizeTimeString(TimeUtils.formatTime(hoursOfDay, minutes))
            if (isStartTime) {
                schedule.startTime = timeStr
            } else {
                schedule.endTime = timeStr
                // A new end time re-checks the departure alert for climate schedules; for charge
                // schedules it turns charge-to-full off, because a fixed end replaces the "--".
                if (schedule.scheduleType == ScheduleTypeV2.CLIMATE) {
                    checkDepartureTime(schedule)
                } else {
                    schedule.chargeToFull = false
                    binding.chargeToFullAllDaysSwitch.isChecked = false
                }
            }
            textView.text = timeStr
            setModified(schedule)
        }
    }

    private fun checkDepartureTime(schedule: ScheduleWrapperV3) {
        // The alert layout is shown only when the end time falls within the 15 minute window,
        // evaluated in GMT.
        val isWithinFifteenMinutes = isWithinTimeWindow(schedule.endTime, FIFTEEN_MINUTES_IN_MILLISECONDS, TimeZone.getTimeZone("GMT"))
        binding.departureTimeAlertLayout.setGoneIf(!isWithinFifteenMinutes)
    }

    /** Keeps the edit in the view model's list; a schedule that clashes with another one opens the conflict dialog instead. */
    private fun saveSchedule(schedule: ScheduleWrapperV3) {
        // Charge schedules always need days; climate schedules need them only when repeatSchedule
        // is set, so a one-off climate schedule with no days saves.
        val isRepeating = schedule.scheduleType != ScheduleTypeV2.CLIMATE || schedule.repeatSchedule
        if (isRepeating && schedule.days.isEmpty()) {
            binding.scheduleDaysSelector.setErrorVisible(true)
            return
        }
        // The clash check runs only when enableScheduleType is set.
        if (schedule.enableScheduleType && mViewModel.hasConflictWith(schedule)) {
            findNavController().navigate(
                ScheduleV3Directions.toScheduleV3WithArgs(
                    null,
                    msg = lookupString(DSADF.dsadg("", "")),
                    posTitle = lookupString(DSADF.dsadg("", ""))
                )
            )
            return
        }
        // The schedule is committed before going back, so the previous screen sees the edit.
        mViewModel.commitSelectedSchedule()
        hostActivity.onBackPressed()
    }

    override fun onDestroyView() {
        // The binding is cleared before super so that the view is not held past its destruction.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val MINUTES_INTERVAL = 5
        /**
         * 15 * 60 * 1000 gives 900000 ms, the window that checkDepartureTime passes in.
         */
        const val FIFTEEN_MINUTES_IN_MILLISECONDS = (15 * 60 * 1000L)
    }
}
