/*
 * Shows the current vehicle's charge and climate schedules in two lists and lets the user toggle a
 * schedule, add a new one, open one for editing, and pick a charge power level. Everything goes
 * through the activity-scoped ScheduleViewModel. Reports feed updateSchedules, and
 * schedulesLiveData is split by type and given to two ScheduleAdapter instances. Each
 * ScheduleViewHolder writes toggle changes back with updateScheduleAt. Saving asks the host
 * activity for a PIN, and saveScheduleV3OnPinReceived then saves either the pending charge power
 * preference or the schedules. The binding is valid only between onCreateView and onDestroyView.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog.showInfoDialog
import app.dialog.showNumberPicker
import app.network.request.ChargeState
import app.poi.detail.ScheduleV3Directions
import app.ui.base.BaseLoginFragment
import app.util.SubjectCache
import app.util.ObjectUtils.identityKey
import com.lantera.smartphonestation.core.base.extensions.view.gone
import app.util2.*
import app.vehicle.viewmodel.ScheduleViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV3Activity
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV3OverviewBinding
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.EvScheduleModel.ScheduleTypeV2
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV3
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ScheduleV3OverviewFragment : BaseLoginFragment() {

    private var _binding: FragmentScheduleV3OverviewBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the activity, so the detail fragment reached through findNavController sees the
     * same selectedSchedule and schedule list.
     */
    private val mViewModel by activityViewModels<ScheduleViewModel>()
    private var chargeAdapter: ScheduleAdapter? = null
    private var climateAdapter: ScheduleAdapter? = null
    /**
     * Set in onViewCreated from hasCpChrg2Service. When true, every climate control and the info
     * button are hidden.
     */
    private var hasChargeOnlyService: Boolean = false

    /**
     * Insertion order matters: the number picker shows values in this order and the picked index
     * is mapped back through keys.elementAtOrNull, so index 0 gives LEVEL_ONE and index 4 gives
     * LEVEL_FIVE.
     */
    private val chargePowerPreferenceMap = mapOf(
        ChargePowerPreference.LEVEL_ONE to lookupString(""),
        ChargePowerPreference.LEVEL_TWO to lookupString(""),
        ChargePowerPreference.LEVEL_THREE to lookupString(""),
        ChargePowerPreference.LEVEL_FOUR to lookupString(""),
        ChargePowerPreference.LEVEL_FIVE to lookupString(""),
    )

    /**
     * Reads the view model's selection. It is null until selectSchedule has chosen a schedule.
     */
    val mCurrentSchedule: ScheduleWrapperV3?
        get() {
            return mViewModel.selectedSchedule
        }

    /**
     * Declared inner so that bind can reach mViewModel, hostActivity and findNavController of the
     * enclosing fragment.
     */
    inner class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("")
        fun bind(scheduleWrapper: ScheduleWrapperV3) {
            itemView.apply {
                // elemPos is zero-based and the shown name is one-based, so elemPos 0 is displayed
                // as schedule 1.
                val schedulePos = scheduleWrapper.elemPos + 1
                // True for every non-climate type, so charge schedules show a start–end range and
                // climate schedules show a single time.
                val eventType = scheduleWrapper.scheduleType != ScheduleTypeV2.CLIMATE
                val scheduleName = lookupString(
                    DSADF.dsadg("", ""),
                    schedulePos
                )

                findViewById<LocalizedTextView>(R.id.schedule_v3_name)?.text = scheduleName

                findViewById<LocalizedTextView>(R.id.schedule_v3_days)?.text =
                    scheduleWrapper.daysText

                // A charge-to-full schedule shows its start time plus a fixed label. Other charge
                // schedules show both times, for example "22:00 - 06:00". Climate schedules show
                // only endTime.
                findViewById<LocalizedTextView>(R.id.schedule_v3_start_end)?.text =
                    when {
                        eventType && scheduleWrapper.chargeToFull ->
                            scheduleWrapper.startTime + " - " + lookupString(DSADF.dsadg("", ""))
                        eventType ->
                            scheduleWrapper.startTime + " - " + scheduleWrapper.endTime
                        else ->
                            scheduleWrapper.endTime
                    }

                findViewById<LocalizedTextView>(R.id.schedule_v3_edit_btn)?.apply {
                    text = lookupString(DSADF.dsadg("", ""))
                    setFormattedDescription(
                        resources.getTextArray(R.array.V_EVS_008),
                        scheduleName
                    )
                }

                // Setting isChecked here can fire a listener left over from an earlier bind.
                // Because the button is not pressed then, the isPressed check below stops that
                // from changing the model.
                findViewById<SwitchCompat>(R.id.schedule_v3_switch)?.apply {
                    isChecked = scheduleWrapper.enableScheduleType
                }
                setToggleLabel(
                    findViewById<View>(R.id.schedule_v3_name_and_switch),
                    scheduleWrapper.enableScheduleType,
                    scheduleName
                )
                // Tapping the whole row flips the switch. isPressed is set around the change so
                // the listener treats it as a user action, and it is cleared afterwards.
                findViewById<ConstraintLayout>(R.id.schedule_v3_name_and_switch)?.setOnClickListener {
                    findViewById<SwitchCompat>(R.id.schedule_v3_switch)?.apply {
                        isPressed = true
                        setCheckedIfChanged(!isChecked)
                        isPressed = false
                    }
                }
                // The accessibility label is refreshed on every change. Only pressed changes alter
                // the schedule.
                findViewById<SwitchCompat>(R.id.schedule_v3_switch)?.setOnCheckedChangeListener { compoundButton, isChecked ->
                    setToggleLabel(
                        findViewById<View>(R.id.schedule_v3_name_and_switch),
                        isChecked,
                        scheduleName
                    )

                    // Programmatic changes, including the isChecked assignment during bind, leave
                    // the button unpressed and so skip this block.
                    if (compoundButton.isPressed) {
                        (hostActivity as ScheduleV3Activity).toolbarSave?.apply {
                            show()
                        }
                        // Changes the wrapper in place and then pushes it to the view model at its
                        // position. isModified makes the save button visible and makes back
                        // navigation ask about uncommitted changes.
                        scheduleWrapper.apply {
                            enableScheduleType = isChecked
                            isModified = true
                            mViewModel.updateScheduleAt(scheduleWrapper, scheduleWrapper.elemPos)
                        }
                        // When isNotRepeatWeakly() is true, the days text is replaced by a fixed
                        // label rather than the weekday list.
                        if (scheduleWrapper.isNotRepeatWeakly()) {
                            findViewById<LocalizedTextView>(R.id.schedule_v3_days)?.text =
                                lookupString(DSADF.dsadg("", ""))
                        }

                        // Check for conflict
                        if (isChecked && mViewModel.hasConflictWith(scheduleWrapper)) {
                            // Runs only when a schedule is switched on and hasConflictWith reports
                            // an overlap. It opens a dialog with a null tag and three localized
                            // strings.
                            findNavController().navigate(
                                ScheduleV3Directions.toScheduleV3WithArgs(
                                    null,
                                    msg = lookupString(DSADF.dsadg("", "")),
                                    negTitle = lookupString(DSADF.dsadg("", "")),
                                    posTitle = lookupString(DSADF.dsadg("", ""))
                                )
                            )
                        }
                    }
                }

                findViewById<LocalizedTextView>(R.id.schedule_v3_edit_btn)?.apply {
                    setOnClickListener {
                        // Selecting by elemPos makes the shared view model hand this exact
                        // schedule to the detail fragment.
                        mViewModel.selectSchedule(scheduleWrapper.elemPos)
                        findNavController().navigate(ScheduleV3Directions.toScheduleV3DetailFragment())
                    }
                    setFormattedDescription(
                        resources.getTextArray(R.array.V_EVS_008),
                        scheduleName
                    )
                }
            }
        }

        /**
         * Chooses the on or off description array, so screen readers announce the current state
         * together with the schedule name.
         */
        fun setToggleLabel(view: View?, isChecked: Boolean, scheduleName: String) {
            view?.let {
                if (isChecked)
                    it.setFormattedDescription(
                        resources.getTextArray(R.array.V_EVS_029),
                        scheduleName
                    )
                else
                    it.setFormattedDescription(
                        resources.getTextArray(R.array.V_EVS_030),
                        scheduleName
                    )
            }
        }
    }

    companion object {
        /**
         * Both callbacks use ==, so item identity and item content are judged by the same equality
         * of ScheduleWrapperV3.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ScheduleWrapperV3>() {
            override fun areContentsTheSame(
                oldItem: ScheduleWrapperV3,
                newItem: ScheduleWrapperV3
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: ScheduleWrapperV3,
                newItem: ScheduleWrapperV3
            ): Boolean {
                return oldItem == newItem
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container.
        _binding = FragmentScheduleV3OverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        binding.apply {
            // Kept hidden until the first schedulesLiveData emission shows it.
            scheduleV3LinearLayout.gone()
            scheduleChargeV3AddNewLayout.apply {
                setOnClickListener {
                    // selectSchedule() without a position is followed by a reset of whatever
                    // mCurrentSchedule then holds to the CHARGE type. If nothing is selected, the
                    // safe call skips the reset.
                    mViewModel.selectSchedule()
                    mCurrentSchedule?.setTypeAndReset(ScheduleTypeV2.CHARGE)
                    findNavController().navigate(ScheduleV3Directions.toScheduleV3DetailFragment())
                }
                setFormattedDescription(resources.getTextArray(R.array.V_EVS_044))
            }

            // Decides charge-only mode for the current vehicle. The titles, the climate section
            // and the info button all depend on it.
            hasChargeOnlyService = hasCpChrg2Service(appSettings.currentVehicle())
            scheduleV3OverviewTitle.text =
                if (hasChargeOnlyService)
                    lookupString("")
                else
                    lookupString("")

            scheduleV3OverviewSubtitle.text =
                if (hasChargeOnlyService)
                    lookupString("")
                else
                    lookupString("")


            //Charge add new Schedule button
            scheduleV3LinearLayout.gone()
            scheduleChargeV3AddNewLayout.apply {
                setOnClickListener {
                    mViewModel.selectSchedule()
                    mCurrentSchedule?.setTypeAndReset(ScheduleTypeV2.CHARGE)
                    findNavController().navigate(ScheduleV3Directions.toScheduleV3DetailFragment())
                }
                setFormattedDescription(resources.getTextArray(R.array.V_EVS_044))
            }

            //Climate add new Schedule button
            scheduleClimateV3AddNewLayout
                .apply {
                    // In charge-only mode the climate add button starts hidden. The observer below
                    // also never shows it in that mode.
                    setGoneIf(hasChargeOnlyService)
                    setOnClickListener {
                        mViewModel.selectSchedule()
                        mCurrentSchedule?.setTypeAndReset(ScheduleTypeV2.CLIMATE)
                        findNavController().navigate(ScheduleV3Directions.toScheduleV3DetailFragment())
                    }
                    setFormattedDescription(resources.getTextArray(R.array.V_EVS_031))
                }

            climateEventTitle.setGoneIf(hasChargeOnlyService)
            climateEventDivider.setGoneIf(hasChargeOnlyService)
            climateScheduleV3Recyclerview.setGoneIf(hasChargeOnlyService)
            climateScheduleV3Num.setGoneIf(hasChargeOnlyService)
            scheduleV3InfoBtn.setOnClickListener {
                hostActivity.showInfoDialog(
                    dialogTitle = lookupString(""),
                    showDialogIcon = true,
                    descriptionArray = resources.getTextArray(R.array.V_EVS_000),
                )
            }
            scheduleV3InfoBtn.apply {
                setGoneIf(hasChargeOnlyService)
                setOnClickListener {
                    hostActivity.showInfoDialog(
                        dialogTitle = lookupString(""),
                        showDialogIcon = true,
                        descriptionArray = resources.getTextArray(R.array.V_EVS_000),
                    )
                }
            }
            chargeEventTitle.setGoneIf(hasChargeOnlyService)

            //Setup observers
            mViewModel.reportsLiveData.observe(viewLifecycleOwner) { report ->
                val phevInfo = report?.firstOrNull()?.phevInfo
                mViewModel.updateSchedules(phevInfo)
            }

            // LiveData delivers here only once the view lifecycle is started, which is after
            // onViewCreated has created both adapters.
            mViewModel.schedulesLiveData.observe(viewLifecycleOwner) { schedules ->
                // Split list by schedule type: CHARGE or CLIMATE
                val chargeList = schedules.filter { it.scheduleType == ScheduleTypeV2.CHARGE }
                val climateList = schedules.filter { it.scheduleType == ScheduleTypeV2.CLIMATE }

                scheduleV3LinearLayout.show()
                // Each type allows at most two schedules. With two charge schedules the add button
                // hides, and with one it shows.
                scheduleChargeV3AddNewLayout.setVisible(chargeList.size < 2)
                // Without this guard, setVisible would show the climate add button again in
                // charge-only mode.
                if (!hasChargeOnlyService) {
                    scheduleClimateV3AddNewLayout.setVisible(climateList.size < 2)
                }

                (hostActivity as ScheduleV3Activity).toolbarSave?.apply {
                    // The save button is shown while any schedule, of either type, is marked
                    // modified.
                    setVisible(schedules.find { it.isModified } != null)
                }

                setSchedulesList(schedules)

                // Handle pending schedule to edit
                val pendingSchedulePos = hostActivity.intent
                    .getIntExtra("EDIT_SCHEDULE", -1)

                // EDIT_SCHEDULE is a one-shot request, and -1 means none. The extra is removed
                // before navigating, so later emissions, for example after returning from the
                // detail screen, do not open it again.
                if (pendingSchedulePos != -1) {
                    hostActivity.intent.removeExtra("EDIT_SCHEDULE")
                    mViewModel.selectSchedule(pendingSchedulePos)
                    findNavController().navigate(ScheduleV3Directions.toScheduleV3DetailFragment())
                }
            }

            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed
            // and cannot outlive the binding.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        checkForUncommittedChanges()
                    }
                })

            chargeAdapter = ScheduleAdapter()
            chargeScheduleV3Recyclerview.apply {
                // Add layoutManager
                layoutManager = LinearLayoutManager(hostActivity)

                // Add adapter
                adapter = chargeAdapter
            }

            climateAdapter = ScheduleAdapter()
            climateScheduleV3Recyclerview.apply {
                // Add layoutManager
                layoutManager = LinearLayoutManager(hostActivity)

                // Add adapter
                adapter = climateAdapter
            }
            chargeRateSpeedSetup()
        }

    }

    /**
     * Does nothing beyond hiding the container when chargeSettingsEnabled is false. Otherwise it
     * wires the picker, the status observer and the preference load.
     */
    private fun chargeRateSpeedSetup() {
        val chargeSettingsEnabled = mViewModel.chargeSettingsEnabled
        binding.chargingRateSpeedContainer.setVisible(chargeSettingsEnabled)

        if (chargeSettingsEnabled) {
            binding.chargingRateSpeedContainer.setOnClickListener {
                // A pick stores the level as a pending preference in the view model and asks for a
                // PIN. saveScheduleV3OnPinReceived then sees the pending value and saves the
                // preference instead of the schedules.
                hostActivity.showNumberPicker(
                    values = chargePowerPreferenceMap.values.toTypedArray()
                ) { which ->
                    chargePowerPreferenceMap.keys.elementAtOrNull(which)?.let {
                        mViewModel.chargePowerPreference = it
                        hostActivity.requestPin(
                            fragment = this
                        )
                    }
                }
            }

            // Watches the status of the charge power preference request for this vehicle, keyed by
            // a fixed tag and the VIN.
            SubjectCache.getInstance().observeLiveData(
                identityKey("CHARGE_POWER_PREFERENCE_TAG", appSettings.currentVehicle().vin)
            ).observe(viewLifecycleOwner) { resource ->
                binding.editLoader.setVisible(resource.state() is ChargeState.ServiceStatusType.Absent)
                binding.editBtn.setVisible(resource.state() !is ChargeState.ServiceStatusType.Absent)
                binding.chargingRateSpeedContainer.isClickable = resource.state() !is ChargeState.ServiceStatusType.Absent
                when (resource.state()) {
                    is ChargeState.ServiceStatusType.Absent -> {
                        binding.chargingRateSpeedTitle.text = lookupString("")
                    }

                    is ChargeState.ServiceStatusType.ClickableState -> {
                        // After a request completes, a pending level is shown directly. Otherwise
                        // the stored preference is reloaded.
                        val level = mViewModel.chargePowerPreference
                        if (level != null) {
                            setChargeLevelValue(level)
                        } else {
                            mViewModel.loadChargePreference()
                        }
                        // Clearing the pending level makes the next PIN result save schedules
                        // rather than the preference again.
                        mViewModel.chargePowerPreference = null
                    }

                    else -> mViewModel.loadChargePreference()
                }

            }

            // Each loaded preference updates the title through setChargeLevelValue.
            mViewModel.preferenceLiveData.observe(viewLifecycleOwner) {
                setChargeLevelValue(it)
            }
            mViewModel.loadChargePreference()
        }
    }

    /**
     * A level missing from chargePowerPreferenceMap leaves the title unchanged.
     */
    private fun setChargeLevelValue(level: ChargePowerPreference) {
        val value = chargePowerPreferenceMap[level]
        if (value != null) {
            binding.chargingRateSpeedTitle.text =
                lookupString("", value)
        }
    }

    @SuppressLint("")
    private fun setupToolbar() {
        (hostActivity as ScheduleV3Activity).apply {
            toolbarBackTitle?.text = lookupString("")
            // The save button only asks for a PIN. The actual save happens in
            // saveScheduleV3OnPinReceived once the PIN token arrives.
            setSaveButton(lookupString("")) {
                hostActivity.requestPin(
                    fragment = this@ScheduleV3OverviewFragment
                )
            }
            // Hidden at first. The schedules observer shows it again once any schedule is
            // modified.
            toolbarSave?.makeGone()
        }
    }

    /**
     * A pending charge power preference takes priority. The schedules are saved only when the
     * preference is null.
     */
    fun saveScheduleV3OnPinReceived(pinToken: String) {
        mViewModel.chargePowerPreference?.let {
            mViewModel.savePreference(pinToken, it)
        } ?: mViewModel.saveSchedules(pinToken)
    }

    private fun checkForUncommittedChanges() {
        val uncommittedSchedule = mViewModel.schedulesLiveData.value?.firstOrNull { it.isModified }
        // Back navigation closes the activity when nothing is modified or while a save is in
        // progress. Otherwise it opens the dialog tagged UNCOMMITTED_CHANGES_DIALOG.
        if (uncommittedSchedule == null || mViewModel.savingLiveData.value == true) {
            hostActivity.finish()
        } else {
            findNavController().navigate(
                ScheduleV3Directions.toScheduleV3WithArgs(
                    "UNCOMMITTED_CHANGES_DIALOG",
                    lookupString(""),
                    lookupString(""),
                    lookupString(""),
                    lookupString("")
                )
            )
        }
    }

    @SuppressLint("")
    fun setSchedulesList(schedules: Array<ScheduleWrapperV3>) {
        val chargeList = schedules.filter { it.scheduleType == ScheduleTypeV2.CHARGE }
        val climateList = schedules.filter { it.scheduleType == ScheduleTypeV2.CLIMATE }

        // Save values for event info count
        binding.chargeScheduleV3Num.text = lookupString("", chargeList.size)
        binding.climateScheduleV3Num.text = lookupString("", climateList.size)

        // Submit Charge events
        chargeAdapter?.submitList(chargeList.toList())

        // Submit Climate events
        climateAdapter?.submitList(climateList.toList())
    }

    /**
     * DIFF_CALLBACK lets submitList compute changes on a background thread and animate only the
     * rows that differ.
     */
    inner class ScheduleAdapter : ListAdapter<ScheduleWrapperV3, ScheduleViewHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ScheduleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    when (viewType) {
                        // Both view types inflate the same layout, so the last-row type does not
                        // change what is inflated.
                        1 -> R.layout.widget_schedule_v3
                        else -> R.layout.widget_schedule_v3
                    }, parent, false
                )
            )

        override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
            val scheduleWrapper = getItem(position)
            holder.bind(scheduleWrapper)
        }

        /**
         * Marks only the last row as type 1. With itemCount 2, position 1 is type 1 and position 0
         * is type 0.
         */
        override fun getItemViewType(position: Int) =
            if (position == itemCount - 1) {
                1
            } else {
                0
            }

    }

    override fun onDestroyView() {
        // Dropping the binding before super lets the view hierarchy be released while the fragment
        // instance itself may stay alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the host activity, which handles the PIN flow that requestPin
        // started.
        hostActivity.onPinResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data
        )
    }
}
