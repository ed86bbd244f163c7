/*
 * Builds a radio player screen with a toolbar, an optional volume tutorial, a volume gesture
 * slider, tab selection and a button that opens the radio list host. The view model's current-tab
 * flow drives the screen. Each emitted tab both highlights the tab selector and swaps in the
 * matching child tab fragment, and choosing a tab in the selector feeds back through
 * setCurrentTab. Child tab fragments are found by fixed tags and reused if present. All of them
 * are removed when the view is destroyed, so each new view starts without them. Volume goes
 * through the injected repository, which is told when a drag starts and ends.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.databinding.SpsViewPlayerVolumeTutorialBinding
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.GestureSlider
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioPlayerBinding
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioPlayerConnectorViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioPlayerTab
import org.koin.android.ext.android.inject

class RadioPlayerFragment : ABaseFragment(R.layout.sps_fragment_radio_player) {

    /**
     * Resolved from the fragment's view by the delegate, so it is only usable while a view exists,
     * from onViewCreated until onDestroyView.
     */
    val binding: SpsFragmentRadioPlayerBinding by viewBinding(SpsFragmentRadioPlayerBinding::bind)
    val viewModel by viewModels<RadioPlayerConnectorViewModel>()
    private val volumeRepository: IVolumeRepository by inject()

    companion object {
        const val TAG = "RadioPlayerFragment"

        fun newInstance() = RadioPlayerFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initTutorial()
        initGestures()
        initTab()
        initSearchListButton()
        // initTab also collects this flow, so each emitted tab reaches two collectors: the
        // selector highlight there and the child fragment swap here.
        viewModel.getCurrentTabFlow().collectOnLifecycle(viewLifecycleOwner) {
            showFragment(it)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the tab fragments so they are recreated with the next view
        childFragmentManager.beginTransaction().apply {
            // The tags must match those chosen in showFragment. listOfNotNull drops tabs that were
            // never shown, so the transaction may remove nothing. It is committed at once and also
            // runs after state has been saved.
            listOfNotNull(
                childFragmentManager.findFragmentByTag("FavoriteRadioTabFragment"),
                childFragmentManager.findFragmentByTag("RecommendedRadioTabFragment"),
                childFragmentManager.findFragmentByTag("AllRadioTabFragment")
            ).forEach(::remove)

        }.commitNowAllowingStateLoss()
    }

    fun initSearchListButton() {
        binding.searchListButton.setOnClickListener {
            // Opens the list host in place of this screen, passing both back-stack flags through
            // to the extension.
            requireActivity().replaceFragment(
                RadioListHostFragment.newInstance(),
                "RadioListHostFragment",
                saveBackState = true,
                clearBackStack = true,
            )
        }
    }

    private fun initToolbar() {
        with(binding) {
            toolbarView.setRightModule(ClockToolbarModule())
            // Only the center title follows label RP_05, updating on each emission. The clock
            // module is set once.
            LabelManager.getLabelFlow("RP_05")
                .collectOnLifecycle(viewLifecycleOwner) { title ->
                    toolbarView.setCenterModule(TextToolbarModule(title, R.style.SPS_Toolbar_Title))
                }
        }
    }

    private fun initGestures() {
        binding.overlay.root.applyWindowInsetsAsPadding(
            applyTop = true,
            applyLeft = true,
            applyBottom = true,
            applyRight = true
        )

        // The overlay slider and the gesture slider both start at the current system volume, so
        // the first drag begins at the real level.
        val initialPercentage = volumeRepository.getSystemVolumePercentage()

        binding.overlay.slider.setProgress(initialPercentage)
        binding.gestureSlider.setValue(initialPercentage)

        // With an external speaker the volume is only applied once the slide ends
        binding.gestureSlider.setListener(object : GestureSlider.IGestureSlider {
            // Holds the latest slid value so onStoppedSlide can apply it when an external speaker
            // is connected.
            var value = volumeRepository.getSystemVolumePercentage()

            override fun onBeforeSlide() {
                volumeRepository.setIsDragging(true)
                // Re-read before each drag, so the gesture slider starts from the volume as it is
                // now rather than from the previous drag's value.
                value = volumeRepository.getSystemVolumePercentage()
                binding.gestureSlider.setValue(value)
            }

            override fun onSlide(value: Float) {
                this.value = value

                // Without an external speaker, each slide step is applied live. With one, a drag
                // through several values only moves the overlay, and onStoppedSlide applies just
                // the last value once.
                if (!volumeRepository.isExternalSpeakerConnected()) {
                    volumeRepository.setSystemVolumePercentage(value)
                }

                binding.overlay.slider.setProgress(value)
                binding.overlay.volumeOverlay.visibility = View.VISIBLE
            }

            override fun onStoppedSlide() {
                if (volumeRepository.isExternalSpeakerConnected()) {
                    volumeRepository.setSystemVolumePercentage(value)
                }

                binding.overlay.volumeOverlay.visibility = View.GONE
                // Cleared last, after any deferred volume change has been applied.
                volumeRepository.setIsDragging(false)
            }
        })
    }

    fun initTab() {
        binding.tabsGroup.applyWindowInsetsAsPadding(
            applyRight = true,
        )

        // A tap goes to the view model first, and the highlight comes back through the current-tab
        // flow collected below.
        binding.tabsGroup.onTabSelectedListener = viewModel::setCurrentTab
        viewModel.carouselTabsFlow
            .collectOnLifecycle(viewLifecycleOwner) { binding.tabsGroup.setItemsList(it) }

        viewModel.getCurrentTabFlow()
            .collectOnLifecycle(viewLifecycleOwner) { tab ->
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "TabSelector_DEBUG :: getCurrentTabFlow :: current tab collector: $tab"
                )
                // The tab is matched by its enum constant name, for example "FAVORITES".
                binding.tabsGroup.selectTab(tab.name)

            }
    }

    private fun initTutorial() {
        // The tutorial stub is inflated only in this case; otherwise it stays uninflated.
        if (viewModel.isTutorialVisible()) {
            val volumeTutorialBinding = SpsViewPlayerVolumeTutorialBinding.bind(binding.volumeTutorial.inflate())
            with(volumeTutorialBinding) {
                root.applyWindowInsetsAsPadding(
                    applyTop = true,
                    applyLeft = true,
                    applyBottom = true,
                    applyRight = true
                )
                // The feature flag selects the message: RP_07 when "radioPlayerWeb" is enabled,
                // otherwise RP_13.
                message.text = LabelManager.getLabel(
                    if (BlacklistManager.isFeatureEnabled(
                            "radioPlayerWeb"
                        )
                    )
                        "RP_07"
                    else
                        "RP_13"
                )
                // Records completion in the view model and hides the overlay for this view only.
                close.setOnClickListener {
                    viewModel.setVolumeTutorialCompleted()
                    root.visibility = View.GONE
                }
            }
        }
    }

    fun showFragment(tab: RadioPlayerTab) {
        // These tags are the same ones onDestroyView looks up, so a change here must be made there
        // too.
        val tag = when (tab) {
            RadioPlayerTab.FAVORITES -> "FavoriteRadioTabFragment"
            RadioPlayerTab.RECOMMENDED -> "RecommendedRadioTabFragment"
            RadioPlayerTab.ALL -> "AllRadioTabFragment"
        }
        val fragment = childFragmentManager.findFragmentByTag(tag)
        runCatching {
            // A fragment already found under the tag is reused. Otherwise every tab gets a new
            // RadioPlayerTabFragment, and the third argument is true only in that case.
            // runCatching swallows any exception from the transaction, which leaves the current
            // child in place.
            replaceFragment(fragment ?: RadioPlayerTabFragment.newInstance(), tag, fragment == null)
        }
    }
}
