/*
 * Shows one off-road trip on a Google map, with a stack of bottom sheets for trip details, a
 * selected breadcrumb and map layers. onViewCreated wires the sheets, buttons, map and observers,
 * then asks TripViewModel to load the trip named by the navigation arguments. Once the map is
 * ready, the view model's trail and map-type streams redraw the route and switch the map style.
 * Marker taps, the back button and the floating buttons all change the same three sheet
 * behaviours. The location button's anchor moves between the main sheet and the middle sheet.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.offroad.trip.viewmodel.TripViewModel
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles.dpToPxScaled
import app.util2.addFadeTransitionFor as attachBottomSheetFade
import app.util2.getEastMostLatLng
import app.util2.getWestMostLatLng
import com.lantera.smartphonestation.core.base.extensions.view.gone
import app.util2.hide
import app.util2.isCollapsedOrHidden
import app.util2.loadBitmap as loadBitmapForFragment
import app.util2.createBitmapDescriptor as loadMarkerIcon
import app.util2.setMarkerTitle
import app.util2.toBitmapDescriptor
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class OffRoadPagesMapFragment : BaseLoginFragment() {
    val args by navArgs<OffRoadPagesMapFragmentArgs>()
    /**
     * Resolves the behaviour of the same bottomSheetLayout view that setupBottomSheetBehavior
     * stores in bottomSheetBehavior. The lazy lookup must first run after the view exists, because
     * a null view fails the cast to FrameLayout.
     */
    val offRoadBottomSheet: BottomSheetBehavior<FrameLayout> by lazy {
        BottomSheetBehavior.from(
            view?.findViewById<FrameLayout>(
                R.id.bottomSheetLayout
            ) as FrameLayout
        )
    }

    lateinit var navController: NavController
    lateinit var googleMap: GoogleMap
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    lateinit var bottomSheetMiddleTripLayout: BottomSheetBehavior<FrameLayout>

    lateinit var layersSheetBehaviour: BottomSheetBehavior<FrameLayout>

    /**
     * Stays null until the first non-empty trail is drawn, so centerCamera does nothing before
     * then.
     */
    var cameraUpdate: CameraUpdate? = null
    /**
     * Holds the marker currently showing the selected icon, so the next selection or close can
     * give it the plain trip-report icon back.
     */
    var lastClicked: Marker? = null

    val viewModel: TripViewModel by viewModels()

    private val bottomSheetCallback = object :
        BottomSheetBehavior.BottomSheetCallback() {
        // When the main sheet is fully expanded, the map container and its children are hidden
        // from accessibility services, so only the sheet is read. Every other state makes the map
        // readable again.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    view?.findViewById<ConstraintLayout>(
                        R.id.constraint_map
                    )?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        DSADF.dsadg("", ""),
                        linkType = LinkType.CONTENT
                    )
                }
                else -> {
                    view?.findViewById<ConstraintLayout>(
                        R.id.constraint_map
                    )?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_off_road_pages_map, container, false)

    /**
     * The order of these calls matters. setupBottomSheetBehavior must come before setupFabs and
     * the back handler, because they read the lateinit sheet behaviours and would throw if those
     * were not yet assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        offRoadBottomSheet.addBottomSheetCallback(bottomSheetCallback)

        setupBottomSheetBehavior()
        setupFabs()
        setupMap()
        setupProgressView()
        setupMapLayers()
        setupBackNavigation()
        viewModel.loadTrip(args.tripId, args.segmentId)
    }

    fun setupBackNavigation() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(
                true
            ) {
            override fun handleOnBackPressed() {
                // Back closes the innermost open sheet first: the middle trip sheet, then the
                // layers sheet, then the main sheet. Only when all three are collapsed or hidden
                // does it pop the navigation stack, and it finishes the activity when there is
                // nothing to pop.
                when {
                    !bottomSheetMiddleTripLayout.isCollapsedOrHidden() -> {
                        closeORPDetailsMiddle()
                    }
                    !layersSheetBehaviour.isCollapsedOrHidden() -> {
                        layersSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    !bottomSheetBehavior.isCollapsedOrHidden() -> {
                        closeORPDetails()
                    }
                    else -> if (!navController.popBackStack()) {
                        requireActivity().finish()
                    }
                }
            }
        })
    }

    private fun setupBottomSheetBehavior() {
        // The lookups are nested, so a missing sheet view leaves that behaviour and all later ones
        // unassigned. The middle sheet cannot be dragged and only moves through code. The layers
        // sheet starts hidden and is made hideable so it can return to that state.
        view?.findViewById<FrameLayout>(R.id.bottomSheetLayout)
            ?.let { bottomSheet ->
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                view?.findViewById<FrameLayout>(R.id.layers_prompt)?.let { layersSheet ->
                    layersSheetBehaviour = BottomSheetBehavior.from(layersSheet)

                    view?.findViewById<FrameLayout>(R.id.bottomSheetMiddleTripLayout)?.let { middleSheet ->
                        bottomSheetMiddleTripLayout = BottomSheetBehavior.from(middleSheet)
                        bottomSheetMiddleTripLayout.isDraggable = false

                        layersSheetBehaviour.isHideable = true
                        layersSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
    }

    fun closeORPDetails() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetMiddleTripLayout.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Besides collapsing the sheets, this moves the location button back onto the main sheet and
     * restores the normal icon on the selected marker.
     */
    fun closeORPDetailsMiddle() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetMiddleTripLayout.state = BottomSheetBehavior.STATE_HIDDEN
        changeFabAnchor(R.id.bottomSheetLayout)

        lastClicked?.let {
            it.setIcon(loadMarkerIcon(R.drawable.ic_trip_report))
            lastClicked = null
        }
    }

    fun setupFabs() {
        view?.findViewById<View>(R.id.location_fab)?.apply {
            // Each button fades according to the main sheet's behaviour, which must already be
            // assigned.
            attachBottomSheetFade(bottomSheetBehavior)
            setOnClickListener {
                centerCamera()
            }
        }
        view?.findViewById<View>(R.id.back_fab)?.apply {
            attachBottomSheetFade(bottomSheetBehavior)
            setOnClickListener {
                hostActivity.onBackPressed()
            }
        }
        view?.findViewById<View>(R.id.layers_fab)?.apply {
            attachBottomSheetFade(bottomSheetBehavior)
            setOnClickListener {
                // Opening the layers sheet collapses the other two sheets, so only one sheet is
                // open at a time.
                layersSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetMiddleTripLayout.state = BottomSheetBehavior.STATE_COLLAPSED
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    fun setupMapLayers() {
        // Hides the dynamic-range and traffic options, leaving only the street and satellite
        // choices on the layers sheet.
        view?.findViewById<View>(R.id.divider_dynamic_range_sheet)?.gone()
        view?.findViewById<View>(R.id.finder_map_dynamic_range_overlay_title)?.gone()
        view?.findViewById<View>(R.id.finder_map_dynamic_range_overlay_switch)?.gone()
        view?.findViewById<View>(R.id.divider_sat_sheet)?.hide()
        view?.findViewById<View>(R.id.finder_map_traffic_overlay_title)?.gone()
        view?.findViewById<View>(R.id.finder_map_traffic_overlay_switch)?.gone()

        view?.findViewById<View>(R.id.finder_map_layers_menu_close)?.setOnClickListener {
            layersSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        }

        view?.findViewById<View>(R.id.layers_prompt)?.setOnClickListener {
            // Empty listener: swallows clicks on the layers sheet
        }

        view?.findViewById<View>(R.id.finder_map_layers_street)?.setOnClickListener {
            // The view model stores a GoogleMap map-type constant, which onMapReady applies
            // directly as the map type.
            viewModel.setSelectedIndex(GoogleMap.MAP_TYPE_NORMAL)
        }

        view?.findViewById<View>(R.id.finder_map_layers_satellite)?.setOnClickListener {
            viewModel.setSelectedIndex(GoogleMap.MAP_TYPE_SATELLITE)
        }
    }

    private fun setupProgressView() {
        // True calls onPrimaryAction, while false or null calls onSecondaryAction.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            when (isLoading) {
                true -> onPrimaryAction()
                else -> onSecondaryAction()
            }
        }
    }

    fun setupMap() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Turns the callback from getMapAsync into a suspending call, so onMapReady runs
            // inside the view-lifecycle coroutine and stops with it.
            val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            onMapReady(map)
        }
    }

    suspend fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Selecting a marker anchors the location button to the middle sheet and swaps the icons,
        // so only one marker is highlighted. It also half-expands the middle sheet and tells the
        // view model which breadcrumb position was chosen.
        googleMap.setOnMarkerClickListener {
            changeFabAnchor(R.id.bottomSheetMiddleTripLayout)

            lastClicked?.let {
                it.setIcon(loadMarkerIcon(R.drawable.ic_trip_report))
                lastClicked = null
            }
            it.setIcon(loadMarkerIcon(R.drawable.ic_trip_report_selected))
            lastClicked = it

            layersSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetMiddleTripLayout.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            viewModel.selectBreadCrumb(it.position)
            // Returning false lets the map's default click handling also run, which centres the
            // camera on the marker and opens its info window.
            false
        }

        // coroutineScope suspends until both collectors end, so trail redraws and map-type changes
        // keep applying for as long as the launching scope is alive.
        coroutineScope {
            launch {
                viewModel.trail.asFlow().collect { points ->
                    onDrawPolyline(points)
                }
            }
            launch {
                viewModel.selectedIndex.asFlow().collect { mapType ->
                    setSatelliteHighlight(mapType == GoogleMap.MAP_TYPE_SATELLITE)
                    this@OffRoadPagesMapFragment.googleMap.mapType = mapType
                }
            }
        }
    }

    fun setSatelliteHighlight(isHighlighted: Boolean) {
        // Exactly one of the two layer buttons gets the brand background and the other gets white.
        view?.findViewById<ImageView>(R.id.finder_map_layers_satellite)?.setBackgroundColor(
            if (isHighlighted) FcaApplication.brandGraphic.backgroundColor else Color.WHITE
        )
        view?.findViewById<ImageView>(R.id.finder_map_layers_street)?.setBackgroundColor(
            if (!isHighlighted) FcaApplication.brandGraphic.backgroundColor else Color.WHITE
        )
    }

    suspend fun onDrawPolyline(path: List<LatLng>) {
        // Clearing removes every marker and polyline first, so each new trail fully replaces the
        // previous drawing. If either extreme point is null, the method returns with the map left
        // empty.
        googleMap.clear()
        val east = path.getEastMostLatLng() ?: return
        val west = path.getWestMostLatLng() ?: return
        // The bounds span only the east-most and west-most points, so their latitude range is that
        // of those two points.
        val bounds = LatLngBounds.builder().include(east).include(west).build()

        // The camera update uses 300 pixels of padding. It is stored so the location button can
        // recentre on it later.
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 300)
        // The wide, semi-transparent line is drawn first and the narrow, opaque line goes on top
        // of it, which gives the route a soft outline.
        drawPolyline(path, width10dp, colorJeepSecondary0_4)
        drawPolyline(path, width4dp, colorJeepSecondary)

        drawTargetCapMarker(path.first())

        // Only interior points get middle markers. For a five-point path, indices 1, 2 and 3 get
        // one each. A two-point path gets none. A one-point path gets none too, and its single
        // point receives both the start marker and the vehicle marker.
        for (i in 1 until path.size - 1) {
            drawTargetMiddleMarker(path[i])
        }

        val vehicleMarker = path.last()
        drawVehicleMarker(vehicleMarker)
        centerCamera()
    }

    fun drawPolyline(
        points: List<LatLng>,
        width: Float,
        color: Int,
    ): Polyline {
        val options = PolylineOptions()
            .addAll(points)
            .color(color)
            .width(width)
            .endCap(RoundCap())
            .startCap(RoundCap())
            .jointType(JointType.ROUND)

        return googleMap.addPolyline(options)
    }

    fun drawTargetMiddleMarker(point: LatLng): Marker? =
        drawMarker(point, loadMarkerIcon(R.drawable.ic_trip_report), 0.5f, 0.5f)?.also {
            it.setMarkerTitle(resources.getTextArray(R.array.V_OP_010), it.title ?: "")
        }

    /**
     * No vehicle marker is drawn when loading the bitmap or converting it returns null.
     */
    suspend fun drawVehicleMarker(point: LatLng): Marker? =
        loadBitmapForFragment()
            ?.toBitmapDescriptor()
            ?.let {
                drawMarker(point, it)
            }

    fun drawTargetCapMarker(point: LatLng): Marker? =
        drawMarker(point, loadMarkerIcon(R.drawable.ic_trip_start), 0.5f, 0.5f)

    /**
     * The default anchor is bottom-centre, so the tip of a pin-style icon sits on the point. The
     * start and middle markers pass 0.5 and 0.5 so they are centred on the point instead.
     */
    fun drawMarker(
        point: LatLng,
        bitmapDescriptor: BitmapDescriptor,
        anchorX: Float = 0.5f,
        anchorY: Float = 1.0f,
    ): Marker? =
        googleMap.addMarker(
            MarkerOptions()
                .anchor(anchorX, anchorY)
                .position(point)
                .icon(bitmapDescriptor)
        )

    fun centerCamera() {
        cameraUpdate?.let { googleMap.animateCamera(it) }
    }

    fun changeFabAnchor(layoutId: Int) {
        val fab = view?.findViewById<View>(R.id.location_fab)

        // The cast requires the location button to exist and to be a child of a CoordinatorLayout.
        // Setting the layout params again makes the new anchor take effect.
        val p = fab?.layoutParams as CoordinatorLayout.LayoutParams
        p.anchorId = layoutId
        fab?.layoutParams = p
    }

    companion object {
        /**
         * The alpha byte 0x66 (102 of 255) makes this about 40% opaque. It uses the same grey as
         * the solid colour below.
         */
        val colorJeepSecondary0_4 = Color.parseColor("#66636363")
        val colorJeepSecondary = Color.parseColor("#FF636363")
        /**
         * The widths are computed once, when the class is first loaded, and are shared by every
         * instance.
         */
        val width4dp = dpToPxScaled(4)
        val width10dp = dpToPxScaled(10)
    }
}
