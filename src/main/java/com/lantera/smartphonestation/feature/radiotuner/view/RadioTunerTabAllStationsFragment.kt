/*
 * Drives the all-stations tab of the radio tuner: it turns flows from its own view model into view
 * updates and sends button, frequency-bar and favorite taps back to view models. Three view models
 * work together here. The tab's own model supplies station, seekbar, mute, band-switch, program,
 * seeking and heart state. The main model, shared with the parent fragment found by tag, handles
 * favorite toggles. The slideshow model tracks the centered station and the tutorial state. All
 * collection starts in onViewCreated on the view lifecycle, so updates stop with the view, and
 * every resume asks the tab model to unmute.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import com.skydoves.balloon.Balloon as SlideshowTooltip
import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.invisible
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsFragmentRadioTunerTabAllBinding
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationModelView
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationState
import com.lantera.smartphonestation.feature.radiotuner.model.SeekbarState
import com.lantera.smartphonestation.feature.radiotuner.model.SlideshowButton
import com.lantera.smartphonestation.feature.radiotuner.model.TunerDABSeekbarState
import com.lantera.smartphonestation.feature.radiotuner.model.TunerSeekbarState
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import com.lantera.smartphonestation.feature.radiotuner.view.tooltip.SlideshowTooltipFactory
import com.lantera.smartphonestation.feature.radiotuner.view.tooltip.contentView
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerMainViewModel
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerSlideshowViewModel
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabAllStationsViewModel
import com.lantera.smartphonestation.view.home.partmodule.show

/**
 * Radio Tuner screen component.
 */
class RadioTunerTabAllStationsFragment : ABaseFragment(R.layout.sps_fragment_radio_tuner_tab_all) {

    /**
     * newInstance takes no arguments, so nothing reaches the fragment through an arguments Bundle
     * and all of its state comes from the view models.
     */
    companion object {
        const val TAG: String = "RadioTunerTabAllStationsFragment"

        fun newInstance() = RadioTunerTabAllStationsFragment()
    }

    // Views
    val binding: SpsFragmentRadioTunerTabAllBinding by viewBinding(SpsFragmentRadioTunerTabAllBinding::bind, onViewDestroyed = {
        // This cleanup lambda is handed to the binding delegate; it dismisses the tooltip and
        // clears the reference so that initSlideshow builds a fresh tooltip for the next view.
        slideshowTooltip?.dismiss()
        slideshowTooltip = null
    })

    // ViewModel
    val viewModel: RadioTunerTabAllStationsViewModel by viewModels()

    // Parent ViewModel shared with RadioTunerMainFragment (single instance). ------------------
    val parentViewModel: RadioTunerMainViewModel by viewModels({
        // The owner lambda is evaluated lazily on first access. When the activity holds a fragment
        // tagged "RadioTunerMainFragment", this fragment shares that fragment's model instance;
        // otherwise it falls back to this fragment and gets a private, unshared instance.
        activity?.supportFragmentManager?.findFragmentByTag("RadioTunerMainFragment") ?: this
    })

    // Slideshow
    private var slideshowTooltip: SlideshowTooltip? = null
    /**
     * Uses the same owner lookup as parentViewModel, so the centered station and the tutorial flag
     * are shared with the main fragment whenever that fragment is found.
     */
    val slideshowViewModel: RadioTunerSlideshowViewModel by viewModels({
        activity?.supportFragmentManager?.findFragmentByTag("RadioTunerMainFragment") ?: this
    })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page event is sent only on first creation; after recreation savedInstanceState is
        // non-null, so the view is not counted twice.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(AnalyticsEvent.page("radioTuner/all"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top window inset becomes padding; the other edges are left as laid out.
        binding.root.applyWindowInsetsAsPadding(
            top = true
        )

        // Slideshow
        initSlideshow()

