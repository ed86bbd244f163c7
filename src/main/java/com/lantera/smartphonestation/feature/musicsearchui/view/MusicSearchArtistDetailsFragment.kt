/*
 * Shows one artist's albums in a paginated grid under a toolbar with the artist's name and a
 * clock. The artist travels in the fragment's arguments from newInstance and is read lazily when
 * the view is built. The view model supplies an album stream that is collected for the view's
 * lifetime and pushed into the adapter. Scrolling near the end asks the view model for more items,
 * and tapping an album swaps in the album details screen.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.GridPaginationScrollListener
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchArtistDetailsBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.Artist
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.AlbumsListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchArtistDetailsViewModel

class MusicSearchArtistDetailsFragment: ABaseFragment(R.layout.sps_fragment_music_search_artist_details) {

    companion object {
        const val TAG = "MusicSearchArtistDetailsFragment"
        const val KEY_ARTIST = "ARTIST"
        /**
         * Stores the artist under KEY_ARTIST so it survives fragment recreation; the artist must
         * be Parcelable because it is read back with getParcelable.
         */
        fun newInstance(
            artist: Artist<*>,
        ) = MusicSearchArtistDetailsFragment().apply {
            arguments = bundleOf(
                KEY_ARTIST to artist,
            )
        }
    }

    val viewModel: MusicSearchArtistDetailsViewModel by viewModels()

    // Detaches the adapter when the view is destroyed
    val binding by viewBinding(SpsFragmentMusicSearchArtistDetailsBinding::bind) {
        albums.adapter = null
    }

    private val albumsListAdapter by lazy { AlbumsListAdapter() }
    /**
     * Throws if the fragment was created without newInstance or without KEY_ARTIST, since the lazy
     * read only happens on first access in onViewCreated.
     */
    val artist by lazy { requireArguments().getParcelable<Artist<*>>(KEY_ARTIST)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.setCenterModule(TextToolbarModule(artist.name, R.style.SPS_Toolbar_Title))
        binding.toolbarView.setRightModule(ClockToolbarModule())

        binding.albums.run {
            applyWindowInsetsAsPadding(top = true, right = true, bottom = true)
            adapter = albumsListAdapter
            // getDp converts 24 and 16 into pixels for the current screen density before they are
            // handed to the decoration.
            addItemDecoration(SpacingItemDecoration(Spacing(24.getDp(), 16.getDp())))

            // The cast requires the layout to declare a GridLayoutManager on the list, otherwise
            // it throws ClassCastException here.
            addOnScrollListener(GridPaginationScrollListener(
                layoutManager as GridLayoutManager,
                onFetchCallback = { viewModel.loadMoreItems(artist) }
            ))
        }

        // Tying collection to viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched after teardown.
        viewModel.getAlbumsOfArtist(artist).collectOnLifecycle(viewLifecycleOwner) { albums ->
            albumsListAdapter.run {
                // The click listener is set again on every emission and receives the tapped album,
                // which becomes the argument of the details screen.
                onAlbumClickedListener = {
                    replaceSiblingFragment(
                        MusicSearchAlbumDetailsFragment.newInstance(it),
                        "MusicSearchAlbumDetailsFragment",
                        true
                    )
                }
                submitList(albums)
            }
        }
    }
}
