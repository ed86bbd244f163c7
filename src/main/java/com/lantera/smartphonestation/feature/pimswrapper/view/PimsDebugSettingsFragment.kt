/*
 * Debug settings screen that shows one of two panels, depending on whether the view model reports
 * mock mode. In mock mode it wires buttons that send fake source, band switch, announcement,
 * steering wheel and radio signal events through the view model. Otherwise it only offers logout.
 * Button selected and enabled states follow view model flows, which are collected in coroutines
 * tied to the view lifecycle. All wiring happens after the view is created, because every step
 * reads the binding.
 */
package com.lantera.smartphonestation.feature.pimswrapper.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.pimswrapper.R
import com.lantera.smartphonestation.feature.pimswrapper.databinding.SpsFragmentPimsDebugSettingsBinding
import com.lantera.smartphonestation.feature.pimswrapper.model.AnnouncementType
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsRadioStatus
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import com.lantera.smartphonestation.feature.pimswrapper.viewmodel.PimsDebugSettingsViewModel
import kotlinx.coroutines.launch

internal class PimsDebugSettingsFragment :
    ABaseFragment(R.layout.sps_fragment_pims_debug_settings) {

    val binding: SpsFragmentPimsDebugSettingsBinding by viewBinding(SpsFragmentPimsDebugSettingsBinding::bind)

    val viewModel: PimsDebugSettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here and not earlier because the binding and viewLifecycleOwner are only
        // usable once the view exists.
        init()
    }

    private fun init() {
        // Exactly one section is shown and the other hidden, and only the shown section's
        // listeners and collectors are set up, so the hidden section's buttons stay unwired.
        if (viewModel.isMockEnabled) {
            binding.mockSection.visible()
            binding.realSection.gone()
            initFakeSource()
            initFakeBandSwitching()
            initFakeAnnouncement()
            initFakeSteeringWheelControl()
            initFakeSignalStatus()
        } else {
            binding.realSection.visible()
            binding.mockSection.gone()
            initAuthentication()
        }
    }

    fun initAuthentication() {
        binding.logoutButton.setOnClickListener {
            // The activity is passed because logout is handed the hosting activity rather than the
            // fragment.
            viewModel.logout(requireActivity())
        }
    }

    fun initFakeSource() {
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again on the next onViewCreated; the button reads as selected
        // while a fake source is non-null.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fakeSourceFlow.collect { source ->
                binding.fakeSourceSet.isSelected = source != null
            }
        }
        binding.fakeSourceSet.setOnClickListener {
            viewModel.setFakeBluetoothSource()
        }
    }

    fun initFakeBandSwitching() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Start and Stop are enabled only while a fake source exists, so with a null source
            // neither can be pressed until setFakeBluetoothSource has produced one.
            viewModel.fakeSourceFlow.collect { source ->
                binding.fakeBandSwitchStart.isEnabled = source != null
                binding.fakeBandSwitchStop.isEnabled = source != null
            }
        }
        // A separate coroutine is needed because collect suspends, so one launch cannot follow
        // both flows.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fakeRadioInfoFlow.collect { radioInfo ->
                binding.fakeBandSwitchStart.isSelected = radioInfo != null
            }
        }
        // The boolean picks the direction: true starts the fake band switch and false stops it.
        binding.fakeBandSwitchStart.setOnClickListener { viewModel.triggerFakeBandSwitch(true) }
        binding.fakeBandSwitchStop.setOnClickListener { viewModel.triggerFakeBandSwitch(false) }
    }

    fun initFakeAnnouncement() {
        binding.fakeTrafficAnnouncementSet.setOnClickListener {
            viewModel.triggerFakeAnnouncement(AnnouncementType.TRAFFIC)
        }
        binding.fakeNewsAnnouncementSet.setOnClickListener {
            viewModel.triggerFakeAnnouncement(AnnouncementType.NEWS)
        }
    }

    fun initFakeSteeringWheelControl() {
        binding.fakeSwcHome.setOnClickListener {
            viewModel.triggerFakeSWCPress(PimsSWCEvent.Type.HOME)
        }
        binding.fakeSwcSource.setOnClickListener {
            viewModel.triggerFakeSWCPress(PimsSWCEvent.Type.SOURCE)
        }
        binding.fakeSwcNext.setOnClickListener {
            viewModel.triggerFakeSWCPress(PimsSWCEvent.Type.NEXT)
        }
        binding.fakeSwcPrevious.setOnClickListener {
            viewModel.triggerFakeSWCPress(PimsSWCEvent.Type.PREVIOUS)
        }
    }

    fun initFakeSignalStatus() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only fakeStationOk reflects state, and it is selected whenever the collected status
            // is non-null.
            viewModel.radioSignalStatusFlow.collect { signalStatus ->
                binding.fakeStationOk.isSelected = signalStatus != null
            }
        }
        binding.fakeStationLost.setOnClickListener {
            viewModel.triggerFakeRadioStatus(PimsRadioStatus.Event.STATION_LOST)
        }
        binding.fakeStationOk.setOnClickListener {
            viewModel.triggerFakeRadioStatus(PimsRadioStatus.Event.STATION_OK)
        }
    }

    companion object {
        const val TAG = "PimsDebugSettingsFragment"

        /**
         * Takes no arguments, since the fragment reads everything it needs from its view model.
         */
        fun newInstance() = PimsDebugSettingsFragment()
    }
}
