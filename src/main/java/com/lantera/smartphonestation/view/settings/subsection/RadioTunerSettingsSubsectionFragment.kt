/*
 * Shows the radio tuner settings screen and keeps its four switches (alternative frequency,
 * traffic announcements, service announcements, source handover) in step with the view model. On
 * view creation it pads for the bottom inset, sets up the toolbar and switches, and asks the view
 * model to fetch settings each time the fragment starts. Each settings emission shows or hides
 * every row according to whether its value is null. Switch changes go back to the view model
 * through listeners that are detached while the screen writes the switch state itself.
 */
package com.lantera.smartphonestation.view.settings.subsection

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsFragmentRadioTunerSettingsSubsectionBinding
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.settings.RadioTunerSettingsSubsectionViewModel
import kotlinx.coroutines.launch

class RadioTunerSettingsSubsectionFragment :
    ABaseFragment(R.layout.sps_fragment_radio_tuner_settings_subsection) {

    companion object {
        const val TAG = "RadioTunerSettingsSubsectionFragment"

        /**
         * Takes no arguments, so the instance carries no state until its view is created.
         */
        fun newInstance() = RadioTunerSettingsSubsectionFragment()
    }

    val viewModel: RadioTunerSettingsSubsectionViewModel by viewModels()
    val binding: SpsFragmentRadioTunerSettingsSubsectionBinding by viewBinding(
        SpsFragmentRadioTunerSettingsSubsectionBinding::bind
    )

    /**
     * These listeners are kept as fields so each settings emission can detach a switch's listener
     * and reattach the same instance afterwards; each stays null until initSwitches runs.
     */
    var alternativeFreqCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    var trafficAnnouncementCheckedChangeListener: CompoundButton.OnCheckedChangeListener? =
        null
    var serviceAnnouncementCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    var sourceHandoverCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the bottom edge takes the window inset as padding.
        binding.root.applyWindowInsetsAsPadding(
            bottom = true
        )

        PageGroupHelper(
            fragment = this,
            pageGroupName = PageGroupName.RADIO_TUNER
        )

        initToolbar()
        initSwitches()

        // fetchSettings runs again every time the fragment reaches STARTED, so returning to the
        // screen asks for fresh settings. repeatOnLifecycle cancels the block when the fragment
        // drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            this@RadioTunerSettingsSubsectionFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fetchSettings()
            }
        }
    }

    private fun initToolbar() {
        binding.toolbarView.setLeftModule(BackButtonToolbarModule())

        // Collects for as long as the view lifecycle scope lives, and each new label replaces the
        // toolbar title.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("ME_109")
                .collect { pageTitle ->
                    binding.toolbarView.setTitle(pageTitle)
                }
        }
    }

    /**
     * Must run after the binding is usable and before any settings arrive, because the collector
     * below reattaches the listener fields assigned here. Each listener only forwards the new
     * checked state to its view model setter.
     */
    fun initSwitches() {
        alternativeFreqCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setAlternativeFrequencyActive(isChecked)
        }
        trafficAnnouncementCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setTrafficAnnouncementActive(isChecked)
            }
        serviceAnnouncementCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                viewModel.setServiceAnnouncementActive(isChecked)
            }
        sourceHandoverCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setSourceHandoverActive(isChecked)
        }

        // For each setting, a null value hides its container and label, and leaves the switch with
        // no listener and its old checked state. A non-null value shows the row and writes that
        // value to the switch. For example, alternativeFrequency = false shows the row, leaves the
        // switch unchecked and attaches the listener. The flag only records presence, not the
        // value.
        viewModel.settingsFlow.collectOnLifecycle(viewLifecycleOwner) { settings ->
            //Alternative Frequency
            val hasAlternateFrequency = settings.alternativeFrequency?.let {
                binding.alternativeFrequencyNoteContainer.isVisible = true
                binding.alternativeFrequencyNoteLabel.isVisible = true
                true
            } ?: kotlin.run {
                binding.alternativeFrequencyNoteContainer.isVisible = false
                binding.alternativeFrequencyNoteLabel.isVisible = false
                false
            }
            binding.switchAlternativeFrequencyNotification.apply {
                // Runs on every emission, not once, because it sits inside the collector.
                increaseHitArea(25.dp)
                // The listener is removed before isChecked is set. Otherwise the screen's own
                // write would call setAlternativeFrequencyActive and send the value it just
                // received back to the view model.
                setOnCheckedChangeListener(null)

                if (hasAlternateFrequency) {
                    // The non-null assertion holds because hasAlternateFrequency is true only when
                    // alternativeFrequency was non-null above.
                    isChecked = settings.alternativeFrequency!!

                    setOnCheckedChangeListener(alternativeFreqCheckedChangeListener)
                }
            }

            //Traffic Announcement
            val trafficAnnouncements = settings.trafficAnnouncements?.let {
                binding.trafficAnnouncementContainer.isVisible = true
                binding.trafficAnnouncementLabel.isVisible = true
                true
            } ?: kotlin.run {
                binding.trafficAnnouncementContainer.isVisible = false
                binding.trafficAnnouncementLabel.isVisible = false
                false
            }
            binding.switchTrafficAnnouncement.apply {
                increaseHitArea(25.dp)
                // Detached before writing isChecked, for the same reason as the alternative
                // frequency switch.
                setOnCheckedChangeListener(null)

                if (trafficAnnouncements) {
                    isChecked = settings.trafficAnnouncements!!

                    setOnCheckedChangeListener(trafficAnnouncementCheckedChangeListener)
                }
            }

            //Service Announcement
            val newsAnnouncements = settings.serviceAnnouncements?.let {
                // Service announcements drive the news announcement container and label.
                binding.newsAnnouncementContainer.isVisible = true
                binding.newsAnnouncementLabel.isVisible = true
                true
            } ?: kotlin.run {
                binding.newsAnnouncementContainer.isVisible = false
                binding.newsAnnouncementLabel.isVisible = false
                false
            }
            binding.switchServiceAnnouncement.apply {
                increaseHitArea(25.dp)
                // Detached so the write below does not call setServiceAnnouncementActive.
                setOnCheckedChangeListener(null)

                if (newsAnnouncements) {
                    isChecked = settings.serviceAnnouncements!!

                    setOnCheckedChangeListener(serviceAnnouncementCheckedChangeListener)
                }
            }

            //Source Handover
            val sourceHandover = settings.sourceHandover?.let {
                binding.sourceHandoverContainer.isVisible = true
                binding.sourceHandoverLabel.isVisible = true
                true
            } ?: kotlin.run {
                binding.sourceHandoverContainer.isVisible = false
                binding.sourceHandoverLabel.isVisible = false
                false
            }
            binding.switchSourceHandover.apply {
                increaseHitArea(25.dp)
                // Same detach, write and reattach order as the other switches. When sourceHandover
                // is null, the switch is left without a listener.
                setOnCheckedChangeListener(null)

                if (sourceHandover) {
                    isChecked = settings.sourceHandover!!

                    setOnCheckedChangeListener(sourceHandoverCheckedChangeListener)
                }
            }
        }

        // Label text is updated separately from the settings flow, so a new text also reaches the
        // label while its row is hidden.
        viewModel.trafficAnnouncementLabelFlow.collectOnLifecycle(viewLifecycleOwner) {
            binding.trafficAnnouncementLabel.text = it
        }
    }


}
