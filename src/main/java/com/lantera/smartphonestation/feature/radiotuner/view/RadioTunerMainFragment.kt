/*
 * Runs the radio tuner main screen, with a toolbar, an optional volume tutorial, a full-screen
 * gesture slider for volume, a band selector, a list button and two tabs whose content is a child
 * fragment. onViewCreated wires each part in turn and then listens for view model errors. View
 * model flows drive the band state, the tab items and the selected tab, and user input goes back
 * to the view model. A tab click and an emission of currentTabFlow both reach showFragment, which
 * reuses a child fragment found by tag or creates a new one.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.databinding.SpsViewPlayerVolumeTutorialBinding
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.GestureSlider
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsFragmentRadioTunerMainBinding
import com.lantera.smartphonestation.feature.radiotuner.model.PresetLimitExceededException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerTab
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerMainViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class RadioTunerMainFragment : ABaseFragment(R.layout.sps_fragment_radio_tuner_main) {

    companion object {
        const val TAG = "RadioTunerMainFragment"

        fun newInstance() = RadioTunerMainFragment()
    }

    val binding by viewBinding(SpsFragmentRadioTunerMainBinding::bind)
    val viewModel by viewModels<RadioTunerMainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initTutorial()
        initGestures()
        initControls()
        initTab()

        // Only errors emitted while the view lifecycle is active reach showErrorDialog.
        viewModel.errorSharedFlow.collectLatestOnLifecycle(
            viewLifecycleOwner,
            ::showErrorDialog
        )
    }

    private fun initToolbar() {
        binding.toolbarView.apply {
            setLeftModule(BackButtonToolbarModule())
            setCenterModule(
                TextToolbarModule(
                    LabelManager.getLabel("RT_06"),
                    R.style.SPS_Toolbar_Title
                )
            )
            setRightModule(
                ClockToolbarModule()
            )
        }
    }

    private fun initControls() {
        with(binding) {
            bandSelector.setOnBandClicked {
                viewModel.setRadioTunerBand(it)
            }

            // The band click does not change the selector itself; the selector shows whatever
            // state the view model emits.
            viewModel.bandStateFlow.collectOnLifecycle(viewLifecycleOwner) {
                bandSelector.setState(it)
            }

            searchListButton.setOnClickListener {
                // The list screen is placed through the activity, not the child fragment manager,
                // and goes on the back stack so that back returns here.
                requireActivity().replaceFragment(
                    fragment = RadioTunerListFragment.newInstance(),
                    tag = "RadioTunerListFragment",
                    addToBackStack = true,
                    allowStateLoss = true
                )
            }
        }
    }

    private fun initTutorial() {
        // The tutorial is inflated only when the view model reports it as visible; closing it
        // records completion and hides the view.
        if (viewModel.isTutorialVisible()) {
            binding.volumeTutorial.inflate().let { stub ->
                SpsViewPlayerVolumeTutorialBinding.bind(stub).apply {
                    root.applyWindowInsetsAsPadding(true, true)
                    message.text = LabelManager.getLabel("RP_07")
                    close.setOnClickListener {
                        viewModel.setVolumeTutorialCompleted()
                        root.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun initGestures() {
        binding.overlay.root.applyWindowInsetsAsPadding(true, true)
        // The same starting volume goes to both the overlay slider and the gesture slider so they
        // begin in step.
        val volume = viewModel.currentVolumePercentage.value.toFloat()
        binding.overlay.slider.setProgress(volume)
        binding.gestureSlider.setValue(volume)
        binding.gestureSlider.setListener(
            object : GestureSlider.IGestureSlider {
                // Holds the latest slid value between slide callbacks, and it is only sent to the
                // view model when the slide stops.
                var value: Float =
                    viewModel.currentVolumePercentage.value.toFloat()

                // Each drag re-reads the current volume, so a volume changed since setup is used
                // as the start instead of the value from the last drag.
                override fun onBeforeSlide() {
                    viewModel.setIsDragging(true)
                    value = viewModel.currentVolumePercentage.value.toFloat()
                    binding.gestureSlider.setValue(value)
                }

                // Each step only moves the overlay, so dragging from 30 to 70 sends
                // setVolumePercentage just once, with 70.
                override fun onSlide(value: Float) {
                    this.value = value
                    binding.overlay.slider.setProgress(value)
                    binding.overlay.run {
                        volumeOverlay.visibility = View.VISIBLE
                    }
                }

                // The new volume is set before the dragging flag is cleared.
                override fun onStoppedSlide() {
                    viewModel.setVolumePercentage(value)
                    binding.overlay.volumeOverlay.visibility = View.GONE
                    viewModel.setIsDragging(false)
                }
            }
        )
    }

    private fun showErrorDialog(errorEvent: ErrorEvent) {
        errorEvent.throwable.let { throwable ->
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", throwable.stackTraceToString())
            // Only PresetLimitExceededException shows a dialog; every other throwable is only
            // logged.
            when (throwable) {
                is PresetLimitExceededException -> {
                    DialogUiManager.showErrorDialog(
                        requireContext(),
                        LabelManager.getLabel(throwable.labelKey),
                    )
                }
            }
        }
    }

    private fun initTab() {
        binding.tabsGroup.apply {
            // The tab id is matched against enum names, and an id that matches no entry is
            // ignored.
            setOnTabSelectedListener { tabId ->
                RadioTunerTab.entries.singleOrNull { it.name == tabId }
                    ?.let {
                        viewModel.setCurrentTab(it)
                        showFragment(it)
                    }
            }
            viewModel.carouselTabsFlow.collectOnLifecycle(viewLifecycleOwner) {
                setItemsList(it)
            }
        }
        // A click calls showFragment directly and again through this flow. The second call finds
        // the fragment already added and does nothing.
        viewModel.currentTabFlow.collectOnLifecycle(viewLifecycleOwner) {
            showFragment(it)
        }
    }

    /**
     * The tab is selected here too, so the tab group stays highlighted when the change comes from
     * the flow rather than a click.
     */
    fun showFragment(tab: RadioTunerTab) {
        val fragmentTag: String
        val fragment: () -> Fragment
        when (tab) {
            RadioTunerTab.FAVORITES -> {
                binding.tabsGroup.selectTab(RadioTunerTab.FAVORITES.name)
                fragmentTag = "RadioTunerTabFavouritesFragment"
                fragment = { RadioTunerTabFavouritesFragment.newInstance() }
            }

            RadioTunerTab.ALL -> {
                binding.tabsGroup.selectTab(RadioTunerTab.ALL.name)
                fragmentTag = "RadioTunerTabAllStationsFragment"
                fragment = { RadioTunerTabAllStationsFragment.newInstance() }
            }
        }
        // An entry is added to the back stack only when no fragment has this tag yet. For example,
        // the first visit to ALL adds an entry, and a later visit reuses the existing instance
        // without adding one.
        val addToBackStack = childFragmentManager.findFragmentByTag(fragmentTag) == null
        val currentFragment = childFragmentManager.findFragmentByTag(fragmentTag) ?: fragment()
        // A fragment that is already added is not replaced again. Any exception from the
        // transaction is dropped by runCatching.
        if (!currentFragment.isAdded) {
            runCatching {
                replaceFragment(currentFragment, fragmentTag, addToBackStack = addToBackStack)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes both tab fragments at once, allowing state loss, so the next onViewCreated finds
        // no tagged fragment and creates new ones. Any failure is dropped.
        runCatching {
            childFragmentManager
                .beginTransaction()
                .apply {
                    listOfNotNull(
                        childFragmentManager.findFragmentByTag("RadioTunerTabFavouritesFragment"),
                        childFragmentManager.findFragmentByTag("RadioTunerTabAllStationsFragment")
                    ).forEach { remove(it) }
                }.commitNowAllowingStateLoss()
        }
    }
}
