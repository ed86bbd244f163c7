/*
 * Shows the songs of one playlist, which arrives as a parcelable fragment argument and supplies
 * the toolbar title. onViewCreated passes the locale to the view model and picks the toolbar's
 * right module by whether the content is paginated. It then attaches the list adapter and a
 * pagination scroll listener, asks the view model to load the playlist, and streams the filtered
 * entries into the adapter. For non-paginated content, an ABC button opens a letter chooser, and
 * the letter picked there becomes the view model's header filter. Tapping a song starts playback
 * in the view model and swaps in the player fragment.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.locale
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.LinearPaginationScrollListener
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchPlaylistDetailsBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.Playlist
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.FilterableSongsListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchPlaylistDetailsViewModel

class MusicSearchPlaylistDetailsFragment :
    ABaseFragment(R.layout.sps_fragment_music_search_playlist_details) {

    // the adapter is detached when the binding is released
    private val binding by viewBinding(SpsFragmentMusicSearchPlaylistDetailsBinding::bind, onViewDestroyed = {
        it.playlistEntries.adapter = null
    })

    private val viewModel: MusicSearchPlaylistDetailsViewModel by viewModels()

    /**
     * Created lazily once per fragment instance, so the same adapter is reattached if the view is
     * recreated; the binding's onViewDestroyed hook detaches it from the RecyclerView. Clearing
     * the filter from the adapter resets the view model's header filter to null.
     */
    private val playlistEntriesAdapter: FilterableSongsListAdapter by lazy {
        FilterableSongsListAdapter().apply {
            setOnFilterClearListener { viewModel.setHeaderFilter(null) }
            setOnSongClickedListener { playlistEntryToPlay ->
                viewModel.playSong(playlistEntryToPlay)
                // The song is handed to the view model before the player fragment replaces this
                // one as a sibling.
                replaceSiblingFragment(MusicSearchPlayerFragment.newInstance(), "MusicSearchPlayerFragment", true)
            }
        }
    }

    val playlist: Playlist<*> by lazy {
        // Fails with an exception if there are no arguments or no playlist under KEY_PLAYLIST, so
        // instances must come from newInstance.
        requireArguments().getParcelable(KEY_PLAYLIST)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setCurrentLocale(requireContext().locale)

        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                text = playlist.getName(),
                resId = R.style.SPS_Toolbar_Title
            )
        )

        // Letter filtering is offered only for non-paginated content; paginated lists get a clock
        // module instead. The chooser's answer comes back under "bundle_letter_list", and a null
        // response from extractResponse leaves the current filter unchanged.
        if (viewModel.isContentPaginated.not()) {
            binding.toolbarView.setRightModule(ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER))
            //open the letter chooser when the ABC button is pressed.
            binding.toolbarView.setActionListener { actionId ->
                if (actionId == TOOLBAR_ACTION_LETTER_FILTER) {
                    replaceSiblingFragment(
                        LetterChooserFragment.newInstance(
                            playlist.getName(),
                            alphabetEntries = viewModel.letterChooserContent
                        ),
                        "LetterChooserFragment",
                        true
                    )
                }
            }

            //listen for users selecting letters.
            setFragmentResultListener("bundle_letter_list") { _, bundle ->
                LetterChooserFragment.extractResponse(bundle)?.let { selected ->
                    viewModel.setHeaderFilter(selected)
                }
            }
        } else {
            binding.toolbarView.setRightModule(ClockToolbarModule())
        }

        binding.playlistEntries.apply {
            applyWindowInsetsAsPadding(
                withNavigationBars = true,
                withLeft = true,
                withRight = true
            )
            adapter = playlistEntriesAdapter

            // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager; any
            // other type throws ClassCastException here. The listener calls
            // viewModel::loadNextPage as the user scrolls.
            addOnScrollListener(
                LinearPaginationScrollListener(
                    layoutManager as LinearLayoutManager,
                    viewModelPagination = viewModel::loadNextPage
                )
            )
        }

        // Runs on every view creation, including when the view model has survived a configuration
        // change.
        viewModel.loadSongsOfPlaylist(playlist)

        // Collection is bound to viewLifecycleOwner, so it stops when the view is destroyed; each
        // emitted list replaces the adapter's contents through submitList.
        viewModel.filteredPlaylistEntriesFlow.collectOnLifecycle(
            viewLifecycleOwner,
            collector = {
                playlistEntriesAdapter.submitList(it)
            }
        )
    }

    companion object {

        private const val TAG: String = "MusicSearchPlaylistDetailsFragment"

        private const val KEY_PLAYLIST: String = "PLAYLIST"

        const val TOOLBAR_ACTION_LETTER_FILTER: String = "TOOLBAR_ACTION_LETTER_FILTER"

        /**
         * Stores the playlist under KEY_PLAYLIST, the key the lazy playlist property reads back.
         */
        fun newInstance(playlist: Playlist<*>) = MusicSearchPlaylistDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_PLAYLIST, playlist)
            }
        }
    }
}
