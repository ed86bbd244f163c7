/*
 * Shows a paged list of trip days, each with a date, a trip count and a static map drawn from the
 * encoded trail maps of all its trips. onViewCreated wires the toolbar, the RecyclerView and its
 * TripDayAdapter, back navigation, and observers on the activity-scoped TripsViewModel. The trips
 * list feeds adapter.submitList, tripsLoaded invalidates the current paging source, and busy swaps
 * the list for the busy state. Each TripDayViewHolder keeps its bound day for navigating to the
 * map screen. The holder at the last position also mirrors the paging busy flag in its own
 * progress view until it is recycled.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseLoginFragment
import app.map.trail.OffRoadPagesDirections
import app.util.dpToPxCeil
import app.util.getGraphicStyle
import app.util2.createDateFormat
import app.util2.getScreenWidth
import app.util2.hide
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.show
import app.viewmodel.trip.TripsViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesListV2Binding
import com.zaldetra.global.myuconnect.model.offroadpages.drawStaticMapMultipleTrips
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job

class OffRoadPagesListFragmentV2 : BaseLoginFragment() {
  lateinit var binding: FragmentOffRoadPagesListV2Binding
  lateinit var navController: NavController

  val viewModel: TripsViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The root is not attached here because the fragment attaches the returned view itself.
    this.binding = FragmentOffRoadPagesListV2Binding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Assigned before setupNavigation so the back listeners never see an uninitialized
    // navController.
    navController = findNavController()
    binding.toolbar.setBackgroundColor(getGraphicStyle("component_color").navigationBarColor)
    // Must run before setupTripsList and setupObservers, which both read the lateinit adapter and
    // would throw if it were not yet set.
    setupRecyclerView()
    setupNavigation()
    setupTripsList()
    setupObservers()
    setupProgressView()
  }

  private fun setupProgressView() {
    // While busy is true the list is hidden and onPrimaryAction runs; when it is false the list is
    // shown again and onSecondaryAction runs.
    viewModel.busy.observe(viewLifecycleOwner) {
      if (it) {
        binding.recyclerView.hide()
        onPrimaryAction()
      } else {
        binding.recyclerView.show()
        onSecondaryAction()
      }
    }
  }

  private fun setupObservers() = with(viewModel) {
    tripsLoaded.observe(viewLifecycleOwner) {
      if (it) {
        // Invalidating the current list's paging source makes it reload. Before the first
        // submitList, currentList is null and nothing is invalidated.
        adapter.currentList?.pagingSource?.invalidate()
        resetState()
      }
    }
  }

  private fun setupNavigation() {
    binding.toolbarBackArrow.setOnClickListener { backToDashboard() }
    binding.backBtn.setOnClickListener { backToDashboard() }
  }

  fun backToDashboard() {
    // popBackStack returns false when there is nothing to pop, and in that case the whole activity
    // is closed instead.
    if (!navController.popBackStack()) {
      requireActivity().finish()
    }
  }

  private fun setupTripsList() {
    // Each emitted PagedList replaces the adapter's list, and DIFF_CALLBACK decides which rows
    // change.
    viewModel.trips.observe(viewLifecycleOwner, adapter::submitList)
  }

  private fun setupRecyclerView() {
    adapter = TripDayAdapter()
    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(this@OffRoadPagesListFragmentV2.context)
      // Tells the RecyclerView that adapter changes do not alter its own size.
      setHasFixedSize(true)
      adapter = this@OffRoadPagesListFragmentV2.adapter
    }
  }

  lateinit var adapter: TripDayAdapter

  inner class TripDayAdapter : PagedListAdapter<ORPV2TripDay, TripDayViewHolder>(
    DIFF_CALLBACK
  ) {

    /**
     * One formatter is created per adapter and shared by every holder it creates.
     */
    val dateFormat: SimpleDateFormat = @SuppressLint("SimpleDateFormat") createDateFormat()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripDayViewHolder {
      val layout = when (viewType) {
        0 -> R.layout.off_road_pages_item_view_v2
        else -> R.layout.off_road_pages_last_item_view_v2
      }
      val view = LayoutInflater.from(parent.context)
        .inflate(layout, parent, false)
      return TripDayViewHolder(dateFormat, viewType, view)
    }

    override fun onBindViewHolder(holder: TripDayViewHolder, position: Int) {
      holder.bind(getItem(position))
    }

    /**
     * Only the final position gets type 1, which selects the last-item layout. For example, with 5
     * items position 4 returns 1 and positions 0 to 3 return 0.
     */
    override fun getItemViewType(position: Int) = when (position) {
      itemCount - 1 -> 1
      else -> 0
    }

    override fun onViewRecycled(holder: TripDayViewHolder) {
      super.onViewRecycled(holder)
      // Stops the paging-progress collection so a recycled holder no longer updates a view that
      // may be rebound elsewhere.
      holder.cancelPendingLoad()
    }
  }

  inner class TripDayViewHolder(
    val dateFormat: DateFormat,
    val viewType: Int,
    view: View
  ) : RecyclerView.ViewHolder(view) {

    val dateView: TextView = view.findViewById(R.id.date_tv)
    val tripsView: TextView = view.findViewById(R.id.trips_tv)
    val mapView: AppCompatImageView = view.findViewById(R.id.map)
    /**
     * Nullable, so the map loading callback does nothing when the inflated layout has no such id.
     */
    val progressView: View? = view.findViewById(R.id.progress_mapview)

    /**
     * The click listener is set once in init, so it reads this field to act on the most recently
     * bound day.
     */
    var currentDay: ORPV2TripDay? = null
    var loadJob: Job? = null

    init {
      view.setOnClickListener { openTripDetails() }
    }

    @SuppressLint("")
    fun bind(day: ORPV2TripDay?) {
      currentDay = day

      // For a null day or null trips, size.toString() yields the text "null".
      tripsView.text = lookupString(DSADF.dsadg("", ""), day?.trips?.size.toString())

      // For example, a 1080px screen at density 3 gives 1080 − 96 = 984px.
      val screenWidth = requireActivity().getScreenWidth() - 32.dpToPxCeil()

      // Trips or trail maps that are null contribute nothing, and a null day yields an empty list.
      val encodedTrailMaps = day.let { mutableListOf<String>().apply {
        it?.trips?.forEach { value ->
          value.encodedTrailMaps?.forEach { trailMap ->
            add(trailMap)
          }
        }
      }}

      // The loading callback shows progress_mapview while true and hides it when false.
      mapView.drawStaticMapMultipleTrips(
        encodedTrailMaps = encodedTrailMaps,
        withStart = false,
        withEnd = true,
        width = screenWidth,
        height = 250.dpToPxCeil(),
        loading = { progressView?.setGoneIf(!it) }
      )
      // endTime is read as epoch milliseconds. A missing endTime falls back to a looked-up string.
      dateView.text = day?.endTime?.let { Date(it.toLong()) }?.let { dateFormat.format(it) }
        ?: DSADF.dsadg("", "")
      if (viewType == 1) {
        startProgressCollection()
      }
    }

    private fun openTripDetails() {
      // A click before bind, or on a null day, does nothing.
      currentDay?.let {
        val action = OffRoadPagesDirections.toMapFragment(it)
        itemView.findNavController().navigate(action)
        hostActivity.trackClick(
          type = TrackedClickType.GENERIC_CLICK,
          DSADF.dsadg("", ""),
          linkType = LinkType.CONTENT
        )
      }
    }

    private fun startProgressCollection() {
      // Collect progress of paging
      val progressViewWeak = this@TripDayViewHolder.itemView.findViewById<View>(R.id.progress_view)
      // Going through replaceLoadJob cancels any earlier collection on rebind. Because the scope
      // belongs to the view lifecycle, the collection also ends with the view.
      replaceLoadJob(viewLifecycleOwner.lifecycleScope.launchWhenCreated {
        viewModel.pagingBusy_.asFlow().collect { busy -> progressViewWeak.setGoneIf(!busy) }
      })
    }

    private fun replaceLoadJob(loadJob: Job?) {
      // The old job is cancelled before the new one is stored, so each holder runs at most one
      // collection.
      this.loadJob?.cancel()
      this.loadJob = loadJob
    }

    fun cancelPendingLoad() {
      replaceLoadJob(null)
    }
  }

  companion object {
    @JvmField
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ORPV2TripDay>() {
      override fun areItemsTheSame(
        oldItem: ORPV2TripDay,
        newItem: ORPV2TripDay
      ): Boolean {
        // Rows are identified by startTime, so two days with the same start count as the same
        // item.
        return oldItem.startTime == newItem.startTime
      }

      override fun areContentsTheSame(
        oldItem: ORPV2TripDay,
        newItem: ORPV2TripDay
      ): Boolean {
        // Relies on ORPV2TripDay equality; when it reports a difference, the row is rebound.
        return oldItem == newItem
      }
    }
  }
}
