/*
 * Shows a list of songs grouped under headers and lets the user start playback from it. The view
 * model supplies the locale-aware header list as a flow and loads more pages when the scroll
 * listener asks for them. The toolbar depends on whether the content is paginated. Non-paginated
 * lists get a letter button that opens a letter chooser, and the chosen letter scrolls the list to
 * that header. Paginated lists get a clock instead. Tapping a song passes every song in the
 * current list to the view model and then opens the player screen.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.locale
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.LinearPaginationScrollListener
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchSongsListBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.SongsListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchSongsListViewModel

internal class MusicSearchSongsListFragment : ABaseFragment(R.layout.sps_fragment_music_search_songs_list) {

    /**
     * The trailing block clears the RecyclerView's adapter, so the binding cleanup detaches the
     * list from the adapter that the fragment keeps.
     */
    private val binding by viewBinding(SpsFragmentMusicSearchSongsListBinding::bind) {
        songs.adapter = null
    }

    private val viewModel by viewModels<MusicSearchSongsListViewModel>()

    /**
     * Held by the fragment rather than the view, so the same adapter instance is reused whenever
     * the view is recreated.
     */
    private val songsListAdapter by lazy { SongsListAdapter() }

    companion object {
        const val TAG = "MusicSearchSongsListFragment"
        /**
         * Action id given to the letter button and checked in the toolbar listener; any other id
         * is ignored.
         */
        const val TOOLBAR_ACTION_LETTER_FILTER = "TOOLBAR_ACTION_LETTER_FILTER"

        fun newInstance() = MusicSearchSongsListFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called on every view creation, before the flow is collected, so the view model works
        // with the device's current locale.
        viewModel.setCurrentLocale(requireContext().locale)

        // -- Toolbar
        binding.toolbarView.setCenterModule(
            TextToolbarModule(LabelManager.getLabel("LI_09"), R.style.SPS_Toolbar_Title),
        )
        // Set a letter filter only if the content is not paginated
        if (!viewModel.isContentPaginated) {
            binding.toolbarView.setRightModule(
                ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER),
            )
            binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    // The chooser reuses the title's label key and is filled from the view model's
                    // letter content; added to the back stack so Back returns here.
                    if (actionId == TOOLBAR_ACTION_LETTER_FILTER) replaceSiblingFragment(
                        LetterChooserFragment.newInstance(
                            "LI_09",
                            viewModel.letterChooserContent,
                        ),
                        "LetterChooserFragment",
                        addToBackstack = true,
                    )
                }
            })
            // Listens under the same result key the chooser answers on; a null response from
            // extractResponse leaves the list where it is.
            setFragmentResultListener("bundle_letter_list") { _, bundle ->
                LetterChooserFragment.extractResponse(bundle)?.let { letter ->
                    val position = viewModel.getHeaderPosition(letter)
                    // getHeaderPosition signals a letter with no header by a value of -1 or below,
                    // so for example -1 causes no scroll.
                    if (position > -1) binding.songs.scrollToPosition(position)
                }
            }
        } else {
            // Paginated content gets a clock in place of the letter button and registers no
            // chooser result listener.
            binding.toolbarView.setRightModule(ClockToolbarModule())
        }

        // -- Songs list
        binding.songs.applyWindowInsetsAsPadding(
            top = true,
            right = true,
            bottom = true,
        )
        binding.songs.adapter = songsListAdapter
        val layoutManager = binding.songs.layoutManager as LinearLayoutManager
        // Attached in both modes; the listener calls loadNextPage as the user scrolls through the
        // linear layout.
        binding.songs.addOnScrollListener(LinearPaginationScrollListener(layoutManager, onLoadMore = viewModel::loadNextPage))

        // The click listener is set again on each emission so that it captures the latest list.
        viewModel.songsWithHeadersFlow.collectOnLifecycle(viewLifecycleOwner) { songsWithHeader ->
            songsListAdapter.setOnSongClickedListener { songToPlay ->
                viewModel.playSong(songsWithHeader.filterIsInstance<HeaderListItem.Item<Song<*>>>().map { it.wrappedItem }, songToPlay)
                replaceSiblingFragment(MusicSearchPlayerFragment.newInstance(), "MusicSearchPlayerFragment", addToBackstack = true)
            }
            songsListAdapter.submitList(songsWithHeader)
        }
    }
}
