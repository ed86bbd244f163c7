/*
 * Hosts a pager of home button pages with a dots indicator and keeps the selected page across view
 * and instance recreation. The page count comes from the size of the shared view model's button
 * list. That list is collected only while the view is started and is cancelled with the view. Each
 * emission resizes the adapter, shows or hides the dots, and moves back to the remembered page.
 * The remembered page, pageSelected, is read from saved state in onCreate and written back in
 * onSaveInstanceState. A page-change callback updates it, and that callback is registered only
 * between onResume and onPause.
 */
package com.lantera.smartphonestation.view.home

import by.kirich1409.viewbindingdelegate.viewBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.orZero
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.databinding.SpsFragmentHomeMultiplePagesBinding
import com.lantera.smartphonestation.view.home.adapter.HomePagerAdapter
import com.lantera.smartphonestation.view.home.utils.HomeActionUtils
import com.lantera.smartphonestation.viewmodel.home.HomeViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * A fragment that hosts and manages the HomePart ViewPager.
 */
class HomePartMultiplePagesFragment : ABaseFragment(R.layout.sps_fragment_home_multiple_pages) {

	// View model shared with the host activity
	private val homeViewModel by activityViewModels<HomeViewModel>()

	// The view binding of the fragment
	private val binding by viewBinding(
		SpsFragmentHomeMultiplePagesBinding::bind,
		onViewDestroyed = {
			// Release reference to the adapter
			it.homePagerView.adapter = null

			// Release the reference to the mediator
			tabLayoutMediator?.detach()
			tabLayoutMediator = null
		}
	)

	// Adapter of the pager
	private lateinit var homePagerAdapter: HomePagerAdapter

	// Page change callback of the pager
	private lateinit var pageChangeCallback: OnPageChangeCallback

	// Page Number selected
	private var pageSelected = 0

	// Links the dots view with the pager
	private var tabLayoutMediator: TabLayoutMediator? = null

	/**
	 * Called to do initial creation of a fragment.
	 *
	 * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
	 *
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// With no saved state the getInt call is skipped, and orZero turns the resulting null into
		// 0, so a fresh fragment starts on the first page.
		pageSelected = savedInstanceState?.getInt(PERSISTENCE_BUTTON_PAGE_NUMBER_SELECTED).orZero()
	}

	/**
	 * Called to ask the fragment to save its current dynamic state, so it can later be reconstructed
	 * in a new instance if its process is restarted.
	 *
	 * @param bundle Bundle in which to place your saved state.
	 *
	 */
	override fun onSaveInstanceState(bundle: Bundle) {
		super.onSaveInstanceState(bundle)
		bundle.putInt(PERSISTENCE_BUTTON_PAGE_NUMBER_SELECTED,pageSelected)
	}

	/**
	 * Called immediately after [onCreateView] has returned, but before any saved state has been restored in to the view.
	 *
	 * @param view The View returned by [onCreateView].
	 * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
	 *
	 */
	@SuppressLint("NotifyDataSetChanged")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The root takes only the top inset as padding, while the pager takes the end and bottom
		// insets itself.
		binding.root.applyWindowInsetsAsPadding(top = true)
		binding.homePagerView.run {
			applyWindowInsetsAsPadding(end = true, bottom = true)

			// We do our own save/restore state, so disable the automatic one.
			isSaveEnabled = false

			homePagerAdapter = HomePagerAdapter(this@HomePartMultiplePagesFragment)
			adapter = homePagerAdapter

			// The tab configuration callback does nothing, so the tabs carry no text and act only
			// as dots. attach keeps the number of tabs in step with the adapter.
			tabLayoutMediator = TabLayoutMediator(
				binding.homePagerDotsView,
				this
			) { _, _ ->
				// do nothing
			}.also { it.attach() }

			// Update the pager when a change occurs
			homeViewModel.buttonListFlow
				.map { it.size }
				.onEach { buttonCount ->
					val pageCount = HomeActionUtils.getActionPagerPageNumber(buttonCount - 1)
					// pageCount is set before notifyDataSetChanged, so the pager and the attached
					// dots rebuild against the new value.
					homePagerAdapter.pageCount = pageCount
					binding.homePagerDotsView.apply {
						// One page or none hides the dots entirely.
						if (homePagerAdapter.pageCount <= 1) this.gone()
						else this.visible()
					}
					homePagerAdapter.notifyDataSetChanged()
					// The remembered page is restored without animation after every resize. For
					// example, if saved state gave pageSelected 2 and the first count yields at
					// least three pages, the pager jumps straight to page 2. runCatching discards
					// any exception thrown by setCurrentItem.
					if (binding.homePagerView.currentItem != pageSelected) {
						runCatching { binding.homePagerView.setCurrentItem(pageSelected, false) }
					}
				}
				.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
				.launchIn(viewLifecycleOwner.lifecycleScope)
		}
	}

	/**
	 * Called when the Fragment is visible to the user.
	 * This is generally tied to [Activity.onResume] of the containing Activity's lifecycle.
	 *
	 */
	override fun onResume() {
		super.onResume()
		// A new callback is created on each resume, so onPause always unregisters the one added by
		// the matching onResume. Only page changes made while the fragment is resumed update
		// pageSelected.
		pageChangeCallback = object : OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				pageSelected = position
			}
		}
		binding.homePagerView.registerOnPageChangeCallback(pageChangeCallback)
	}

	/**
	 * Called when the Fragment is no longer resumed.
	 *
	 */
	override fun onPause() {
		super.onPause()
		// After pause, page changes no longer reach pageSelected, so onSaveInstanceState stores
		// the last page seen while the fragment was resumed.
		binding.homePagerView.unregisterOnPageChangeCallback(pageChangeCallback)
	}

	companion object {

		const val TAG = "HomePartMultiplePagesFragment"
		const val PERSISTENCE_BUTTON_PAGE_NUMBER_SELECTED = "persistence_button_page_number_selected"

		fun newInstance() = HomePartMultiplePagesFragment()
	}
}
