/*
 * Shows up to three schedules from an activity-scoped view model as a vertical list of inflated
 * rows, with an add-new row, a help link and, where supported, a charging-rate picker. Each
 * emission of the schedules LiveData removes the previous rows and rebuilds them through
 * setSchedulesList. Flipping a row's switch marks that schedule modified and reveals the toolbar
 * save action. Saving and picking a charge rate both start a PIN request on the host activity, and
 * saveScheduleV2OnPinReceived uses the token to save a pending charge power preference if one is
 * set, otherwise the schedules. Back presses are intercepted so modified schedules trigger a
 * confirmation dialog instead of closing the activity.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV2Activity
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV2OverviewBinding
import com.zaldetra.global.myuconnect.databinding.WidgetScheduleV2Binding
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV2
import app.dialog.showNumberPicker
import app.dialog.showOptionsDialog
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import app.util2.setFormattedDescription
import app.util2.setUnderlinedClickableText
import app.util2.setVisible
import app.util2.show
import app.core.mobile.common.network.RequestResult
import androidx.lifecycle.map
import app.core.mobile.common.ui.ScheduleV2OverviewFragmentDirections
import app.ui.base.BaseLoginFragment
import app.util.SubjectCache
import app.util.ObjectUtils.identityKey as buildCacheKey
import app.vehicle.viewmodel.EvScheduleViewModel2

class ScheduleV2OverviewFragment : BaseLoginFragment() {
    private var _binding: FragmentScheduleV2OverviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the host activity, so editing state and the pending charge preference outlive this
     * fragment's view and are shared with other fragments of the same activity.
     */
    private val mViewModel: EvScheduleViewModel2 by activityViewModels()

    /**
     * One slot per row, sized to the three-schedule cap; keeping the bindings lets the next
     * emission remove the rows it added before.
     */
    val mWidgetsArray by lazy { arrayOfNulls<WidgetScheduleV2Binding>(3) }

    /**
     * mapOf keeps insertion order, so the picker's index n resolves to the nth key;
     * chargeRateSpeedSetup depends on values and keys iterating in the same order.
     */
    private val chargePowerPreferenceMap: Map<ChargePowerPreference, String> = mapOf(
        Pair(ChargePowerPreference.LEVEL_ONE, "EV_155".lookupString()),
        Pair(ChargePowerPreference.LEVEL_TWO, "EV_156".lookupString()),
        Pair(ChargePowerPreference.LEVEL_THREE, "EV_157".lookupString()),
        Pair(ChargePowerPreference.LEVEL_FOUR, "EV_158".lookupString()),
        Pair(ChargePowerPreference.LEVEL_FIVE, "EV_159".lookupString()),
    )


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentScheduleV2OverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        binding.apply {
            scheduleV2AddNewLayout.setFormattedDescription(
                resources.getTextArray(R.array.V_EVS_005)
            )

            // The list stays hidden until the first schedules emission shows it.
            scheduleV2LinearLayout.hide()

            helpLabel.setUnderlinedClickableText(
                text = "EV_134".lookupString(),
                epoxyModelId = "Generic_H5_Android_link"
            )
            helpLabel.setOnClickListener {
                findNavController().navigate(R.id.openScheduleTutorialFragment)
            }

            scheduleV2AddNewLayout.setOnClickListener {
                mViewModel.clearEditingSchedule()
                val action =
                        ScheduleV2OverviewFragmentDirections.toTypeFragment(IS_NEW_SCHEDULE = true)
                findNavController().navigate(action)
            }
            scheduleV2InfoBtn.setOnClickListener {
                hostActivity.showOptionsDialog("EV_72".lookupString(),
                                               true, resources.getTextArray(R.array.V_EVS_000))
            }
            // Runs on every emission, for example after returning from a detail screen, so the
            // rows are rebuilt from scratch each time.
            mViewModel.schedulesLiveData.observe(viewLifecycleOwner) {
                scheduleV2LinearLayout.show()
                // With three schedules the add-new row is hidden, matching the three widget slots;
                // with 0 to 2 it stays visible.
                scheduleV2AddNewLayout.setVisible(it.size < 3)

                scheduleV2Num.text = "EV_13".lookupString(it.size)
                val toolbarSave = (hostActivity as ScheduleV2Activity).toolbarSave
                toolbarSave?.apply {
                    // Save is shown only while at least one schedule has isModified set.
                    setVisible(it.firstOrNull { schedule -> schedule.isModified } != null)
                }

                // Without this removal a re-emission would add a second copy of every row.
                mWidgetsArray.filterNotNull().forEach { widget ->
                    binding.scheduleV2LinearLayout.removeView(widget.root)
                }

                setSchedulesList(it)

                // open the schedule whose index was passed to the activity for editing
                val editingId = hostActivity.intent.getIntExtra("EDIT_SCHEDULE", -1)
                // The extra is removed after first use so later emissions do not reopen the detail
                // screen; -1 means no schedule was requested.
                if (editingId != -1) {
                    hostActivity.intent.removeExtra("EDIT_SCHEDULE")
                    mViewModel.editSchedule(editingId)
                    val action = ScheduleV2OverviewFragmentDirections.toScheduleV2DetailFragment()
                    findNavController().navigate(action)
                }
            }
            // Bound to viewLifecycleOwner so the callback is removed with the view and does not
            // pile up when the view is recreated.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        checkForUncommittedChanges()
                    }
                }
            )

        }

        // Runs after the binding block because it reads and wires views through binding.
        chargeRateSpeedSetup()
    }

    override fun onDestroyView() {
        // Rows are removed before the binding is released, while binding is still non-null.
        binding.scheduleV2LinearLayout.removeAllViews()
        _binding = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    private fun setupToolbar() {
        (hostActivity as ScheduleV2Activity).apply {
            toolbarBackTitle?.text = "BA_25".lookupString()
            // Save does not write directly; it asks for a PIN with this fragment as the target.
            setSaveAction("EV_69".lookupString()) {
                hostActivity.requestPin(fragment = this@ScheduleV2OverviewFragment)
            }
            // Hidden at start; the schedules observer shows it once any schedule is modified.
            toolbarSave?.apply { makeGone() }

        }
    }

    /**
     * A pending charge preference wins: the early return means modified schedules are not saved in
     * the same call.
     */
    fun saveScheduleV2OnPinReceived(pinToken: String) {
        mViewModel.selectedChargePowerPreference?.apply {
            mViewModel.saveChargePowerPreference(pinToken, this)
            return
        }

        mViewModel.saveSchedules(pinToken)
    }

    private fun checkForUncommittedChanges() {
        val loading = mViewModel.loadingLiveData.value == true
        // While a request is loading, back presses are consumed and do nothing.
        if (loading) {
            return
        }

        val dirtyStates = mViewModel.schedulesLiveData.value
            ?.filter { it.isModified }

        // True only if at least one schedule is modified; a null list, before any emission, falls
        // through to finish.
        if (dirtyStates.isNullOrEmpty() == false) {
            // Show UNCOMMITTED_CHANGES_DIALOG
            with(ScheduleV2OverviewFragmentDirections) {
                val action = toScheduleV2WithArgs(
                    dialogMode = "UNCOMMITTED_CHANGES_DIALOG",
                    title = "EV_14".lookupString(),
                    message = "EV_15".lookupString(),
                    primaryButtonText = "EV_17".lookupString(),
                    secondaryButtonText = "EV_16".lookupString()
                )
                findNavController().navigate(action)
            }
            return
        }

        // no uncommitted changes, close activity
        hostActivity.finish()
    }

    /* Vertical list of Schedule items */
    @SuppressLint("SetTextI18n")
    fun setSchedulesList(resList: Array<out ScheduleWrapperV2>) {
        // Offset of the first row among the container's children: with 2 schedules the rows go to
        // indices 2 and 3, with 3 schedules to 1, 2 and 3.
        val addNewLayoutPosition = if (resList.size < 3) 2 else 1

        resList.forEachIndexed { index, schedule ->
            if (index < mWidgetsArray.size) {
                val widget = WidgetScheduleV2Binding.inflate(
                    layoutInflater,
                    binding.scheduleV2LinearLayout,
                    false
                )
                    .also { mWidgetsArray[index] = it }

                // Anything that is not CLIMATE is labelled and timed as a charge schedule.
                val isClimate = schedule.scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE
                val type =
                    if (!isClimate) "EV_03".lookupString() else "EV_02".lookupString()
                widget.scheduleV2Type.text = type
                widget.scheduleV2Type.text = type
                widget.scheduleV2Name.text =
                    "EV_71".lookupString((index + 1))
                widget.scheduleV2Days.text =
                    if (schedule.isNotRepeatWeakly()) "EV_91".lookupString() else schedule.getDaysText()
                // Charge with chargeToFull shows the start time and the EV_74 text, climate shows
                // only endTime, any other charge shows start and end times.
                widget.scheduleV2StartEnd.text = if (!isClimate && schedule.chargeToFull) {
                    "${schedule.startTime} - ${"EV_74".lookupString()}"
                } else if (isClimate) {
                    schedule.endTime
                } else {
                    "${schedule.startTime} - ${schedule.endTime}"
                }
                widget.scheduleV2EditBtn.setUnderlinedClickableText(
                    text = "EV_132".lookupString(),
                    epoxyModelId = "Generic_H5_Android_link"
                )
                // Set before the change listener is attached below, so this initial state does not
                // count as a user edit.
                widget.scheduleV2Switch.isChecked = schedule.enableScheduleType
                widget.scheduleV2TypeAndSwitch.setTitleAndSwitchAccessibility(
                    schedule.enableScheduleType,
                    type
                )

                // Tapping the whole row toggles the switch; isPressed is raised around the change
                // so the listener treats it as a user action.
                widget.scheduleV2TypeAndSwitch.setOnClickListener {
                    widget.scheduleV2Switch.apply {
                        isPressed = true
                        setCheckedIfChanged(!isChecked)
                        isPressed = false
                    }
                }

                widget.scheduleV2Switch.setOnCheckedChangeListener { compoundButton, checked ->
                    widget.scheduleV2TypeAndSwitch.setTitleAndSwitchAccessibility(checked, type)

                    // react only to changes made by the user
                    if (compoundButton.isPressed) {
                        (hostActivity as ScheduleV2Activity).apply {
                            toolbarSave?.show()
                        }
                        // The schedule object from the list is changed in place; isModified then
                        // drives the save button and the back-press dialog.
                        schedule.enableScheduleType = checked
                        schedule.isModified = true

                        // A schedule that does not repeat weekly shows the EV_91 text after a
                        // toggle instead of its days.
                        if (schedule.isNotRepeatWeakly()) {
                            widget.scheduleV2Days.text = "EV_91".lookupString()
                        }

                        // Conflicts are checked only when enabling; the dialog has no dialogMode
                        // and a single button.
                        if (checked && mViewModel.hasConflict(schedule)) {
                            val action =
                                ScheduleV2OverviewFragmentDirections.toScheduleV2WithArgs(
                                    dialogMode = null,
                                    title = "EV_46".lookupString(),
                                    message = "EV_47".lookupString(),
                                    primaryButtonText = "EV_17".lookupString()
                                )
                            findNavController().navigate(action)
                        }
                    }
                }

                widget.scheduleV2EditBtn.setOnClickListener {
                    // The index is this row's position in the list used to build it.
                    mViewModel.editSchedule(index)
                    val direction =
                        ScheduleV2OverviewFragmentDirections.toScheduleV2DetailFragment()
                    findNavController().navigate(direction)
                }
                widget.scheduleV2EditBtn.setFormattedDescription(
                    resources.getTextArray(R.array.V_EVS_008),
                    type
                )

                // The row's insertion index is its list position plus the offset chosen above.
                binding.scheduleV2LinearLayout.addView(widget.root, index + addNewLayoutPosition)
            }

        }
    }

    /**
     * Picks the V_EVS_006 or V_EVS_007 description array by switch state and fills it with the
     * schedule type, keeping the description in step with the switch.
     */
    fun View.setTitleAndSwitchAccessibility(switchChecked: Boolean, type: String?) {
        if (switchChecked) this.setFormattedDescription(
            resources.getTextArray(R.array.V_EVS_006),
            type
        )
        else this.setFormattedDescription(
            resources.getTextArray(R.array.V_EVS_007),
            type
        )
    }

    /**
     * When charge settings are unsupported the container is hidden and none of the picker, cache
     * observer or preference loading is set up.
     */
    fun chargeRateSpeedSetup() {
        val isChargeSettingSupported = mViewModel.chargeSettingSupported
        binding.chargingRateSpeedContainer.setVisible(isChargeSettingSupported)

        if (isChargeSettingSupported) {
            binding.chargingRateSpeedContainer.setOnClickListener {
                hostActivity.showNumberPicker(
                    chargePowerPreferenceMap.values.toTypedArray()
                ) { index ->
                    val selectedKey = chargePowerPreferenceMap.keys.elementAtOrNull(index)
                    selectedKey?.apply {
                        // Stored as pending so the PIN callback saves this preference rather than
                        // the schedules.
                        mViewModel.selectedChargePowerPreference = this
                        hostActivity.requestPin(fragment = this@ScheduleV2OverviewFragment)
                    }
                }
            }

            // The cache key combines a fixed tag with the selected vehicle's VIN, so request state
            // is tracked per vehicle.
            val subjectKey = buildCacheKey("CHARGE_POWER_PREFERENCE_TAG", appSettings.selectedVehicle.vin)
            SubjectCache.getInstance().subscribe(subjectKey).map(::RequestResult)
                .observe(viewLifecycleOwner) {
                    // While loading, the loader replaces the edit button and the row is not
                    // clickable, preventing a second pick mid-request.
                    binding.editLoader.setVisible(it.state is RequestResult.State.Loading)
                    binding.editBtn.setVisible(it.state !is RequestResult.State.Loading)
                    binding.chargingRateSpeedContainer.isClickable =
                        it.state !is RequestResult.State.Loading
                    when (it.state) {
                        is RequestResult.State.Loading -> {
                            binding.chargingRateSpeedTitle.text = "EV_160".lookupString()
                        }

                        is RequestResult.State.Success -> {
                            // After success, a pending pick is shown directly, otherwise the
                            // stored value is reloaded; clearing it afterwards lets the next PIN
                            // save schedules again.
                            mViewModel.selectedChargePowerPreference?.apply {
                                setChargeLevelValue(this)
                            } ?: run {
                                mViewModel.loadChargePowerPreference()
                            }
                            mViewModel.selectedChargePowerPreference = null
                        }

                        else -> {
                            // Any other state reloads the stored preference so the title shows the
                            // current value.
                            mViewModel.loadChargePowerPreference()
                        }
                    }
                }

            mViewModel.chargePowerPreferenceLiveData.observe(viewLifecycleOwner) { preference ->
                setChargeLevelValue(preference)
            }
            // Initial load; the observer above fills the title when it arrives.
            mViewModel.loadChargePowerPreference()
        }
    }

    fun setChargeLevelValue(preference: ChargePowerPreference) {
        // A preference missing from the map leaves the title unchanged.
        chargePowerPreferenceMap[preference]?.apply {
            binding.chargingRateSpeedTitle.text =
                "EV_154".lookupString(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PIN request results are forwarded to the host activity's onPinResult.
        hostActivity.onPinResult(requestCode, resultCode, data)
    }
}
