/*
 * Shows the weekday and weekend charge schedules from a view model shared with the host activity,
 * lets the user switch each one on or off, and opens a detail screen to edit either one. Every
 * emission of the schedules LiveData rebuilds the time labels and switch listeners, and a pending
 * "ADD_NEW_SCHEDULE" intent extra jumps straight to the details. A switch changed by touch marks
 * its wrapper active, and active wrappers decide whether the save button shows and whether back
 * navigation warns about uncommitted changes. Saving first asks the host for a PIN; the token then
 * reaches saveScheduleV1OnPinReceived. For an "SXM" vehicle the two switches mirror each other.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.dialog.showInfoDialog
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import app.util2.setVisible
import app.util2.show
import app.poi.detail.DriverAlertFragmentDirections
import app.ui.base.BaseLoginFragment
import app.util.handleActivityResult
import app.vehicle.viewmodel.EvScheduleViewModel3
import app.vehicle.viewmodel.ScheduleV1Wrapper
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV1Activity
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ScheduleV1OverviewFragment : BaseLoginFragment() {
    /**
     * Scoped to the host activity, so the schedule chosen in openDetailsSection is still held by
     * the same view model after navigating away from this fragment.
     */
    private val viewModel: EvScheduleViewModel3 by activityViewModels()

    /**
     * These view references stay null until onViewCreated binds them, so every use goes through a
     * safe call.
     */
    var weekdaysLayout: ConstraintLayout? = null
    var weekendsLayout: ConstraintLayout? = null

    var weekdaysSwitch: SwitchCompat? = null
    var weekendsSwitch: SwitchCompat? = null

    var weekdaysEditBtn: LocalizedTextView? = null
    var weekdaysTimeLabel: LocalizedTextView? = null
    var weekendsEditBtn: LocalizedTextView? = null
    var weekendsTimeLabel: LocalizedTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_schedule_v1_overview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        weekdaysLayout = view.findViewById(R.id.schedule_weekdays_constraint_layout)
        weekdaysSwitch = view.findViewById(R.id.weekdays_switch)
        weekdaysEditBtn = view.findViewById(R.id.weekdays_edit_btn)
        weekdaysTimeLabel = view.findViewById(R.id.weekdays_time_label)

        weekendsLayout = view.findViewById(R.id.schedule_weekends_constraint_layout)
        weekendsSwitch = view.findViewById(R.id.weekends_switch)
        weekendsEditBtn = view.findViewById(R.id.weekends_edit_btn)
        weekendsTimeLabel = view.findViewById(R.id.weekends_time_label)

        view.findViewById<LocalizedImageView>(R.id.schedule_info_btn).setOnClickListener {
            hostActivity.showInfoDialog(lookupString("CS_24"), true)
        }

        weekdaysEditBtn?.setOnClickListener {
            openDetailsSection(EvScheduleModel.ScheduleType.WEEKDAY)
        }

        weekendsEditBtn?.setOnClickListener {
            openDetailsSection(EvScheduleModel.ScheduleType.WEEKEND)
        }

        // The save button shows only while at least one wrapper is active, meaning it has a
        // touched change not yet saved.
        viewModel.schedules.observe(viewLifecycleOwner) { schedules ->
            (hostActivity as ScheduleV1Activity).saveView.setVisible(
                schedules.any { it.active }
            )
            setupSchedules(schedules)

            // Open the details directly when the intent asks for a new schedule
            val scheduleType = hostActivity.intent.getSerializableExtra("ADD_NEW_SCHEDULE") as? EvScheduleModel.ScheduleType
            // The extra is removed before navigating, so later emissions or a recreated view do
            // not open the details a second time.
            if (scheduleType != null) {
                hostActivity.intent.removeExtra("ADD_NEW_SCHEDULE")
                openDetailsSection(scheduleType)
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view; while enabled it
        // replaces the default back handling with the uncommitted-changes check.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkForUncommittedChanges()
                }
            },
        )
    }

    /**
     * The type is selected before navigating so the detail screen can read it from the shared view
     * model.
     */
    fun openDetailsSection(type: EvScheduleModel.ScheduleType) {
        viewModel.selectSchedule(type)

        findNavController().navigate(DriverAlertFragmentDirections.toScheduleV1Details())
    }

    @SuppressLint("SetTextI18n")
    private fun setupToolbar() {
        val activity = hostActivity as ScheduleV1Activity
        val vehicle = viewModel.vehicleDetailsLiveData.value?.vehicle
        activity.backTitleView.text = lookupString("BA_25")
        // The save button does not save directly; it asks the host for a PIN with this fragment as
        // the target.
        activity.configureSaveButton(lookupString("CS_25")) {
            hostActivity.requestPin(fragment = this)
        }

        // Hidden at first; the schedules observer shows it once any wrapper is active.
        activity.saveView.makeGone()
    }

    fun saveScheduleV1OnPinReceived(pinToken: String) {
        // For SXM, clearAll is true only when both switches exist and are unchecked. A null switch
        // makes its comparison false. Example: weekdays off and weekends on gives false.
        if (appSettings.getSelectedVehicle().sdp == "SXM") {
            val enabled = weekdaysSwitch?.isChecked == false && weekendsSwitch?.isChecked == false
            viewModel.saveSchedules(pinToken, clearAll = enabled)
        } else {
            viewModel.saveSchedules(pinToken)
        }
    }

    fun setupSchedules(schedules: Array<ScheduleV1Wrapper>) {
        // The !! throws if the array lacks a WEEKDAY wrapper, so every emission must hold both
        // types; the same holds for WEEKEND below.
        val weekdays = schedules.firstOrNull { it.scheduleType == EvScheduleModel.ScheduleType.WEEKDAY }!!
        weekdaysTimeLabel?.text = getStartEndTime(weekdays)

        val weekends = schedules.firstOrNull { it.scheduleType == EvScheduleModel.ScheduleType.WEEKEND }!!
        weekendsTimeLabel?.text = getStartEndTime(weekends)

        if (appSettings.getSelectedVehicle().sdp != "SXM") {
            setupSwitch(weekdays, weekdaysSwitch)
            setupSwitch(weekends, weekendsSwitch)
        } else {
            setupSwitchSXM(weekdays, weekdaysSwitch, weekends, weekendsSwitch)
        }
    }

    fun getStartEndTime(schedule: ScheduleV1Wrapper): String {
        // The == true check treats a null chargeUntilFull as false. Example: start "22:00" with
        // chargeUntilFull true gives "22:00 - " followed by the CS_08 text; with false it shows
        // the stored endTime.
        val endTime = if (schedule.chargeUntilFull == true) {
            lookupString("CS_08")
        } else {
            schedule.endTime
        }

        return String.format("%s - %s", schedule.startTime, endTime)
    }

    fun setupSwitch(schedule: ScheduleV1Wrapper, switchSchedule: SwitchCompat?) {
        // Tapping a row toggles its switch with isPressed set to true, so the checked listener
        // treats the change as a user action. This method runs once per schedule, so both row
        // listeners are assigned twice, and the two versions are the same.
        view?.findViewById<ConstraintLayout>(R.id.schedule_weekdays_constraint_layout)?.setOnClickListener {
            weekdaysSwitch?.let { switchView ->
                switchView.isPressed = true
                switchView.setCheckedIfChanged(!switchView.isChecked)
                switchView.isPressed = false
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.schedule_weekends_constraint_layout)?.setOnClickListener {
            weekendsSwitch?.let { switchView ->
                switchView.isPressed = true
                switchView.setCheckedIfChanged(!switchView.isChecked)
                switchView.isPressed = false
            }
        }
        // A listener from an earlier emission may still be attached here; because isPressed is
        // false, it only refreshes the labels and returns.
        switchSchedule?.isChecked = (schedule.enableScheduleType == EvScheduleModel.EnableChargeSchedule.ENABLE_SCHEDULE)

        switchSchedule?.setOnCheckedChangeListener { switchView, isChecked ->
            (hostActivity as ScheduleV1Activity).updateSwitchLabels(
                weekdaysLayout,
                weekendsLayout,
                weekdaysSwitch,
                weekendsSwitch,
            )

            // Programmatic changes, such as setting the initial state above, stop here, so only a
            // touch edits the wrapper.
            if (!switchView.isPressed) {
                return@setOnCheckedChangeListener
            }
            (hostActivity as ScheduleV1Activity).saveView.show()

            schedule.enableScheduleType = if (isChecked) {
                EvScheduleModel.EnableChargeSchedule.ENABLE_SCHEDULE
            } else {
                EvScheduleModel.EnableChargeSchedule.DISABLE_SCHEDULE
            }

            // Marking the wrapper active feeds the save-button check and the back-press warning.
            schedule.active = true
        }
    }

    /**
     * Both switches are kept equal. Setting one switch to the other's new value fires the other
     * listener only if its state actually changes. That listener then sets the first switch to a
     * value it already has, so no further callback follows and the loop ends.
     */
    fun setupSwitchSXM(scheduleWeekday: ScheduleV1Wrapper, switchScheduleWeekday: SwitchCompat?, scheduleWeekend: ScheduleV1Wrapper, switchScheduleWeekend: SwitchCompat?) {
        view?.findViewById<ConstraintLayout>(R.id.schedule_weekdays_constraint_layout)?.setOnClickListener {
            weekdaysSwitch?.let { switchView ->
                switchView.isPressed = true
                switchView.setCheckedIfChanged(!switchView.isChecked)
                switchView.isPressed = false
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.schedule_weekends_constraint_layout)?.setOnClickListener {
            weekendsSwitch?.let { switchView ->
                switchView.isPressed = true
                switchView.setCheckedIfChanged(!switchView.isChecked)
                switchView.isPressed = false
            }
        }
        switchScheduleWeekday?.isChecked = (scheduleWeekday.enableScheduleType == EvScheduleModel.EnableChargeSchedule.ENABLE_SCHEDULE)

        switchScheduleWeekday?.setOnCheckedChangeListener { switchView, isChecked ->
            weekendsSwitch?.isChecked = isChecked
            (hostActivity as ScheduleV1Activity).updateSwitchLabels(
                weekdaysLayout,
                weekendsLayout,
                weekdaysSwitch,
                weekendsSwitch,
            )
            // Enable or disable both schedules
            handleSXMSwitchChangeListener(isChecked, scheduleWeekend, scheduleWeekday)
            // Unlike setupSwitch, the enable type and the save button are already updated at this
            // point, even for programmatic changes; only the active flags need a real touch.
            if (!switchView.isPressed) {
                return@setOnCheckedChangeListener
            }
            scheduleWeekday.active = true
            scheduleWeekend.active = true
        }

        switchScheduleWeekend?.isChecked = (scheduleWeekend.enableScheduleType == EvScheduleModel.EnableChargeSchedule.ENABLE_SCHEDULE)

        switchScheduleWeekend?.setOnCheckedChangeListener { switchView, isChecked ->
            weekdaysSwitch?.isChecked = isChecked
            (hostActivity as ScheduleV1Activity).updateSwitchLabels(
                weekdaysLayout,
                weekendsLayout,
                weekdaysSwitch,
                weekendsSwitch,
            )
            handleSXMSwitchChangeListener(isChecked, scheduleWeekend, scheduleWeekday)

            if (!switchView.isPressed) {
                return@setOnCheckedChangeListener
            }
            scheduleWeekend.active = true
            scheduleWeekday.active = true
        }
    }

    /**
     * Shows the save button and gives both wrappers the same enable value, so an SXM save never
     * sends mixed states.
     */
    fun handleSXMSwitchChangeListener(isChecked: Boolean, scheduleWeekend: ScheduleV1Wrapper, scheduleWeekday: ScheduleV1Wrapper) {
        (hostActivity as ScheduleV1Activity).saveView.show()

        scheduleWeekend.enableScheduleType = if (isChecked) {
            EvScheduleModel.EnableChargeSchedule.ENABLE_SCHEDULE
        } else {
            EvScheduleModel.EnableChargeSchedule.DISABLE_SCHEDULE
        }
        scheduleWeekday.enableScheduleType = if (isChecked) {
            EvScheduleModel.EnableChargeSchedule.ENABLE_SCHEDULE
        } else {
            EvScheduleModel.EnableChargeSchedule.DISABLE_SCHEDULE
        }
    }

    /**
     * An active wrapper counts as an unsaved change. If one exists and no load is in progress, a
     * dialog screen opens with four CS strings and "UNCOMMITTED_CHANGES_DIALOG" as its key.
     * Otherwise the activity finishes, including when loading is true and changes are pending.
     */
    private fun checkForUncommittedChanges() {
        val uncommittedChanges = viewModel.schedules.value?.firstOrNull { it.active }

        if (uncommittedChanges != null && viewModel.loading.value != true) {
            val directions = DriverAlertFragmentDirections.toDriverAlertSettings(
                "UNCOMMITTED_CHANGES_DIALOG",
                lookupString("CS_31"),
                lookupString("CS_32"),
                lookupString("CS_33"),
                lookupString("CS_34"),
            )
            findNavController().navigate(directions)
        } else {
            hostActivity.finish()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The superclass runs first, then the result goes to the host's shared handler so the
        // activity can process it.
        super.onActivityResult(requestCode, resultCode, data)
        hostActivity.handleActivityResult(
            requestCode,
            resultCode,
            data,
        )
    }
}
