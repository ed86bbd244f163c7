/*
 * Lets the user edit one EV schedule, the one held as the selected schedule in an activity-scoped
 * PhevChargeViewModel, in either a charge mode or a departure mode chosen by the schedule's type.
 * onViewCreated fills the labels, time and days from that schedule, then wires the listeners and,
 * for charge schedules, forces fixed default values. The time picker writes the chosen time
 * straight back into the shared schedule object and marks it modified. Saving commits through the
 * view model: charge schedules commit at once, while other schedules must first pass a day check
 * and a conflict check, and a conflict opens a dialog instead of closing the screen.
 */
package com.zaldetra.global.myuconnect.fragment.brimeno

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.brimeno.charge.overview.BrimenoEvScheduleDirections
import app.util.AppUtils
import app.util.TimeUtils
import app.util2.getDrawableCompat
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.getBevCase
import app.phev.charge.PhevChargeViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentBrimenoEvScheduleDetailsBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV3
import com.zaldetra.global.myuconnect.view.DaysSelector
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class BrimenoEvScheduleDetailFragment : BaseLoginFragment() {

    lateinit var mBinding: FragmentBrimenoEvScheduleDetailsBinding

    /**
     * Scoped to the activity, so selectedSchedule, selectedIndex and isImmediate are the values
     * other screens of the same activity set and read.
     */
    val mViewModel: PhevChargeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentBrimenoEvScheduleDetailsBinding.inflate(inflater)
        // Lets LiveData bound in the layout refresh while this fragment is alive.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeDaySelectorStyle()

        mBinding.scheduleF1hDescription.setVisible(mViewModel.bevModel)

        // With no selected schedule the labels keep their layout defaults, but the listeners and
        // defaults below are still set up.
        mCurrentSchedule?.let { schedule ->
            mBinding.scheduleNameLabel.text =
                if (isChargeScheduleType()) lookupString("CS_00") else lookupString("EV_71", mViewModel.selectedIndex)
            mBinding.scheduleDepartureTimeDescription.text = lookupString("EV_193")

            mBinding.scheduleDepartureTimeDescription.setGoneIf(isChargeScheduleType())
            mBinding.scheduleEndTimeSeparator.setGoneIf(isChargeScheduleType())
            mBinding.saveClimate.text = if (isChargeScheduleType()) lookupString("CS_61") else lookupString("EV_187")
            mBinding.scheduleDepartureLabel.text =
                if (isChargeScheduleType()) lookupString("CS_11") else lookupString("EV_33")

            // Charge schedules show startTime and the others show endTime; showTimePicker reads
            // and writes the same field, so the label and the picker stay on one value.
            mBinding.scheduleDepartureTime.text = if (isChargeScheduleType()) schedule.startTime else schedule.endTime

            mBinding.scheduleDepartureTimeLayout.setFormattedDescription(
                resources.getTextArray(R.array.V_EVS_021), schedule.startTime)

            if (!isChargeScheduleType()) {
                mBinding.scheduleNameDescription.text = lookupString("EV_180")
                // Sets repeatSchedule on the shared schedule and shows the day selector;
                // checkIfScheduleErrors relies on this flag to require at least one day.
                setRepeatSchedule(true)
                mBinding.scheduleDaysSelector.setStyle()
                mBinding.scheduleDaysSelector.setSelectedDays(schedule.days)
            }
        }

        if (isChargeScheduleType()) {
            // Bound to viewLifecycleOwner, so the observer goes away with the view; UNPLUGGED gets
            // one text and every other status gets the other.
            mViewModel.batteryData.observe(viewLifecycleOwner) {
                val chargeStatus = mViewModel.toChargeStatus(it.getBevCase())
                mBinding.scheduleNameDescription.text = when (chargeStatus) {
                    EvScheduleModel.BpChargeStatus.UNPLUGGED -> lookupString("CS_62")
                    else -> lookupString("CS_57")
                }
            }
        }

        setListeners()
        setDefaultValue()
    }

    fun setDefaultValue() {
        // Runs on each view creation and overwrites a charge schedule's repeat flag, full-charge
        // flag and days: all seven days are on, and the schedule type is enabled only when the
        // view model is not in immediate mode.
        if (isChargeScheduleType()) {
            mCurrentSchedule?.let { schedule ->
                schedule.repeatSchedule = false
                schedule.enableScheduleType = !mViewModel.isImmediate
                schedule.chargeToFull = false
                schedule.scheduledDays = ScheduleModel.ScheduledDays(true, true, true, true, true, true, true)
            }
        }
    }

    /**
     * Re-read from the view model on every access rather than cached, so each use sees the current
     * selection and must handle null.
     */
    private val mCurrentSchedule: ScheduleWrapperV3?
        get() = mViewModel.selectedSchedule

    fun isChargeScheduleType(): Boolean = mCurrentSchedule?.scheduleType == EvScheduleModel.ScheduleTypeV2.CHARGE

    fun changeDaySelectorStyle() {
        val scheduleSelector = mBinding.scheduleDaysSelector
        // Swaps the tick drawable of the selector's seven day buttons; each ID must exist in the
        // selector's layout for findViewById to find it.
        addStyleSquareTick(
            scheduleSelector.findViewById(R.id.first_radio_button),
            scheduleSelector.findViewById(R.id.second_radio_button),
            scheduleSelector.findViewById(R.id.third_radio_button),
            scheduleSelector.findViewById(R.id.fourth_radio_button),
            scheduleSelector.findViewById(R.id.fifth_radio_button),
            scheduleSelector.findViewById(R.id.sixth_radio_button),
            scheduleSelector.findViewById(R.id.seventh_radio_button)
        )
        val bottomPadding = resources.getDimensionPixelOffset(R.dimen.mlarge)
        scheduleSelector.findViewById<LocalizedTextView>(R.id.alert_creation_days_label).apply {
            setPadding(0, 0, 0, bottomPadding)
            setStyleFromJson("16_Med_Center_Black")
        }
    }

    fun addStyleSquareTick(vararg boxs: AppCompatCheckBox) {
        boxs.forEach {
            it.setButtonDrawable(requireContext().getDrawableCompat(R.drawable.enr_checkbox))
        }
    }

    private fun setRepeatSchedule(repeatSchedule: Boolean) {
        mCurrentSchedule?.repeatSchedule = repeatSchedule
        mBinding.scheduleDaysSelector.setVisible(repeatSchedule)
    }

    private fun updateSelectedDays() {
        mCurrentSchedule?.setDaysFromList(mBinding.scheduleDaysSelector.selectedDays)
    }

    private fun setModified() {
        mCurrentSchedule?.apply { isModified = true }
    }

    private fun setListeners() {
        // Captured as a local so the click lambda uses this binding.
        val binding = mBinding
        mBinding.scheduleDepartureTimeLayout.setOnClickListener { showTimePicker(binding.scheduleDepartureTime) }

        // Charge schedules run on the fixed all-days set from setDefaultValue, so the day selector
        // and its info button are hidden rather than wired.
        if (isChargeScheduleType()) {
            mBinding.scheduleDaysSelector.makeGone()
            mBinding.infoButton.makeGone()
        } else {
            mBinding.scheduleDaysSelector.dayInteractionListener = object : DaysSelector.DayInteractionListener {
                override fun onSelectionChanged() {
                    setModified()
                }
            }
            mBinding.infoButton.setOnClickListener {
                DialogHelper.showItemDialog(hostActivity,
                    lookupString("EV_181"),
                    true,
                    resources.getTextArray(R.array.V_EVS_000))
            }
        }

        mBinding.saveClimate.setOnClickListener {
            // Status flags are posted only when something changed through the picker or the day
            // selector, and always before the commit below.
            mCurrentSchedule?.takeIf { it.isModified }?.let {
                mViewModel.postStatusFlagsWithDefaults(true)
            }
            // Charge schedules skip validation. Other schedules first copy the selector's days
            // into the schedule so the checks see them, and the screen closes only when the check
            // passes.
            if (isChargeScheduleType()) {
                mViewModel.commitSelectedSchedule()
                hostActivity.onBackPressed()
            } else {
                updateSelectedDays()
                if (checkScheduleValidity()) {
                    hostActivity.onBackPressed()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showTimePicker(view: LocalizedTextView?) {
        mCurrentSchedule?.let { schedule ->
            val (savedHour, savedMinute) = TimeUtils.parseTime(
                if (isChargeScheduleType()) schedule.startTime else schedule.endTime,
                context)
            // MINUTES_INTERVAL sets the picker's step; the picker opens on the time parsed from
            // the field being edited.
            DialogHelper.showTimePicker(hostActivity,
                MINUTES_INTERVAL,
                savedHour,
                savedMinute) { _: View, hour: Int, minute: Int ->
                setModified()
                val time = AppUtils.localizeTimeString(TimeUtils.formatTime(hour, minute))
                if (isChargeScheduleType()) {
                    schedule.startTime = time
                } else {
                    schedule.endTime = time
                }
                // The label and its description are refreshed from the same localized string
                // stored in the schedule.
                view?.text = time
                view?.setFormattedDescription(resources.getTextArray(R.array.V_EVS_021), time)
            }
        }
    }

    private fun checkScheduleValidity(): Boolean {
        // For example, a repeating schedule with no day ticked shows a banner here and returns
        // false, so nothing is committed and the screen stays open.
        if (mCurrentSchedule == null || checkIfScheduleErrors()) return false
        // Conflicts are checked only for schedules whose type is enabled. On a conflict the
        // schedule is still committed, then the conflict dialog opens and false keeps this screen
        // from closing.
        mCurrentSchedule?.takeIf { it.enableScheduleType }?.let { schedule ->
            if (mViewModel.hasConflictWith(schedule)) {
                mViewModel.commitSelectedSchedule()
                val action = BrimenoEvScheduleDirections.openEvSchedule("SCHEDULE_CONFLICTS_DIALOG",
                    lookupString("EV_46"),
                    lookupString("EV_87"),
                    lookupString("EV_17"))
                findNavController().navigate(action)
                return false
            }
        }
        mViewModel.commitSelectedSchedule()
        return true
    }

    private fun checkIfScheduleErrors(): Boolean {
        // Only repeating schedules need a day; a schedule that is null or not repeating always
        // passes.
        mCurrentSchedule?.takeIf { it.repeatSchedule }?.let {
            if (mBinding.scheduleDaysSelector.selectedDays.isEmpty()) {
                DialogHelper.showBanner(hostActivity.supportFragmentManager,
                    BannerType.ERROR,
                    lookupString("EV_191"),
                    lookupString("EV_192"))
                return true
            }
        }
        return false
    }

    companion object {
        const val MINUTES_INTERVAL = 5
    }
}
