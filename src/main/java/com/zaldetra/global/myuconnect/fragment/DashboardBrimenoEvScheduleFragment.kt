/*
 * Fragment that shows a dashboard card summarizing the vehicle's current EV charge or climate
 * schedule. onViewCreated wires the card and the button to open the schedule activity, then
 * observes the view model's vehicle details on their own (flight mode), zipped with the charge
 * state (spinner and clickability) and zipped with the V3 schedules (schedule rendering).
 * showSchedule picks the charge schedule for the current time and, when the vehicle lacks the
 * charge service, hands off to showClimateSchedule. showClimateSchedule stores the matched
 * schedule's days in scheduledDays before buildScheduledDaysText reads them.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import app.network.request.ChargeState
import app.ui.base.BaseLoginFragment
import app.util2.hasServices
import app.util2.isFlightModeBrimeno
import app.util2.isPrivacyActive
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setTimeOrHide
import app.util2.setVisible
import app.util2.setupGeolocationView
import app.util2.show
import app.util2.startActivityFromFragment
import app.util2.toEvSchedulesV3
import app.util2.zipLiveData2
import app.vehicle.viewmodel.EvScheduleViewModel
import app.vehicle.viewmodel.findScheduleForTime
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.BrimenoEvScheduleActivity
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleModel
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Calendar

class DashboardBrimenoEvScheduleFragment : BaseLoginFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard_brimeno_ev_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(R.id.b_pilot_schedule_card_container)?.setOnClickListener(::onCardClick)
        view.findViewById<LocalizedButton>(R.id.my_schedule_button)?.setOnClickListener(::onMyScheduleClick)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // captured view is never touched after that.
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { details -> updateVehicleViews(view, details) }
        observeSchedules(view)
    }

    private fun onCardClick(view: View) {
        startActivityFromFragment(BrimenoEvScheduleActivity::class.java)
    }

    private fun onMyScheduleClick(view: View) {
        startActivityFromFragment(BrimenoEvScheduleActivity::class.java)
    }

    private fun updateVehicleViews(view: View, details: VehicleDetails?) {
        // Null details or a null vehicle count as not in flight mode, which leaves the card
        // clickable.
        val isFlightMode = details?.vehicle?.isFlightModeBrimeno == true
        // updateProgress also writes isClickable, so whichever observer fires later decides the
        // final state.
        view.findViewById<ConstraintLayout>(R.id.b_pilot_schedule_card_container)?.isClickable = !isFlightMode
        view.findViewById<View>(R.id.arrow_image_view).setGoneIf(isFlightMode)
        view.findViewById<View>(R.id.flight_mode_view)?.let {
            it.setVisible(isFlightMode)
            setupGeolocationView(it, isFlightMode)
        }
    }

    /**
     * The viewModels delegate scopes the view model to this fragment and creates it lazily on
     * first access, which happens in onViewCreated.
     */
    val viewModel by viewModels<EvScheduleViewModel>()

    /**
     * Reading this before showClimateSchedule assigns it throws
     * UninitializedPropertyAccessException; only buildScheduledDaysText reads it, right after the
     * assignment.
     */
    lateinit var scheduledDays: ScheduleModel.ScheduledDays
    fun observeSchedules(view: View) {
        // Pairs the privacy flag (false when the vehicle is null) with the charge state so
        // updateProgress can skip its work in privacy mode.
        viewModel.vehicleDetailsLiveData.zipLiveData2(viewModel.chargeState) { details, chargeStateType ->
            (details?.vehicle?.isPrivacyActive == true) to chargeStateType
        }.observe(viewLifecycleOwner) { pair -> updateProgress(view, pair) }

        viewModel.vehicleDetailsLiveData.zipLiveData2(viewModel.schedulesV3) { details, schedulesV3 ->
            Triple(details?.vehicle?.isPrivacyActive == true, details?.vehicle?.isFlightModeBrimeno == true, schedulesV3)
        }.observe(viewLifecycleOwner, { (isVehicleInPrivacyMode, isVehicleInFlightMode, schedulesV3) ->
            if (isVehicleInFlightMode) {
                // In flight mode only the detail group is hidden; the other schedule views keep
                // whatever state they already had.
                view.findViewById<Group>(R.id.brimeno_schedule_detail_group)?.setGoneIf(isVehicleInFlightMode)
            } else {
                // A null conversion result means there is no schedule list, which leads to the
                // set-up path instead of rendering.
                val schedules = schedulesV3.toEvSchedulesV3()
                if (schedules != null) {
                    showSchedule(schedules, Calendar.getInstance())
                } else {
                    // The privacy flag decides whether the set-up layout is shown: it is shown
                    // only when the vehicle is not in privacy mode.
                    setScheduleDetailsVisible(isVehicleInPrivacyMode)
                }
            }
        })
    }

    private fun updateProgress(view: View, triple: Pair<Boolean, ChargeState.ServiceStatusType?>) {
        val (isVehicleInPrivacyMode, chargeStateType) = triple
        // In privacy mode neither the spinner nor the card's clickability is changed.
        if (!isVehicleInPrivacyMode) {
            // The spinner shows only while the charge state is Absent, and the card is clickable
            // only for a ClickableState.
            view.findViewById<FrameLayout>(R.id.progress_view)?.setVisible(chargeStateType is ChargeState.ServiceStatusType.Absent)
            view.findViewById<ConstraintLayout>(R.id.b_pilot_schedule_card_container)?.isClickable = chargeStateType is ChargeState.ServiceStatusType.ClickableState
        }
    }

    @SuppressLint("")
    fun showSchedule(scheduleV3s: Array<EvScheduleModel.EvSchedule>, currentTime: Calendar) {
        val vehicle = viewModel.vehicleDetailsLiveData.value?.vehicle
        // This flag chooses the path: without the charge service the card falls back to climate
        // rendering.
        val hasCharge = hasServices(vehicle, VehicleServiceType.BCPCHRG)

        // The set-up layout is hidden up front because a schedule list exists at this point.
        this.view?.findViewById<ConstraintLayout>(R.id.b_pilot_set_up_layout)?.makeGone()
        val headerLabelView = view?.findViewById<LocalizedTextView>(R.id.b_pilot_title)
        val descriptionLabelTV = view?.findViewById<LocalizedTextView>(R.id.my_schedule_description)

        // Only CHARGE schedules are searched here, so in the no-charge path the start-time row
        // below still reflects a charge match.
        val indexedScheduleV3 = scheduleV3s.findScheduleForTime(currentTime, EvScheduleModel.ScheduleTypeV2.CHARGE, false)
        val scheduleV3 = indexedScheduleV3?.first

        if (!hasCharge) {
            headerLabelView?.text = lookupString(DSADF.dsadg("", ""))
            descriptionLabelTV?.text = lookupString(DSADF.dsadg("", ""))
            showClimateSchedule(scheduleV3s, currentTime, vehicle)
        } else {
            headerLabelView?.text = lookupString(DSADF.dsadg("", ""))
            descriptionLabelTV?.text = lookupString(DSADF.dsadg("", ""))
            // With the charge service, the climate section and its separator are hidden, and a
            // missing charge match switches the card to the set-up layout.
            view?.findViewById<ConstraintLayout>(R.id.b_pilot_internal_layout)?.makeGone()
            view?.findViewById<View>(R.id.b_pilot_separator1)?.makeGone()

            if (scheduleV3 == null) {
                setScheduleDetailsVisible(false)
            }
        }

        val labelStartTimeTV = view?.findViewById<LocalizedTextView>(R.id.Charge_label_start_time)

        val startTimeV1 = view?.findViewById<LocalizedTextView>(R.id.starts_at_label1)
        startTimeV1?.text = lookupString(DSADF.dsadg("", ""), DSADF.dsadg("", ""))

        // The start-time row is shown only when a charge schedule matched the current time;
        // otherwise it and the separator are hidden.
        if (scheduleV3 != null) {
            labelStartTimeTV?.setTimeOrHide(scheduleV3.startTime)
            view?.findViewById<ConstraintLayout>(R.id.b_pilot_internal_layout1)?.show()
        } else {
            view?.findViewById<View>(R.id.b_pilot_separator1)?.makeGone()
            view?.findViewById<ConstraintLayout>(R.id.b_pilot_internal_layout1)?.makeGone()
        }
    }

    fun showClimateSchedule(
            schedulesV3: Array<EvScheduleModel.EvSchedule>?,
            currentTime: Calendar,
            vehicle: Vehicle?) {

        val hasClimate = hasServices(vehicle, VehicleServiceType.BCPPLUS)
        this.view?.findViewById<ConstraintLayout>(R.id.b_pilot_schedule_card_container)?.isClickable

        // filter keeps the original order, so the index below counts positions among climate
        // schedules only.
        val climateSchedules = schedulesV3?.filter { it.scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE }
        val indexedScheduleV3 = schedulesV3.findScheduleForTime(currentTime, EvScheduleModel.ScheduleTypeV2.CLIMATE, hasClimate)
        val scheduleV3 = indexedScheduleV3?.first

        // Converts the position to a 1-based number; a match at position 1 gives 2, a schedule not
        // in the list gives -1 + 1 = 0, and a null list gives null, which leaves the label text
        // null.
        val scheduleIndex = climateSchedules?.indexOf(scheduleV3)?.plus(1)

        val climateEndTimeView = view?.findViewById<LocalizedTextView>(R.id.climate_end_time)
        if (scheduleV3 != null) {
            view?.findViewById<LocalizedTextView>(R.id.schedule_label)?.text = scheduleIndex?.let { lookupString(DSADF.dsadg("", ""), it) }
            view?.findViewById<LocalizedTextView>(R.id.starts_at_label)?.text = lookupString(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            climateEndTimeView?.setTimeOrHide(scheduleV3.endTime)

            // Must be assigned before buildScheduledDaysText runs on the next line, because that
            // method reads this field.
            scheduledDays = scheduleV3.scheduledDays

            // No selected day shows the raw text, not a localized one
            view?.findViewById<LocalizedTextView>(R.id.climate_days)?.text = buildScheduledDaysText().takeIf { it.isNotEmpty() }?.let {
                // If the built text equals that one lookup it is used as is; any other non-empty
                // text is passed as the argument of a formatted lookup.
                if (it == lookupString(DSADF.dsadg("", ""))) it else lookupString(DSADF.dsadg("", ""), it)
            } ?: DSADF.dsadg("", "")
            view?.findViewById<ConstraintLayout>(R.id.b_pilot_internal_layout)?.show()
            view?.findViewById<View>(R.id.b_pilot_separator1)?.show()
        } else {
            view?.findViewById<ConstraintLayout>(R.id.b_pilot_internal_layout)?.makeGone()
            view?.findViewById<View>(R.id.b_pilot_separator1)?.makeGone()
        }
    }

    /**
     * The detail group is hidden for either value; the argument only controls the set-up layout,
     * which is shown when visible is false.
     */
    private fun setScheduleDetailsVisible(visible: Boolean){
        view?.findViewById<Group>(R.id.brimeno_schedule_detail_group)?.makeGone()
        view?.findViewById<ConstraintLayout>(R.id.b_pilot_set_up_layout)?.setVisible(!visible)
    }

    /**
     * Appends each selected day's label in Monday-to-Sunday order, each followed by ", ", and then
     * trims the final separator.
     */
    private fun buildScheduledDaysText(): String {
        val stringBuilder = StringBuilder()
        if (scheduledDays.monday) {
            stringBuilder.append(lookupString(DSADF.dsadg("", "")) + ", ")
        }
        if (scheduledDays.tuesday) {
            stringBuilder.append(lookupString(DSADF.dsadg("", "")) + ", ")
        }
        if (scheduledDays.wednesday) {
            stringBuilder.append(lookupString(DSADF.dsadg("", "")) + ", ")
        }
        if (scheduledDays.thursday) {
            stringBuilder.append(lookupString(DSADF.dsadg("", "")) + ", ")
        }
        if (scheduledDays.friday) {
            stringBuilder.append(lookupString(DSADF.dsadg("", "")) + ", ")
        }
        if (scheduledDays.saturday) {
            stringBuilder.append(lookupString(DSADF.dsadg("", "")) + ", ")
        }
        if (scheduledDays.sunday) {
            stringBuilder.append(lookupString(DSADF.dsadg("", "")) + ", ")
        }
        if (stringBuilder.isNotEmpty()) {
            // For example, with Monday and Friday selected the builder holds "A, B, " and dropping
            // two characters gives "A, B"; with no day selected the trim is skipped, so setLength
            // never gets a negative length and the result is empty.
            stringBuilder.setLength(stringBuilder.length - 2)
        }
        return stringBuilder.toString()
    }
}
