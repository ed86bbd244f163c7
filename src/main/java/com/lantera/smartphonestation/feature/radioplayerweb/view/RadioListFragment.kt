/*
 * Shows the radio station list and keeps its scroll position in step with state from a view model
 * owned by the parent fragment. onViewCreated sets up the toolbar and list, then collects the list
 * state flow, the error flow and the letter chooser result. Each state is handed to the adapter.
 * After a frame has been drawn, the list either jumps to a letter chosen earlier or centers the
 * playing station. A letter choice is only stored by scrollToHeader and is applied on the next
 * state update. Heart and row taps are passed on to the view model.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.awaitSubmitList
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.extensions.view.isPositionCompletelyVisible
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.base.extensions.view.scrollToCenter
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.extensions.post
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioListBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioListItemAdapter
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListState
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.awaitFrame
import by.kirich1409.viewbindingdelegate.viewBinding

class RadioListFragment : ABaseFragment(R.layout.sps_fragment_radio_list), RadioListItemAdapter.Listener {

    companion object {
        const val TAG = "RadioListFragment"
        const val TOOLBAR_ACTION_LETTER_FILTER = "TOOLBAR_ACTION_LETTER_FILTER"

        fun newInstance() = RadioListFragment()
    }

    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent get the same
     * instance; requireParentFragment throws if this fragment has no parent.
     */
    private val viewModel: RadioListViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * The adapter lives on the fragment rather than the view, so this block detaches it from the
     * list when the binding is released.
     */
    private val binding by viewBinding(SpsFragmentRadioListBinding::bind, onViewDestroyed = {
        it.list.adapter = null
    })

    /**
     * Created once per fragment instance, not per view, so it outlives view recreation along with
     * its letter buckets.
     */
    private val radioListAdapter by lazy { RadioListItemAdapter(this) }

    /**
     * Cached in initList; stays null if the list's layout manager is not a LinearLayoutManager,
     * and then a pending letter jump is dropped without scrolling.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * -1 means no pending letter jump; scrollToHeader sets it and onRadioListStateChanged resets
     * it after applying it.
     */
    private var pendingABCFilterScrollToPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked only on first creation, so recreating the fragment after rotation does not log
        // the page again.
        if (savedInstanceState == null) {
            if (context?.isLandscape() == true) {
                AnalyticsTracker.track(AnalyticsEvent.page("radio/list/landscape"))
            } else {
                AnalyticsTracker.track(AnalyticsEvent.page("radio/list"))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initList()

        viewModel.radioListStateFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onRadioListStateChanged(it)
        }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // every error opens its own dialog, so several errors stack several dialogs.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.errorSharedFlow.collect { error ->
                // Show each emitted error to the user
                MaterialDialog(requireContext()).apply {
                    message(text = error.toString())
                    positiveButton(android.R.string.ok) { dismiss() }
                }.show()
            }
        }
        // A null response is ignored; a chosen letter only records a pending position, which takes
        // effect when the next list state arrives.
        setFragmentResultListener("bundle_letter_list") { _, bundle ->
            val result = LetterChooserFragment.extractResponse(bundle)
            if (result != null) {
                scrollToHeader(result)
            }
        }
    }

    private fun initToolbar() {
        binding.toolbarView.setLeftModule(BackButtonToolbarModule())
        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                LabelManager.getLabel("RP_02"),
                R.style.SPS_Toolbar_Title,
            ),
        )
        binding.toolbarView.setRightModule(ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER))
        binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
            override fun onActionPressed(actionId: String) {
                when (actionId) {
                    // The chooser is built from the letter buckets set by the most recent state.
                    TOOLBAR_ACTION_LETTER_FILTER -> replaceSiblingFragment(
                        LetterChooserFragment.newInstance("RP_02", radioListAdapter.getLetterChooserBuckets()),
                        TAG,
                        true,
                    )
                }
            }
        })
    }

    private fun initList() {
        with(binding.list) {
            applyWindowInsetsAsPadding(top = true, right = true, bottom = true)
            adapter = radioListAdapter
            // Without an item animator, resubmitted rows change in place with no change
            // animations.
            itemAnimator = null
            this@RadioListFragment.layoutManager = layoutManager as? LinearLayoutManager
        }
    }

    /**
     * A letter the adapter does not know gives -1 and leaves any earlier pending position
     * unchanged. If "B" maps to row 12, pending becomes 12 and the next state scrolls row 12 to
     * the top.
     */
    fun scrollToHeader(headerId: String) {
        val position = radioListAdapter.findLetterChooserLetterPosition(headerId)
        if (position > -1) {
            pendingABCFilterScrollToPosition = position
        }
    }

    /**
     * Any exception thrown by the steps below is caught and returned as a discarded Result, so it
     * does not end the collection.
     */
    private suspend fun onRadioListStateChanged(state: RadioListState) = runCatching {
        val recyclerView = binding.list

        with(radioListAdapter) {
            // Buckets are replaced before the list is submitted so both describe the same state.
            setLetterChooserBuckets(state.abcFilterHeaders)
            awaitSubmitList(state.list)
        }

        // Wait for the UI to layout and draw fully
        recyclerView.post()
        awaitFrame()

        // A pending letter filter scroll takes priority over centering the playing station
        if (pendingABCFilterScrollToPosition != -1) {
            // Offset 0 puts the chosen letter's row at the top edge of the list.
            layoutManager?.scrollToPositionWithOffset(pendingABCFilterScrollToPosition, 0)
            pendingABCFilterScrollToPosition = -1
        } else if (state.currentPlayingIndex != RecyclerView.NO_POSITION) {
            // Centering happens only when the playing station changed and its row is not already
            // fully visible, so routine updates do not move the user's scroll position.
            if (state.hasPlayingRpuidChanged) {
                if (!recyclerView.isPositionCompletelyVisible(state.currentPlayingIndex)) {
                    binding.list.scrollToCenter(state.currentPlayingIndex)
                }
            }
        }

        // Clearing the flag on this state object means a later pass over the same state skips the
        // centering step.
        viewModel.setPreviousPlayingRpuid(state.currentPlayingRpuid)
        state.hasPlayingRpuidChanged = false
        // Set last, after any scroll has been applied.
        recyclerView.isVisible = true
    }

    override fun onHeartClick(item: RadioListItem) {
        if (item is RadioListItem.StationItem) {
            // A false return opens a dialog, and canRemoveStation decides which of the two labels
            // it shows.
            val removalSuccess = viewModel.updateFavoriteStation(item)
            if (removalSuccess.not()) {
                // Favorite could not be updated, alert the user
                val context = requireContext()
                MaterialDialog(context).apply {
                    message(text = if (viewModel.canRemoveStation()) LabelManager.getLabel("OP_25") else LabelManager.getLabel("OP_16"))
                    positiveButton(android.R.string.ok) { dismiss() }
                }.show()
            }
        }
    }

    override fun onItemClick(item: RadioListItem) {
        if (item is RadioListItem.StationItem) {
            // Only station items are tuned; other item kinds ignore taps.
            viewModel.tuneStation(item)
        }
    }
}
