/*
 * Shows one trip on a Google map. After the view is built, the fragment sets up two bottom sheets,
 * the map buttons, back handling and the map, then asks the fragment-scoped view model to load the
 * trip named by the navigation argument. Once the map is ready, each trip emission clears the map,
 * the clustered items and the filter chips. It then redraws the gray route with start and end
 * markers, an EV route chip when there is EV data, and one chip per non-empty driver-alert list,
 * whose events become cluster items while the chip is checked. The route's corner points are kept
 * in fields so the camera can be re-centred whenever the details sheet changes state or the
 * location button is pressed, and the layers sheet switches between street and satellite maps and
 * saves the choice in shared preferences.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseLoginFragment
import app.tripreport.ui.TripClusterItem
import app.tripreport.ui.TripClusterRenderer
import app.tripreport.viewmodel.TripReportViewModel
import app.tripreport.viewmodel.TripReportViewModel2
import app.util.PreferenceStore
import app.util.UnitConverter
import app.util.collectFlow
import app.util.decodePolylinePair
import app.util.dpToPxCeil
import app.util.GraphicStyles.dpToPxScaled
import app.util.loadVehicleBitmap as loadIconBitmap
import app.util2.DeviceAuthHelper
import app.util2.addFadeTransitionFor as attachBottomSheetFade
import app.util.createMarkerIcon
import app.util2.getEastMostLatLng
import app.util2.getWestMostLatLng
import app.util2.hide
import app.util2.isCollapsedOrHidden
import app.util2.lookupString
import app.util2.makeGone
import app.locale.Units
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportMapBinding
import com.zaldetra.global.myuconnect.model.tripreport.AlertTypeDrawable
import com.zaldetra.global.myuconnect.model.tripreport.DriveAlert
import com.zaldetra.global.myuconnect.model.tripreport.toDriveAlert
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedChip
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.ChipGroup
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.ktx.awaitMap
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

/**
 * Registered for all four cluster callbacks in setUpCluster; only the cluster click callback does
 * any work.
 */
