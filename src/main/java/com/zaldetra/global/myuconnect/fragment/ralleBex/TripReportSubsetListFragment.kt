/*
 * Shows a paged list of trip reports for the time window given in the navigation arguments, with
 * business and favourite chips that filter the list. The adapter is fed by this screen's own view
 * model. Settings updates from an activity-wide view model are forwarded into that view model.
 * When the view model reports no active filters, both chips are unchecked and restyled. Tapping a
 * trip opens its detail screen.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseLoginFragment
import app.melledor.ui.TripReportNavigator
import app.tripreport.viewmodel.TripReportViewModel2
import app.tripreport.viewmodel.TripReportViewModel3
import app.ui.adapter.RetryLoadStateAdapter
import app.ui.adapter.TripReportAdapter3
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportSubsetListBinding
import com.zaldetra.global.myuconnect.model.SoldRegion
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportFilterType
import com.zaldetra.global.myuconnect.view.LocalizedChip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TripReportSubsetListFragment : BaseLoginFragment(), TripReportAdapter3.OnItemClickListener {
	lateinit var binding: FragmentTripReportSubsetListBinding
	val args: TripReportSubsetListFragmentArgs by navArgs()

	val tripReportViewModel: TripReportViewModel2 by activityViewModels()
	lateinit var adapter: TripReportAdapter3

	/**
	 * Scoped to this fragment and built from the argument's start and end times with grouping off,
	 * so each visit to this screen gets its own filter state.
	 */
	val viewModel: TripReportViewModel3 by viewModels(factoryProducer = {
		TripReportViewModel3.factory(
			args.startTime, args.endTime,
			group = false
		)
	})

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		binding = FragmentTripReportSubsetListBinding.inflate(inflater, container, false)
		binding.lifecycleOwner = viewLifecycleOwner
		binding.title = args.title
		return binding.root
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		adapter = TripReportAdapter3(
			context,
			this,
			SoldRegion.from(appSettings.user.soldRegion),
			appSettings.user.market,
			appSettings.user.isBrimeNo
		)

		// Only a refresh in the Loading state runs onPrimaryAction. Every other refresh state,
		// including errors and completion, runs onSecondaryAction.
		adapter.addLoadStateListener { loadState ->
			if (loadState.refresh is LoadState.Loading) {
				onPrimaryAction()
			} else {
				onSecondaryAction()
			}
		}

		// Apply the adapter to the RecyclerView
		val concatAdapter = adapter.withLoadStateFooter(
			RetryLoadStateAdapter { }
		)

		binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
		binding.recyclerView.adapter = concatAdapter

		lifecycleScope.launch {
			// collectLatest drops an unfinished submit as soon as newer paging data arrives.
			viewModel.filteredTripsGroup.collectLatest(adapter::submitData)
		}

		viewLifecycleOwner.lifecycleScope.launch {
			tripReportViewModel.updatedSettingsFlow.collectLatest {
				viewModel.setSettingsUpdate(it)
			}
		}

		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.filters.collectLatest {
				// A non-empty filter set leaves the chips as they are. Only an empty set resets
				// them.
				if (it.isNotEmpty()) return@collectLatest

				val business = binding.chipBusiness
				val favourite = binding.chipFavourite
				if (business.isChecked || favourite.isChecked) {
					business.isChecked = false
					// No filter type is passed here, so this call only restyles the chip and does
					// not toggle a filter in the view model.
					setCheckedState(business, false)

					favourite.isChecked = false
					setCheckedState(favourite, false)
				}
			}
		}

		setupChipBehavior()
	}

	fun setupChipBehavior() {
		binding.chipBusiness.apply {
			setOnCheckedChangeListener { _, checkId ->
				setCheckedState(this, checkId, TripReportFilterType.BUSINESS)
			}
		}
		binding.chipFavourite.apply {
			setOnCheckedChangeListener { _, checkId ->
				setCheckedState(this, checkId, TripReportFilterType.FAVOURITE)
			}
		}
	}

	/**
	 * A checked chip gets the white style and an unchecked one the dark style. The filter is
	 * toggled only when a type is passed, which happens in the chip listeners but not in the reset
	 * path.
	 */
	fun setCheckedState(
		view: LocalizedChip,
		checkId: Boolean,
		type: TripReportFilterType? = null
	) {
		if (checkId)
			view.setStyleFromJson("Generic_H8_Android_white")
		else
			view.setStyleFromJson("Generic_H8_Android_dark")

		if (type != null)
			viewModel.toggleFilter(type)
	}

	override fun onItemClick(tripId: String) {
		// The clicked trip's id is the only value passed to the detail screen.
		val action = TripReportNavigator.TripReportDirections.toTripDetail(tripId)
		findNavController().navigate(action)
	}
}
