/*
 * Runs an EV route-planning screen: a Google map sits behind a bottom sheet, and the sheet's
 * content is a navigation host of route-planning fragments. The view model drives the screen. Its
 * placeState sets the sheet state, peek height and draggability for each fragment, its loading
 * flag toggles progress, and its charge-station list is redrawn as map markers. Fragments call
 * back through the two callback interfaces to draw a searched place or a whole route. Marker taps
 * either search for stations at a charging stop or open a station's page. Every drawing path first
 * waits on fetchGoogleMap, which obtains the map once and caches it.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.ui.base2.HomeActivity
import app.util2.createBitmapDescriptor
import app.util2.getStationIconRes
import app.util2.makeGone
import app.util2.openMapsNavigation
import app.util2.setMarkerTitle
import app.util2.show
import app.util2.toMapsLatLng
import app.ui.base.BaseLoginFragment
import app.navigation.torrerel.TorreRelNav
import app.util.dpToPxCeil
import app.util.drawEvRoute
import app.util.observeData
import app.ev.viewmodel.TorreRelViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.torrerel.TorreRelChargeStationFragment
import com.zaldetra.global.myuconnect.fragment.torrerel.TorreRelConfirmSearchFragment
import com.zaldetra.global.myuconnect.fragment.torrerel.TorreRelDetailsFragment
import com.zaldetra.global.myuconnect.fragment.torrerel.TorreRelSearchFragment
import com.zaldetra.global.myuconnect.fragment.torrerel.TorreRelSettingsFragment
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelChargingInformationAtEndOfLeg
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelObj
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelSearchResult
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.view.LocalizedFloatingActionButton
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class TorreRelActivity :
    HomeActivity(),
    TorreRelDetailsFragment.TorreRelCallback,
    TorreRelConfirmSearchFragment.SearchResultCallback {

    /**
     * Scoped to this activity, so the hosted fragments can reach the same instance.
     */
    private val viewModel: TorreRelViewModel by viewModels()

    /**
     * Both are assigned in setupBottomSheet, which onCreate runs before any observer is
     * registered, so observer callbacks can use them.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var bottomSheetView: FrameLayout
    private var mapContainer: ConstraintLayout? = null
    /**
     * Cache for fetchGoogleMap; it stays null until the first getMapAsync result arrives.
     */
    private var googleMap: GoogleMap? = null

    /**
     * charging is true for route stop markers tagged by applyChargingLeg and false for station
     * markers from observeChargeStations; handleMarkerClick branches on it.
     */
    data class MarkerTag(
        val charging: Boolean,
        val chargeStation: ChargeStationLocatorModel.ChargeStation?
    ) : Serializable

    /**
     * Set together by applyChargingLeg for the selected route leg and cleared when the search or
     * settings fragment is shown; send-and-go and share read them.
     */
    private var selectedPosition: LatLng? = null
    private var selectedLeg: TorreRelChargingInformationAtEndOfLeg? = null

    /**
     * Null when the intent has no extra under that key or it is not an Args; NONE is used because
     * only main-thread lifecycle code reads it.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        intent.extras?.getSerializable(DSADF.dsadg("", "")) as? Args
    }
    private var backButton: LocalizedFloatingActionButton? = null

    /**
     * Views are looked up before the setup calls that use them, and setArgs comes last, after
     * every observer is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ev_routing)
        mapContainer = findViewById(R.id.ev_routing_map_container)
        backButton = findViewById(R.id.back_fab)
        setupBottomSheet()
        observeFragment()
        setupClickListeners()
        observeLoading()
        observeChargeStations()
        viewModel.setArgs(args)
    }

    /**
     * The markers list outlives each emission, so every new station list first removes the markers
     * drawn for the previous one; collectLatest cancels a half-finished drawing pass when a newer
     * list arrives.
     */
    private fun observeChargeStations() = lifecycleScope.launchWhenCreated {
        val markers = mutableListOf<Marker>()
        val cslProvider = viewModel.vehicleDetailsLiveData.value?.vehicle?.cslProvider
        viewModel.chargeStations.asFlow().collectLatest { chargeStations ->
            markers.forEach { it.remove() }
            markers.clear()
            // A null list, as after clearChargeStations, only removes the old markers.
            if (chargeStations == null) return@collectLatest
            chargeStations.forEach {
                val markerPos = LatLng(it.position.lat, it.position.lon)
                // addMarker suspends until the map is ready; a null marker is skipped rather than
                // tagged.
                val marker =
                    addMarker(
                        markerPos,
                        getStationIconRes(it, cslProvider)
                    ) ?: return@forEach
                // charging = false makes a tap on this marker open the station page instead of
                // starting a new search.
                marker.tag = MarkerTag(false, it)
                marker.setMarkerTitle(resources.getTextArray(R.array.V_EV_033), it.poi.name)
                markers.add(marker)
            }
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(this, ::onLoadingChanged)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            startProgress()
        } else {
            stopProgress()
        }
    }

    private fun setupBottomSheet() {
        bottomSheetView = findViewById(R.id.bottomSheetLayout)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        // State changes recolour the sheet and switch map accessibility; sliding only fades the
        // back button.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                updateSheetAppearance(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                updateFabAlpha(slideOffset)
            }
        })
    }

    // Fades the back button out while the sheet slides past its midpoint.
    private fun updateFabAlpha(slideOffset: Float) {
        // Worked values: offset 0.5 gives 1.0, 0.7 gives 1 - 0.2*3 = 0.4, and from about 0.833 up
        // the result clamps to 0, so the button is gone well before the sheet is fully open.
        val alpha = if (slideOffset > 0.5f) {
            maxOf(0f, 1.0f - (slideOffset - 0.5f) * 3f)
        } else {
            1.0f
        }
        // At zero alpha the button is made gone rather than left invisible, so it cannot take
        // taps.
        if (alpha <= 0) {
            backButton?.makeGone()
        } else {
            backButton?.show()
        }
        backButton?.alpha = alpha
    }

    /**
     * With no fragment passed, the fragment currently shown in the nav host is used.
     */
    private fun updateSheetAppearance(state: Int, fragment: BaseLoginFragment? = null) {
        val content = fragment ?: findContentFragment()
        // Only the fully expanded state counts; half-expanded and dragging are treated like
        // collapsed.
        val isExpanded = state == BottomSheetBehavior.STATE_EXPANDED
        val color: Int
        if (isExpanded) {
            // When expanded, the sheet consumes touches so they do not reach the map, hides the
            // map from accessibility services and dims its background; otherwise the map is
            // readable and the background is transparent.
            bottomSheetView.isClickable = true
            mapContainer?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            color = getColor(R.color.black_two_0_4)
        } else {
            bottomSheetView.isClickable = false
            mapContainer?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            color = getColor(R.color.transparent)
        }
        bottomSheetView.setBackgroundColor(color)
        applySwipeBehaviour(content, isExpanded)
    }

    /**
     * Appearance and back-button alpha are applied directly from the target state rather than left
     * to the sheet callback. The mapped offsets mean expanded hides the button (alpha 0), while
     * half-expanded and collapsed show it fully.
     */
    private fun setSheetState(state: Int, fragment: BaseLoginFragment? = null) {
        bottomSheetBehavior.state = state
        updateSheetAppearance(state, fragment)
        val slideOffset = when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> 1.0f
            BottomSheetBehavior.STATE_HALF_EXPANDED -> 0.5f
            else -> 0.0f
        }
        updateFabAlpha(slideOffset)
    }

    private fun observeFragment() {
        viewModel.placeState.observe(this, ::onFragmentChanged)
    }

    /**
     * Each fragment gets its own sheet layout. Search and settings take the full sheet and cannot
     * be dragged. Confirm, details and charge-station views sit collapsed at peeks of 204, 329 and
     * 304 dp, and only details and charge-station can be dragged. Anything else, including null,
     * uses the 304 dp peek without dragging.
     */
    private fun onFragmentChanged(fragment: BaseLoginFragment?) {
        when (fragment) {
            is TorreRelSearchFragment, is TorreRelSettingsFragment -> {
                setSheetState(BottomSheetBehavior.STATE_EXPANDED, fragment)
                bottomSheetBehavior.isDraggable = false
                // Clearing the stored stop here stops later share or send-and-go calls from using
                // a stop from an earlier route.
                selectedPosition = null
                selectedLeg = null
            }

            is TorreRelConfirmSearchFragment -> {
                setSheetState(BottomSheetBehavior.STATE_COLLAPSED, fragment)
                bottomSheetBehavior.setPeekHeight(peekHeightConfirm, true)
                bottomSheetBehavior.isDraggable = false
            }

            is TorreRelDetailsFragment -> {
                setSheetState(BottomSheetBehavior.STATE_COLLAPSED, fragment)
                bottomSheetBehavior.setPeekHeight(peekHeightDetails, true)
                bottomSheetBehavior.isDraggable = true
                // Emptying the station list makes observeChargeStations remove the station markers
                // while route details are shown.
                viewModel.clearChargeStations()
            }

            is TorreRelChargeStationFragment -> {
                setSheetState(BottomSheetBehavior.STATE_COLLAPSED, fragment)
                bottomSheetBehavior.setPeekHeight(peekHeightCollapsed, true)
                bottomSheetBehavior.isDraggable = true
            }

            else -> {
                setSheetState(BottomSheetBehavior.STATE_COLLAPSED, fragment)
                bottomSheetBehavior.setPeekHeight(peekHeightCollapsed, true)
                bottomSheetBehavior.isDraggable = false
            }
        }
    }

    /**
     * Passes the expanded flag on to whichever route-planning fragment is shown; any other type is
     * ignored.
     */
    private fun applySwipeBehaviour(fragment: BaseLoginFragment?, enabled: Boolean) {
        when (fragment) {
            is TorreRelSearchFragment -> fragment.setSwipeBehaviour(enabled)
            is TorreRelSettingsFragment -> fragment.setSwipeBehaviour(enabled)
            is TorreRelConfirmSearchFragment -> fragment.setSwipeBehaviour(enabled)
            is TorreRelDetailsFragment -> fragment.setSwipeBehaviour(enabled)
            is TorreRelChargeStationFragment -> fragment.setSwipeBehaviour(enabled)
        }
    }

    /**
     * Runs on the main dispatcher because the map and fragment manager are used there. The first
     * call suspends until getMapAsync delivers, caches the map and installs the marker click
     * listener; later calls return the cached map at once. It needs a SupportMapFragment with id
     * map in the layout, or the cast throws.
     */
    private suspend fun fetchGoogleMap(): GoogleMap {
        return withContext(Dispatchers.Main.immediate) {
            googleMap ?: kotlin.run {
                val mapFragment =
                    supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                suspendCancellableCoroutine<GoogleMap> { continuation ->
                    mapFragment.getMapAsync { continuation.resume(it) }
                }.also {
                    googleMap = it
                    it.setOnMarkerClickListener { marker ->
                        handleMarkerClick(it, marker)
                    }
                }
            }
        }
    }

    /**
     * Always returns true, which consumes the tap so the map skips its default centring and info
     * window; untagged markers, such as the search pin, do nothing.
     */
    private fun handleMarkerClick(
        googleMap: GoogleMap,
        marker: Marker
    ): Boolean {
        val tag = marker.tag as? MarkerTag ?: return true
        // A charging stop asks the view model to search for stations around it; when the stop had
        // no complete station data, the resulting list is observed so the first station can be
        // opened.
        if (tag.charging) {
            viewModel.searchChargeStationsAt(marker.position)
            if (tag.chargeStation == null) {
                viewModel.chargeStations.observe(this, ::onChargeStationsLoaded)
            }
        } else {
            // A station marker opens that station's page and centres the camera on it.
            val navigateDirections = TorreRelNav.openChargeStation(tag.chargeStation)
            findNavController(R.id.nav_host_fragment).navigate(navigateDirections)
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        }
        return true
    }

    /**
     * A null list is ignored; otherwise the first station in the list is opened.
     */
    private fun onChargeStationsLoaded(chargeStations: List<ChargeStationLocatorModel.ChargeStation>?) {
        chargeStations?.let {
            val first = chargeStations[0]
            val navigateDirections = TorreRelNav.openChargeStation(first)
            findNavController(R.id.nav_host_fragment).navigate(navigateDirections)
        }
    }

    private fun setupClickListeners() {
        // Each navigation event opens the route details fragment; the back button closes the whole
        // activity.
        observeData(viewModel.navigationEvent, this, ::onNavigateToDetails)
        backButton?.setOnClickListener {
            finish()
        }
    }

    private fun onNavigateToDetails(unit: Unit) {
        findNavController(R.id.nav_host_fragment).navigate(R.id.openTorreRelDetailsFragment)
    }

    /**
     * Clearing the map removes every marker and any drawn route before the searched place is
     * pinned; a null result leaves the map empty.
     */
    override suspend fun onSearchResult(searchResult: TorreRelSearchResult?) {
        val googleMap = fetchGoogleMap()
        googleMap.clear()
        searchResult?.let {
            val target = it.place.geometry.location.toMapsLatLng()
            val marker = googleMap.addMarker(
                MarkerOptions()
                    .icon(createBitmapDescriptor(R.drawable.ic_location_pin))
                    .position(target)
            )
            marker?.setMarkerTitle(
                resources.getTextArray(R.array.V_EV_033),
                it.place.name
            )
            // Zoom 15 centres on the single searched place at street level.
            val cameraPosition = CameraUpdateFactory.newLatLngZoom(target, 15f)
            googleMap.animateCamera(cameraPosition)
        }
    }

    override suspend fun onEvRouteLoaded(evRouteObj: TorreRelObj?) {
        // Availability is read once before suspending, and the same value is passed both to the
        // route drawing and to every leg callback.
        val torreRelAvailable = viewModel.torreRelAvailable.value ?: false
        val googleMap = fetchGoogleMap()
        drawEvRoute(
            googleMap,
            this,
            evRouteObj,
            torreRelAvailable
        ) { leg, marker, selected ->
            applyChargingLeg(torreRelAvailable, leg, marker, selected)
        }
    }

    /**
     * Called once per charging leg that drawEvRoute draws.
     */
    private fun applyChargingLeg(
        torreRelAvailable: Boolean,
        leg: TorreRelChargingInformationAtEndOfLeg,
        marker: Marker,
        selected: Boolean
    ) {
        // A stop is tagged only when it is selected or the feature is available; untagged stops
        // ignore taps. The station may be null when the leg lacks details, which sends a tap
        // through the search-and-observe path.
        if (selected || torreRelAvailable) {
            val chargeStation = buildChargeStation(leg, marker.position)
            marker.tag = MarkerTag(charging = true, chargeStation)
        }
        if (selected) {
            selectedPosition = marker.position
            selectedLeg = leg
        }
        leg.poi?.let {
            val textArray = resources.getTextArray(R.array.V_EV_033)
            marker.setMarkerTitle(textArray, it.name)
        }
    }

    /**
     * When the feature is available, the trip goes to the send-and-go target from the intent.
     * Otherwise it needs both a selected leg and its position; with either missing, nothing
     * happens. The takeIf check makes the later selectedPosition read non-null.
     */
    override fun onSendAndGoClicked() {
        if (viewModel.torreRelAvailable.value == true) {
            viewModel.navigateToSendAndGoTarget(args?.sendAndGoObject)
        } else {
            selectedLeg
                ?.takeIf { selectedPosition != null }
                ?.let { viewModel.navigateToChargingStop(it, selectedPosition!!) }
        }
    }

    /**
     * Opens external maps navigation to the selected charging stop; nothing happens before a stop
     * is selected.
     */
    override fun onShareClicked() {
        selectedPosition?.let {
            openMapsNavigation(it.latitude, it.longitude)
        }
    }

    /**
     * The first child of the nav host's fragment manager is taken as the visible content, and it
     * is null when that child is not a BaseLoginFragment.
     */
    private fun findContentFragment(): BaseLoginFragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        return navHostFragment?.childFragmentManager?.fragments?.get(0) as? BaseLoginFragment
    }

    /**
     * Arrives serialized in the intent; location uses the services LatLng type, unlike the map's
     * LatLng used elsewhere here.
     */
    data class Args(
        val address: String,
        val location: com.google.maps.model.LatLng,
        val sendAndGoObject: SendAndGoObject
    ) : Serializable

    companion object {
        /**
         * Converted from dp by dpToPxCeil once, when the companion is first initialised.
         */
        private val peekHeightDetails = dpToPxCeil(329)
        private val peekHeightCollapsed = dpToPxCeil(304)
        private val peekHeightConfirm = dpToPxCeil(204)

        // Returns null when the leg lacks any of the station details.
        private fun buildChargeStation(
            leg: TorreRelChargingInformationAtEndOfLeg,
            position: LatLng
        ): ChargeStationLocatorModel.ChargeStation? {
            // Coordinates come from the marker's position rather than from the leg.
            return ChargeStationLocatorModel.ChargeStation(
                leg.id,
                leg.poi ?: return null,
                leg.address ?: return null,
                ChargeStationLocatorModel.Location(
                    position.latitude,
                    position.longitude
                ),
                leg.brand ?: return null,
                leg.connectors ?: return null,
                null,
                0.0
            )
        }
    }

    /**
     * Waits for the map before adding. zIndex 1 draws station markers above markers left at the
     * default zIndex of 0. The optional pixel sizes are passed on to createBitmapDescriptor, and
     * callers here leave them out.
     */
    private suspend fun addMarker(
        position: LatLng,
        @DrawableRes iconId: Int,
        @Px outWidth: Int? = null,
        @Px outHeight: Int? = null
    ): Marker? {
        val map = fetchGoogleMap()
        return map.addMarker(
            MarkerOptions()
                .icon(createBitmapDescriptor(iconId, outWidth, outHeight))
                .position(position)
                .zIndex(1f)
        )
    }
}