        // collectLatest cancels an unfinished handling of the previous value when a new one
        // arrives, which matters here because onSeekbarStateChanged is a suspend function.
        viewModel.seekerStateFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onSeekbarStateChanged(it)
        }

        viewModel.currentStationFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onStationChanged(it)
        }

        viewModel.isTunerMuteFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onMuteStateChanged(it)
        }

        viewModel.bandSwitchFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onBandSwitchChanged(it)
        }

        viewModel.currentProgramNameFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onProgramNameChanged(it)
        }

        viewModel.isSeekingOngoingFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onSeekingOngoingChanged(it)
        }

        viewModel.isHeartVisible.collectLatestOnLifecycle(viewLifecycleOwner) {
            onHeartVisibilityChanged(it)
        }

        binding.buttons.apply {
            // next and previous get a 10dp larger touch area; playOrPause keeps its normal size.
            next.increaseHitArea(10.dp)
            next.setOnClickListener { viewModel.next() }

            previous.increaseHitArea(10.dp)
            previous.setOnClickListener { viewModel.previous() }

            playOrPause.setOnClickListener { viewModel.playOrPause() }
        }

        // The bar reports a requested frequency in Hz, and that value goes straight to the view
        // model without any conversion.
        binding.tunerBar.setOnFrequencyChangeRequestListener { freqHz ->
            viewModel.setFrequency(freqHz)
        }
        binding.tunerBar.setFrequencyArrowsEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // The unmute runs on every resume, not only the first one, so the tuner is unmuted
        // whenever this tab returns to the foreground.
        viewModel.unMute()
    }

    /**
     * Show the radio tuner station
     *
     * @param station current station
     */
    fun onStationChanged(station: RadioTunerStationModelView) {
        // no margin on cover
        with(binding.station.cover.layoutParams as ViewGroup.MarginLayoutParams) {
            // Margins are reset to zero first, so the placeholder fills the cover area;
            // reassigning layoutParams makes the change take effect.
            setMargins(0, 0, 0, 0)
            binding.station.cover.layoutParams = this
        }

        // load station cover
        val context = requireContext()
        val coverPlaceholder = Assets.getRadioTunerAllTabPlaceholder(context)
        // The same placeholder drawable also serves as the error image, so a failed load looks
        // like a station without a cover.
        ImageLoader.loadImage(imageView = binding.station.cover,
                              image = station.icon,
                              placeholder = coverPlaceholder,
                              error = coverPlaceholder) {
            // margins around icon
            if (it) {
                // Margins are added back only when the loader's callback passes true; otherwise
                // the zero margins set above stay in place.
                with(binding.station.cover.layoutParams as ViewGroup.MarginLayoutParams) {
                    val margin =
                        binding.station.cover.context.resources.getDimensionPixelSize(R.dimen.sps_radio_player_icon_margin)
                    setMargins(margin, margin, margin, margin)
                    binding.station.cover.layoutParams = this
                }
            }
        }

        // While searching, the "RT_32" label replaces the station name, and the program and
        // frequency rows become invisible, which keeps their layout space, rather than gone.
        if (station.state == RadioTunerStationState.Searching) {
            binding.radioName.text = LabelManager.getLabel("RT_32")
            binding.programName.invisible()
            binding.llFrequencyOrChannel.invisible()
        } else {
            // A null or blank name is shown as an empty string.
            binding.radioName.text = station.stationObject.name.takeUnless { it.isNullOrBlank() } ?: ""
            binding.tvFrequencyOrChannel.text = station.stationObject.run {
                // For FM and AM the formatted frequency is shown. For any other band, takeIf
                // yields null and channelName is used instead. The DAB branch of
                // onSeekbarStateChanged also writes this view, so the text set last wins.
                RadioTunerUtils.frequencyToString(frequency, band, 2, true)
                    .takeIf { band == RadioTunerBand.FM || band == RadioTunerBand.AM } ?: channelName
            }

            binding.programName.visible()
            binding.llFrequencyOrChannel.visible()
        }

        binding.station.favorite.apply {
            if (station.isFavorite) {
                // The heart icon and its tint both come from theme attributes, checked or
                // unchecked depending on isFavorite.
                setImageFromAttrOrResId(R.attr.sps_icHeartFilled)
                imageTintList = ColorStateList.valueOf(
                    binding.root.context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorChecked)
                )
            } else {
                setImageFromAttrOrResId(R.attr.sps_icHeartEmpty)
                imageTintList = ColorStateList.valueOf(
                    binding.root.context.getColorFromAttr(R.attr.sps_playerFavoriteIconColorUnchecked)
                )
            }
        }

        // initSlideshow sets the centered station to null; from here on it follows every station
        // the flow emits.
        slideshowViewModel.setCarouselCenteredStation(station.stationObject)

        // The listener is replaced on each change, so the closure always toggles the station
        // currently shown.
        binding.station.favoriteClickCatcher.setOnClickListener { parentViewModel.updateFavorite(station.stationObject) }
    }

    /**
     * Updates the play/stop icon according to the mute state.
     *
     * @param isMuted state of the player
     */
    fun onMuteStateChanged(isMuted: Boolean) {
        binding.buttons.playOrPause.apply {
            if (isMuted) {
                // When in Muted state show the Play icon
                setImageFromAttrOrResId(R.attr.sps_icPlay)
            } else {
                // When in Playing state, show the Stop icon
                setImageFromAttrOrResId(R.attr.sps_icStop)
            }
        }
    }

    /**
     * Update seekbar state according to internal state
     *
     * @param value new state
     */
    suspend fun onSeekbarStateChanged(value: SeekbarState?) {
        when (value) {
            is TunerSeekbarState -> {
                // The plain tuner bar and the DAB service counter are mutually exclusive; each
                // branch hides the other one.
                binding.tvServiceCount.gone()
                binding.tunerBar.setSeekerState(value)
                binding.tunerBar.visible()
            }

            is TunerDABSeekbarState -> {
                binding.tunerBar.gone()

                val serviceString = StringBuilder()

                // serviceIndex is zero-based, so an index of 0 with a count of 5 shows "  1/5". A
                // null value or a count of 0 leaves the text empty, but the view is still made
                // visible.
                if (value.serviceIndex != null && value.serviceCount != null && value.serviceCount > 0) {
                    serviceString.append("  ${value.serviceIndex + 1}/${value.serviceCount}")
                }
                binding.tvServiceCount.text = serviceString.toString()
                binding.tvServiceCount.visible()

                binding.tvFrequencyOrChannel.text = value.channelName
            }

            // A null state hides both the bar and the counter and leaves the frequency text
            // unchanged.
            null -> {
                binding.tvServiceCount.gone()
                binding.tunerBar.gone()
            }
        }
    }

    /**
     * Update Band switch widget
     *
     * @param value switched bands
     */
    fun onBandSwitchChanged(value: BandSwitch?) {
        // A null value hides the whole switch widget; otherwise both band names are shown in upper
        // case.
        if (value != null) {
            binding.bandSwitch.root.visible()
            binding.bandSwitch.fromBand.text = value.fromBand.name.uppercase()
            binding.bandSwitch.toBand.text = value.toBand.name.uppercase()
        } else {
            binding.bandSwitch.root.gone()
        }
    }

    /**
     * Show the program name.
     *
     * @param value current program to show
     */
    fun onProgramNameChanged(value: String) {
        binding.programName.text = value
    }

    // Slideshow -------------------------------------------------------------------------------------------------------------------------------------

    private fun initSlideshow() {
        // Create slideshow tooltip
        val slideshowTooltipFactory = SlideshowTooltipFactory()
        // One tooltip is created per view, anchored to the activity; the binding cleanup dismisses
        // it.
        slideshowTooltip = slideshowTooltipFactory.create(requireActivity(), null)

        // Reset carousel state
        slideshowViewModel.setCarouselIdle(true)
        // The carousel state is reset before any slideshow flow is collected, so a stale centered
        // station from an earlier view is not reused.
        slideshowViewModel.setCarouselCenteredStation(null)

        // Handler on tooltip call-to-action button
        slideshowTooltip?.contentView()?.findViewById<View>(R.id.cta)?.setOnClickListener {
            // The tutorial is marked as seen before dismissing, so later emissions of the
            // visibility flow no longer show the tooltip.
            slideshowViewModel.setSlideshowTutorialSeen()
            slideshowTooltip?.dismiss()
        }

        // Handler on Slideshow button
        binding.slideshowButton.setOnClickListener {
            // The tag check stops repeated taps from stacking a second dialog on top of an open
            // one.
            if (childFragmentManager.findFragmentByTag("RadioTunerSlideshowDialogFragment") == null) {
                RadioTunerSlideshowDialogFragment.newInstance().show(childFragmentManager, "RadioTunerSlideshowDialogFragment")
            }
        }

        // collectOnLifecycle is used here rather than the latest variant, so every visibility
        // emission is handled in full.
        slideshowViewModel.isSlideshowButtonVisibleFlow
            .collectOnLifecycle(viewLifecycleOwner) { visibleState ->
                when (visibleState) {
                    SlideshowButton.VISIBLE -> {
                        binding.slideshowButton.visible()
                        binding.slideshowNewIndicator.gone()
                    }

                    SlideshowButton.VISIBLE_NEW -> {
                        binding.slideshowButton.visible()
                        binding.slideshowNewIndicator.visible()
                    }

                    SlideshowButton.GONE -> {
                        binding.slideshowButton.gone()
                        binding.slideshowNewIndicator.gone()
                    }
                }

                // The tooltip is shown on each non-GONE emission until the tutorial is seen.
                // Posting the call to the root view delays it until after the pending layout pass,
                // so the button has a position to anchor to.
                if (visibleState != SlideshowButton.GONE && !slideshowViewModel.isSlideshowTutorialSeen()) {
                    binding.root.post { slideshowTooltip?.show(binding.slideshowButton) }
                }
            }
    }

    /**
     * Seek buttons are disabled while performing search or scan.
     *
     * @param value true to disable, false to enable
     */
    fun onSeekingOngoingChanged(value: Boolean) {
        binding.buttons.apply {
            // Only next and previous are disabled during a seek; playOrPause stays enabled.
            next.isEnabled = !value
            previous.isEnabled = !value
        }
    }

    /**
     * Shows or hides the favorite heart.
     *
     * @param value visibility state
     */
    fun onHeartVisibilityChanged(value: Boolean) {
        // GONE rather than INVISIBLE, so the layout closes the space the heart group took.
        binding.station.favoriteGroup.setVisibility(if (value) View.VISIBLE else View.GONE)
    }
}
