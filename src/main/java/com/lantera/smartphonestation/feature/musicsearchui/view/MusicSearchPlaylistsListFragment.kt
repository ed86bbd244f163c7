/*
 * Shows the view model's playlists in a RecyclerView and opens a details screen when one is
 * tapped. The right side of the toolbar depends on whether the content is paginated. Non-paginated
 * content gets a letter button. That button opens a letter chooser as a sibling fragment, and the
 * chosen letter comes back as a fragment result that scrolls the list to that letter's header.
 * Paginated content shows a clock instead. Each emission of the view model's flow replaces the
 * adapter's list.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.getDimenPixelSizeFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.getLocale
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.base.extensions.view.setDivider
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchPlaylistsListBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.Playlist
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.PlaylistsListAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchPlaylistsListViewModel

class MusicSearchPlaylistsListFragment : ABaseFragment(R.layout.sps_fragment_music_search_playlists_list) {

	private val viewModel: MusicSearchPlaylistsListViewModel by viewModels()
	// Detaches the adapter when the binding is released
	private val binding by viewBinding(SpsFragmentMusicSearchPlaylistsListBinding::bind) {
		playlists.adapter = null
	}
	/**
	 * Created once per fragment instance, so the same adapter and click listener are reattached
	 * each time the view is recreated.
	 */
	private val playlistsListAdapter by lazy {
		PlaylistsListAdapter().apply {
			setOnPlaylistClickedListener(::onPlaylistClicked)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The locale reaches the view model before pagination is checked and before the playlist
		// flow is collected.
		viewModel.setCurrentLocale(requireContext().getLocale())
		binding.toolbarView.setCenterModule(TextToolbarModule(LabelManager.getLabel("LI_06"),  R.style.SPS_Toolbar_Title))
		// Letter filtering is offered only for non-paginated content, where header positions can
		// be looked up across the list.
		if(!viewModel.isContentPaginated()) {
			binding.toolbarView.setRightModule(ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER))
			binding.toolbarView.setActionListener(object: CustomToolbar.ToolbarAction {
				override fun onActionPressed(actionId: String) {
					if (actionId == TOOLBAR_ACTION_LETTER_FILTER) {
						replaceSiblingFragment(
							LetterChooserFragment.newInstance("LI_06", viewModel.getLetterChooserContent()),
							"LetterChooserFragment",
							addToBackStack = true
						)
					}
				}
			})
			// The letter chooser reports back under this key. A null letter is ignored. A position
			// of -1 means the letter has no header, so nothing scrolls. If the header for "B" sits
			// at index 5, the list scrolls to 5.
			setFragmentResultListener("bundle_letter_list") { _, bundle ->
				val letter: String? = LetterChooserFragment.extractResponse(bundle)
				if (letter != null) {
					val position = viewModel.getHeaderPosition(letter)
					if (position > -1) {
						binding.playlists.scrollToPosition(position)
					}
				}
			}
		} else {
			binding.toolbarView.setRightModule(ClockToolbarModule())
		}

		binding.playlists.run {
			applyWindowInsetsAsPadding(left = true, right = true, bottom = true)
			setAdapter(playlistsListAdapter)
			setDivider(
				R.drawable.sps_item_divider_vertical,
				requireContext().getDimenPixelSizeFromAttr(R.attr.sps_screen_container_padding_horizontal),
				8.dp
			)
		}

		// Collection is bound to viewLifecycleOwner, not the fragment, so it follows the view's
		// lifecycle. Each emitted list is diffed in by submitList.
		viewModel.playlistsListFlow.collectOnLifecycle(viewLifecycleOwner) { playlists ->
			playlistsListAdapter.submitList(playlists)
		}
	}

	/**
	 * The details screen replaces the parent fragment's content, not this fragment's sibling.
	 * Because it is added to the back stack, Back returns to this list. requireParentFragment
	 * throws if this fragment has no parent.
	 */
	private fun onPlaylistClicked(playlist: Playlist<*>) {
		requireParentFragment().replaceFragment(
			MusicSearchPlaylistDetailsFragment.newInstance(playlist),
			"MusicSearchPlaylistDetailsFragment",
			addToBackStack = true
		)
	}

	companion object {

		/**
		 * onActionPressed compares the toolbar action id against this value.
		 */
		const val TOOLBAR_ACTION_LETTER_FILTER = "TOOLBAR_ACTION_LETTER_FILTER"
		const val TAG = "MusicSearchPlaylistsListFragment"

		fun newInstance() = MusicSearchPlaylistsListFragment()
	}
}
