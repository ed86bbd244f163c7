/*
 * Shows off-road trips on a Google Map, with an elevation chart and a detail card for one
 * breadcrumb (way point) of the selected trip. After the map loads, the navigation args decide the
 * layout: a single trip is drawn and published to the view model, while a day of trips is drawn as
 * tappable polylines, and tapping one fetches that trip. Each trip arriving from the view model
 * becomes selectedTrip, resets the page to 0 and rebuilds the chart. Chart taps and the
 * next/previous buttons emit page indices, and a debounced collector turns them into
 * selectedWayPointIndex and a refreshed card. Marker fields and the two pairs of bounds are shared
 * between the draw, click and close paths.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.offroad.mapper.toBreadCrumbs
import app.map.trail.addBitmapMarker
import app.map.trail.addMarkerPair
import app.map.trail.addStyledPolyline
import app.map.trail.drawTrips
import app.map.trail.fitCameraToBounds
import app.map.trail.highlightChartValue
import app.map.trail.setupElevationChart
import app.map.trail.setupMap
import app.map.trail.toggleMapType
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util.UnitConverter
import app.util.decodePolylinePair
import app.util.loadVehicleBitmap
import app.util2.DeviceAuthHelper
import app.util2.VehicleMapUtils
import app.util2.createDateFormat
import app.util.createMarkerIcon
import app.util2.isCollapsedOrHidden
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setVisible
import app.util2.show
import app.viewmodel.trip.OffroadTripViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesSmoothTrackBinding
import com.zaldetra.global.myuconnect.model.offroadpages.ORPBreadCrumb
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.toORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2Trips
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class OffRoadPagesSmoothTrackFragment : BaseLoginFragment(),
    OnChartValueSelectedListener {

    companion object {
        /**
         * Pixel sizes are computed once: 14dp and 8dp are the widths of the two stacked route
         * lines, and 20dp is the width and height of the start/end marker icons.
         */
        private val width14dp = GraphicStyles.dpToPxScaled(14)
        private val width8dp = GraphicStyles.dpToPxScaled(8)
        private val di20dp = GraphicStyles.dpToPxCeil(20)
    }

    private lateinit var binding: FragmentOffRoadPagesSmoothTrackBinding
    private lateinit var navController: NavController
    private val viewModel: OffroadTripViewModel by viewModels()
    private var layersSheetBehaviour: BottomSheetBehavior<View>? = null
    /**
     * Assigned only when getMapAsync resumes inside setupMap, so every callback that touches the
     * map relies on running after that point.
     */
    private lateinit var googleMap: GoogleMap

    private var vehicleMarkerBitmap: Bitmap? = null
    private val args: OffRoadPagesSmoothTrackFragmentArgs by navArgs()
    /**
     * Holds the map type and traffic preferences that are read when the map is set up, and the map
     * type that is written whenever the layer is toggled.
     */
    private val sharedPref = DeviceAuthHelper.getPrefs(context)
    /**
     * Keys are polyline ids as returned by drawTrips. The polyline click listener uses them to
     * find which trip was tapped.
     */
    private var polylineAndTripHashMap: HashMap<String, ORPV2Trips> = hashMapOf()
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    /**
     * The global pair spans every trip of the day. The single-trip pair spans one trip. The
     * location FAB, the close button and the end of loading each pick one pair.
     */
    private var northeastGlobal: LatLng? = null
    private var southwestGlobal: LatLng? = null
    private var northeastSingleTrip: LatLng? = null
    private var southwestSingleTrip: LatLng? = null
    /**
     * Index into selectedTrip.breadcrumbs. It is written only by the pageFlow collector, so the
     * buttons step from the last index that the collector applied.
     */
    internal var selectedWayPointIndex = 0
    private var selectedTrip: ORPTrip? = null
    /**
     * Vehicle icon that moves to each way point. It is created on the first update once the bitmap
     * exists. The multi-trip close button clears it, so the next trip creates a fresh one.
     */
    private var wayPointMarker: Marker? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Tying the binding to the view lifecycle stops its observations when the view is
        // destroyed, not the fragment.
        binding = FragmentOffRoadPagesSmoothTrackBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()
        onPrimaryAction()

        // The bitmap arrives asynchronously. Code that needs it reads the field each time it runs,
        // so a call made before it loads just has no vehicle image.
        requireActivity().loadVehicleBitmap {
            vehicleMarkerBitmap = it
        }

        // The way point editing and trip detail panels are hidden. The rest of this code never
        // shows them again.
        binding.cardManageWaypoint.root.makeGone()
        binding.cardAddWaypoint.root.makeGone()
        binding.cardDeleteWaypoint.root.makeGone()
        binding.layersWaypoint.root.makeGone()
        binding.tripDetails.root.makeGone()
        binding.cardViewContainer.viewTrailDetailsTv.makeGone()
        binding.cardViewContainer.buttonManageWaypoint.makeGone()

        setupNavigation()
        setupLayersSheetBehaviour()
        setupMap()
        observeData()
    }

    fun observeData() {
        viewModel.trip.observe(viewLifecycleOwner) { trip ->
            selectedTrip = trip
            // Each new trip starts at breadcrumb 0. setGraph runs first so that highlighting index
            // 0 applies to the chart built for this trip.
            viewModel.emitPage(0)
            setGraph()
            highlightChartValue(binding.cardViewContainer.graph, 0)
            // Listeners are registered again for every trip so they capture that trip's
            // breadcrumbs.
            setSelectWayPointButtons(trip!!)
        }

        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.cardViewContainer.progressView.show()
            } else {
                binding.cardViewContainer.progressView.makeGone()
                // When loading ends, the camera fits the single-trip bounds that the last polyline
                // tap or single-trip draw stored.
                googleMap.fitCameraToBounds(
                    northeastSingleTrip, southwestSingleTrip, padding = true
                )
            }
        }

        lifecycleScope.launch {
            viewModel.pageFlow
                .debounce(50)
                .collectLatest { wp ->
                    selectedWayPointIndex = wp
                    selectedTrip?.let { setTripDetailCardData(it) }
                }
        }
    }


    fun setSelectWayPointButtons(trip: ORPTrip) {
        binding.cardViewContainer.buttonNextWaypoint.setOnClickListener {
            val wp = selectedWayPointIndex + 1
            // `!= false` passes when the index is in range or when breadcrumbs is null. With 10
            // breadcrumbs at index 9, Next tries 10, which is not in 0..9, so nothing happens.
            if (trip.breadcrumbs?.indices?.contains(wp) != false) {
                highlightChartValue(binding.cardViewContainer.graph, wp)
                viewModel.emitPage(wp)
            }
        }

        binding.cardViewContainer.buttonPreviousWaypoint.setOnClickListener {
            val wp = selectedWayPointIndex - 1
            if (trip.breadcrumbs?.indices?.contains(wp) != false) {
                highlightChartValue(binding.cardViewContainer.graph, wp)
                viewModel.emitPage(wp)
            }
        }
    }


    fun setDataMultipleTripsCard(day: ORPV2TripDay) {
        // endTime is read as epoch milliseconds for Date. A missing value shows "--".
        binding.cardViewContainer.singleDayDateTextView.text = day.endTime?.let {
            createDateFormat().format(Date(it.toLong()))
        } ?: "--"
        // The recordings label is built from the OP_48 string, with the trip count or "--" as its
        // argument.
        binding.cardViewContainer.recordingsTextView.text = lookupString(
            "OP_48", day.trips?.count() ?: "--"
        )
        binding.cardViewContainer.multipleTripsCardView.show()
    }


    fun setTripDetailCardData(trip: ORPTrip) {
        // Returns without touching the card when breadcrumbs is null or the entry at the index is
        // null.
        if (trip.breadcrumbs?.get(selectedWayPointIndex) == null) return

        val wp = trip.breadcrumbs!![selectedWayPointIndex]

        binding.cardViewContainer.pitch.setValue(wp.pitch?.toInt() ?: 0)
        binding.cardViewContainer.roll.setValue(wp.roll?.toInt() ?: 0)

        val lat = wp.latitude
        val lng = wp.longitude
        // Position text and marker change only when both coordinates exist. Otherwise they keep
        // showing the previous way point.
        if (lat != null && lng!= null) {

            binding.cardViewContainer.position.text = "$lat, $lng"

            val newLatLng = LatLng(lat, lng)
            // An existing marker is moved. If there is none, one is created only when the vehicle
            // bitmap has loaded, so a null bitmap leaves the field null and the next call tries
            // again.
            wayPointMarker?.let {
                it.position = LatLng(lat, lng)
            } ?: run {
                wayPointMarker = vehicleMarkerBitmap?.let {
                    googleMap.addBitmapMarker(newLatLng, it, 1.0f)
                }
            }
        }

        binding.cardViewContainer.dataAndTime.text = wp.timestamp?.let {
            createDateFormat("MM.dd.yyyy - hh:mm aa", "dd.MM.yyyy - HH:mm").format(Date(it.toLong()))
        } ?: "--"

        // Altitude is treated as metres. When the converted value and unit both exist they are
        // joined with a lowercased unit, so value 120 with unit "M" reads "120 m". Otherwise the
        // text is "--".
        val altValue = UnitConverter.toValueUnit(
            wp.altitude?.toDouble(),
            inputUnitSymbol = "m",
            truncateDecimal = true,
            false,
            defaultFormatter = "0.###"
        )

        val formattedAltitude = if (altValue?.value != null && altValue.unit != null) {
            "${altValue.value!!} ${altValue.unit!!.lowercase()}"
        } else "--"

        binding.cardViewContainer.altitude.text = "${lookupString("OP_05")}: $formattedAltitude"
    }

    /** The breadcrumbs of the trip shown, which the detail card pages through. */
    internal val filteredBreadCrumbsList: List<ORPBreadCrumb>? get() = selectedTrip?.breadcrumbs

    /** The detail card of the selected way point among [breadCrumbs], on the trip shown. */
    fun setTripDetailCardData(breadCrumbs: List<ORPBreadCrumb>?) {
        // Keeps selectedWayPointIndex, so the index is applied to the given list. It does nothing
        // while no trip is selected.
        selectedTrip?.let { setTripDetailCardData(it.copy(breadcrumbs = breadCrumbs)) }
    }


    fun setGraph() {
        // The fragment is passed as the listener, so chart selections come back through
        // onValueSelected and onNothingSelected.
        binding.cardViewContainer.graph.setupElevationChart(
            context = requireContext(),
            vehicleMarkerBitmap = vehicleMarkerBitmap,
            breadcrumbs = selectedTrip?.breadcrumbs?.toBreadCrumbs(),
            distanceSelectListener = this@OffRoadPagesSmoothTrackFragment
        )
    }

    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
        if (entry != null) {
            // The entry's x value, truncated to Int, is used as the breadcrumb index. It goes
            // through emitPage, so it takes the same debounced path as the buttons.
            viewModel.emitPage(entry.x.toInt())
        }
    }

    override fun onNothingSelected() {
        // Clearing the selection re-highlights the current way point, so the chart keeps a visible
        // selection.
        highlightChartValue(binding.cardViewContainer.graph, selectedWayPointIndex)
    }

    private fun setupMap() {
        val mapObserver = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // suspendCancellableCoroutine turns the getMapAsync callback into a suspending call. The
        // layout is chosen in the map-loaded callback, after the compass, map type and traffic
        // settings from preferences have been applied.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
                mapObserver.getMapAsync { continuation.resume(it) }
            }
                .setupMap(
                    onReadyCallback = GoogleMap.OnMapLoadedCallback {
                        onSecondaryAction()

                        // Typed as View so the visibility extension is used, not the FAB's own show()
                        val locationFab: View = binding.cardViewContainer.locationFab
                        locationFab.show()

                        if (args.isSingleTrip) {
                            singleTripLayout()
                        } else {
                            multipleTripsLayout()
                        }
                    })
                .apply {
                    uiSettings.isCompassEnabled = false
                    mapType =
                        PreferenceStore.getValue<Int>(sharedPref, DSADF.dsadg("", ""))
                            ?: GoogleMap.MAP_TYPE_NORMAL
                    isTrafficEnabled =
                        PreferenceStore.getValue<Boolean>(sharedPref, DSADF.dsadg("", ""))
                            ?: false
                }
                .also {
                    setupSwitchMapDialog()
                }

        }
    }

    fun singleTripLayout() {
        // With no orpTrip argument nothing is drawn. Close then just pops back.
        args.orpTrip?.let {
            drawSingleTripLocationsRoute(it)
        }

        binding.cardViewContainer.closeButton.setOnClickListener {
            navController.popBackStack()
        }
    }

    fun multipleTripsLayout() {
        args.orpDay?.let {
            setDataMultipleTripsCard(it)
            onClickListenerSingleTrip()
        }

        args.orpDay?.trips?.let {
            // drawTrips returns the trip points, which give the day's bounds, and the polyline-id
            // map that the click listener uses. The camera fits them without padding.
            val (copy, hashMap) = googleMap.drawTrips(requireContext(), it)
            northeastGlobal = VehicleMapUtils.getEastMostLatLng(copy)
            southwestGlobal = VehicleMapUtils.getWestMostLatLng(copy)
            polylineAndTripHashMap = hashMap
            googleMap.fitCameraToBounds(
                northeastGlobal, southwestGlobal, padding = false
            )
        }

        // Returns to the day overview: it removes the trip markers, clears wayPointMarker so a
        // later trip creates a new one, refits the global bounds and swaps the cards.
        binding.cardViewContainer.closeButton.setOnClickListener {
            startMarker?.remove()
            endMarker?.remove()
            wayPointMarker?.remove()
            wayPointMarker = null
            googleMap.fitCameraToBounds(northeastGlobal, southwestGlobal, padding = false)
            binding.cardViewContainer.singleTripCardView.makeGone()
            binding.cardViewContainer.multipleTripsCardView.show()
        }
    }


    // Click listeners
    fun onClickListenerSingleTrip() {
        // Every tap scans the whole map for the tapped id. The single-trip bounds are then taken
        // from the tapped polyline's points, whether or not an id matched.
        googleMap.setOnPolylineClickListener { polyline ->
            polylineAndTripHashMap.forEach { (key, value) ->
                if (key == polyline.id) {

                    // Missing ids are sent as empty strings.
                    viewModel.fetchTrip(
                        tripId = value.tripID.orEmpty(),
                        sessionId = value.sessionId.orEmpty()
                    )

                    // Decode the trail to place the start/end markers
                    val line = value.encodedTrailMaps?.first()?.decodePolylinePair()?.second
                        ?: listOf(LatLng(0.0, 0.0))
                    // The previous trip's markers are removed before the new pair is added, so
                    // only one start/end pair is on the map.
                    startMarker?.remove()
                    endMarker?.remove()
                    val markers = googleMap.addMarkerPair(
                        line.first(), line.last(),
                        createMarkerIcon(R.drawable.ic_trip_start, di20dp, di20dp),
                        createMarkerIcon(R.drawable.ic_trip_end, di20dp, di20dp)
                    )
                    startMarker = markers.first
                    endMarker = markers.second

                    binding.cardViewContainer.singleTripCardView.show()
                    binding.cardViewContainer.multipleTripsCardView.makeGone()
                }
            }
            northeastSingleTrip = VehicleMapUtils.getEastMostLatLng(polyline.points)
            southwestSingleTrip = VehicleMapUtils.getWestMostLatLng(polyline.points)
        }
    }

    private fun setupNavigation() {
        binding.backFab.setOnClickListener {
            // Back closes an open layers sheet first and leaves the screen only when the sheet is
            // collapsed or hidden.
            if (layersSheetBehaviour?.isCollapsedOrHidden() == true) {
                navController.popBackStack()
            } else {
                layersSheetBehaviour?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        binding.layersFab.setOnClickListener {
            onLayersFabClick()
        }

        binding.cardViewContainer.locationFab.setOnClickListener {
            // Which card is visible decides the bounds. The single-trip view fits with padding,
            // and the day view fits without.
            if (binding.cardViewContainer.singleTripCardView.visibility == View.VISIBLE) {
                googleMap.fitCameraToBounds(northeastSingleTrip, southwestSingleTrip, padding = true)
            } else {
                googleMap.fitCameraToBounds(northeastGlobal, southwestGlobal, padding = false)
            }
        }
    }

    fun setupLayersSheetBehaviour() {
        // The empty click listener makes the background consume taps, so they do not reach the map
        // under the sheet.
        binding.layersBottomSheetBackground.setOnClickListener { /* No-op */ }

        // The sheet starts hidden. The callback shows the background in every state except hidden.
        layersSheetBehaviour = BottomSheetBehavior.from<View>(binding.layersPrompt.root as FrameLayout).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, newState: Int) {
                    binding.layersBottomSheetBackground.let { background ->
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            background.makeGone()
                        } else {
                            background.show()
                        }
                    }

                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) { /* No-op */
                }
            })
        }
        binding.layersPrompt.bottomItemsGroup.setVisible(false)
    }


    fun onLayersFabClick() {
        layersSheetBehaviour?.let {
            // Any state other than expanded expands the sheet, and expanded hides it. The
            // accessibility flag makes screen readers skip the hidden sheet's contents.
            if (it.state != BottomSheetBehavior.STATE_EXPANDED) {
                it.state = BottomSheetBehavior.STATE_EXPANDED
                binding.layersPrompt.root.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else if (it.state != BottomSheetBehavior.STATE_HIDDEN) {
                it.state = BottomSheetBehavior.STATE_HIDDEN
                binding.layersPrompt.root.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }

    fun setupSwitchMapDialog() {
        // The hybrid type counts as satellite when highlighting the saved layer. A missing
        // preference means normal, so street is highlighted.
        val currentMapType: Int =
            PreferenceStore.getValue<Int>(sharedPref, "GMAP_TYPE")
                ?: GoogleMap.MAP_TYPE_NORMAL
        setSatelliteHighlight(currentMapType == GoogleMap.MAP_TYPE_HYBRID)


        binding.layersPrompt.finderMapLayersMenuClose.setOnClickListener {
            if (layersSheetBehaviour?.state != BottomSheetBehavior.STATE_HIDDEN) {
                layersSheetBehaviour?.state = BottomSheetBehavior.STATE_HIDDEN
                binding.layersPrompt.root.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }

        // Each layer button logs its own tracking value, then calls the same toggle.
        binding.layersPrompt.finderMapLayersStreet.setOnClickListener {
            hostActivity.trackClick(
                type = TrackedClickType.GENERIC_CLICK,
                value = "trip-reports:street-map-layer",
                linkType = LinkType.CONTENT,
            )
            switchMapLayer()
        }

        binding.layersPrompt.finderMapLayersSatellite.setOnClickListener {
            hostActivity.trackClick(
                type = TrackedClickType.GENERIC_CLICK,
                value = "trip-reports:satellite-map-layer",
                linkType = LinkType.CONTENT,
            )
            switchMapLayer()
        }
    }

    fun switchMapLayer() {
        // toggleMapType returns the new type, which is saved under GMAP_TYPE and used for the
        // highlight.
        val newMapType = googleMap.toggleMapType()
        PreferenceStore.putValue(sharedPref, "GMAP_TYPE", newMapType)
        setSatelliteHighlight(newMapType == GoogleMap.MAP_TYPE_HYBRID)
    }

    private fun setSatelliteHighlight(isSatelliteSelected: Boolean) {
        // The selected layer gets the brand background colour and the other gets white.
        binding.layersPrompt.finderMapLayersSatellite.setBackgroundColor(if (isSatelliteSelected) FcaApplication.brandGraphic.backgroundColor else Color.WHITE)
        binding.layersPrompt.finderMapLayersStreet.setBackgroundColor(if (!isSatelliteSelected) FcaApplication.brandGraphic.backgroundColor else Color.WHITE)
    }

    fun drawSingleTripLocationsRoute(details: ORPV2TripDetails) {
        // The route comes from the first encoded trail. It is drawn twice from the same options,
        // at 14dp in default_blue and at 8dp in light_blue.
        val latLngSet = details.encodedTrailMaps?.first()!!.decodePolylinePair().second
        val polylineOptions = PolylineOptions().addAll(latLngSet)

        googleMap.addStyledPolyline(
            polylineOptions,
            width = width14dp,
            color = ContextCompat.getColor(requireContext(), R.color.default_blue),
            false
        )
        googleMap.addStyledPolyline(
            polylineOptions,
            width = width8dp,
            color = ContextCompat.getColor(requireContext(), R.color.light_blue),
            false
        )

        val markers = googleMap.addMarkerPair(
            latLngSet.first(), latLngSet.last(),
            createMarkerIcon(R.drawable.ic_trip_start, di20dp, di20dp),
            createMarkerIcon(R.drawable.ic_trip_end, di20dp, di20dp)
        )
        startMarker = markers.first
        endMarker = markers.second

        binding.cardViewContainer.singleTripCardView.show()
        northeastSingleTrip = VehicleMapUtils.getEastMostLatLng(latLngSet)
        southwestSingleTrip = VehicleMapUtils.getWestMostLatLng(latLngSet)

        // Hands the converted trip to the view model. The chart and the detail card are driven
        // from viewModel.trip, not from this method.
        viewModel.publishTrip(details.toORPTrip())
    }
}

/** The smooth-track screen under the name of its V2 navigation action (openOffRoadPagesV2SmoothTrackFragment leads to it). */
typealias OffRoadPagesV2SmoothTrackFragment = OffRoadPagesSmoothTrackFragment