class TripReportMapFragment : BaseLoginFragment(),
    ClusterManager.OnClusterClickListener<TripClusterItem>,
    ClusterManager.OnClusterInfoWindowClickListener<TripClusterItem>,
    ClusterManager.OnClusterItemClickListener<TripClusterItem>,
    ClusterManager.OnClusterItemInfoWindowClickListener<TripClusterItem> {

    /**
     * Fragment-scoped; holds the loaded trip, the loading flag and tripId, and loadTripReport is
     * called with the navigation argument.
     */
    val viewModel: TripReportViewModel by viewModels()
    /**
     * Activity-scoped, so other fragments of the host activity share it; it receives each loaded
     * trip through publishUpdatedSettings and exposes settingsUpdateFlow.
     */
    private val tripReportViewModel: TripReportViewModel2 by activityViewModels()

    /**
     * Read for the stored map type and traffic flag in onMapReady and setupSwitchMapDialog, and
     * written when the user changes the map type.
     */
    private val sharedPref = DeviceAuthHelper.getPrefs(context)
    /**
     * Assigned in onMapReady once awaitMap returns; every method that touches it, including the
     * sheet callbacks and centerCamera, must run after that.
     */
    private lateinit var googleMap: GoogleMap
    /**
     * Created in setUpCluster; alert chips add and remove items through it, and
     * TripClusterRenderer draws them.
     */
    private lateinit var clusterManager: ClusterManager<TripClusterItem>

    private var _binding: FragmentTripReportMapBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: FragmentTripReportMapBinding get() = _binding!!

    /**
     * Its state changes repad the map and re-centre the camera, and setupFabs fades the map
     * controls along with its movement.
     */
    var tripReportDetailsBottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var layersSheetBehaviour: BottomSheetBehavior<View>? = null

    /**
     * Set by drawFullLocationsRoute from the decoded route and used by centerCamera as the two
     * corners of the bounds; centerCamera does nothing until both are set.
     */
    private var northeast: LatLng? = null
    private var southwest: LatLng? = null
    val args by navArgs<TripReportMapFragmentArgs>()

    private lateinit var navController: NavController

    /**
     * The marker currently shown as selected through the renderer; cleared on a map tap and when
     * the chip for its alert type is unchecked.
     */
    private var selectedMarker: Marker? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTripReportMapBinding.inflate(inflater, container, false)
        // Lets data-bound expressions in the layout observe LiveData for as long as this fragment
        // is alive.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()

        // setupFabs relies on the behavior created by setupBottomSheetBehavior, so that call must
        // come first; setupMap only launches a coroutine, so the trip is requested before the map
        // exists and is drawn once onMapReady starts collecting.
        setupNavigation()
        setupBottomSheetBehavior()
        setupFabs()
        setupMap()
        setupEvents()
        setupBackNavigation()
        viewModel.loadTripReport(args.tripId)
        setupSettingsEvent()
    }

    override fun onDestroyView() {
        // Cleared before super so the binding stops referencing the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    private fun setupBottomSheetBehavior() {
        val view = binding.tripReportDetailsBottomSheet
        // init the bottom sheet behavior
        tripReportDetailsBottomSheetBehavior = BottomSheetBehavior.from(view)
        tripReportDetailsBottomSheetBehavior?.apply {
            // change the state
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Sets the handle text for the initial collapsed state, because the callback below only
        // fires on later changes.
        getTripReportDetailFragment()?.updateDetailHandleText()

        tripReportDetailsBottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                getTripReportDetailFragment()?.updateDetailHandleText()

                // Half-expanded adds 520 px of bottom map padding so the re-centred route sits in
                // the visible area above the sheet; collapsed removes it. Other states leave the
                // padding and camera alone.
                when (newState) {
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        googleMap.setPadding(0, 0, 0, 520)
                        centerCamera()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        googleMap.setPadding(0, 0, 0, 0)
                        centerCamera()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
        })

        // The layers sheet is hideable and starts hidden.
        layersSheetBehaviour = BottomSheetBehavior.from(binding.tripReportMapLayersPrompt.root)
        layersSheetBehaviour?.apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Locks the details sheet while the layers sheet is in any state but hidden,
                    // so the two sheets cannot be dragged together.
                    tripReportDetailsBottomSheetBehavior?.isDraggable = newState == BottomSheetBehavior.STATE_HIDDEN
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) { }
            })
        }
    }

    /**
     * Looks up the embedded details fragment by its container id; returns null when it is absent
     * or of another type.
     */
    fun getTripReportDetailFragment(): TripReportDetailFragment? {
        val fragment =
            childFragmentManager.findFragmentById(R.id.trip_report_details_fragment)
        return (fragment as? TripReportDetailFragment)
    }

    private fun setupBackNavigation() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view. Order of
        // handling: an open layers sheet is hidden first; otherwise an open details sheet is
        // closed; otherwise the nav back stack is popped, and the activity finishes when nothing
        // could be popped.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (layersSheetBehaviour?.isCollapsedOrHidden() == true) {
                    if (tripReportDetailsBottomSheetBehavior?.isCollapsedOrHidden() == false) {
                        closeTripDetails()
                    } else {
                        if (navController.popBackStack().not()) {
                            requireActivity().finish()
                        }
                    }
                } else {
                    layersSheetBehaviour?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        })
    }

    private fun setupFabs() {
        tripReportDetailsBottomSheetBehavior?.let {
            // Each map control fades in step with the details sheet through attachBottomSheetFade.
            binding.tripReportMapBackFab.attachBottomSheetFade(it)
            binding.tripReportMapLayersFab.attachBottomSheetFade(it)
            binding.tripReportMapLocationFab.attachBottomSheetFade(it)
            binding.tripReportMapScrollView.attachBottomSheetFade(it)
            binding.tripReportMapGoogleLogo.attachBottomSheetFade(it)
        }
    }

    private fun setupNavigation() {
        binding.tripReportMapBackFab.setOnClickListener { hostActivity.onBackPressed() }
        binding.tripReportMapLayersFab.setOnClickListener { onLayersFabClick() }
        binding.tripReportMapLocationFab.setOnClickListener {  centerCamera() }
    }

    private fun setupEvents() {
        // Mirrors the view model's loading flag onto the host activity's progress indicator for
        // the view's lifetime.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                hostActivity.startProgress()
            } else {
                hostActivity.stopProgress()
            }
        }
    }

    private fun setupMap() {
        // The cast throws if the container is missing or holds another fragment type.
        val mapFragmentM = childFragmentManager.findFragmentById(R.id.trip_report_map) as SupportMapFragment
        // awaitMap suspends until the map is ready; onMapReady then keeps collecting trip data for
        // as long as this scope lives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            onMapReady(mapFragmentM.awaitMap())
        }
    }

    suspend fun onMapReady(mMap: GoogleMap) {
        googleMap = mMap
        googleMap.uiSettings.isCompassEnabled = false

        // Uses the stored map type and traffic flag, falling back to a normal map without traffic
        // when nothing is saved.
        googleMap.mapType = PreferenceStore.getValue<Int>(sharedPref, "GMAP_TYPE") ?: GoogleMap.MAP_TYPE_NORMAL
        googleMap.isTrafficEnabled = PreferenceStore.getValue<Boolean>(sharedPref, "GMAP_TRAFFIC") ?: false

        // The cluster manager must exist before setupInfoWidowsAdapter, which uses it, and before
        // any chip listener can fire.
        setUpCluster()
        setupInfoWidowsAdapter()
        setupSwitchMapDialog()

        // Each emission rebuilds everything, and old routes, markers, items and chips are cleared
        // first so repeated data does not pile up. The route is drawn first because it sets the
        // bounds that centerCamera uses. The EV chip comes before the alert chips, which check the
        // group's child count to decide which chip gets the leading margin.
        viewModel.tripReportData.asFlow().collect {
            googleMap.clear()
            clusterManager.clearItems()
            clusterManager.cluster()
            binding.tripReportMapChipGroup.removeAllViews()
            drawFullLocationsRoute(it)
            setupEvRoute(it)
            setupDriverAlerts(it)
            // When the sheet was in another state, this fires its callback, which pads the map and
            // re-centres the camera.
            tripReportDetailsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            tripReportViewModel.publishUpdatedSettings(viewModel.tripId, it)
        }
    }

    /**
     * Turns each evMode entry's location list into two-point segments; for example, points A, B, C
     * give [A, B] and [B, C], and missing coordinates become 0.0. A list with fewer than two
     * points adds nothing, and when there are no segments at all, no chip is made.
     */
    fun setupEvRoute(tripReportData: TripReportModel.TripReportV2Data?) {
        val evRoutes = ArrayList<List<LatLng>>()
        tripReportData?.evMode?.forEach { ev->
            ev.locations?.let { list ->
                list.forEachIndexed { index, _ ->
                    if (index < list.size - 1) {
                        val route = listOf(
                            LatLng(
                                list[index].latitude ?: 0.0,
                                list[index].longitude ?: 0.0
                            ),
                            LatLng(
                                list[index + 1].latitude ?: 0.0,
                                list[index + 1].longitude ?: 0.0
                            ),
                        )
                        evRoutes.add(route)
                    }
                }
            }
        }

        if (evRoutes.isEmpty()) return

        // The EV chip is always created as the first chip, so it gets the extra start margin.
        val chip = requireContext().run {
            createChip(this, lookupString("TR_17"), isFirstChip = true)
        }
        val polyLines = ArrayList<Polyline>()
        // Each toggle removes the polylines this chip drew earlier. A checked chip then draws
        // every segment from all evMode entries as one polyline at zIndex 1, so it sits above the
        // gray route.
        chip.setOnCheckedChangeListener{_, isChecked ->
            polyLines.forEach { it.remove() }
            polyLines.clear()

            if (isChecked.not()) return@setOnCheckedChangeListener

            val polylineOpts = PolylineOptions().zIndex(1f)
            for (route in evRoutes) polylineOpts.addAll(route)
            polyLines.add(drawPolyline(polylineOpts, width14dp, colorFiat500ePrimary_0_6))
        }
        // Checked only after the listener is attached, so the EV route is drawn right away.
        chip.isChecked = true
        binding.tripReportMapChipGroup.addView(chip)
    }

    fun setUpCluster() {
        // Routes camera-idle, marker clicks, info windows and info-window clicks through the
        // cluster manager, and reports cluster events to this fragment.
        clusterManager = ClusterManager(hostActivity, googleMap)
        clusterManager.renderer = TripClusterRenderer(hostActivity, googleMap, clusterManager)
        googleMap.setOnCameraIdleListener(clusterManager)
        googleMap.setOnMarkerClickListener(clusterManager)
        googleMap.setInfoWindowAdapter(clusterManager.markerManager)
        googleMap.setOnInfoWindowClickListener(clusterManager)
        clusterManager.setOnClusterClickListener(this)
        clusterManager.setOnClusterInfoWindowClickListener(this)
        clusterManager.setOnClusterItemClickListener(this)
        clusterManager.setOnClusterItemInfoWindowClickListener(this)
    }

    fun setupInfoWidowsAdapter() {
        // Returning null from both methods keeps the default info window for markers in the
        // cluster manager's marker collection.
        clusterManager.markerCollection.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? = null

            override fun getInfoContents(marker: Marker): View? = null
        })
        // Tapping empty map clears the selected marker.
        googleMap.setOnMapClickListener { setSelectedMarker(null) }

        // The map holds one marker click listener, so this replaces the one set in setUpCluster.
        // Each marker tap is tracked, and returning false keeps the map's default marker handling.
        googleMap.setOnMarkerClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK, "trip-reports:breadcrumb",
                linkType = LinkType.CONTENT
            )
            false
        }
    }

    /**
     * Zooms to fit every item of the tapped cluster with 200 px padding and returns true to
     * consume the tap; it returns false only for a null cluster. Camera errors are printed instead
     * of being thrown.
     */
    override fun onClusterClick(cluster: Cluster<TripClusterItem>?): Boolean {
        if (cluster == null) {
            return false
        } else {
            val builder = LatLngBounds.builder()
            cluster.items.forEach {
                builder.include(it.position)
            }
            val bounds = builder.build()
            try {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(bounds, 200)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    override fun onClusterInfoWindowClick(cluster: Cluster<TripClusterItem>?) {
        // unused
    }

    override fun onClusterItemClick(item: TripClusterItem?): Boolean {
        // unused
        return false
    }

    override fun onClusterItemInfoWindowClick(item: TripClusterItem?) {
        // unused
    }

    /**
     * Updates the renderer first for the previously stored marker, then for the new one, and then
     * stores the new one; passing null leaves no marker stored.
     */
    fun setSelectedMarker(marker : Marker?) {
        // Hide previous selected marker
        val locked = selectedMarker
        (clusterManager.renderer as TripClusterRenderer).setItemSelected(locked == null, locked)
        // display newly selected marker
        (clusterManager.renderer as TripClusterRenderer)
            .setItemSelected(marker != null, marker)
        selectedMarker = marker
    }

    /**
     * Missing alert lists count as empty, so only alert types that have events get a chip, in the
     * fixed order below.
     */
    fun setupDriverAlerts(tripReportData: TripReportModel.TripReportV2Data?) {
        val hardBraking = tripReportData?.hardBraking.orEmpty()
        val hardAcceleration = tripReportData?.hardAcceleration.orEmpty()
        val hardCornering = tripReportData?.hardCornering.orEmpty()
        val boundary = tripReportData?.boundary.orEmpty()
        val valetViolation = tripReportData?.valetViolation.orEmpty()
        val speedViolation = tripReportData?.speedViolation.orEmpty()
        val curfewViolation = tripReportData?.curfewViolation.orEmpty()

        requireContext().apply {
            setupAlert(hardBraking, "TR_53", this, AlertTypeDrawable.HARD_BRAKING)
            setupAlert(hardCornering, "TR_54", this, AlertTypeDrawable.HARD_CORNERING)
            setupAlert(hardAcceleration, "TR_52", this, AlertTypeDrawable.HARD_ACCELERATION)
            setupAlert(boundary, "TR_75", this, AlertTypeDrawable.DA_BOUNDARY)
            setupAlert(valetViolation, "TR_77", this, AlertTypeDrawable.DA_VALET)
            setupAlert(speedViolation, "TR_76", this, AlertTypeDrawable.DA_SPEED)
            setupAlert(curfewViolation, "TR_78", this, AlertTypeDrawable.DA_CURFEW)
        }
        val mapChipGroup = binding.tripReportMapChipGroup
        val chipsParams = mapChipGroup.layoutParams as? FrameLayout.LayoutParams
        chipsParams?.run {
            // With exactly one chip in the group, including a lone EV chip, the group is centred
            // horizontally; with none or several, gravity is cleared.
            gravity = when (mapChipGroup.childCount) {
                1 -> Gravity.CENTER_HORIZONTAL
                else -> Gravity.NO_GRAVITY
            }
        }
    }

    /**
     * Adds one filter chip for an alert type and is skipped when the list is empty. The chip gets
     * the start margin only when it is the group's first child.
     */
    fun setupAlert(locationHardEvents: List<TripReportModel.LocationHardEvent>, chipLabelKey: String, context: Context, alertType: AlertTypeDrawable) {
        if (locationHardEvents.isEmpty()) return

        val alertIcon = alertType.chipIcon
        val chip = context.run {
            createChip(this, lookupString(chipLabelKey), alertIcon, binding.tripReportMapChipGroup.childCount == 0)
        }

        // Unchecking clears the selection if the selected marker belongs to this alert type, then
        // removes only this type's items, matched on driveAlert.alertType. Checking adds one item
        // per event.
        chip.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked.not()) {

                (selectedMarker?.tag as? DriveAlert)?.run {
                    if (alertType == this.alertType) setSelectedMarker(null)
                }

                clusterManager.removeItems(clusterManager.algorithm.items.filter { it.driveAlert?.alertType == alertType })
                clusterManager.cluster()
                return@setOnCheckedChangeListener
            }

            locationHardEvents.forEach { event ->

                val location = LatLng(event.latitude?.toDouble() ?: 0.0, event.longitude?.toDouble() ?: 0.0)
                // Missing coordinates fall back to 0.0; each item carries the event as a
                // DriveAlert of this chip's type, which is what unchecking filters on.
                val clusterItem = TripClusterItem(
                    location.latitude,
                    location.longitude,
                    event.toDriveAlert(alertType)
                )

                clusterManager.addItem(clusterItem)
            }
            // Re-clusters once after the whole batch has been added, so the new items appear on
            // the map.
            clusterManager.cluster()
        }
        binding.tripReportMapChipGroup.addView(chip)
    }

    private fun setupSwitchMapDialog() {
        val tripReportMapLayerBinding = binding.tripReportMapLayersPrompt
        // This screen's layers sheet hides the traffic overlay controls and the divider.
        tripReportMapLayerBinding.tripReportMapLayersDivider.hide()
        tripReportMapLayerBinding.tripReportMapLayersTrafficOverlayTitle.makeGone()
        tripReportMapLayerBinding.tripReportMapLayersTrafficOverlaySwitch.makeGone()
        // Highlights the option that matches the stored map type; any stored value other than
        // satellite highlights street.
        val currentTypeId = PreferenceStore.getValue<Int>(sharedPref, "GMAP_TYPE") ?: GoogleMap.MAP_TYPE_NORMAL
        val isSatellite = currentTypeId == GoogleMap.MAP_TYPE_SATELLITE
        setSatelliteHighlight(isSatellite)
        tripReportMapLayerBinding.tripReportMapLayersMenuClose.setOnClickListener {
            // Does nothing when the sheet is already hidden. Otherwise it hides the sheet, hides
            // the sheet's contents from accessibility services and makes the details sheet
            // reachable again.
            if(layersSheetBehaviour?.state == BottomSheetBehavior.STATE_HIDDEN) return@setOnClickListener
            layersSheetBehaviour?.state = BottomSheetBehavior.STATE_HIDDEN
            tripReportMapLayerBinding.root.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            binding.tripReportDetailsBottomSheet.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        tripReportMapLayerBinding.tripReportMapLayersStreet.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK, "trip-reports:street-map-layer",
                linkType = LinkType.CONTENT
            )
            streetMapClick()
        }
        tripReportMapLayerBinding.tripReportMapLayersSatellite.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK, "trip-reports:satellite-map-layer",
                linkType = LinkType.CONTENT
            )
            satelliteMapClick()
        }
    }

    /**
     * The preference is written only when the type actually changes, while the highlight is set
     * either way.
     */
    fun satelliteMapClick() {
        if (googleMap.mapType != GoogleMap.MAP_TYPE_SATELLITE) {
            googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
            PreferenceStore.putValue(sharedPref, "GMAP_TYPE", GoogleMap.MAP_TYPE_SATELLITE)
        }
        setSatelliteHighlight(true)
    }

    fun streetMapClick() {
        if (googleMap.mapType != GoogleMap.MAP_TYPE_NORMAL) {
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            PreferenceStore.putValue(sharedPref, "GMAP_TYPE", GoogleMap.MAP_TYPE_NORMAL)
        }
        setSatelliteHighlight(false)
    }

    /**
     * The selected option gets the brand background colour and the other option gets white.
     */
    private fun setSatelliteHighlight(on: Boolean) {
        val tripReportMapLayerBinding = binding.tripReportMapLayersPrompt
        tripReportMapLayerBinding.tripReportMapLayersSatellite.setBackgroundColor(
            if (on) FcaApplication.brandGraphic.backgroundColor else Color.WHITE)
        tripReportMapLayerBinding.tripReportMapLayersStreet.setBackgroundColor(
            if (on) Color.WHITE else FcaApplication.brandGraphic.backgroundColor)
    }

    fun drawFullLocationsRoute(tripReportData: TripReportModel.TripReportV2Data?) {
        // Only the decoded point list (second) is used; without encodedMapData the fallback list
        // is the single point LatLng(0.0, 0.0).
        val polylineDecoded = tripReportData?.encodedMapData?.let { decodePolylinePair(it) }
            ?: tripReportData?.encodedMapData to listOf(LatLng(0.0, 0.0))

        val locations = polylineDecoded.second
        // These helper results become the two corners that centerCamera fits the camera to.
        northeast = locations.getEastMostLatLng()
        southwest = locations.getWestMostLatLng()

        if (locations.isEmpty()) return

        val linePolyline = PolylineOptions().addAll(locations)

        // Draws the same points twice: a 14 dp translucent gray line (alpha byte 66) and then a 6
        // dp opaque dark gray line, which gives the route a border.
        drawPolyline(linePolyline, width14dp, colorGray)
        drawPolyline(linePolyline, width6dp, colorDarkGray)
        drawMarkers(locations.first(), locations.last())
        centerCamera()
    }

    private fun centerCamera() {
        val locationNortheast = northeast
        val locationSouthwest = southwest
        if (locationNortheast != null && locationSouthwest != null) {
            // Extends the box north by 20% of its latitude span; for example, corners at latitudes
            // 45.2 and 45.0 give 0.04, so the top edge moves to 45.24. The fit then adds 200 px of
            // padding on each side.
            val cameraPaddingSouth = 0.2 * (locationNortheast.latitude - locationSouthwest.latitude)
            val cameraPaddingNorthEast = LatLng(
                locationNortheast.latitude + cameraPaddingSouth,
                locationNortheast.longitude
            )
            val bounds = LatLngBounds.Builder()
                .include(cameraPaddingNorthEast)
                .include(locationSouthwest)
                .build()
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, 200)
            googleMap.animateCamera(cu)
        }
    }

    /**
     * The style set here overrides anything in the options: round joints and caps, the given width
     * in pixels and the given colour.
     */
    fun drawPolyline(options: PolylineOptions, width: Float, polylineColor: Int): Polyline {
        val twistedLine = googleMap.addPolyline(options)
        twistedLine.color = polylineColor
        twistedLine.jointType = JointType.ROUND
        twistedLine.startCap = RoundCap()
        twistedLine.endCap = RoundCap()
        twistedLine.width = width
        return twistedLine
    }

    /**
     * Adds a marker centred on the point (anchor 0.5, 0.5) with an icon from createMarkerIcon;
     * width and height are optional sizes in pixels.
     */
    fun drawMarker(
        location: LatLng,
        @DrawableRes resourceId: Int,
        @Px width: Int? = null,
        @Px height: Int? = null
    ): Marker {
        val options = MarkerOptions()
        options.position(location)
        options.anchor(0.5f, 0.5f)
        options.icon(createMarkerIcon(resourceId, width, height))
        return googleMap.addMarker(options)!!
    }

    /**
     * The start marker uses a 16 dp trip-start icon. The end marker shows the default pin until
     * loadIconBitmap delivers a bitmap that replaces its icon. Returns [start, end].
     */
    fun drawMarkers(startLocation: LatLng, endLocation: LatLng): Array<Marker> {
        val startMarker = this@TripReportMapFragment.drawMarker(startLocation, R.drawable.ic_trip_start, dim16dp, dim16dp)
        val options = MarkerOptions()
        options.position(endLocation)
        val endMarker = googleMap.addMarker(options)!!
        requireActivity().loadIconBitmap { bitmap ->
            endMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
        }
        return arrayOf(startMarker, endMarker)
    }

    fun closeTripDetails() {
        // Hands off to the host activity's back handling; the back callback calls this when the
        // details sheet is open.
        hostActivity.onBackPressed()
    }

    /**
     * Collapses the details sheet, then toggles the layers sheet between expanded and hidden,
     * switching which of the two sheets accessibility services can reach.
     */
    private fun onLayersFabClick() {
        if (tripReportDetailsBottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            tripReportDetailsBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        layersSheetBehaviour?.apply {
            if (state != BottomSheetBehavior.STATE_EXPANDED) {
                state = BottomSheetBehavior.STATE_EXPANDED
                binding.tripReportMapLayersPrompt.root.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                binding.tripReportDetailsBottomSheet.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            } else if (state != BottomSheetBehavior.STATE_HIDDEN) {
                state = BottomSheetBehavior.STATE_HIDDEN
                binding.tripReportMapLayersPrompt.root.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                binding.tripReportDetailsBottomSheet.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }

    fun goToDrivingReportEcoTab() {
        // Pops back to ralleBexFragment and keeps it on the stack, since inclusive is false.
        navController.popBackStack(R.id.ralleBexFragment, false)
    }

    private fun setupSettingsEvent() {
        // Collects the shared settings flow with an empty action for as long as the view lives.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow(tripReportViewModel.settingsUpdateFlow) { }
        }
    }

    // Static Objects
    companion object {
        /**
         * Computed once when the companion is initialised and shared by every instance.
         */
        val width14dp = dpToPxScaled(14)
        val width6dp = dpToPxScaled(6)
        val dim16dp = dpToPxCeil(16)
        /**
         * ARGB strings in which the leading byte is alpha.
         */
        val colorGray = Color.parseColor("#66636363")
        val colorDarkGray = Color.parseColor("#FF636363")
        val colorFiat500ePrimary_0_6 = Color.parseColor("#9900bed6")

        val margin10dp = dpToPxCeil(10)
        /**
         * Shared by every chip after the first; the first chip gets a copy with a start margin, so
         * this object is never changed.
         */
        val chipLayoutParams = ChipGroup.LayoutParams(
            ChipGroup.LayoutParams.WRAP_CONTENT,
            ChipGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMarginEnd(margin10dp)
        }

        /**
         * Index 0 matches unchecked and index 1 matches checked; each ColorStateList in createChip
         * lists its colours in that order.
         */
        val chipStates:Array<IntArray> = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        /**
         * Truncates to whole seconds and pads each part to two digits; for example, 3725000 ms
         * gives 3725 s, that is 1 h, 2 min and 5 s, which prints as "01:02:05".
         */
        fun formatElapsed(elapsedMs: Long): String {
            val elapsed = elapsedMs / 1000
            val elapsedHours = elapsed / 3600
            val elapsedMinutes = (elapsed % 3600) / 60
            val elapsedSeconds = elapsed % 60
            // Hours above 99 keep all their digits; for example, 100 hours prints as "100:00:00".
            val hours = if (elapsedHours < 10) "0$elapsedHours" else elapsedHours.toString() + ""
            val minutes = if (elapsedMinutes < 10) "0$elapsedMinutes" else elapsedMinutes.toString() + ""
            val seconds = if (elapsedSeconds < 10) "0$elapsedSeconds" else elapsedSeconds.toString() + ""
            return "$hours:$minutes:$seconds"
        }

        /**
         * Divides by 1000 for the metric system and by 1609 otherwise, then formats the result
         * with the pattern returned by DSADF.dsadg.
         */
        fun formatDistance(distance: Double): String {
            return if (UnitConverter.system == Units.UnitSystem.System.METRIC) {
                String.format(DSADF.dsadg("", ""), distance / 1000)
            } else {
                String.format(DSADF.dsadg("", ""), distance / 1609)
            }
        }

        /**
         * Builds a checkable chip labelled emptyText. Unchecked, it shows deepGrey text and icon
         * on white; checked, it shows white text and icon on deepGrey. The checked-icon mark is
         * hidden, so colour alone shows the state.
         */
        fun createChip(context: Context, emptyText: String, @DrawableRes chipIconResId: Int? = null, isFirstChip: Boolean = false) : LocalizedChip {
            val chip = LocalizedChip(context)
            // Copies the shared params before adding the start margin so that later chips are not
            // shifted.
            val layoutParams = if (isFirstChip) ChipGroup.LayoutParams(chipLayoutParams).apply { marginStart = margin10dp } else chipLayoutParams
            val textColor = ContextCompat.getColor(context, R.color.deepGrey)
            val selectedTextColor = ContextCompat.getColor(context, R.color.white)

            // An icon is set only when a resource id is given: 15 dp in size, 8 dp of start
            // padding, and tinted like the text.
            chipIconResId?.let {
                chip.chipIcon = ContextCompat.getDrawable(chip.context, chipIconResId)
                chip.chipIconTint = ColorStateList(
                    chipStates,
                    intArrayOf(textColor, selectedTextColor)
                )
                chip.chipIconSize = dpToPxScaled(15)
                chip.iconStartPadding = dpToPxScaled(8)
            }

            chip.layoutParams = layoutParams
            chip.isCheckable = true
            chip.isCheckedIconVisible = false
            chip.chipBackgroundColor =
                ColorStateList(chipStates,
                    intArrayOf(selectedTextColor, textColor)
                )
            chip.text = emptyText
            chip.setTextColor(ColorStateList(
                chipStates,
                intArrayOf(textColor, selectedTextColor)
            ))

            chip.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            // Both states receive the same text array and the same label.
            chip.setCheckedText(chip.resources.getTextArray(R.array.V_TR_011), emptyText)
            chip.setUncheckedText(chip.resources.getTextArray(R.array.V_TR_011), emptyText)

            return chip
        }
    }
}
