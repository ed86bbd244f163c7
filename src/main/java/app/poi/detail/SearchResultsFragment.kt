/*
 * Shows one list of search results in the map's bottom sheet, chosen by its arguments. A
 * newInstance overload stores the position plus a query, a place type or a sort type, and the view
 * model reads those when it is first used. A CHARGE_STATUS sort type makes the screen observe
 * stations; anything else makes it observe place results. Each update swaps in a new adapter only
 * when it succeeded with rows, while the list's loading, empty or normal view follows every
 * update.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.Resource
import app.ui.adapter.PlacesResultAdapter
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleActionListener
import app.vehicle.viewmodel.ChargeStationViewModel
import com.fca.myconnect.iap.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.model.PlaceType
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentSearchResultsBinding
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.utils.SendAndGoSortType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.RecyclerViewEnum

/**
 * The map sheet's result list: the places that match a typed query or a place type near a position,
 * or the charging stations near it ([SendAndGoSortType.CHARGE_STATUS]). A result opens its detail.
 */
class SearchResultsFragment : BaseLoginFragment(), PlacesResultAdapter.ItemClickListener {

    private lateinit var binding: FragmentSearchResultsBinding

    /**
     * Read from the arguments on each access; every newInstance stores it, so the non-null
     * assertion only throws when the fragment was built some other way.
     */
    private val location: LatLng
        get() = requireArguments().getParcelable(ARG_LOCATION)!!

    /**
     * Built on first use from the stored place type and query. Each newInstance sets at most one
     * of them, so the other, or both for the station list, arrive as null. The model is scoped to
     * this fragment and outlives a configuration change.
     */
    private val viewModel: ChargeStationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ChargeStationViewModel(
                requireArguments().getSerializable(ARG_PLACE_TYPE) as? PlaceType,
                requireArguments().getString(ARG_QUERY),
                location
            ) as T
        }
    }

    /**
     * Null when the host is another activity; the marker and detail calls then do nothing.
     */
    private val mapActivity: VehicleFinderMapActivity?
        get() = hostActivity as? VehicleFinderMapActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vehicleSearchRv.apply {
            layoutManager = LinearLayoutManager(context)
            setLoadingStateView(binding.loadingView)
            setEmptyStateView(binding.emptyView)
        }
        // Only the chosen list's observer is registered, so this screen never reads the other
        // LiveData.
        if (requireArguments().getSerializable(ARG_SORT_TYPE) == SendAndGoSortType.CHARGE_STATUS) {
            viewModel.stations.observe(viewLifecycleOwner, ::showStations)
        } else {
            viewModel.placeResults.observe(viewLifecycleOwner, ::showPlaces)
        }
    }

    private fun showPlaces(resource: Resource<List<PlaceResultDistance>>) {
        val places = resource.data.orEmpty()
        // On loading or failure the previous adapter stays in place. Each successful non-empty
        // result gets a new adapter, which replaces the rows and the click listener together.
        if (resource.status == Resource.Status.SUCCESS && places.isNotEmpty()) {
            binding.vehicleSearchRv.adapter = PlacesResultAdapter(hostActivity, false).also {
                it.placeResults = places
                it.itemClickListener = this
            }
            mapActivity?.showMarkers(places)
        }
        binding.vehicleSearchRv.setStateView(stateOf(resource.status, places.isEmpty()))
    }

    private fun showStations(resource: Resource<List<ChargeStationLocatorModel.ChargeStation>>) {
        val stations = resource.data.orEmpty()
        if (resource.status == Resource.Status.SUCCESS && stations.isNotEmpty()) {
            binding.vehicleSearchRv.adapter = StationAdapter(stations)
        }
        binding.vehicleSearchRv.setStateView(stateOf(resource.status, stations.isEmpty()))
    }

    /**
     * Loading comes first: LOADING with old rows still shows the loading view. Otherwise an empty
     * list gives the empty view whatever the status, so a failed load with no data shows
     * EMPTY_STATE. A non-loading result with rows shows NORMAL.
     */
    private fun stateOf(status: Resource.Status, empty: Boolean): RecyclerViewEnum = when {
        status == Resource.Status.LOADING -> RecyclerViewEnum.LOADING
        empty -> RecyclerViewEnum.EMPTY_STATE
        else -> RecyclerViewEnum.NORMAL
    }

    override fun onItemClick(item: PlaceResultDistance, position: Int) {
        mapActivity?.showPlaceDetail(item)
    }

    // The detail holds the send button: sending starts from there.
    override fun onSendClick(item: PlaceResultDistance, position: Int) {
        mapActivity?.showPlaceDetail(item)
    }

    /**
     * Replaces the sheet content with the station's detail; unlike places, stations don't go
     * through the map activity.
     */
    private fun openStation(station: ChargeStationLocatorModel.ChargeStation) {
        hostActivity.showFragment(
            PoiDetailFragment2.newInstanceForChargeStation(station, false),
            R.id.sheet_fragment_container
        )
    }

    /**
     * Back is handed to the host only when it implements VehicleActionListener; otherwise the call
     * does nothing.
     */
    override fun goBack() {
        if (hostActivity is VehicleActionListener)
            (hostActivity as VehicleActionListener).onAction()
    }

    /** The charging stations, in the rows the place results use: name and address. */
    private inner class StationAdapter(
        private val stations: List<ChargeStationLocatorModel.ChargeStation>
    ) : RecyclerView.Adapter<StationAdapter.StationViewHolder>() {

        inner class StationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: LocalizedTextView = itemView.findViewById(R.id.resultCompanyName)
            val streetView: LocalizedTextView = itemView.findViewById(R.id.resultStreet)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.send_go_list_row_item_container_1, parent, false)
        )

        override fun onBindViewHolder(holder: StationViewHolder, position: Int) {
            val station = stations[position]
            holder.nameView.text = station.poi.name ?: station.brandName
            holder.streetView.text = station.address.freeformAddress
            // The listener captures the bound station, so a recycled row opens the station it was
            // last bound to.
            holder.itemView.setOnClickListener { openStation(station) }
        }

        override fun getItemCount(): Int = stations.size
    }

    /**
     * Each newInstance stores the location plus exactly one of query, place type or sort type, and
     * which key is present decides the list the screen shows.
     */
    companion object {
        private const val ARG_LOCATION = "search_location"
        private const val ARG_QUERY = "search_query"
        private const val ARG_PLACE_TYPE = "search_place_type"
        private const val ARG_SORT_TYPE = "search_sort_type"

        fun newInstance(location: LatLng, query: String): SearchResultsFragment =
            SearchResultsFragment().apply {
                arguments = bundleOf(ARG_LOCATION to location, ARG_QUERY to query)
            }

        fun newInstance(location: LatLng, type: PlaceType): SearchResultsFragment =
            SearchResultsFragment().apply {
                arguments = bundleOf(ARG_LOCATION to location, ARG_PLACE_TYPE to type)
            }

        fun newInstance(location: LatLng, sortType: SendAndGoSortType): SearchResultsFragment =
            SearchResultsFragment().apply {
                arguments = bundleOf(ARG_LOCATION to location, ARG_SORT_TYPE to sortType)
            }
    }
}
