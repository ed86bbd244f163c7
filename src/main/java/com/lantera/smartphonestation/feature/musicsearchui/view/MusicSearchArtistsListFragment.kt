/*
 * Shows a list of artists, with a toolbar, that feeds on a view model's flow. Once the view
 * exists, the toolbar's right slot depends on whether the content is paginated. Unpaginated lists
 * get a letter button: it opens a letter chooser beside this fragment, and the chosen letter
 * brings the list to that letter's header. Paginated lists show a clock instead. Scrolling to the
 * end asks the view model for more, and each emitted list goes to the adapter, whose clicks open
 * the artist's details in the parent fragment.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.getLocale
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.LinearPaginationScrollListener
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchArtistsListBinding
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.ArtistsListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchArtistsListViewModel

class MusicSearchArtistsListFragment: ABaseFragment(R.layout.sps_fragment_music_search_artists_list) {
    companion object {
        const val TAG: String = "MusicSearchArtistsListFragment"
        const val TOOLBAR_ACTION_LETTER_FILTER: String = "TOOLBAR_ACTION_LETTER_FILTER"
        fun newInstance(): MusicSearchArtistsListFragment {
            return MusicSearchArtistsListFragment()
        }
    }

    //region Fields
    // Fragment
    val viewModel: MusicSearchArtistsListViewModel by viewModels()
    /**
     * The fragment keeps the lazily created adapter across view recreations, so the recycler view
     * drops it here when its view is destroyed.
     */
    val binding: SpsFragmentMusicSearchArtistsListBinding by viewBinding(
        SpsFragmentMusicSearchArtistsListBinding::bind,
        onViewDestroyed = { artists.adapter = null }
    )

    // Views
    val artistsListAdapter: ArtistsListAdapter by lazy { ArtistsListAdapter() }
    //endregion Fields

    //region Override Functions
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The locale is handed over on every view creation, before any letter content or header
        // lookup in this method.
        viewModel.setCurrentLocale(requireContext().getLocale())
        // initial toolbar
        binding.toolbarView.setCenterModule(TextToolbarModule(LabelManager.getLabel("LI_07"), R.style.SPS_Toolbar_Title))
        // The letter filter is built only for unpaginated content; paginated content gets a clock
        // in the same slot.
        if (!viewModel.isContentPaginated) {
            binding.toolbarView.setRightModule(ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER))
            binding.toolbarView.actionListener = object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    when(actionId) {
                        TOOLBAR_ACTION_LETTER_FILTER -> {
                            // The chooser reuses the title's label key and lists the letters the
                            // view model supplies.
                            replaceSiblingFragment(LetterChooserFragment.newInstance("LI_07", viewModel.getLetterChooserContent()), "LetterChooserFragment", true)
                        }
                        else -> {
                        }
                    }
                }
            }
            // The chooser's answer comes back under this request key; the listener is set up again
            // with each new view.
            setFragmentResultListener("bundle_letter_list") { _, bundle ->
                LetterChooserFragment.extractResponse(bundle)?.let { letterText ->
                    val position = viewModel.getHeaderPosition(letterText)
                    // getHeaderPosition yields -1 when the letter has no header, and then the list
                    // stays where it is.
                    if (position > -1) { // position found
                        binding.artists.scrollToPosition(position)
                    }
                }
            }
        } else {
            binding.toolbarView.setRightModule(ClockToolbarModule())
        }
        binding.artists.let { artistsRecyclerView ->
            artistsRecyclerView.applyWindowInsetsAsPadding(topMargin = true, endMargin = true, bottomMargin = true)
            artistsRecyclerView.adapter = artistsListAdapter
            // The cast requires the layout's recycler view to use a LinearLayoutManager, or a
            // ClassCastException is thrown here.
            artistsRecyclerView.addOnScrollListener(
                LinearPaginationScrollListener(
                    linearLayoutManager = artistsRecyclerView.layoutManager as LinearLayoutManager,
                    callback = viewModel::onEndReached
                )
            )
        }
        // Collection is tied to the view lifecycle, so it stops with the view; the click listener
        // is set again on each emission.
        viewModel.artistsWithHeadersFlow.collectOnLifecycle(viewLifecycleOwner) { artistItems ->
            artistsListAdapter.setOnArtistClickedListener { artist ->
                requireParentFragment().replaceFragment(MusicSearchArtistDetailsFragment.newInstance(artist), "MusicSearchArtistDetailsFragment", true)
            }
            artistsListAdapter.submitList(artistItems)
        }
    }
    //endregion Override Functions
}
