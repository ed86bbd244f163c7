/*
 * Shows the radio tuner station list inside a parent fragment and shares that parent's
 * RadioTunerListViewModel. While the view is STARTED, it collects list states and band states from
 * the view model. Each list state switches the screen between scanning mode and list mode by
 * swapping adapters, toolbar modules and buttons. It then submits the stations and scrolls either
 * to a pending letter-filter position or to the playing station. The toolbar search opens a letter
 * chooser or a frequency chooser as a sibling fragment. Their results come back through fragment
 * result listeners, which either queue a scroll or start a station.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import com.skydoves.balloon.Balloon
import com.skydoves.balloon.balloon
import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.awaitSubmitList
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.invisible
import com.lantera.smartphonestation.core.base.extensions.view.isPositionCompletelyVisible
import com.lantera.smartphonestation.core.base.extensions.view.isRtl
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.base.extensions.view.scrollToCenter
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserBucket
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.extensions.post
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsFragmentRadioTunerListContentBinding
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemRadioTunerListBinding
import com.lantera.smartphonestation.feature.radiotuner.model.PresetLimitExceededException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerListState
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerListAdapter
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerListItem
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerListStationViewHolder
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerLoadingListAdapter
import com.lantera.smartphonestation.feature.radiotuner.view.tooltip.FavoriteTooltipFactory
import com.lantera.smartphonestation.feature.radiotuner.view.tooltip.ScanTooltipFactory
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerListViewModel
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's listener for heart and row clicks, and as the letter chooser's listener
 * for the non-DAB "1 2 3" bucket.
 */
class RadioTunerListContentFragment : ABaseFragment(R.layout.sps_fragment_radio_tuner_list_content), RadioTunerListAdapter.Listener, LetterChooserFragment.Listener {

