/*
 * Lets the user edit a geofence boundary on a Google map and hands it back as JSON. The boundary
 * is either a circle, made of a draggable center handle and a radius handle, or a polygon of
 * numbered, draggable vertex markers. onCreate inflates the layout and requests the map;
 * onMapReady parses the incoming geofence and draws the first shape. Flags such as isCircleMode,
 * useDeviceLocation, boundaryDrawn, centerPending and canUndo are shared by the drawing,
 * centering, undo, dialog and search paths. The internal accessors expose private members to the
 * listener classes that receive the activity. saveGeofence builds the result through undoHistory
 * and finishes with RESULT_OK.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialog.DialogHelper
import app.locale.Units
import app.poi.detail.MarkerBottomSheetFragment
import app.poi.detail.PoiSearchResultFragment
import app.poi.detail.SendAndGoFragment2
import app.state.VehicleState
import app.state.vehicleResponse
import app.ui.TripScoreViewHolder
import app.ui.vehicleStatus
import app.ui.adapter.PlaceResultAdapter
import app.ui.base2.HomeActivity
import app.ui.base2.VehicleActionListener
import app.network.request.UserSession
import app.util.AppLog
import app.util.AppUtils
import app.util.GeofenceManager
import app.util.GraphicStyles
import app.util.MapUtils
import app.util.MapsApiHelper
import app.util.MarkerSheetListener
import app.util.UnitConverter
import app.util.createMarkerIcon
import app.util.createScaledMarkerIcon
import app.core.android.base.util.defaultCircleRadius as defaultRadius
import app.util.distanceBetween
import app.util.getPrimaryLabel
import app.util.getQuaternaryLabel
import app.util.getTertiaryLabel
import app.util.latitudeDegrees
import app.util.loadVehicleBitmap
import app.util.longitudeDegrees
import app.util.markerIconResId
import app.util.scaleFactor
import app.util2.getIconDrawable
import app.util2.hide
import app.util2.lookupString
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Geofence
import com.zaldetra.global.myuconnect.databinding.ActivityMapBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoSearchType
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.google.maps.PendingResult
import com.google.maps.model.PlacesSearchResponse
import com.xtn.seapsdk.DSADF

/** Activity class for setting the PoI boundary (geofences) */
class BoundaryMapActivity : HomeActivity(), OnMapReadyCallback, VehicleActionListener,
    PlaceResultAdapter.ResultActionListener, MarkerSheetListener {

    // View Binding
    internal lateinit var binding: ActivityMapBinding

    // Flags
    private var isCircleMode = true

    /**
     * True while the boundary is centered on the vehicle. getVehicleLocation sets it when the
     * vehicle reports a location, and getDeviceLocation clears it after a successful read.
     * placeHandleMarker uses it to pick the vehicle bitmap or the pin icon.
     */
    private var useDeviceLocation = true

    /**
     * Set once the stored geofence's radius or path has been drawn. From then on, redraws use the
     * default radius or the default four-vertex shape instead of the stored geometry.
     */
    private var boundaryDrawn = false

    /**
     * True when the map no longer matches the chosen centering button, for example after a gesture
     * pan or a search. It makes updateCenterIcons show neutral icons, and it lets either center
     * button redraw even when that source is already selected.
     */
    private var centerPending = false

    /**
     * Gates undoVertex, which clears it after one step, so at most one action can be undone.
     * addVertex and onMarkerDelete set it again.
     */
    internal var canUndo = true

    // Map Variables
    internal lateinit var map: GoogleMap
    /**
     * Current circle overlay, replaced on every redraw. saveGeofence reads its center and returns
     * an empty Geofence when it is null.
     */
    internal var radiusCircle: Circle? = null
    /**
     * Assigned in onCreate and read through the vibrator accessor below.
     */
    private lateinit var vibrator2: Vibrator
    private var mapFragment: SupportMapFragment? = null

    //Radius Variables
    internal var polyline: Polyline? = null
    /**
     * The single filled polygon overlay. It is removed before every redraw so only one stays on
     * the map.
     */
    private var boundaryPolygon: Polygon? = null
    /**
     * Red pin at the polygon's center. It is removed on the first camera move after an idle, and
     * the flyingPin view takes its place.
     */
    var pinMarker: Marker? = null
    /**
     * Distance between the center and radius handles, in meters. computeCircleRadius snaps it to
     * the unit step.
     */
    private var radiusMeters: Double = 0.0
    internal var centerHandle: Marker? = null
    /**
     * Invisible marker used as the circle's edge while the slider previews a radius.
     */
    private var ghostMarker: Marker? = null
    /**
     * Assigned only in drawCircle, so reading it before a circle has been drawn throws.
     */
    internal lateinit var radiusHandle: Marker
    /**
     * Last slider progress applied. updateGhostMarker skips a value equal to it.
     */
    var sliderStep = 0

    // Position Variables
    var lastPosition = LatLng(0.0, 0.0)
    /**
     * Center for the next circle or polygon. It comes from the stored geofence, the vehicle, the
     * device or a search result.
     */
    private var centerLatLng = LatLng(0.0, 0.0)
    /**
     * Replaced in onMapReady by the geofence parsed from the intent's JSON extra.
     */
    private var geofence = Geofence()

    // Data Structures
    val viewModel: TripScoreViewHolder by lazy {
        TripScoreViewHolder()
    }
    /**
     * Records the vertex list before each add, delete and default draw. It returns what undoVertex
     * restores, and it builds the geofence saved by saveGeofence.
     */
    internal val undoHistory = GeofenceManager()
    /**
     * The add-vertex button is disabled when the vertex count reaches this value, and the save
     * button is hidden when the count exceeds it.
     */
    private val maxVertices = 8
    /**
     * In circle mode this holds the center handle, radius handle, radius badge and, optionally,
     * the location marker, in that order. In polygon mode it holds the vertices in drawing order,
     * tagged "1" to n by renumberVertexMarkers.
     */
    internal var vertexMarkers = ArrayList<Marker>()
    /**
     * Markers for place-search results. They are all removed when the search sheet collapses.
     */
    val searchMarkers = mutableListOf<Marker>()

    val searchWatcher by lazy { createTextWatcher() }
    /**
     * Rounding step used for radii and the slider: 0.5 for metric, otherwise 0.25. For example, a
     * metric slider progress of 6 gives 3.0 to latitudeDegrees in updateGhostMarker.
     */
    val metersPerStep by lazy {
        if (UnitConverter.getSystem() == Units.System.METRIC) 0.5
        else 0.25
    }

    // The drag listeners' forms of the members above
    internal val vibrator: Vibrator get() = vibrator2
    /**
     * Read-write view of the private radiusMeters, exposed for the drag listeners.
     */
    internal var radiusMetersOf: Double
        get() = radiusMeters
        set(value) {
            radiusMeters = value
        }
    internal val metersPerStepOf: Double get() = metersPerStep
    internal fun latitudeDeltaOf(from: LatLng, to: LatLng): Double = latitudeDelta(from, to)
    internal fun refreshCenterIconsOf() = resetCenterIcons()
    internal fun updateGhostMarkerOf(progress: Int) = updateGhostMarker(progress)

    companion object {
        // Shows a place marker on the given activity through a companion-level call.
        fun showPlaceResultOf(activity: BoundaryMapActivity, place: PlaceResultDistance) = activity.showPlaceResult(place)
    }

    // Bottom Sheet
    private val bottomSheet by lazy { BottomSheetBehavior.from(binding.poiSearchSheet.root as LinearLayout) }


    // Lifecycle Methods
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Steps here run in order: inflate the binding, request the location permission, set up
        // the toolbar, configure the sheet, show the sheet fragment, then request the map. Drawing
        // waits for onMapReady.
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        requestLocationPermission()
        setupToolbar()

        // The sheet can be hidden but starts collapsed.
        bottomSheet.isHideable = true
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheet.setBottomSheetCallback( object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet, including through the close button, removes every search
                // marker from the map and empties the list.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    searchMarkers.forEach { marker ->
                        marker.remove()
                    }
                    searchMarkers.clear()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        })

        showFragment(
            SendAndGoFragment2(),
            R.id.sheet_fragment_container
        )

        vibrator2 = getSystemService(DSADF.dsadg("", "")) as Vibrator

        mapFragment = supportFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment
        // onMapReady runs later through this callback. The lateinit map is valid only after it.
        mapFragment?.getMapAsync(this)
        // The safe call skips the icon when the layout has no undo button.
        binding.undoFab?.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
        bindSearchSheet()
        // Hides the search controls when the remote switch asks for it.
        updateSearchVisibility()
    }

    //Circle drawing functions
    fun updateGhostMarker(progress: Int) {
        if (progress == 0 || progress == sliderStep) return
        sliderStep = progress
        ghostMarker?.remove()
        ghostMarker = map.addMarker(
            MarkerOptions()
                .position(
                    LatLng(
                        (centerHandle?.position?.latitude ?: 0.0) + latitudeDegrees(progress * metersPerStep),
                        centerHandle?.position?.longitude ?: 0.0
                    )
                )
        )
        // Hidden so that only the redrawn circle shows.
        ghostMarker?.isVisible = false
        radiusCircle?.remove()
        radiusCircle =
            MapUtils.drawRadiusCircle(map, centerHandle, ghostMarker, this, true)
    }

    /**
     * Parses the geofence from the intent and draws it. A shape equal to the first string gives a
     * circle at the stored center, or at the vehicle when there is none. A shape equal to the
     * second string gives a polygon after a 250 ms delay. Any other shape gives a circle at the
     * vehicle. The vehicle marker is then added, and gesture pans mark the centering as pending.
     */
    override fun onMapReady(gMap: GoogleMap) {
        map = gMap!!

        geofence = Gson().fromJson(intent.getStringExtra(DSADF.dsadg("", "")), Geofence::class.java)

        when (geofence.shape) {
            DSADF.dsadg("", "") -> {
                centerLatLng = if (geofence.center != null) {
                    LatLng(geofence.center!!.latitude, geofence.center!!.longitude)
                } else {
                    getVehicleLocation()
                }
                drawCircle()
            }

            DSADF.dsadg("", "") -> {
                // Posts to the looper of the calling thread, so drawPolygon runs 250 ms later on
                // that thread.
                Handler().postDelayed({
                    drawPolygon()
                }, 250)
            }

            else -> {
                centerLatLng = getVehicleLocation()
                drawCircle()
            }
        }

        // This vehicle marker is not in vertexMarkers, so only map.clear removes it.
        val vehicleLocationMarker =
            map.addMarker(MarkerOptions().position(getVehicleLocation()))

        loadMarkerIcon(vehicleLocationMarker!!)

        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) resetCenterIcons()
        }
    }

    // Map Drawing Functions
    fun drawCircle(queryPinLoc: LatLng? = null) {
        if (queryPinLoc != null) {
            vertexMarkers.forEach { it.remove() }
            vertexMarkers.clear()
            polyline?.remove()
            radiusCircle?.remove()
        }

        val center: LatLng
        val startRadius: Double
        val DeviceMarker: Marker?

        if (geofence.shape == DSADF.dsadg("", "") || boundaryDrawn) {
            center = queryPinLoc ?: centerLatLng
            startRadius = defaultRadius()
            // A location marker is placed at the center only for non-search draws.
            // placeHandleMarker picks its icon.
            DeviceMarker = if (queryPinLoc == null) {
                val m = map.addMarker(MarkerOptions().position(center))!!
                placeHandleMarker(m)
                m
            } else {
                null
            }
        } else {
            center = queryPinLoc ?: centerLatLng
            val radiusMiles = geofence.radius ?: 0.0
            var radiusKm = radiusMiles / metersPerStep
            radiusKm = Math.rint(radiusKm).toInt() * metersPerStep
            startRadius = radiusKm
            // resetCenterIcons already sets centerPending; the explicit assignment below keeps it
            // set.
            resetCenterIcons()
            DeviceMarker = null
            boundaryDrawn = true
            centerPending = true
        }

        // The same options are reused for the radius handle below
        val options = MarkerOptions()
        // These same options are reused below for the radius handle, so it inherits zIndex 1. Only
        // its anchor and position change.
        options.position(center).anchor(0.5f, 0.95f).zIndex(1f)
        centerHandle = map.addMarker(options)
        centerHandle?.apply {
            setIcon(createMarkerIcon(R.drawable.ic_inactive_circle_handle, this@BoundaryMapActivity))
            zIndex = 1f
            tag = DSADF.dsadg("", "")
            isDraggable = true
        }

        // Shows neutral icons when centerPending is set; otherwise it highlights the current
        // source.
        updateCenterIcons(useDeviceLocation)

        // The radius handle starts due east of the center on the same latitude, startRadius away.
        val start = LatLng(
            center.latitude,
            center.longitude + longitudeDegrees(startRadius, center.latitude)
        )
        options.position(start).anchor(0.5f, 0.5f)
        radiusHandle = map.addMarker(options)!!

        radiusHandle.setIcon(createMarkerIcon(R.drawable.ic_inactive_radius_handle, this))
        radiusHandle.isDraggable = true
        radiusHandle.tag = DSADF.dsadg("", "")

        // The radius is measured from the actual handle positions rather than copied from
        // startRadius.
        radiusMeters = distanceBetween(centerHandle?.position, radiusHandle.position)

        var badgePosition = MapUtils.midpoint(centerHandle, radiusHandle)
        // This value is computeCircleRadius's snapped radius in meters, shown on the badge at the
        // midpoint.
        val radiusMiles = computeCircleRadius()
        val radiusMarker = map.addMarker(
            MarkerOptions()
                .position(badgePosition!!)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        MapUtils.createMilesInfoWindow(layoutInflater, radiusMiles)
                    )
                )
                .anchor(0.5f, 0.5f)
        )!!

        // Sets the list order center handle, radius handle, badge, then location marker.
        if (centerHandle != null) vertexMarkers.add(centerHandle!!)
        vertexMarkers.add(radiusHandle)
        vertexMarkers.add(radiusMarker)
        if (DeviceMarker != null) vertexMarkers.add(DeviceMarker)

        polyline =
            MapUtils.drawDashedLine(
                map,
                centerHandle,
                radiusHandle,
                this@BoundaryMapActivity
            )

        radiusCircle =
            MapUtils.drawRadiusCircle(
                map,
                centerHandle,
                radiusHandle,
                this@BoundaryMapActivity
            )

        // Replaces any polygon drag listener. The listener receives the center, badge and start
        // position it needs to track the handles.
        map.setOnMarkerDragListener(
            BoundaryMarkerDragListener(
                center,
                this@BoundaryMapActivity,
                radiusMarker,
                badgePosition,
                start
            )
        )

        // Replaces the polygon click listener while the circle is shown.
        map.setOnMarkerClickListener { marker ->
            onMarkerTagClick(marker)
        }
    }

    /**
     * Returns false for every tag, so the map's default marker-click behavior always runs.
     */
    private fun onMarkerTagClick(marker: Marker): Boolean {
        when (marker.tag) {
            DSADF.dsadg("", "") -> return false

            DSADF.dsadg("", "") -> return false
        }
        return false
    }

    /**
     * Snaps radiusMeters to the unit step and returns meters; it returns 0.0 for a unit system
     * that is neither metric nor imperial. Above 160000 m metric, or 100000 m imperial, the meters
     * are floored to metersPerStep and then rounded in km. For example, 200123.4 m gives 200123.0,
     * then 200.123 km, which rounds to 200.0 and returns 200000.
     */
    fun computeCircleRadius(): Double {
        val radiusKm = if (UnitConverter.getSystem() == Units.System.METRIC) {
            if (radiusMeters > 160000) {
                val raw = (radiusMeters / metersPerStep).toInt() * metersPerStep
                roundTo(raw / 1000, 0.5)
            } else {
                // Small metric example: 3300 m gives 3300 / 1000 / 0.5 = 6.6. roundTo gives 6.5,
                // toInt gives 6, 6 × 0.5 = 3.0 km, and 3000.0 is returned.
                val raw = roundTo(radiusMeters / 1000 / metersPerStep, 0.5).toInt() * metersPerStep
                raw
            }
        } else if (UnitConverter.getSystem() == Units.System.IMPERIAL) {
            if (radiusMeters > 100000) {
                val raw = (radiusMeters / metersPerStep).toInt() * metersPerStep
                roundTo(raw / 1000, 0.25)
            } else {
                val raw = roundTo(radiusMeters / 1000 / metersPerStep, 0.25).toInt() * metersPerStep
                raw
            }
        } else return 0.0
        return radiusKm * 1000
    }

    /**
     * Math.rint rounds halves to even. roundTo(0.75, 0.5) gives rint(1.5) = 2, so 1.0, while
     * roundTo(0.25, 0.5) gives rint(0.5) = 0, so 0.0.
     */
    fun roundTo(value: Double, step: Double) = Math.rint(value / step) * step

    fun latitudeDelta(from: LatLng, to: LatLng): Double {
        // Signed result: positive when to lies north of from.
        return to.latitude - from.latitude
    }

    /**
     * Draws the polygon, its center pin and the location marker, and installs the polygon drag,
     * click and camera listeners. A non-null queryPinLoc moves the shape to a search result after
     * removing the old vertices and polygon, and adds no pin or location marker. The stored path
     * is used only before boundaryDrawn is set; otherwise a default four-vertex shape is built
     * around the center.
     */
    fun drawPolygon(queryPinLoc: LatLng? = null) {
        var center: LatLng

        // Remove existing polygon vertex markers
        if (queryPinLoc != null) {
            vertexMarkers.forEach {
                it.remove()
            }
            vertexMarkers.clear()
            boundaryPolygon?.remove()
        }

        // Initialize Polygon using Boundary from previous session
        if (geofence.shape != DSADF.dsadg("", "") && !boundaryDrawn) {
            // The stored path must be present here; a null path throws.
            geofence.path!!.forEachIndexed { index, currentPoint ->
                val ref = map.addMarker(
                    MarkerOptions()
                        .position(LatLng(currentPoint.latitude, currentPoint.longitude))
                )
                ref!!.isDraggable = true
                ref.tag = "${index + 1}"
                ref.setIcon(
                    createMarkerIcon(markerIconResId(
                            ref.tag.toString().split(*charArrayOf())[1],
                            false,
                            false
                        ), this@BoundaryMapActivity
                    )
                )
                vertexMarkers.add(ref)
                // Loading eight or more stored vertices disables the add button.
                if (vertexMarkers.size >= maxVertices) {
                    setAddMarkerEnabled(false)
                }
                resetCenterIcons()
            }

            // The pin goes at the centroid of the loaded vertices.
            center = MapUtils.centroid(vertexMarkers)
            centerLatLng = queryPinLoc ?: getVehicleLocation()
            resetCenterIcons()
            boundaryDrawn = true
            // Set to true so that toggleFabLayout below flips it to false and applies the polygon
            // button layout.
            isCircleMode = true
            centerPending = true
            binding.boundaryPolygonBtn?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.polygon_boundary_active,
                    theme
                )
            )
            binding.boundaryCircleBtn?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.circle_boundary_inactive,
                    theme
                )
            )
            toggleFabLayout()
            // The loaded shape cannot be undone until an add or delete happens.
            canUndo = false
        } else {
            center = queryPinLoc ?: centerLatLng
            // Adds four default vertices and records them in undoHistory.
            addVertexMarkers(map, center)
            updateCenterIcons(useDeviceLocation)
            canUndo = false
            if (queryPinLoc == null) {
                // Location marker at centerLatLng, tagged so its clicks are told apart from
                // vertices.
                val m = map.addMarker(MarkerOptions().position(centerLatLng).anchor(0.57f, 0.5f))!!
                m.tag = DSADF.dsadg("", "")
                placeHandleMarker(m)
            }
        }

        if (queryPinLoc == null) {
            pinMarker = map.addMarker(
                MarkerOptions()
                    .position(center)
                    .anchor(0.5f, 0.95f)
                    .zIndex(1f)
                    .icon(createMarkerIcon(R.drawable.ic_boundary_red, this))
            )
        }

        // Makes the tags "1" to n follow list order and refreshes their icons.
        renumberVertexMarkers()

        // Replaces the circle drag listener while the polygon is shown.
        map.setOnMarkerDragListener(MarkerDragListener(this))
        map.setOnMarkerClickListener { marker ->
            onVertexMarkerClick(marker)
        }
        // Each camera idle re-arms the move listener that swaps the pin for the flying pin.
        map.setOnCameraIdleListener { setCameraIdleListener() }
    }

    /**
     * Handles taps on vertices whose tag field at index 0 matches the string. With more than three
     * vertices, it shows the selected icon and opens the delete sheet, whose outcome returns
     * through onDeleteMarker or onSheetDismissed. With three or fewer, it shows an alert instead,
     * so the shape keeps at least three vertices. It returns false so the default click behavior
     * also runs.
     */
    private fun onVertexMarkerClick(marker: Marker): Boolean {
        if (marker.tag.toString().split(*charArrayOf())[0].equals(DSADF.dsadg("", ""), ignoreCase = true)) {
            // Check if can allow deletion
            if (vertexMarkers.size > 3) {
                marker.setIcon(
                    createMarkerIcon(markerIconResId(
                            marker.tag.toString().split(*charArrayOf())[1],
                            false,
                            true
                        ), this
                    )
                )
                MarkerBottomSheetFragment.newInstance(
                    marker.tag.toString().split(*charArrayOf())[1]
                ).show(supportFragmentManager.beginTransaction(), null)
            }else {
                DialogHelper.showBanner(supportFragmentManager, BannerType.ALERT,
                    getQuaternaryLabel(), null)
            }
        }
        return false
    }

    /**
     * Installs a camera-move listener. After it, any move removes the pin and shows the flyingPin
     * overlay, which addVertex hides when it drops a vertex at the camera target.
     */
    private fun setCameraIdleListener() {
        map.setOnCameraMoveListener {
            pinMarker?.remove()
            binding.flyingPin.show()
        }
    }

    /**
     * Builds four vertices at the default radius: east, west, north and south of the center,
     * tagged "1" to "4" in that order. It then records the list in undoHistory.
     */
    fun addVertexMarkers(map: GoogleMap, center: LatLng) {
        repeat(4) { i ->
            val latLng = when (i) {
                0 -> LatLng(
                    center.latitude,
                    center.longitude + longitudeDegrees(
                        defaultRadius(),
                        center.latitude
                    )
                )

                1 -> LatLng(
                    center.latitude,
                    center.longitude - longitudeDegrees(
                        defaultRadius(),
                        center.latitude
                    )
                )

                2 -> LatLng(
                    center.latitude + latitudeDegrees(defaultRadius()),
                    center.longitude
                )

                3 -> LatLng(
                    center.latitude - latitudeDegrees(defaultRadius()),
                    center.longitude
                )
                else -> LatLng(0.0, 0.0)
            }

            // zIndex 1.5 keeps vertices above markers at zIndex 1.
            val m = map.addMarker(MarkerOptions().position(latLng).zIndex(1.5f))
            m!!.isDraggable = true
            m.tag = "${i + 1}"
            m.setIcon(
                createMarkerIcon(
                    markerIconResId(
                        m.tag.toString().split(*charArrayOf())[1],
                        false,
                        false
                    ), this
                )
            )
            vertexMarkers.add(m)
        }
        undoHistory.setMarkers(vertexMarkers)
    }

    /**
     * Uses the vehicle bitmap while centered on the vehicle, otherwise the pin icon.
     */
    fun placeHandleMarker(marker: Marker) {
        if (useDeviceLocation) {
            loadMarkerIcon(marker)
        } else {
            marker.setIcon(createMarkerIcon(R.drawable.ic_my_pin, this))
            marker.setAnchor(0.55f, 0.57f)
            marker.zIndex = 1f
        }
    }

    /**
     * The bitmap arrives through a callback. runOnUiThread applies it on the main thread, where
     * map objects must be changed.
     */
    fun loadMarkerIcon(marker: Marker) {
        loadVehicleBitmap(this, false, session().currentVehicle()) { bitmap ->
            runOnUiThread {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                marker.setAnchor(0.5f, 1f)
            }
        }
    }

    /**
     * map.clear removes every marker and overlay. The vertex list is emptied only in polygon mode,
     * so callers leaving circle mode clear it themselves.
     */
    private fun clearMap() {
        map.clear()
        if (!isCircleMode) vertexMarkers.clear()
    }

    /**
     * Retags every vertex with its list position plus one and resets its icon. For example,
     * deleting vertex 2 from 1, 2, 3, 4 leaves the others retagged 1, 2, 3. Call it after any add
     * or remove so tags match positions.
     */
    internal fun renumberVertexMarkers() {
        for (i in vertexMarkers.indices) {
            vertexMarkers[i].tag = "${i + 1}"
            val markerIcon = markerIconResId(
                vertexMarkers[i].tag.toString().split(*charArrayOf())[1],
                false,
                false
            )
            vertexMarkers[i].setIcon(createMarkerIcon(markerIcon, this))
        }
    }

    // OnClick Listeners
    fun onClick(v: View?) {
        if (v?.id == R.id.center_car_button) {
            if (!useDeviceLocation || centerPending) {
                useDeviceLocation = true
                centerLatLng = getVehicleLocation()
                centerPending = false
                if (isCircleMode) {
                    // Circle mode clears the map and redraws; polygon mode also stops the
                    // flying-pin logic and empties the vertex list first.
                    map.clear()
                    drawCircle()
                } else {
                    binding.flyingPin.hide()
                    map.setOnCameraMoveListener(null)
                    map.clear()
                    vertexMarkers.clear()
                    drawPolygon()
                }
            }
            // Refreshes the icons even when no redraw happened.
            updateCenterIcons(true)

        } else if (v?.id == R.id.center_device_btn){
            val locationManager =
                getSystemService(DSADF.dsadg("", "")) as LocationManager
            // Check if location service is enabled
            val gpsEnabled = locationManager.isProviderEnabled(DSADF.dsadg("", ""))
            // Device centering requires the location provider to be enabled; otherwise an error
            // banner is shown and nothing moves.
            if (gpsEnabled)
            {
                if (useDeviceLocation || centerPending) {
                    centerLatLng = getDeviceLocation()
                    useDeviceLocation = false
                    centerPending = false
                    if (isCircleMode) {
                        map.clear()
                        drawCircle()
                    } else {
                        binding.flyingPin.hide()
                        map.setOnCameraMoveListener(null)
                        map.clear()
                        vertexMarkers.clear()
                        drawPolygon()
                    }
                }
                updateCenterIcons(false)
            }else {
                DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR,
                    StringUtils.getStringfromJson(DSADF.dsadg("", "")), null)
            }

        } else if (v?.id == R.id.bounds_switcher) {
            showCircleDialog()

        } else if (v?.id == R.id.undo_fab) {
            undoVertex()

        } else if (v?.id == R.id.help_fab) {
            // Opens help and passes the current mode.
            startActivity(
                Intent(this, HelpActivity::class.java).putExtra(
                    DSADF.dsadg("", ""),
                    isCircleMode
                )
            )

        } else if (v?.id == R.id.reset_fab) {
            showClearDialog()

        } else if (v?.id == R.id.add_marker_fab) {
            addVertex()

        }else if (v?.id == R.id.search_fab){
            bottomSheet.state =  BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Switches to the other shape based on the current isCircleMode. clearMap runs before
     * toggleFabLayout, so it sees the old mode; that is why the list is cleared explicitly when
     * entering polygon mode. Both directions recenter on the vehicle before drawing. Leaving
     * polygon mode removes the camera listeners so the flying pin stops reacting.
     */
    private fun toggleShape() {
        if (isCircleMode) {
            binding.boundaryPolygonBtn.setImageDrawable(
                resources.getDrawable(
                    R.drawable.polygon_boundary_active,
                    theme
                )
            )
            binding.boundaryCircleBtn.setImageDrawable(
                resources.getDrawable(
                    R.drawable.circle_boundary_inactive,
                    theme
                )
            )
            // toggleFabLayout flips isCircleMode, so after this call the flag names the new mode.
            clearMap()
            toggleFabLayout()
            if (vertexMarkers.isNotEmpty()) vertexMarkers.clear()
            setAddMarkerEnabled(true)
            centerLatLng = getVehicleLocation()
            drawPolygon()
        } else {
            binding.boundaryPolygonBtn.setImageDrawable(
                resources.getDrawable(
                    R.drawable.polygon_boundary_inactive,
                    theme
                )
            )
            binding.boundaryCircleBtn.setImageDrawable(
                resources.getDrawable(
                    R.drawable.circle_boundary_active,
                    theme
                )
            )
            binding.flyingPin.hide()
            map.setOnCameraIdleListener(null)
            map.setOnCameraMoveListener(null)
            clearMap()
            toggleFabLayout()
            centerLatLng = getVehicleLocation()
            drawCircle()
        }
        // Updates the save button for the new vertex list.
        updateSaveButton()
    }

    /**
     * Returns the device's last known position, or (0,0) on any exception. When the permission
     * check with request code 992 passes, it turns on the map's location layer with its button
     * hidden. It tries up to three providers and then the map's own location. If none yields a
     * fix, the !! throws and the catch returns (0,0). useDeviceLocation is cleared only when a
     * location is returned.
     */
    @SuppressLint("MissingPermission")
    fun getDeviceLocation(): LatLng {
        try {
            if (AppUtils.checkOrRequestPermission(
                    this,
                    992, DSADF.dsadg("", "")
                )
            ) {
                map.uiSettings.isMyLocationButtonEnabled = false
                map.isMyLocationEnabled = true
            }

            val mgr = getSystemService(DSADF.dsadg("", "")) as LocationManager
            var loc = mgr.getLastKnownLocation(DSADF.dsadg("", ""))

            if (loc == null)
                loc = mgr.getLastKnownLocation(DSADF.dsadg("", ""))
            if (loc == null)
                loc = mgr.getLastKnownLocation(DSADF.dsadg("", ""))
            if (loc == null)
                loc = map.myLocation

            useDeviceLocation = false
            return LatLng(loc!!.latitude, loc.longitude)
        } catch (e: Exception) {
            AppLog.logException(e)
        }
        return LatLng(0.0, 0.0)
    }

    fun getVehicleLocation(): LatLng {
        // Reads the latest vehicle status from the view model's repository.
        val ct = viewModel.repository().vehicleStatus().value as VehicleState?
        val vehicleLocation = ct?.vehicleResponse()?.location
        if (vehicleLocation == null) {
            // Without a vehicle location, it warns only while vehicle centering is selected, then
            // falls back to the device, which clears useDeviceLocation.
            if (useDeviceLocation) DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR, StringUtils.getStringfromJson(DSADF.dsadg("", "")), null)
            return getDeviceLocation()
        }
        val location = LatLng(vehicleLocation.latitude, vehicleLocation.longitude)
        useDeviceLocation = true
        return location
    }

    /**
     * Animates the button layout to the other mode's constraint set and flips isCircleMode.
     * Outside drawPolygon's first load, this is the only place the mode changes. Search visibility
     * is reapplied because applying a ConstraintSet also applies the cloned layout's view
     * visibility.
     */
    private fun toggleFabLayout() {
        val set_1 = ConstraintSet()
        val set_2 = ConstraintSet()
        val constraintLayout = binding.boundFabLayout

        set_1.clone(this, R.layout.round_bound_fab_layout)
        set_2.clone(this, R.layout.polygon_bound_fab_layout)

        if (isCircleMode) {
            TransitionManager.beginDelayedTransition(constraintLayout)
            set_2.applyTo(constraintLayout)
            isCircleMode = false
        } else {
            TransitionManager.beginDelayedTransition(constraintLayout)
            set_1.applyTo(constraintLayout)
            isCircleMode = true
        }
        updateSearchVisibility()
    }

    /**
     * Wipes the map and redraws the current shape at centerLatLng. In polygon mode it first stops
     * the flying-pin move listener and re-enables adding vertices.
     */
    private fun resetAfterDialog() {
        clearMap()

        if (!isCircleMode) {
            binding.flyingPin.hide()
            map.setOnCameraMoveListener(null)
            setAddMarkerEnabled(true)
            drawPolygon()
        } else {
            drawCircle()
        }
    }

    // Marker interaction functions
    fun undoVertex() {
        if (canUndo) {
            val lastVertex = undoHistory.resolveSelection()

            if (lastVertex is ArrayList<*>) {
                vertexMarkers.forEach { it.remove() }
                vertexMarkers.clear()
                for (m in undoHistory.logMarkerTags()) {
                    val ref = map.addMarker(MarkerOptions().position(m.position))
                    ref!!.isDraggable = true
                    vertexMarkers.add(ref)
                }
            } else {
                val m = lastVertex as Marker
                // Iterates over a copy because vertexMarkers is changed inside the loop.
                val markersCopy = vertexMarkers.clone() as ArrayList<Marker>
                markersCopy.forEachIndexed { i, ref ->
                    if (m.tag != null && ref.tag.toString().split(*charArrayOf())[1] ==
                        m.tag.toString().split(*charArrayOf())[1]
                    ) {
                        ref.remove()
                        vertexMarkers.remove(ref)
                        val rm = map.addMarker(MarkerOptions().position(lastPosition).draggable(true))
                        rm!!.tag = i.toString()
                        vertexMarkers.add(rm)
                    }
                }
            }
            // Enables or disables the add button to match the restored vertex count.
            if (vertexMarkers.size >= maxVertices) setAddMarkerEnabled(false)
            else setAddMarkerEnabled(true)
            updatePolygon(false)
            canUndo = false
            renumberVertexMarkers()
        }
    }

    /**
     * Adds a vertex at the camera target while fewer than eight exist. When the perimeter is
     * already over the scaled limit, it shows an error banner and adds nothing. The list is
     * recorded in undoHistory before the new marker is appended, so one undo returns to the
     * earlier set. Reaching eight vertices shows a banner and disables the button, and the polygon
     * is redrawn in every case where the count was below eight.
     */
    private fun addVertex() {
        if (vertexMarkers.size < maxVertices) {
            if (MapUtils.getPerimeter(vertexMarkers) > scaleFactor(DSADF.dsadg("", ""))) {
                DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR,
                    getPrimaryLabel(), null)
            } else {
                val m = map.addMarker(
                    MarkerOptions()
                        .position(map.cameraPosition!!.target)
                        .icon(
                            createMarkerIcon(
                                R.drawable.ic_poly_bound_vertex,
                                this
                            )
                        )
                )
                m!!.isDraggable = true
                m.tag = "${vertexMarkers.size + 1}"
                undoHistory.setMarkers(vertexMarkers)
                vertexMarkers.add(m)
                binding.flyingPin.hide()
                renumberVertexMarkers()
                canUndo = true

                if (vertexMarkers.size == maxVertices) {
                    DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR,
                        getTertiaryLabel(), null)
                    setAddMarkerEnabled(false)
                }
            }
            updatePolygon(false)
        }
    }

    override fun onDeleteMarker(markerName: String) = onMarkerDelete(markerName)

    override fun onSheetDismissed(markerName: String) = onMarkerDeselect(markerName)

    /**
     * Removes every vertex whose tag field at index 1 equals tag. It re-enables adding when the
     * shape was full, and warns when four vertices drop to three. It records the list for undo
     * before the removal, then renumbers and redraws the plain polygon.
     */
    fun onMarkerDelete(tag: String) {
        if (vertexMarkers.size == maxVertices) setAddMarkerEnabled(true)
        if (vertexMarkers.size == 4) DialogHelper.showBanner(supportFragmentManager, BannerType.ALERT,
            getQuaternaryLabel(), null)
        canUndo = true
        undoHistory.setMarkers(vertexMarkers)
        // The loop works on a copy, and the list is refilled afterwards, so it is never changed
        // while being iterated.
        val remainingVertexList = ArrayList(vertexMarkers)
        vertexMarkers.forEach {
            if (it.tag.toString().split(*charArrayOf())[1] == tag) {
                it.remove()
                remainingVertexList.remove(it)
            }
        }
        vertexMarkers.clear()
        vertexMarkers.addAll(remainingVertexList)
        boundaryPolygon?.remove()
        renumberVertexMarkers()
        boundaryPolygon =
            MapUtils.drawShapePolygon(map, vertexMarkers, this)
        updateSaveButton()
    }

    /**
     * Returns the matching vertex to its unselected icon when the sheet closes without a delete.
     */
    fun onMarkerDeselect(tag: String) {
        vertexMarkers.forEach {
            if (it.tag.toString().split(*charArrayOf())[1] == tag) {
                it.setIcon(
                    createMarkerIcon(
                        markerIconResId(
                            it.tag.toString().split(*charArrayOf())[1],
                            false,
                            false
                        ), this
                    )
                )
            }
        }
    }

    // ShowDialog and its follow functions
    private fun dialogContext(): Context = this

    /** Tells the screen reader that the dialog [title] opened. */
    private fun setDialogTitle(title: String) {
        binding.root.announceForAccessibility(title)
    }

    /**
     * Confirming wipes and redraws the current shape; cancelling does nothing.
     */
    private fun showClearDialog() {
        setDialogTitle(lookupString(DSADF.dsadg("", "")))

        DialogHelper.createAlertDialog(
            context = dialogContext(),
            title = lookupString(DSADF.dsadg("", "")),
            msg = lookupString(DSADF.dsadg("", "")),
            confirm = lookupString(DSADF.dsadg("", "")),
            cancel = lookupString(DSADF.dsadg("", "")),
            onConfirm = { dialog, which -> onClearConfirmed(dialog,which) },
            onCancel = { _, _ ->
                // Nothing -> ignore
            },
            iDIcon = 0,
            isCancellable = true
        ).show()
    }

    private fun onClearConfirmed(dialog: DialogInterface, which: Int) {
        if (!isCircleMode) {
            // In polygon mode, shows the flying pin again and disables undo before the redraw.
            binding.flyingPin.show()
            canUndo = false
        }
        resetAfterDialog()
    }

    /**
     * Confirming switches between circle and polygon.
     */
    fun showCircleDialog() {
        setDialogTitle(lookupString(DSADF.dsadg("", "")))

        DialogHelper.createAlertDialog(
            context = dialogContext(),
            title = lookupString(DSADF.dsadg("", "")),
            msg = lookupString(
                DSADF.dsadg("", "")
            ),
            confirm = lookupString(DSADF.dsadg("", "")),
            cancel = lookupString(DSADF.dsadg("", "")),
            onConfirm = { dialog, which -> onCircleConfirmed(dialog,which) },
            onCancel = { _, _ ->
                // Nothing -> ignore
            },
            iDIcon = 0,
            isCancellable = true
        ).show()
    }

    private fun onCircleConfirmed(dialog: DialogInterface, which: Int) {
        toggleShape()
    }

    // Permissions
    fun requestLocationPermission() {
        // Asks for the permission only when it is not granted yet, using request code 0.
        if (ContextCompat.checkSelfPermission(
                this,
                DSADF.dsadg("", "")
            ) != PackageManager.PERMISSION_GRANTED
        ) requestPermissionsNow()
    }

    private fun requestPermissionsNow() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(DSADF.dsadg("", "")),
            0
        )
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Whatever the request code, a granted permission turns on the map's location layer with
        // its button hidden.
        if (AppUtils.isPermissionGranted(this, DSADF.dsadg("", ""))) {
            map.uiSettings.isMyLocationButtonEnabled = false
            map.isMyLocationEnabled = true
        }
    }

    // Setup Toolbar
    fun setupToolbar() {
        // Both the title and the back arrow finish with RESULT_CANCELED; the back arrow is hidden
        // but keeps its listener.
        binding.toolbar.root.setBackgroundColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor
        )
        with(binding.toolbar) {
            toolbarTitle.show()
            toolbarTitle.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            toolbarTitle.setOnClickListener {
                setResult(RESULT_CANCELED, Intent())
                finish()
            }
            toolbarSave.show()
            toolbarSave.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            // Save builds and returns the geofence.
            toolbarSave.setOnClickListener { saveGeofence() }
            toolbarIcNotifications.hide()
            toolbarIcMenu.hide()
            toolbarBackArrow.hide()
            toolbarBackArrow.setOnClickListener {
                setResult(RESULT_CANCELED, Intent())
                finish()
            }
        }
    }

    /**
     * Builds the result with undoHistory as the receiver. In circle mode it passes the circle
     * center and the snapped radius divided by 1000; for example, 3000.0 m passes 3.0. Without a
     * circle it returns an empty Geofence. In polygon mode it passes the vertex list and its
     * perimeter. The JSON and the mode flag go back as extras before finishing.
     */
    fun saveGeofence() {
        val result: Geofence = with(undoHistory) {
            if (isCircleMode) {
                if (radiusCircle != null) {
                    val radiusM = computeCircleRadius()
                    val radiusMi = radiusM / 1000
                    buildCircleGeofence(radiusCircle!!.center, radiusMi)
                } else {
                    Geofence()
                }
            } else {
                val perimeterM = MapUtils.getPerimeter(vertexMarkers)
                buildPolygonGeofence( vertexMarkers,perimeterM)
            }
        }

        val json = Gson().toJson(result)
        setResult(RESULT_OK, Intent().apply {
            putExtra(DSADF.dsadg("", ""), json)
            putExtra(DSADF.dsadg("", ""), isCircleMode)
        })
        finish()
    }

    // Settings
    fun setAddMarkerEnabled(isEnabled: Boolean) {
        // A disabled add button turns grey and stops taking clicks; the save button is then
        // updated.
        binding.addMarkerFab.apply {
            background.setTint(
                resources.getColor(
                    if (isEnabled) R.color.white else R.color.grey_42,
                    theme
                )
            )
            isClickable = isEnabled
        }
        updateSaveButton()
    }

    fun updateSaveButton() {
        binding.toolbar.toolbarSave.apply {
            // The save button is hidden only when there are more than eight vertices.
            if (vertexMarkers.size > maxVertices) hide() else show()
        }
    }

    /**
     * Shows both center buttons as unselected and marks the centering as pending.
     */
    private fun resetCenterIcons() {
        binding.centerCarButton.setImageDrawable(
            getIconDrawable(DSADF.dsadg("", ""))
        )
        binding.centerDeviceBtn.setImageDrawable(
            getIconDrawable(DSADF.dsadg("", ""))
        )
        centerPending = true
    }

    /**
     * Pending centering wins and keeps both icons neutral; otherwise the icons highlight the
     * vehicle or the device.
     */
    private fun updateCenterIcons(useVehicle: Boolean) {
        if (centerPending) {
            resetCenterIcons()
            return
        }
        binding.centerCarButton.setImageDrawable(getIconDrawable(if (useVehicle) DSADF.dsadg("", "") else DSADF.dsadg("", "")))
        binding.centerDeviceBtn.setImageDrawable(getIconDrawable(if (useVehicle) DSADF.dsadg("", "") else DSADF.dsadg("", "")))
    }

    /**
     * Redraws the polygon from the current vertices. Over the scaled perimeter limit it uses the
     * max-size style and hides save; otherwise it draws the normal shape and shows save. The old
     * overlay is removed first in both branches.
     */
    fun updatePolygon(isMax: Boolean = false) {
        val perimeter = MapUtils.getPerimeter(vertexMarkers)
        val maxPerimeter = scaleFactor(DSADF.dsadg("", ""))
        boundaryPolygon = if (perimeter > maxPerimeter) {
            boundaryPolygon?.remove()
            binding.toolbar.toolbarSave.hide()
            MapUtils.drawMaxSizePolygon(map, vertexMarkers, this, isMax)
        } else {
            binding.toolbar.toolbarSave.show()
            boundaryPolygon?.remove()
            MapUtils.drawShapePolygon(map, vertexMarkers, this, isMax)
        }
    }

    // Lifecycle functions
    override fun onResume() {
        // Forwards resume to the map fragment before the activity's own resume.
        mapFragment?.onResume()
        super.onResume()
    }

    override fun onBackPressed() {
        // Back always leaves without a result.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    // Search Functions
    fun bindSearchSheet() {
        // Closing hides the keyboard and collapses the sheet, which also removes the search
        // markers.
        binding.poiSearchSheet.buttonCloseSheet.setOnClickListener {
            hideKeyboard()
            bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.poiSearchSheet.clearSearch.setOnClickListener {
            hideKeyboard()
            binding.poiSearchSheet.editSearch.text?.clear()
            binding.poiSearchSheet.editSearch.clearFocus()
        }
        // The watcher is created lazily, so it is built once and handed the activity.
        binding.poiSearchSheet.editSearch.addTextChangedListener(searchWatcher)
        binding.poiSearchSheet.editSearch.setOnKeyListener(SearchKeyListener(this))
    }

    fun createTextWatcher(): TextWatcher = SearchTextWatcher(this)

    fun searchPlacesInSearchView(text: String) {
        hideKeyboard()
        searchPlaces(text)
    }

    /** Keeps [place] in the vehicle's search history (the send & go histories list). */
    private fun saveSearchHistory(place: SendAndGoObject) {
        addSendAndGoObject(place)
    }

    fun searchPlaces(text: String) {
        // Shows progress, records the query in the vehicle's search history, then runs a text
        // search biased to the current camera target. The callback receives the activity to handle
        // the response.
        startProgress()
        saveSearchHistory(
            SendAndGoObject(
                FcaApplication.appSession().currentVehicle().vin,
                System.currentTimeMillis(), SendAndGoType.HISTORIES,
                SendAndGoSearchType.QUERY,
                text,
                DSADF.dsadg("", ""),
                null,
                text,
                null
            )
        )
        MapsApiHelper.textSearch(text, getCameraTarget()).setCallback(createSearchCallback())
    }

    /** Creates the callback for search requests. */
    fun createSearchCallback(): PendingResult.Callback<PlacesSearchResponse> =
        PlacesSearchCallback(this)

    fun hideKeyboard() {
        val imm = getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        // Falls back to a new View when nothing has focus.
        imm.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        binding.poiSearchSheet.editSearch.clearFocus()
    }

    /**
     * Handles results for request codes 202 and 201. Under 202, a string extra fills the search
     * box and runs a search. Otherwise, a place extra is shown as a one-item result list and then
     * either displayed or selected, depending on which extra is present. Under 201, the first
     * place extra only fills the list, while the second also selects the place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            202 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Check if the result is a string
                    if (data.getStringExtra(DSADF.dsadg("", "")) != null) {
                        binding.poiSearchSheet.editSearch.setText(
                            data.getStringExtra(
                                DSADF.dsadg("", "")
                            )
                        )
                        val searchQuery: String = data.getStringExtra(DSADF.dsadg("", ""))!!
                        searchPlaces(searchQuery)
                    }
                    // Check if the result is a PlaceResultDistance object
                    else if (data.getSerializableExtra(DSADF.dsadg("", "")) != null) {
                        val placeResults: List<PlaceResultDistance> = arrayListOf(
                            data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance)
                        binding.poiSearchSheet.editSearch.setText(
                            placeResults[0].placesSearchResult.name
                        )
                        showFragment(
                            PoiSearchResultFragment.newInstance(placeResults as java.util.ArrayList<PlaceResultDistance>, false),
                            R.id.sheet_fragment_container
                        )
                        val selectedPlace =
                            data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance
                        showPlaceResult(selectedPlace)
                    }

                    else if (data.getSerializableExtra(DSADF.dsadg("", "")) != null) {
                        val placeResults: List<PlaceResultDistance> = arrayListOf(
                            data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance)
                        binding.poiSearchSheet.editSearch.setText(
                            placeResults[0].placesSearchResult.name
                        )
                        showFragment(
                            PoiSearchResultFragment.newInstance(placeResults as java.util.ArrayList<PlaceResultDistance>, false),
                            R.id.sheet_fragment_container
                        )
                        val selectedPlace =
                            data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance
                        selectPlace(selectedPlace)
                    }
                }
            }
            201 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Check if the result is a PlaceResultDistance object
                    if (data.getSerializableExtra(DSADF.dsadg("", "")) != null) {
                        val placeResults: List<PlaceResultDistance> = arrayListOf(
                            data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance)
                        binding.poiSearchSheet.editSearch.setText(
                            placeResults[0].placesSearchResult.name
                        )
                        showFragment(
                            PoiSearchResultFragment.newInstance(placeResults as java.util.ArrayList<PlaceResultDistance>, false),
                            R.id.sheet_fragment_container
                        )
                    }

                    else if (data.getSerializableExtra(DSADF.dsadg("", "")) != null) {
                        val placeResults: List<PlaceResultDistance> = arrayListOf(
                            data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance)
                        binding.poiSearchSheet.editSearch.setText(
                            placeResults[0].placesSearchResult.name
                        )
                        showFragment(
                            PoiSearchResultFragment.newInstance(placeResults as java.util.ArrayList<PlaceResultDistance>, false),
                            R.id.sheet_fragment_container
                        )
                        val selectedPlace =
                            data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance
                        selectPlace(selectedPlace)
                    }
                }
            }
        }
    }

    /**
     * Replaces every search marker with a single selected pin tagged with the place id, and
     * animates the camera to it with 50 px padding. Center icons become pending because the view
     * moves away from the boundary.
     */
    fun showPlaceResult(place: PlaceResultDistance) {
        resetCenterIcons()
        searchMarkers.forEach {
            it.remove()
        }
        searchMarkers.clear()
        val searchBounds = LatLngBounds.builder()
        val searchMarkersOptions = MarkerOptions()

        searchMarkersOptions.anchor(0.45f, 0.8f)
        searchMarkersOptions.zIndex(1f)
        //Add location
        searchMarkersOptions.position(
            LatLng(
                place.placesSearchResult.geometry.location.lat,
                place.placesSearchResult.geometry.location.lng
            )
        )

        val searchMarker = map.addMarker(searchMarkersOptions)
        searchMarker?.setIcon(createMarkerIcon(R.drawable.ic_location_pin_selected, this))
        searchMarker?.tag = "" + place.placesSearchResult.placeId

        searchMarkers.add(searchMarker!!)

        searchBounds.include(searchMarkersOptions.position)
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(searchBounds.build(), 50))
    }

    fun showSearchResults(results: List<PlaceResultDistance>) {
        searchMarkers.forEach {
            it.remove()
        }
        searchMarkers.clear()
        val searchBounds = LatLngBounds.builder()
        val searchMarkersOptions = MarkerOptions()
        // One options object is reused; each addMarker call uses the position set just before it.
        for (ref in results) {
            //Add location
            searchMarkersOptions.position(
                LatLng(
                    ref.placesSearchResult.geometry.location.lat,
                    ref.placesSearchResult.geometry.location.lng
                )
            )

            val searchMarker = map.addMarker(searchMarkersOptions)
            searchMarker?.setIcon(createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", ""))))
            searchMarker?.tag = "" + ref.placesSearchResult.placeId

            searchMarkers.add(searchMarker!!)

            searchBounds.include(searchMarkersOptions.position)
        }
        // Skipped for an empty list, because building LatLngBounds with no points throws.
        if (results.isNotEmpty()) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(searchBounds.build(), 50))
        }
    }

    override fun stopProgress() {
        // Runs the progress teardown on the main thread, so it can be called from the search
        // callback's thread.
        runOnUiThread {
            super.stopProgress()

        }
    }

    override fun onDetailsClick(place: PlaceResultDistance, position: Int) {
        showPlaceResult(place)

        // This second animation replaces the bounds animation started by showPlaceResult.
        map.animateCamera(CameraUpdateFactory.newLatLng(MapsApiHelper.toGmsLatLng(place.placesSearchResult.geometry.location)))

    }

    override fun onRouteClick(place: PlaceResultDistance, position: Int) {
        // Selects the place and stores it as a history item with its name, address, location and
        // id.
        selectPlace(place)

        saveSearchHistory(
            SendAndGoObject(
                session().currentVehicle().vin,
                System.currentTimeMillis(),
                SendAndGoType.HISTORIES, SendAndGoSearchType.ITEM,
                place.placesSearchResult.name,
                place.placesSearchResult.formattedAddress,
                place.placesSearchResult.geometry.location,
                place.placesSearchResult.placeId,
                null
            )
        )
    }

    /**
     * After showPlaceResult only one marker remains. The marker whose tag field at index 1 matches
     * the place id moves the current shape to its position. Others are removed, and the survivors
     * are copied back into searchMarkers.
     */
    fun selectPlace(place: PlaceResultDistance) {
        showPlaceResult(place)

        val keptMarkers = mutableListOf<Marker>()
        keptMarkers.addAll(searchMarkers)
        searchMarkers.forEach {
            if (place.placesSearchResult.placeId == it.tag.toString().split(*charArrayOf())[1]
            ) {
                if (isCircleMode) drawCircle(it.position)
                else drawPolygon(it.position)
            } else {
                it.remove()
                keptMarkers.remove(it)
            }
        }
        resetCenterIcons()
        searchMarkers.clear()
        searchMarkers.addAll(keptMarkers)
    }

    fun getCameraTarget(): LatLng {
        return map.cameraPosition.target
    }

    override fun onAction() = onCloseClicked()

    fun onCloseClicked() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    private fun featureConfig(): UserSession.FeatureFlags = session().featureFlags()

    fun updateSearchVisibility() {
        // Hides the search controls when the switch is on and never shows them again.
        if (featureConfig().isSearchHidden()) {
            binding.searchFab.visibility = View.GONE
            binding.searchTxt.visibility = View.GONE
        }
    }
}

/** Whether the map screens hide the place search: a remote-configuration switch. */
fun UserSession.FeatureFlags.isSearchHidden(): Boolean = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

/** Keeps [marker] as the one an undo puts back. */
internal fun GeofenceManager.record(marker: Marker) = selectMarker(marker)
