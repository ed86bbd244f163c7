/*
 * Shows the songs of one album passed in as a Parcelable argument. After the view is created, the
 * view model's song flow is collected for the view lifecycle and each emitted list fills the
 * adapter. Scrolling the list asks the view model for the next page of the same album. Tapping a
 * song starts playback of the current list and replaces this fragment with the player fragment.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.LinearPaginationScrollListener
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchAlbumDetailsBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.Album
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.AlbumSongsListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchAlbumDetailsViewModel

class MusicSearchAlbumDetailsFragment : ABaseFragment(R.layout.sps_fragment_music_search_album_details) {
    companion object {
        private const val KEY_ALBUM = "ALBUM"

        const val TAG = "MusicSearchAlbumDetailsFragment"

        /**
         * Build the fragment through this. The album property reads KEY_ALBUM back and throws if
         * the arguments or the album are missing.
         */
        fun newInstance(album: Album<*>) = MusicSearchAlbumDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_ALBUM, album) }
        }
    }

    /**
     * The block given to viewBinding clears the list's adapter. The lazily created
     * songsListAdapter outlives a single view and is reattached in onViewCreated.
     */
    val binding: SpsFragmentMusicSearchAlbumDetailsBinding by viewBinding(SpsFragmentMusicSearchAlbumDetailsBinding::bind) {
        songs.adapter = null
    }

    private val viewModel: MusicSearchAlbumDetailsViewModel by viewModels()

    val songsListAdapter: AlbumSongsListAdapter by lazy { AlbumSongsListAdapter() }

    /**
     * requireArguments, the !! and the cast each throw when the fragment was not created with a
     * valid album argument.
     */
    val album: Album<*> by lazy { (requireArguments().getParcelable<Parcelable>(KEY_ALBUM)!! as Album<*>) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Toolbar
            with(toolbarView) {
                setCenterModule(
                    TextToolbarModule(
                        text = album.name,
                        textStyleId = R.style.SPS_Toolbar_Title
                    )
                )
                setRightModule(
                    ClockToolbarModule()
                )
            }

            // Songs
            songs.apply {
                applyWindowInsetsAsPadding(
                    left = true,
                    right = true,
                    bottom = true
                )
                adapter = songsListAdapter
                // The cast requires songs to already have a LinearLayoutManager, presumably set in
                // the layout. A null or different layout manager throws here.
                addOnScrollListener(
                        LinearPaginationScrollListener(
                                layoutManager = (layoutManager as LinearLayoutManager),
                                onLoadNextPage = {
                                    viewModel.loadMoreItems(album)
                                }
                        )
                )
            }
        }

        // Load songs
        viewModel.getSongsOfAlbum(album)
            .collectOnLifecycle(viewLifecycleOwner) { songsOfAlbum ->
                with(songsListAdapter) {
                    // The listener is replaced on every emission so that a click always plays from
                    // the latest emitted songsOfAlbum list.
                    setOnSongClickedListener {
                        viewModel.playSong(songsOfAlbum, it, album)
                        replaceSiblingFragment(MusicSearchPlayerFragment.newInstance(), "MusicSearchPlayerFragment", true)
                    }
                    // Submitted after the listener is set, so rows bound from this list already
                    // use the current click handler.
                    submitList(songsOfAlbum)
                }

            }
    }
}