    companion object {
        const val ACTION_SEARCH = "ActionSearch"
        const val TAG = "RadioTunerListContentFragment"
        fun newInstance(): RadioTunerListContentFragment {
            return RadioTunerListContentFragment()
        }
    }
    /**
     * When the view is destroyed, clears the stored layout manager and detaches the adapter, so
     * the next view builds a new layout manager in isRadioTunerScanOngoing.
     */
    private val binding by viewBinding(SpsFragmentRadioTunerListContentBinding::bind, onViewDestroyed = {
        layoutManager = null
        it.list.adapter = null
    })
    /**
     * Scoped to requireParentFragment(), so this fragment uses the parent's view model instance
     * and its state.
     */
    private val viewModel: RadioTunerListViewModel by viewModels({ requireParentFragment() })
    private val radioTunerListAdapter by lazy { RadioTunerListAdapter(this) }
    private val radioTunerLoadingListAdapter by lazy { RadioTunerLoadingListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracks the page only on first creation, not when the fragment is recreated from saved
        // state.
        if (savedInstanceState == null) {
            AnalyticsTracker.track(AnalyticsEvent.page("radioTuner/list"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels handling of an older state when a newer one arrives,
                    // so a stale state's awaited submit or scroll is abandoned.
                    viewModel.radioTunerListState.collectLatest {
                        onRadioTunerListStateChanged(it)
                    }
                }
                launch {
                    viewModel.bandStateFlow.collect(binding.bandSelector::setState)
                }
            }
        }

        // On each back press, isEnabled is re-read from the scan flag. While scanning the press is
        // consumed. Otherwise the callback disables itself and dispatches back again so the next
        // handler runs, and any exception from that dispatch is ignored.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = viewModel.isRadioTunerScanOngoing().value
                if (!isEnabled) {
                    try {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    } catch (e: Throwable) {
                        // do nothing
                    }
                }
            }
        })
    }

    private fun showLetterChooserFilter() {
        // The letter buckets come from the last list state handed to the adapter.
        val letterChooserFragment = LetterChooserFragment.newInstance(
            "RT_00", radioTunerListAdapter.getLetterChooserBuckets(), tag
        )
        // The third argument has the same role as hasPopTop in showFrequencyFilter.
        replaceSiblingFragment(
            letterChooserFragment,
            "LetterChooserFragment",
            true
        )
    }

    /**
     * hasPopTop defaults to true. onLetterChosen passes false when it switches over from the
     * letter chooser.
     */
    private fun showFrequencyFilter(hasPopTop: Boolean = true) {
        val frequencyChooserFragment = FrequencyChooserFragment.newInstance(
            "RT_00", radioTunerListAdapter.getFrequencyFilterChooserList()
        )
        replaceSiblingFragment(
            frequencyChooserFragment,
            "FrequencyChooserFragment",
            hasPopTop
        )
    }

    private fun init() {
        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                LabelManager.getLabel("RT_00"),
                R.style.SPS_Toolbar_Title
            )
        )

        binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
            override fun onActionPressed(actionId: String) {
                when (actionId) {
                    // Search acts only while the station adapter is attached, not the loading
                    // adapter, and has at least one item. shouldSkipABCFilter sends the user
                    // straight to the frequency chooser.
                    ACTION_SEARCH -> if (binding.list.adapter == radioTunerListAdapter && radioTunerListAdapter.itemCount > 0) {
                        if (radioTunerListAdapter.shouldSkipABCFilter) {
                            showFrequencyFilter()
                        } else {
                            showLetterChooserFilter()
                        }
                    }
                }
            }
        })

        binding.refresh.setOnClickListener {
            viewModel.startScan()
        }
        binding.cancel.setOnClickListener {
            viewModel.stopScan()
        }
        // Applies the current scan mode right away, before the first collected state arrives, so
        // the toolbar and adapter are set from the start.
        isRadioTunerScanOngoing(viewModel.isRadioTunerScanOngoing().value)
        setFragmentResultListener("bundle_letter_list") { _, bundle ->
            LetterChooserFragment.extractResponse(bundle)?.let {
                // band is not dab and the letter is 1 2 3, show the frequency filter
                if (viewModel.currentBand != RadioTunerBand.DAB && it == "1 2 3") {
                    // On non-DAB bands the "1 2 3" pick goes to frequency selection instead of a
                    // letter scroll.
                    showFrequencyFilter()
                } else {
                    // A found position is only stored here. It is applied after the next list
                    // state is laid out. For example, position 5 becomes pending, then scrolls to
                    // the top with offset 0 and resets to NO_POSITION.
                    val position = radioTunerListAdapter.findLetterChooserLetterPosition(it)
                    if (position > -1) {
                        pendingABCFilterScrollToPosition = position
                    }
                }
            }
        }

        setFragmentResultListener("bundle_frequency_chooser_request_key") { _, bundle ->
            val response = FrequencyChooserFragment.extractResponse(bundle)
            // Starts the station at the frequency the chooser returned.
            viewModel.startStation(frequency = response.frequency)
        }

        // The call-to-action records the tutorial as seen through the view model before dismissing
        // the tooltip.
        scanTooltip.getContentView().findViewById<TextView>(R.id.cta).setOnClickListener {
            viewModel.setScanTutorialSeen()
            scanTooltip.dismiss()
        }

        favoriteTooltip.getContentView().findViewById<TextView>(R.id.cta).setOnClickListener {
            viewModel.setFavoriteTutorialSeen()
            favoriteTooltip.dismiss()
        }

        binding.bandSelector.setOnBandClicked(viewModel::setRadioTunerBand)

        // Pads the list by the bottom window inset so the last rows are not hidden behind system
        // bars.
        binding.list.applyWindowInsetsAsPadding(bottom = true)
    }

    /**
     * runCatching captures any exception thrown while handling a state into the Result, which the
     * collector ignores, so collection keeps running.
     */
    private suspend fun onRadioTunerListStateChanged(radioTunerListState: RadioTunerListState): Result<Unit> = runCatching {
        val recyclerView = binding.list
        // Safe to call on every state, because isRadioTunerScanOngoing does nothing when the mode
        // has not changed.
        isRadioTunerScanOngoing(radioTunerListState is RadioTunerListState.ScanningState)

        if (radioTunerListState is RadioTunerListState.ListState) {
            // The scan tutorial is anchored below the refresh button, and only for an empty list
            // when the view model allows it.
            if (radioTunerListState.list.isEmpty() && viewModel.shouldShowScanTutorial()) {
                scanTooltip.showAlignBottom(binding.refresh)
            }
            radioTunerListAdapter.apply {
                // Filter data is set before the list is submitted, so the search action reads
                // buckets and frequencies that match the shown stations.
                shouldSkipABCFilter = radioTunerListState.shouldSkipABCFilter
                setLetterChooserBuckets(radioTunerListState.abcFilterHeaders)
                setFrequencyChooserList(radioTunerListState.frequencyFilterFrequencies)
            }.awaitSubmitList(radioTunerListState.list)

            // Waits on the view's queue and then for the next frame before revealing and
            // scrolling, so the scroll checks below run against laid-out rows.
            recyclerView.post()
            awaitFrame()
            recyclerView.isVisible = true

            // A pending letter-filter scroll takes priority over centering the playing station.
            if (pendingABCFilterScrollToPosition != RecyclerView.NO_POSITION) {
                layoutManager?.scrollToPositionWithOffset(pendingABCFilterScrollToPosition, 0)
                pendingABCFilterScrollToPosition = RecyclerView.NO_POSITION
            } else if (radioTunerListState.currentPlayingIndex != RecyclerView.NO_POSITION && radioTunerListState.hasPlayingIndexChanged && !recyclerView.isPositionCompletelyVisible(radioTunerListState.currentPlayingIndex)) {
                binding.list.scrollToCenter(radioTunerListState.currentPlayingIndex)
            }
            // Stores the band and playing index in the view model, then clears the flag on the
            // state object so the same state delivered again does not scroll again.
            viewModel.setPreviousBand(radioTunerListState.band)
            viewModel.setPreviousPlayingIndex(radioTunerListState.currentPlayingIndex)
            radioTunerListState.hasPlayingIndexChanged = false
        } else {
            // States other than ListState only make the list visible.
            recyclerView.isVisible = true
        }
    }

    /**
     * Null means no mode has been applied yet, so the first call always sets up the UI.
     * onDestroyView resets it to null for the next view.
     */
    private var isScanOngoing: Boolean? = null
    private fun isRadioTunerScanOngoing(ongoing: Boolean) {
        if (isScanOngoing != ongoing) {
            isScanOngoing = ongoing
            // Scanning mode shows empty toolbar modules, the loading band and the cancel button,
            // and uses the loading adapter with a throwaway layout manager that is not stored. It
            // also removes the first item decoration if there is one.
            if (ongoing) {
                binding.toolbarView.setLeftModule(EmptyToolbarModule())
                binding.toolbarView.setRightModule(EmptyToolbarModule())
                binding.loadingBand.visible()
                binding.bandSelector.gone()
                binding.refresh.invisible()
                binding.cancel.visible()
                binding.list.adapter = radioTunerLoadingListAdapter
                binding.list.itemAnimator = null
                // layout manager used for the loading list while scanning
                binding.list.layoutManager = object : LinearLayoutManager(requireContext()) {}
                if (binding.list.itemDecorationCount > 0) {
                    binding.list.removeItemDecorationAt(0)
                }
            } else {
                // List mode restores the back button, a 32dp search icon, the band selector and
                // the refresh button.
                binding.toolbarView.setLeftModule(BackButtonToolbarModule())
                binding.toolbarView.setRightModule(ImageButtonToolbarModule(R.attr.sps_icSearch, ACTION_SEARCH, 32.getDp(), 32.getDp(), R.attr.sps_navBarIconColor))
                binding.loadingBand.gone()
                binding.bandSelector.visible()
                binding.refresh.visible()
                binding.cancel.invisible()
                binding.list.adapter = radioTunerListAdapter
                binding.list.itemAnimator = null
                // Reuses the stored layout manager, so the scroll position survives scan toggles
                // within one view. Otherwise it creates one and stores it through apply.
                binding.list.layoutManager = layoutManager ?: object : LinearLayoutManager(requireContext()) {
                    // After each layout, finds the first station row among the fully visible
                    // positions to anchor the favorite tutorial.
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)
                        try {
                            val recyclerView = binding.list
                            var view: View? = null
                            val firstCompletelyVisibleItemPosition = findFirstCompletelyVisibleItemPosition()
                            if (firstCompletelyVisibleItemPosition > -1) {
                                val lastCompletelyVisibleItemPosition = findLastCompletelyVisibleItemPosition()
                                if (lastCompletelyVisibleItemPosition > -1) {
                                    // Rows that are not RadioTunerListStationViewHolder are
                                    // skipped. For example, with positions 0 to 7 fully visible
                                    // and 0 and 1 not being stations, the tooltip anchors on row
                                    // 2.
                                    for (i in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                                        view = (recyclerView.findViewHolderForLayoutPosition(i) as? RadioTunerListStationViewHolder)?.itemView
                                        if (view != null) {
                                            break
                                        }
                                    }
                                }
                                if (view != null && viewModel.shouldShowFavoriteTutorial()) {
                                    val favoriteView = SpsViewItemRadioTunerListBinding.bind(view).favorite
                                    if (binding.root.isRtl()) {
                                        favoriteTooltip.showAlignStart(favoriteView)

                                        // In RTL layouts the tooltip is shifted by its own width
                                        // on x, and on y by minus half its height minus half the
                                        // heart's height. A tooltip 80 high and a heart 24 high
                                        // give a y offset of -52.
                                        favoriteTooltip.updateAlignStart(favoriteView, favoriteTooltip.getMeasuredWidth(), -(favoriteTooltip.getMeasuredHeight() / 2) - (favoriteView.measuredHeight / 2))
                                    } else {
                                        favoriteTooltip.showAlignStart(favoriteView)
                                    }
                                }
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                }.apply { layoutManager = this }
            }
        }
    }

    /**
     * Logs the full stack trace at DEBUG. Only PresetLimitExceededException shows a dialog, using
     * its label key, and other throwables are only logged.
     */
    private fun showErrorDialog(errorEvent: ErrorEvent) {
        val throwable = errorEvent.throwable
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", throwable.stackTraceToString())
        when (throwable) {
            is PresetLimitExceededException -> DialogUiManager.showErrorDialog(requireContext(), LabelManager.getLabel(throwable.labelKey))
        }
    }

    /**
     * Kept across scan and list mode switches, and cleared when the view is destroyed.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Only station rows react, and the playing flag is passed along with the station.
     */
    override fun onHeartClick(item: RadioTunerListItem) {
        if (item is RadioTunerListItem.Station) {
            viewModel.updateFavorite(item.stationObj, item.isPlaying)
        }
    }

    override fun onItemClick(item: RadioTunerListItem) {
        if (item is RadioTunerListItem.Station) {
            viewModel.startStation(item.stationObj)
        }
    }

    /**
     * Returns true only for the non-DAB "1 2 3" bucket, after opening the frequency chooser with
     * hasPopTop false. Every other letter returns false.
     */
    override fun onLetterChosen(letter: LetterChooserBucket): Boolean {
        if (viewModel.currentBand != RadioTunerBand.DAB && letter.label == "1 2 3") {
            showFrequencyFilter(false)
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Forces the next view to re-apply the scan or list mode, since the views it configured
        // are gone.
        isScanOngoing = null
    }

    /**
     * Both tooltips are built by their factories through the balloon delegate, and their
     * call-to-action buttons are wired in init.
     */
    private val scanTooltip: Balloon by balloon<ScanTooltipFactory>()
    private val favoriteTooltip: Balloon by balloon<FavoriteTooltipFactory>()
    /**
     * NO_POSITION means no letter-filter scroll is waiting.
     */
    private var pendingABCFilterScrollToPosition = RecyclerView.NO_POSITION
}
