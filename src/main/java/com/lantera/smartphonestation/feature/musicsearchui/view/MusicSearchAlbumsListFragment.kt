/*
 * Shows a grid of music search albums, with a toolbar whose right side depends on whether the
 * content is paginated. In onViewCreated the fragment sets the view model's locale and builds the
 * toolbar. It then wires the grid's adapter, spacing and scroll-driven paging, and collects the
 * view model's album list into the adapter. Non-paginated content gets a letter filter: it opens a
 * letter chooser, and the chosen letter comes back as a fragment result that scrolls the grid to
 * that letter's header.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.locale
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.GridPaginationScrollListener
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchAlbumsListBinding
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.AlbumsListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchAlbumsListViewModel

/**
 * Class MusicSearchAlbumsListFragment allows to display the music search albums list fragment ui
 */
internal class MusicSearchAlbumsListFragment :
    ABaseFragment(R.layout.sps_fragment_music_search_albums_list) {

    companion object {

        /**
         * Tag for this fragment.
         */
        const val TAG = "MusicSearchAlbumsListFragment"
        /**
         * Action id given to the letter button, and matched again in the toolbar listener so
         * presses can be routed.
         */
        const val TOOLBAR_ACTION_LETTER_FILTER = "TOOLBAR_ACTION_LETTER_FILTER"

        fun newInstance() = MusicSearchAlbumsListFragment()
    }

    val viewModel: MusicSearchAlbumsListViewModel by viewModels()
    /**
     * The trailing block detaches the adapter from the albums grid.
     */
    val binding by viewBinding(SpsFragmentMusicSearchAlbumsListBinding::bind) {
        albums.adapter = null
    }
    /**
     * Lazy on a fragment property, so a single adapter is created per fragment instance and reused
     * whenever the view is rebuilt.
     */
    val albumsListAdapter: AlbumsListAdapter by lazy { AlbumsListAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before any other view model call in this method, so lookups such as the letter
        // chooser content can use it.
        viewModel.currentLocale = requireContext().locale

        binding.toolbarView.centerModule = TextToolbarModule(
            LabelManager.getLabel("LI_03"),
            R.style.SPS_Toolbar_Title
        )

        // The letter filter is only offered for non-paginated content; paginated content shows a
        // clock in that slot instead.
        if (!viewModel.isContentPaginated) {
            binding.toolbarView.rightModule =
                ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER)
            binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    when (actionId) {
                        TOOLBAR_ACTION_LETTER_FILTER -> {
                            // The chooser gets the same label key as the toolbar title, plus the
                            // letters supplied by the view model.
                            replaceSiblingFragment(
                                LetterChooserFragment.newInstance(
                                    "LI_03",
                                    viewModel.getLetterChooserContent()
                                ),
                                "LetterChooserFragment",
                                true
                            )
                        }
                    }
                }
            })
            // A null response is ignored. A position of -1 or lower means no header matched, so
            // the grid stays put. A header at 12 scrolls the grid to item 12.
            setFragmentResultListener("bundle_letter_list") { _, bundle ->
                val response = LetterChooserFragment.extractResponse(bundle)
                response?.let {
                    viewModel.getHeaderPosition(it).also { position ->
                        if (position > -1) {
                            binding.albums.scrollToPosition(position)
                        }
                    }
                }
            }
        } else {
            binding.toolbarView.rightModule = ClockToolbarModule()
        }

        // Bottom, left and right system insets become grid padding, so the edge items are not
        // hidden under system bars.
        binding.albums.applyWindowInsetsAsPadding(
            applyBottomInsets = true,
            applyLeftInsets = true,
            applyRightInsets = true
        )

        binding.albums.adapter = albumsListAdapter
        // Gaps of 24 dp between columns and 16 dp between rows; getDp converts them to pixels for
        // this device.
        binding.albums.addItemDecoration(
            SpacingItemDecoration(
                Spacing(
                    horizontalSpacing = getDp(24),
                    verticalSpacing = getDp(16)
                )
            )
        )
        // Loads the next page of albums when the grid is scrolled near its end
        binding.albums.addOnScrollListener(
            GridPaginationScrollListener(
                binding.albums.layoutManager as GridLayoutManager,
                paginationCallback = viewModel::loadNextPage
            )
        )

        // Each emitted list reassigns the click listener before being submitted. A clicked album
        // opens its details as a sibling fragment.
        viewModel.albumsListFlow.collectOnLifecycle(viewLifecycleOwner) { list ->
            albumsListAdapter.onAlbumClickedListener = { albumToOpen ->
                replaceSiblingFragment(
                    MusicSearchAlbumDetailsFragment.newInstance(albumToOpen),
                    "MusicSearchAlbumDetailsFragment",
                    true
                )
            }

            // The adapter diffs the new list against the current one and updates the grid.
            albumsListAdapter.submitList(list)
        }
    }

}
