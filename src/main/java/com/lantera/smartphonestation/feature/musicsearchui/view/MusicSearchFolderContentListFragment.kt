/*
 * Shows a folder's contents, subfolders and songs, as a list fed by a view model flow and paged as
 * the user scrolls. A fragment made with a folder in its arguments lists that folder; one made
 * without it passes null to the view model and takes its title from a label. Tapping a subfolder
 * pushes a new instance of this fragment for that folder, while tapping a song hands it to the
 * view model and then opens the player screen. For content that isn't paginated, a letter button
 * opens a letter chooser whose reply comes back as a fragment result and sets the header filter.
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
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchFolderContentListBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.Folder
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.FilterableFolderContentListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchFolderContentListViewModel

class MusicSearchFolderContentListFragment :
    ABaseFragment(R.layout.sps_fragment_music_search_folder_content_list) {

    companion object {

        const val TAG = "MusicSearchFolderContentListFragment"

        const val KEY_FOLDER = "FOLDER"

        const val TOOLBAR_ACTION_LETTER_FILTER = "TOOLBAR_ACTION_LETTER_FILTER"

        fun newInstance(): MusicSearchFolderContentListFragment {
            return MusicSearchFolderContentListFragment()
        }

        /**
         * Stores the folder as a Parcelable under KEY_FOLDER, which the lazy folder property reads
         * back; newInstance sets no arguments, so there folder resolves to null.
         */
        fun newInstanceOnFolder(folder: Folder<*>): MusicSearchFolderContentListFragment {
            val fragment = MusicSearchFolderContentListFragment()
            val args = Bundle()
            args.putParcelable(KEY_FOLDER, folder)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by viewModels<MusicSearchFolderContentListViewModel>()
    /**
     * The block passed to viewBinding detaches the adapter from the list, because the lazily built
     * adapter belongs to the fragment and outlives any single view.
     */
    private val binding by viewBinding(SpsFragmentMusicSearchFolderContentListBinding::bind) {
        folderContent.adapter = null
    }

    /**
     * Built once per fragment instance and reused whenever the view is recreated; its listeners
     * send clicks either to navigation or to the view model.
     */
    private val folderContentListAdapter by lazy {
        FilterableFolderContentListAdapter().apply {
            // Clearing the filter inside the list passes null, which removes the letter header
            // filter in the view model.
            setOnFilterClearListener { viewModel.setHeaderFilter(null) }
            setOnFolderClickedListener { folderToOpen: Folder<*> ->
                replaceSiblingFragment(
                    newInstanceOnFolder(folderToOpen),
                    MusicSearchFolderContentListFragment.TAG,
                    true
                )
            }
            // Folder clicks replace a sibling fragment, but the player replaces a fragment at
            // activity level once the song has been handed to the view model.
            setOnSongClickedListener { songToPlay: Song<*> ->
                viewModel.playSong(songToPlay)
                requireActivity().replaceFragment(
                    MusicSearchPlayerFragment.newInstance(),
                    "MusicSearchPlayerFragment",
                    true
                )
            }
        }
    }

    /**
     * Lazy, so the arguments are read only once; the value is null when the fragment came from
     * newInstance.
     */
    private val folder by lazy {
        arguments?.getParcelable<Folder<*>>(KEY_FOLDER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The locale is set before loadContentOfFolder runs further down in this method.
        viewModel.setCurrentLocale(requireContext().locale)

        val pageTitle = folder?.name ?: LabelManager.getLabel("LI_05")

        binding.toolbarView.setCenterModule(TextToolbarModule(pageTitle, R.style.SPS_Toolbar_Title))

        // Only content that isn't paginated gets the letter filter button and chooser; paginated
        // content shows a clock module in that slot instead.
        if (!viewModel.isContentPaginated()) {
            binding.toolbarView.setRightModule(ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER))

            binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    when (actionId) {
                        TOOLBAR_ACTION_LETTER_FILTER -> {
                            replaceSiblingFragment(
                                LetterChooserFragment.newInstance(
                                    pageTitle,
                                    viewModel.getLetterChooserContent()
                                ),
                                "LetterChooserFragment",
                                true,
                            )
                        }
                    }

                }
            })

            // Listens on this fragment for the "bundle_letter_list" result; when extractResponse
            // yields null, the current filter stays as it is.
            setFragmentResultListener("bundle_letter_list") { _, bundle ->
                LetterChooserFragment.extractResponse(bundle)?.let {
                    viewModel.setHeaderFilter(it)
                }
            }

        } else {
            binding.toolbarView.setRightModule(ClockToolbarModule())
        }

        with(binding.folderContent) {
            applyWindowInsetsAsPadding(
                paddingTop = true,
                paddingRight = true, paddingBottom = true
            )

            adapter = folderContentListAdapter

            // The cast requires the list's layout manager to be a LinearLayoutManager; the scroll
            // listener calls loadNextPage as its paging callback.
            addOnScrollListener(
                LinearPaginationScrollListener(
                    layoutManager as LinearLayoutManager,
                    callback = viewModel::loadNextPage
                )
            )
        }

        // Runs on every view creation, including when the user returns to this fragment from the
        // back stack.
        viewModel.loadContentOfFolder(folder)

        // Each filtered list the flow emits replaces the adapter's contents; collection is tied to
        // viewLifecycleOwner, not to the fragment itself.
        viewModel.filteredFolderContentFlow.collectOnLifecycle(viewLifecycleOwner) {
            folderContentListAdapter.submitList(it)
        }
    }
}
