/*
 * Shows the radio tuner's favourite presets as a circular ViewPager2 carousel, with previous, next
 * and play/stop buttons, a band-switch banner and a slideshow button with a tutorial tooltip.
 * Preset lists arrive from the view model's carousel state flow and are submitted to the adapter.
 * After that, page callbacks update the displayed name, the button states and the slideshow view
 * model's centred station, and they start playback once scrolling settles. Two fields are shared
 * by these paths: submitListInProgress mutes the page callbacks while a band change is applied,
 * and adapterHasReceivedFirstState lets the first non-empty list unmute once. onPause resets both
 * fields and clears the view model's current band.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.getValue
import com.lantera.smartphonestation.core.base.extensions.setValue
import com.lantera.smartphonestation.core.base.extensions.view.awaitSubmitList
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.adapter.CarouselItemSpacingDecoration
import com.lantera.smartphonestation.core.view.adapter.CarouselTranslationTransformer
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.extensions.post
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsFragmentRadioTunerTabFavouritesBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerFavoriteCarouselState
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationModelView
import com.lantera.smartphonestation.feature.radiotuner.model.SlideshowButton
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerSimpleCircularCarousel
import com.lantera.smartphonestation.feature.radiotuner.view.tooltip.SlideshowTooltipFactory
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerMainViewModel
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerSlideshowViewModel
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding
import com.skydoves.balloon.Balloon as Tooltip
import com.lantera.smartphonestation.view.home.partmodule.show

class RadioTunerTabFavouritesFragment : ABaseFragment(R.layout.sps_fragment_radio_tuner_tab_favourites) {

    companion object {
        const val TAG: String = "RadioTunerTabFavouritesFragment"

        fun newInstance(): RadioTunerTabFavouritesFragment {
            return RadioTunerTabFavouritesFragment()
        }
    }

    /**
     * The trailing block uses the binding as its receiver and tears down what the view set up. It
     * unregisters the stored page callback, detaches the adapter from the pager and dismisses and
     * drops the tooltip.
     */
    private val binding: SpsFragmentRadioTunerTabFavouritesBinding by viewBinding(
        SpsFragmentRadioTunerTabFavouritesBinding::bind,
        onViewDestroyed = {
        onPageChangedCallback?.let { cb -> it.viewpager.unregisterOnPageChangeCallback(cb) }
        onPageChangedCallback = null
        it.viewpager.adapter = null
        slideshowTooltip?.dismiss()
        slideshowTooltip = null
    })
    private val viewModel: RadioTunerTabFavouritesViewModel by viewModels()
    /**
     * Scoped to the fragment tagged "RadioTunerMainFragment" in the activity's fragment manager,
     * so the instance is shared with it. If that fragment is not found, it falls back to this
     * fragment and gets an instance of its own.
     */
    private val parentViewModel: RadioTunerMainViewModel by viewModels(
        ownerProducer = {
            activity?.supportFragmentManager?.findFragmentByTag("RadioTunerMainFragment") ?: this
        },
    )
    /**
     * Uses the same owner lookup as parentViewModel, so the centred station and idle flags it
     * receives are shared through that fragment.
     */
    private val slideshowViewModel: RadioTunerSlideshowViewModel by viewModels(
        ownerProducer = {
            activity?.supportFragmentManager?.findFragmentByTag("RadioTunerMainFragment") ?: this
        },
    )

    // True while a new preset list is being submitted after a band change; page callbacks ignore events meanwhile.
    private var submitListInProgress: Boolean by MutableStateFlow(false)

    /**
     * Holds the exact callback instance so the binding teardown can unregister it.
     */
    private var onPageChangedCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Created lazily once per fragment instance, so it outlives each view. The position callback
     * unmutes and then smooth-scrolls the pager to that position. The station callback hands the
     * station to the parent view model's updateFavorite.
     */
    private val circularCarouselAdapter: RadioTunerSimpleCircularCarousel by lazy {
        RadioTunerSimpleCircularCarousel(
            { position ->
                viewModel.unMute()
                binding.viewpager.setCurrentItem(position)
            },
            { station -> parentViewModel.updateFavorite(station) },
        )
    }

    /**
     * Set after the first state has been handled, and reset in onPause. Because of this, the first
     * non-empty list after each resume unmutes the tuner again.
     */
    private var adapterHasReceivedFirstState: Boolean = false

    private var slideshowTooltip: Tooltip? = null

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page event is tracked only on a fresh creation, so a fragment restored from saved
        // state is not counted twice.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(AnalyticsEvent.page("radioTuner/favorite"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(bottom = true)

        PageGroupHelper(this, PageGroupName.RADIO_TUNER_FAVORITES)
        initPlayerButtons()
        initCarousel()
        initBandSwitchingView()
        initSlideshow()

        viewModel.onAirFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onAirChanged(it)
        }

        // The handler suspends while the adapter applies the list, so state handling finishes
        // inside that coroutine before the page callbacks are reopened.
        viewModel.radioTunerFavoriteCarouselStateFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onRadioTunerFavoriteCarouselStateChanged(it)
        }

        // Moves the carousel one page with the default smooth scroll. The page-selected and idle
        // callbacks that follow update the name and tune the station, the same path a swipe takes.
        viewModel.onSWCNextPressedFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1)
        }

        viewModel.onSWCPreviousPressedFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            binding.viewpager.setCurrentItem(binding.viewpager.currentItem - 1)
        }
    }

    // Submits the preset list; after a band change it centres the carousel on the playing
    // (or last) preset and tunes to it when nothing was playing.
    private suspend fun onRadioTunerFavoriteCarouselStateChanged(state: RadioTunerFavoriteCarouselState): Result<Unit> = runCatching {
        val pager: ViewPager2 = binding.viewpager

        // The add-to-favourites prompt is visible exactly when there are no presets.
        binding.addToFavorites.isVisible = state.list.isEmpty()

        // An empty list disables all three buttons and clears the name and the centred station.
        // Processing still continues below, so the empty list is also submitted and the carousel
        // empties.
        if (state.list.isEmpty()) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "RadioTunerTabFavouritesFragment: carousel state --> empty list of presets")
            binding.buttons.previous.isEnabled = false
            binding.buttons.next.isEnabled = false
            binding.buttons.playOrPause.isEnabled = false
            setRadioName(null)
            slideshowViewModel.setCarouselCenteredStation(null)
        }

        if (state.hasBandChanged) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "RadioTunerTabFavouritesFragment: carousel state -->  band previous = ${viewModel.currentBand}, new = ${state.band}")
            // Set before submitting so the page events raised while the list changes and the pager
            // jumps neither start playback nor overwrite the name with intermediate positions.
            submitListInProgress = true

            var index = state.currentPlayingIndex
            // A currentPlayingIndex of -1 means nothing is playing. In that case the last preset
            // is used, clamped so that -1 becomes 0, the first preset.
            val isUserInteraction = index == -1
            if (isUserInteraction) {
                index = state.lastPresetIndex.coerceAtLeast(0)
            }

            // Waits until the adapter holds the new list, so findNearestPosition and getStationAt
            // read the new presets.
            circularCarouselAdapter.awaitSubmitList(state.list)

            // Turns the preset index into the carousel page position near the pager. That page is
            // used for both jumps and for the button check.
            val scrollTo = circularCarouselAdapter.findNearestPosition(index, pager)

            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "RadioTunerTabFavouritesFragment: carousel state --> preset list set")
            pager.setCurrentItem(scrollTo, false)
            pager.post()
            // The jump is repeated after pager.post() returns, so the position is applied again
            // once the queued view work has run.
            pager.setCurrentItem(scrollTo, false)
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "RadioTunerTabFavouritesFragment: carousel state --> scroll to index done")

            // The station is looked up by preset index, not page position. An index past the end
            // of the list gives null, which skips the name, button and tuning updates.
            val station = state.list.getOrNull(index)
            if (station != null) {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "RadioTunerTabFavouritesFragment: carousel state --> station = ${station.stationObject}")
                slideshowViewModel.setCarouselCenteredStation(station.stationObject)
                setRadioName(station)
                checkNextPreviousEnabled(scrollTo)

                if (isUserInteraction) {
                    SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "RadioTunerTabFavouritesFragment: carousel state --> tune to station = ${station.stationObject}")
                    // Tunes only when nothing was playing. It neither unmutes nor interrupts audio
                    // that is already playing.
                    viewModel.startStation(station.stationObject, alsoUnMute = false, deferIfAudioPlaying = true)
                }
            }

            // The state object itself is changed, so if the same instance is delivered again it
            // takes the plain submit branch instead of re-centring.
            state.hasBandChanged = false
            viewModel.currentBand = state.band
            viewModel.currentListSize = state.list.size
        } else {
            // Same band: the list is submitted without scrolling, and the page callbacks are not
            // gated.
            circularCarouselAdapter.awaitSubmitList(state.list)
        }

        pager.post()
        // Rebinds five pages around the current one so the visible and adjacent pages show changed
        // content. For example, currentItem 1 gives a start of max(-1, 0) = 0 and rebinds items 0
        // to 4; requestTransform then reapplies the carousel transform.
        circularCarouselAdapter.notifyItemRangeChanged((pager.currentItem - 2).coerceAtLeast(0), 5)
        pager.requestTransform()

        // The callbacks are reopened only after the jumps and the rebinding are finished.
        submitListInProgress = false

        if (!adapterHasReceivedFirstState && state.list.isNotEmpty()) {
            // Only the first non-empty list since the view was created or resumed unmutes.
            viewModel.unMute()
        }
        adapterHasReceivedFirstState = true
    }

    private fun onAirChanged(onAir: String) {
        binding.radioOnAir.text = onAir
    }

    // ── Setup ─────────────────────────────────────────────────────────────────

    private fun initCarousel() {
        binding.addToFavorites.setOnClickListener {
            // Resets the tab before opening the station list on the activity with back-stack
            // entry, so pressing back returns here.
            viewModel.resetTab()
            requireActivity().replaceFragment(
                RadioTunerListFragment.newInstance(),
                tag = "RadioTunerListFragment",
                addToBackStack = true,
                withAnimation = true,
            )
        }

        with(binding.viewpager) {
            // Keeps one page on each side laid out so the neighbouring presets are visible around
            // the centred one.
            offscreenPageLimit = 1
            addItemDecoration(CarouselItemSpacingDecoration())
            setPageTransformer(CarouselTranslationTransformer(
                icon = R.id.square,
                group = R.id.favorite_group,
            ))
            adapter = circularCarouselAdapter
            // Until the first state arrives, the carousel is reported as idle with no centred
            // station.
            slideshowViewModel.setCarouselIdle(true)
            slideshowViewModel.setCarouselCenteredStation(null)

            val carouselCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // During a band change the state handler sets the name, buttons and centred
                    // station itself, so selections are ignored here.
                    if (submitListInProgress) return

                    val station = getStationAt(position)
                    setRadioName(station)
                    checkNextPreviousEnabled(position)
                    slideshowViewModel.setCarouselCenteredStation(station?.stationObject)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    val isIdle = state == ViewPager2.SCROLL_STATE_IDLE
                    // Idle is reported before the gate, so the slideshow view model always knows
                    // the scroll state, even while a list is being submitted.
                    slideshowViewModel.setCarouselIdle(isIdle)
                    if (submitListInProgress) return

                    // Playback starts only when scrolling settles, so a swipe across several pages
                    // tunes only the page it ends on.
                    if (isIdle) {
                        play()
                    }
                }
            }
            onPageChangedCallback = carouselCallback
            registerOnPageChangeCallback(carouselCallback)
        }
    }

    private fun initPlayerButtons() {
        binding.buttons.previous.apply {
            increaseHitArea(20.dp, 40.dp, 30.dp, 5.dp)
            // Stays disabled until checkNextPreviousEnabled runs for a non-empty list.
            isEnabled = false
            setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    val pager = binding.viewpager
                    pager.setCurrentItem(pager.currentItem - 1)
                }
            }
        }
        binding.buttons.next.apply {
            increaseHitArea(20.dp, 5.dp, 30.dp, 40.dp)
            isEnabled = false
            setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    val pager = binding.viewpager
                    pager.setCurrentItem(pager.currentItem + 1)
                }
            }
        }

        // Each mute emission swaps both the icon and the click listener, replacing the previous
        // listener. When muted, the button shows play and plays the current preset with unmute.
        // Otherwise it shows stop and pauses.
        viewModel.isTunerMuteFlow.collectOnLifecycle(viewLifecycleOwner) { isMuted ->
            binding.buttons.playOrPause.apply {
                if (isMuted) {
                    setImageFromAttrOrResId(R.attr.sps_icPlay)
                    setOnClickListener { play(true) }
                } else {
                    setImageFromAttrOrResId(R.attr.sps_icStop)
                    setOnClickListener { pause() }
                }
            }
        }
    }

    /**
     * Tunes the station under the current page and does nothing when the list is empty. autoPlay
     * is true only from the play button, which also unmutes; the scroll-idle path passes false.
     */
    private fun play(autoPlay: Boolean = false) {
        getStationAt(binding.viewpager.currentItem)?.let {
            viewModel.startStation(
                station = it.stationObject,
                alsoUnMute = autoPlay,
            )
        }
    }

    private fun pause() {
        viewModel.pause()
    }

    /**
     * A null station clears the text. A station with an empty or null name falls back to its
     * frequency with two fraction digits and units for FM and AM, or to its channel name for DAB.
     */
    private fun setRadioName(station: RadioTunerStationModelView?) {
        binding.radioNameOrFrequency.text = station?.stationObject?.let { stationObject ->
            if (stationObject.name.isNullOrEmpty()) {
                when (stationObject.band) {
                    RadioTunerBand.FM,
                    RadioTunerBand.AM,
                    -> RadioTunerUtils.frequencyToString(
                        frequency = stationObject.frequency,
                        band = stationObject.band,
                        fractionDigits = 2,
                        showUnits = true,
                    )

                    RadioTunerBand.DAB -> stationObject.channelName
                }
            } else {
                stationObject.name
            }
        }
    }

    /**
     * Maps the carousel page to a list index through getRealPosition. getOrNull returns null for
     * an empty list or an index out of range.
     */
    private fun getStationAt(index: Int): RadioTunerStationModelView? {
        return circularCarouselAdapter.currentList.getOrNull(
            circularCarouselAdapter.getRealPosition(index),
        )
    }

    /**
     * Previous needs a page above 0 and more than one preset, next needs more than one preset, and
     * play needs any preset. For example, a single preset disables previous and next but keeps
     * play enabled.
     */
    private fun checkNextPreviousEnabled(position: Int) {
        binding.buttons.previous.isEnabled = position > 0 && circularCarouselAdapter.currentList.size > 1
        binding.buttons.next.isEnabled = position < Int.MAX_VALUE && circularCarouselAdapter.currentList.size > 1
        binding.buttons.playOrPause.isEnabled = circularCarouselAdapter.currentList.isNotEmpty()
    }

    private fun initBandSwitchingView() {
        // A non-null emission shows the banner with both band names in upper case. Null hides it.
        viewModel.bandSwitchFlow.collectOnLifecycle(viewLifecycleOwner) { bs ->
            if (bs != null) {
                binding.bandSwitch.root.visible()
                binding.bandSwitch.fromBand.text = bs.fromBand.name.uppercase()
                binding.bandSwitch.toBand.text = bs.toBand.name.uppercase()
            } else {
                binding.bandSwitch.root.gone()
            }
        }
    }

    private fun initSlideshow() {
        // The tooltip is created once per view. Its call-to-action records that the tutorial was
        // seen and dismisses the tooltip.
        slideshowTooltip = SlideshowTooltipFactory().create(requireContext(), null)
        slideshowTooltip?.getContentView()?.findViewById<View>(R.id.cta)?.setOnClickListener {
            slideshowViewModel.setSlideshowTutorialSeen()
            slideshowTooltip?.dismiss()
        }

        binding.slideshowButton.setOnClickListener {
            // The tag check stops a second dialog from being shown on repeated taps.
            if (childFragmentManager.findFragmentByTag("RadioTunerSlideshowDialogFragment") == null) {
                RadioTunerSlideshowDialogFragment.newInstance().show(childFragmentManager, "RadioTunerSlideshowDialogFragment")
            }
        }

        slideshowViewModel.isSlideshowButtonVisibleFlow.collectOnLifecycle(viewLifecycleOwner) { visibility ->
            when (visibility) {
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

            // While the tutorial is unseen, each non-GONE emission shows the tooltip anchored to
            // the button. It is posted on the pager so it runs after the view work already queued.
            if (visibility != SlideshowButton.GONE && !slideshowViewModel.isSlideshowTutorialSeen()) {
                binding.viewpager.post {
                    slideshowTooltip?.show(binding.slideshowButton)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the band and both flags makes the next state after resuming be handled as a
        // first state, including the unmute.
        viewModel.currentBand = null
        submitListInProgress = false
        adapterHasReceivedFirstState = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is emptied here; the next view's first list is then
        // compared against an empty list.
        circularCarouselAdapter.submitList(emptyList())
    }
}
