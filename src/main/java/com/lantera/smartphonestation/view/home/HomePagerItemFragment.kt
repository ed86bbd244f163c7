/*
 * Shows one page of the home screen's button grid inside a pager. The host builds it through
 * newInstance, which stores the page position in the arguments, and onCreate reads that position
 * back. Once the view exists, initButtonList builds a two-span grid with spacing and sends item
 * clicks to a coroutine. It also collects the button items while the view is at least started.
 * When the view goes away, the binding release clears the grid's adapter.
 */
package com.lantera.smartphonestation.view.home

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.isPortrait
import com.lantera.smartphonestation.core.base.extensions.view.px
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import com.lantera.smartphonestation.databinding.SpsFragmentHomePagerItemBinding
import com.lantera.smartphonestation.core.base.extensions.subListSafe
import com.lantera.smartphonestation.view.home.adapter.HomeButtonRecyclerAdapter
import com.lantera.smartphonestation.view.home.utils.HomeActionUtils
import com.lantera.smartphonestation.viewmodel.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * A fragment that manages the grid where the buttons are.
 */
class HomePagerItemFragment : ABaseFragment(R.layout.sps_fragment_home_pager_item) {

	// View model shared with the host activity
	private val homeViewModel by activityViewModels<HomeViewModel>()

	// The view binding of the fragment
	private val binding by viewBinding(
		SpsFragmentHomePagerItemBinding::bind,
		onViewDestroyed = {
			// release reference to the recyclerview
			it.homePagerItemGridView.adapter = null
		}
	)

	// Button Adapter
	private var homeButtonAdapter: HomeButtonRecyclerAdapter? = null

	// Position of the page on the ViewPager
	private var pagePosition: Int = -1

	/**
	 * Called to do initial creation of a fragment.
	 *
	 * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
	 *
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// requireArguments throws if no arguments were set, so the fragment must be created
		// through newInstance. If the key is missing from the bundle, getInt yields 0.
		requireArguments().getInt(BUNDLE_POSITION).also {
			pagePosition = it
		}
	}

	/**
	 * Called immediately after [onCreateView] has returned, but before any saved state has been restored in to the view.
	 *
	 * @param view The View returned by [onCreateView].
	 * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
	 *
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initButtonList(binding)
	}

	/**
	 * Initialize the button list and all necessary observers.
	 *
	 * @param binding Binding of the view for which button listeners are registered.
	 *
	 */
	private fun initButtonList(binding: SpsFragmentHomePagerItemBinding) {
		binding.homePagerItemGridView.run {
			// The grid always has two spans. In portrait it scrolls vertically with two columns;
			// otherwise it scrolls horizontally with two rows.
			layoutManager = GridLayoutManager(
				requireActivity(),
				2,
				if (isPortrait(requireActivity())) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL,
				false
			)
			// Each click starts a coroutine on the fragment's lifecycleScope, passing the clicked
			// item and this fragment, so a handler still running is cancelled when the fragment is
			// destroyed.
			homeButtonAdapter = HomeButtonRecyclerAdapter(
				onItemClicked = { homeItemButton ->
					lifecycleScope.launch {
						initButtonListItemClick(
							homeItemButton,
							this@HomePagerItemFragment
						)
					}
				}
			)
			adapter = homeButtonAdapter

			// Add spacing between buttons
			with(px(requireContext(), R.dimen.sps_home_page_item_spacing)) {
				// One dimension, converted to pixels by px, is used for both spacing values of
				// every item.
				addItemDecoration(SpacingItemDecoration(Spacing(this, this)))
			}
		}

		//Observer of button list
		viewLifecycleOwner.lifecycleScope.launch {
			// repeatOnLifecycle cancels the collection when the view drops below STARTED and calls
			// collectHomeButtonItems afresh each time the view returns to STARTED. The outer
			// launch uses the view's lifecycle scope, so it ends when the view is destroyed.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				collectHomeButtonItems()
			}
		}
	}

	/**
	 * Shows this page's share of the home buttons, following the list.
	 */
	private suspend fun collectHomeButtonItems() {
		homeViewModel.buttonListFlow.collect { buttonList ->
			val firstIndex = pagePosition * HomeActionUtils.ACTIONS_PER_PAGE
			homeButtonAdapter?.update(buttonList.subListSafe(firstIndex, firstIndex + HomeActionUtils.ACTIONS_PER_PAGE))
		}
	}

	companion object {

		const val BUNDLE_POSITION = "bundle_position"
		const val TAG = "HomePagerItemFragment"

		/**
		 * The position goes into the arguments bundle rather than a constructor, so it is still
		 * there when the system recreates the fragment.
		 */
		fun newInstance(position: Int) = HomePagerItemFragment().apply {
			arguments = bundleOf(
				BUNDLE_POSITION to position
			)
		}
	}
}
