/*
 * Shows one radio tab (all, recommended or favorites), chosen by the tag the fragment was added
 * with. That tag picks the view model, the analytics page name and the page group. onViewCreated
 * wires the buttons and carousel, initialises the view model and, while the fragment is started,
 * hands the fragment to the view model's collectRadioPlayer. The public methods redraw the play
 * icon, carousel, on-air text and no-internet dialog. Views come in two layout variants, a
 * ViewPager2 carousel or a single radio item, so each step checks which one the binding holds.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import com.afollestad.materialdialogs.MaterialDialog
import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.getValue
import com.lantera.smartphonestation.core.base.extensions.setValue
import com.lantera.smartphonestation.core.base.extensions.view.awaitSubmitList
import com.lantera.smartphonestation.core.base.extensions.view.goneIf
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.adapter.CarouselItemSpacingDecoration
import com.lantera.smartphonestation.core.view.adapter.CarouselTranslationTransformer
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.extensions.post
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioPlayerTabBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioPlayerCarouselAdapter
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioPlayerCarouselItem
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.updateState
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.AllTabConnectorViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.FavoriteRadioTabConnectorViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RecommendedRadioTabConnectorViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.ARadioTabConnectorViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerCarouselInfo
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RadioPlayerTabFragment : ABaseFragment(R.layout.sps_fragment_radio_player_tab) {

    /**
     * Each constant must match the tag used when adding the fragment, because getViewModel,
     * onCreate and onViewCreated all throw on any other tag.
     */
    companion object {
        const val ALL_RADIO_TAG = "AllRadioTabFragment"
        const val RECOMMENDED_RADIO_TAG = "RecommendedRadioTabFragment"
        const val FAVORITE_TAG = "FavoriteRadioTabFragment"
        fun newInstance(): RadioPlayerTabFragment {
            return RadioPlayerTabFragment()
        }
    }

    /**
     * The lambda empties the carousel adapter and detaches it from the pager. The viewpager is
     * nullable because only one layout variant has it.
     */
    private val binding by viewBinding(SpsFragmentRadioPlayerTabBinding::bind) {
        viewpager?.apply {
            radioPlayerCarouselAdapter.submitList(emptyList())
            adapter = null
        }
    }

    /**
     * Reads and writes go through the flow's value via the imported getValue/setValue extensions.
     * In this class it is only ever set to false, in onPause.
     */
    private var submitListInProgress by MutableStateFlow(false)
    /**
     * Stays false until the first carousel jump, so the first positioning after a view is created
     * is instant and later ones animate.
     */
    private var isSmoothScrollEnabled = false

    private lateinit var radioPlayerCarouselAdapter: RadioPlayerCarouselAdapter

    /**
     * Kept across calls so repeated show requests reuse one dialog instead of stacking new ones.
     */
    var noInternetErrorDialog: Dialog? = null

    /**
     * ViewModelProvider(this) is scoped to the fragment, so every call returns the same instance
     * until onDestroyView clears viewModelStore. An unknown tag throws.
     */
    private fun getViewModel(): ARadioTabConnectorViewModel {
        return when (tag) {
            ALL_RADIO_TAG -> ViewModelProvider(this)[AllTabConnectorViewModel::class]
            RECOMMENDED_RADIO_TAG -> ViewModelProvider(this)[RecommendedRadioTabConnectorViewModel::class]
            FAVORITE_TAG -> ViewModelProvider(this)[FavoriteRadioTabConnectorViewModel::class]
            else -> throw RuntimeException()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reset for every new view, so a recreated view also positions its carousel without
        // animation at first.
        isSmoothScrollEnabled = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracks the page only on first creation, not when restoring state. For example, the
        // recommended tab in landscape reports "radio/recommended/landscape".
        if (savedInstanceState == null) {
            val landscape = if (requireContext().isLandscape()) "/landscape" else ""
            val pageName = when (tag) {
                ALL_RADIO_TAG -> "radio/all$landscape"
                RECOMMENDED_RADIO_TAG -> "radio/recommended$landscape"
                FAVORITE_TAG -> "radio/favorite$landscape"
                else -> throw IllegalStateException("")
            }
            AnalyticsTracker.track(AnalyticsEvent.page(pageName))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(top = true, bottom = true)

        val pageGroupName = when (tag) {
            ALL_RADIO_TAG -> PageGroupName.RADIO_PLAYER_TAB_ALL
            RECOMMENDED_RADIO_TAG -> PageGroupName.RADIO_PLAYER_TAB_RECOMMENDED
            FAVORITE_TAG -> PageGroupName.RADIO_PLAYER_TAB_FAVORITES
            else -> throw IllegalStateException("")
        }
        PageGroupHelper(this, pageGroupName)

        // The carousel must be initialised before the view model starts, because
        // onRadioCarouselChanged uses the lateinit adapter whenever a pager exists. The buttons
        // start disabled until item counts arrive.
        initAddToFavorites()
        initPlayerButtons()
        initCarousel()
        getViewModel().init()

        // The launch is bound to the view lifecycle, but repeatOnLifecycle follows the fragment's
        // own lifecycle. Collection is cancelled on stop and restarted from scratch on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            this@RadioPlayerTabFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().collectRadioPlayer(this@RadioPlayerTabFragment)
            }
        }
    }

    private fun initAddToFavorites() {
        // Added to the back stack, so pressing back returns to this tab.
        binding.addToFavorite.setOnClickListener {
            requireActivity().replaceFragment(
                RadioListHostFragment.newInstance(),
                "RadioListHostFragment",
                addToBackStack = true,
                withAnimation = true
            )
        }
    }

    private fun initCarousel() {
        binding.viewpager?.let { viewPager ->
            radioPlayerCarouselAdapter = RadioPlayerCarouselAdapter(object :
                RadioPlayerCarouselAdapter.IRadioListCarouselAdapter {
                // position is the pager position and realPosition is the track index. A tap on a
                // neighbour scrolls it to the centre, and the track is always set with true,
                // unlike swipes.
                override fun onItemClick(position: Int, realPosition: Int) {
                    if (position != viewPager.currentItem) {
                        viewPager.setCurrentItem(position, true)
                    }
                    getViewModel().setTrack(realPosition, true)
                }

                override fun onHeartClick(item: RadioPlayerCarouselItem) {
                    tryMakeFavorite(item)
                }
            })

            viewPager.addItemDecoration(CarouselItemSpacingDecoration())
            viewPager.setPageTransformer(
                CarouselTranslationTransformer(R.id.square, R.id.favorite_group)
            )
            viewPager.adapter = radioPlayerCarouselAdapter
            // Keeps one page on each side bound, so neighbours stay available for the translation
            // transformer.
            viewPager.offscreenPageLimit = 1
            viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Also fires when onRadioCarouselChanged or the previous/next buttons call
                // setCurrentItem. The track switch keeps playback going only if the player was
                // already playing or trying to play.
                override fun onPageSelected(position: Int) {
                    setRadioName(radioPlayerCarouselAdapter.getRadioCarouselItem(position))
                    setRadioPlayerButtonsEnabled(radioPlayerCarouselAdapter.itemCount)
                    getViewModel().setTrack(
                        radioPlayerCarouselAdapter.getRealPosition(position), getViewModel().isPlaying() || getViewModel().isTryingToPlay
                    )
                }
            })
        }
    }

    private fun initPlayerButtons() {
        binding.buttons.playOrPause.apply {
            // Enabled later by setRadioPlayerButtonsEnabled once at least one item exists.
            isEnabled = false
            setOnClickListener {
                getViewModel().playOrPause()
            }
        }

        binding.buttons.previous.apply {
            // Hit-area padding depends on orientation. In portrait, previous and next swap their
            // second and fourth values.
            if (requireContext().isLandscape()) {
                increaseHitArea(
                    30.getDp(),
                    40.getDp(),
                    30.getDp(),
                    30.getDp()
                )
            } else {
                increaseHitArea(
                    20.getDp(),
                    40.getDp(),
                    30.getDp(),
                    5.getDp()
                )
            }

            isEnabled = false
            setOnClickListener {
                // With a pager, the button only moves the page and onPageSelected changes the
                // track. ViewPager2 clamps the target, so pressing previous at position 0 does
                // nothing. Without a pager, the view model steps directly.
                binding.viewpager?.apply {
                    setCurrentItem(currentItem - 1)
                } ?: getViewModel().goPrevious(getViewModel().isPlaying() || getViewModel().isTryingToPlay)
            }
        }

        binding.buttons.next.apply {
            if (requireContext().isLandscape()) {
                increaseHitArea(
                    30.getDp(),
                    40.getDp(),
                    30.getDp(),
                    30.getDp()
                )
            } else {
                increaseHitArea(
                    20.getDp(),
                    5.getDp(),
                    30.getDp(),
                    40.getDp()
                )
            }

            isEnabled = false
            setOnClickListener {
                binding.viewpager?.apply {
                    setCurrentItem(currentItem + 1)
                } ?: getViewModel().goNext(getViewModel().isPlaying() || getViewModel().isTryingToPlay)
            }
        }
    }

    fun onRadioPlayerStateChanged(radioPlayerState: RadioPlayerState) {
        binding.buttons.playOrPause.setImageFromAttrOrResId(
            when (radioPlayerState) {
                // Buffering counts as active, so the button offers stop while a stream is still
                // loading.
                RadioPlayerState.PLAYING, RadioPlayerState.BUFFERING -> R.attr.sps_icStop
                else -> R.attr.sps_icPlay
            }
        )
    }

    /**
     * runCatching turns any exception thrown while updating the views into a failed Result instead
     * of propagating it.
     */
    suspend fun onRadioCarouselChanged(radioPlayerCarouselInfo: RadioPlayerCarouselInfo): Result<Unit> = runCatching {
        // Shown only on the favorites tab when it has no stations.
        binding.addToFavorite.visibleIf {
            tag == FAVORITE_TAG && radioPlayerCarouselInfo.items.isEmpty()
        }

        binding.viewpager?.let { viewPager ->
            radioPlayerCarouselAdapter.awaitSubmitList(radioPlayerCarouselInfo.items)
            // A negative index is treated as 0 for the pager. The radioitem branch below uses the
            // raw index.
            val selectedIndex = radioPlayerCarouselInfo.index.coerceAtLeast(0)
            var nearestTargetPosition: Int
            // Several pager positions can map to one track through getRealPosition.
            // findNearestPosition picks the one to jump to, and -1 returns at once, skipping the
            // redraw and the radioitem update.
            if (radioPlayerCarouselAdapter.itemCount > 1) {
                val itemsSize = radioPlayerCarouselInfo.items.size
                nearestTargetPosition = radioPlayerCarouselAdapter.findNearestPosition(selectedIndex, viewPager)
                if (nearestTargetPosition != -1) {
                    // Prevent transitioning between items with the same ID
                    val targetId = radioPlayerCarouselAdapter.getRadioCarouselItem(nearestTargetPosition).id
                    val currentId = radioPlayerCarouselAdapter.getRadioCarouselItem(viewPager.currentItem).id
                    // The jump is skipped only when both items share an id and the current
                    // position is at or beyond the item count. For example, with 3 items, current
                    // position 4 and the same id, the pager stays put.
                    if (targetId != currentId || viewPager.currentItem < itemsSize) {
                        // The first jump is instant, and the flag is then raised so later jumps
                        // scroll smoothly.
                        viewPager.setCurrentItem(nearestTargetPosition, isSmoothScrollEnabled)
                        if (!isSmoothScrollEnabled) {
                            isSmoothScrollEnabled = true
                        }
                    }
                } else {
                    return@runCatching
                }
            } else {
                // With zero or one item, the index is used directly as the pager position.
                viewPager.setCurrentItem(selectedIndex, isSmoothScrollEnabled)
                if (!isSmoothScrollEnabled) {
                    isSmoothScrollEnabled = true
                }
            }
            // Redraw the items around the current page once the pager has laid out
            viewPager.post()
            // Covers two pages on each side of the current one. For current 10 that is positions 8
            // to 12; for current 1 it starts at 0 and covers 0 to 4.
            radioPlayerCarouselAdapter.notifyItemRangeChanged((viewPager.currentItem - 2).coerceAtLeast(0), 5)
        }

        // Single-item layout. An index outside the list leaves the item and name unchanged but
        // still updates the buttons.
        binding.radioitem?.let { currentRadioItem ->
            setRadioPlayerButtonsEnabled(radioPlayerCarouselInfo.items.size)
            radioPlayerCarouselInfo.items.getOrNull(radioPlayerCarouselInfo.index)?.let {
                // The first callback does nothing, and the second requests a favorite change.
                currentRadioItem.updateState(it,
                    { }, {
                        tryMakeFavorite(it)
                    }
                )
                setRadioName(it)
            }
        }
    }

    private fun tryMakeFavorite(item: RadioPlayerCarouselItem) {
        // A false result means the change was not applied. The dialog text then depends on whether
        // removing a favorite is currently allowed.
        val isUpdated = getViewModel().updateFavoriteStation(item)
        if (!isUpdated) {
            MaterialDialog(
                requireContext(),
            ).apply {
                message(
                    text = LabelManager.getLabel(
                        if (getViewModel().canRemoveFavorite()) "OP_25"
                        else "OP_16"
                    )
                )
                positiveButton(android.R.string.ok) {
                    dismiss()
                }
                show()
            }
        }
    }

    fun onAirChanged(onAir: String) {
        // An empty on-air text is hidden only in landscape. In portrait the view stays and shows
        // empty text.
        binding.radioOnAir.goneIf { onAir.isEmpty() && requireContext().isLandscape() }
        binding.radioOnAir.text = onAir
    }

    private fun setRadioName(item: RadioPlayerCarouselItem) {
        binding.radioName.text = item.name
    }

    private fun setRadioPlayerButtonsEnabled(itemsCount: Int) {
        // Previous and next need at least two items, play needs one. For example, one item
        // disables both arrows but enables play.
        binding.buttons.previous.isEnabled = itemsCount > 1
        binding.buttons.next.isEnabled = itemsCount > 1
        binding.buttons.playOrPause.isEnabled = itemsCount > 0
    }

    fun showNoInternetErrorDialog(show: Boolean) {
        if (show) {
            // Showing again while already visible is a no-op. A dismissed dialog is re-shown
            // rather than rebuilt.
            if (noInternetErrorDialog?.isShowing == true) {
                return
            }

            noInternetErrorDialog?.apply {
                show()
            } ?: run {
                noInternetErrorDialog = DialogUiManager.showErrorDialog(
                    requireActivity(),
                    title = LabelManager.getLabel("RP_21"),
                    message = LabelManager.getLabel("RP_22"),
                    negativeText = LabelManager.getLabel("RP_23"),
                )
            }
        } else {
            // Only dismisses, so the instance is kept for the next show request.
            noInternetErrorDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        noInternetErrorDialog?.dismiss()
        // The dialog is dropped with the view, so the next view builds a new one.
        noInternetErrorDialog = null
        super.onDestroyView()
        // Clearing the store discards the tab's view models, so the next view gets fresh instances
        // and calls init on them again.
        viewModelStore.clear()
    }

    override fun onPause() {
        super.onPause()
        // The flag is reset on every pause.
        submitListInProgress = false
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first one after creation.
        getViewModel().resumeStreaming()
    }
}
