/*
 * Shows a paged list of trip reports from the last two years, with a load-state footer under the
 * list. The activity-scoped view model carries updated settings into the fragment's own list view
 * model, and each refresh event from the list view model clears those settings again. Paging data
 * flows from filteredTrips into the adapter, whose load states switch between the base class's
 * primary and secondary actions. Tapping a trip opens its map screen, and all view setup must run
 * in onViewCreated, while the binding exists.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import app.tripreport.settings.TripReportNavDirections
import app.tripreport.viewmodel.TripReportViewModel3 as TripReportListViewModel
import app.tripreport.viewmodel.TripReportViewModel2
import app.ui.adapter.RetryLoadStateAdapter
import app.ui.adapter.TripReportAdapter
import app.ui.base.BaseLoginFragment
import app.util.observeData
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportListBinding
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TripReportListFragment: BaseLoginFragment(), TripReportAdapter.ItemClickListener {

    /**
     * Scoped to the activity, so other fragments of that activity share this instance and its
     * settings.
     */
    private val tripReportViewModel: TripReportViewModel2 by activityViewModels()
    /**
     * The factory is used only when the view model is first created, so the time window stays
     * fixed across configuration changes.
     */
    private val viewModel: TripReportListViewModel by viewModels {

        // Trips from the last two years up to now
        val currentTime = System.currentTimeMillis()
        // 2L keeps the product in Long: 2 × 365 × 86,400 × 1000 = 63,072,000,000 ms, far beyond
        // Int range; leap days are ignored.
        val twoYearsAgo = currentTime - (2L * 365 * 24 * 60 * 60 * 1000)

        val factory = TripReportListViewModel.createFactory(
            startTime = twoYearsAgo,
            endTime = currentTime,
            isSearch = true,
        )

        factory
    }

    private lateinit var navController: NavController
    lateinit var adapter: TripReportAdapter
    private var _binding: FragmentTripReportListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: FragmentTripReportListBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTripReportListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()

        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK,
            "trip-details",
            linkType = LinkType.CONTENT
        )

        setupRecyclerView()
        setupSettingsEvent()
        resetUpdatedTrip()
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    private fun setupSettingsEvent() {
        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            tripReportViewModel.updatedSettingsFlow.collectLatest {
                viewModel.setSettingsUpdate(it)
            }
        }
    }

    private fun resetUpdatedTrip(){
        viewModel.refreshEvent.observeData(viewLifecycleOwner) {
            tripReportViewModel.clearUpdatedSettings()
        }
    }

    @SuppressLint("")
    private fun setupRecyclerView() {

        adapter = TripReportAdapter(context, this)
        // Load states change on every refresh and append, so any non-loading refresh state
        // triggers a full redraw.
        adapter.addLoadStateListener { loadState ->
            if (loadState.refresh is LoadState.Loading) {
                onPrimaryAction()
            } else {
                adapter.notifyDataSetChanged()
                onSecondaryAction()
            }
        }

        // The combined adapter, not the plain one, is what the RecyclerView receives.
        val headerAdapter = adapter.withLoadStateFooter(
            footer = RetryLoadStateAdapter { }
        )

        binding.tripListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.tripListRecyclerView.adapter = headerAdapter
        binding.tripListRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A status request is sent each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hostActivity.sendStatusRequest()
                }
            }
        })

        // Each label joins two looked-up strings with no separator.
        binding.tripGroupBy.text =
            lookupString("TR_168").plus(lookupString("TR_169"))
        binding.tripSortBy.text =
            lookupString("TR_171").plus(lookupString("TR_172"))

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when newer paging data arrives.
            viewModel.filteredTrips.collectLatest {
                adapter.submitData(it)
            }
        }

    }

    override fun onItemClick(tripId: String) {
        val directions = TripReportNavDirections.openTripReportMapFragment(tripId)
        navController.navigate(directions)
    }

}
