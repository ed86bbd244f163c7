package com.zaldetra.global.myuconnect.activity

import android.content.Context

import app.poi.detail.MarkerBottomSheetFragment
import app.ui.base2.HomeActivity
import app.dialog.DialogHelper
import app.dialog.PointSelectionListener
import app.tripreport.ui.PathSimplifier
import app.util2.getIconDrawable
import app.util2.hide
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.util.AnalyticsTracker2
import app.util.AppUtils
import app.util.GeofenceManager
import app.util.GraphicStyles
import app.util.MapUtils
import app.util.MarkerSheetListener
import app.util.UnitConverter
import app.util.createMarkerIcon
import app.core.android.base.util.defaultCircleRadius
import app.util.distanceBetween
import app.util.latitudeDegrees
import app.util.loadVehicleBitmap
import app.util.longitudeDegrees
import app.util.primaryLabel
import app.util.quaternaryLabel
import app.util.scaleFactor
import app.locale.Units
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Geofence
import com.zaldetra.global.myuconnect.databinding.ActivityBoundaryMapV2Binding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Map activity for drawing and editing a geofence boundary, either as a circle or as a polygon.
 *
 * The boundary to edit is read from the starting intent as a Gson-serialised [Geofence];
 * on save the edited [Geofence] is returned the same way together with the selected shape mode.
 */
class BoundaryMapActivityV2 : HomeActivity(), PointSelectionListener,
    MarkerSheetListener {

    // ── Map & drawing state ───────────────────────────────────────────────────────

    /** The Google Maps instance once it has been initialised by the [SupportMapFragment]. */
    lateinit var googleMap: GoogleMap

    private var isTrackingLocation: Boolean = false

    /**
     * `true` = circle mode, `false` = polygon mode, `null` = no boundary chosen yet.
     */
    private var shapeMode: Boolean? = null

    /** Set once the persisted [Geofence] shape has been rendered. */
    private var shapeDrawn = false

    /** `true` when the FAB icons are in their default drawable state. */
    private var iconsDefault = false

    private var mapFragment: SupportMapFragment? = null

    /**
     * Dashed [Polyline] connecting the circle's centre marker to the radius handle.
     */
    var markerLine: Polyline? =
        null

    /** [Circle] overlay representing the circular geofence boundary. */
    var boundaryCircle: Circle? =
        null

    /** [Polygon] overlay drawn across the vertices in [vertexMarkers]. */
    private var boundaryPolygon: Polygon? =
        null

    var selectedMarker: Marker? =
        null

    /** Current geofence radius in metres (circle mode only). */
    var radiusMeters: Double = 0.0

    // ── Circle-mode markers ───────────────────────────────────────────────────────

    /** The draggable centre handle of the circle boundary. */
    var centerMarker: Marker? = null

    /** An invisible marker placed at the radius distance from [centerMarker]. */
    private var hiddenMarker: Marker? = null

    /** The visible handle that the user drags to resize the radius. */
    private var radiusHandleMarker: Marker? = null

    var radiusStep = 0   // current step

    lateinit var binding: ActivityBoundaryMapV2Binding

    /**
     * Markers currently placed on the map for the boundary being edited.
     */
    val vertexMarkers = ArrayList<Marker>()

    // ── Location state flags ──────────────────────────────────────────────────────

    /**
     * `true` if the camera is anchored to the vehicle's last-known position,
     * `false` if anchored to the device's GPS position.
     */
    private var useDeviceLocation: Boolean = true  // anchor on car by default

    private var drawingEnabled: Boolean = true

    // ── Geofence state ────────────────────────────────────────────────────────────

    var center = LatLng(0.0, 0.0)

    /** The position the camera and new shapes are anchored to. */
    private var targetLatLng = LatLng(0.0, 0.0)

    /** The [Geofence] being edited. */
    private var geofence: Geofence = Geofence()

    /** Helper that builds a [Geofence] from the drawn shape. */
    private val geofenceBuilder = GeofenceManager()

    /** Maximum number of markers allowed before saving is disabled. */
    private val maxMarkers = 8

    // ── Lazy system services & UI components ────────────────────────────────────────

    val vibrator: Vibrator by lazy {
        getSystemService(DSADF.dsadg("", "")) as Vibrator
    }

    /**
     * Snap step for radius values: 0.5 for metric units, 0.25 otherwise.
     */
    val radiusScale: Double by lazy {
        if (UnitConverter.getSystem() == Units.UnitSystem.System.METRIC) {
            0.5
        } else {
            0.25
        }
    }

    /** [BottomSheetBehavior] of the hint panel. */
    val bottomSheet: BottomSheetBehavior<FrameLayout> by lazy {
        BottomSheetBehavior.from(
            findViewById<FrameLayout>(com.fca.myconnect.iap.R.id.boundary_hint)
        )
    }

    @SuppressLint("ClickableViewAccessibility", "MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoundaryMapV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbarSave.hide()

        binding.boundaryCircleBtn.setFormattedDescription(
            binding.boundaryCircleBtn.resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_036)
        )
        binding.boundaryPolygonButton.setFormattedDescription(
            binding.boundaryPolygonButton.resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_047)
        )
        binding.centerDeviceBtn.setFormattedDescription(
            binding.centerDeviceBtn.resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_037)
        )
        binding.centerCarButton.setFormattedDescription(
            binding.centerCarButton.resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_038)
        )

        // Hint panel: dragging snaps it back open; the logo follows its visibility

        bottomSheet.isHideable = true
        bottomSheet.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        binding.googleLogo.hide()
                    } else {
                        binding.googleLogo.show()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
        )

        // Obtain the SupportMapFragment and bootstrap the map
        val fragment =
            supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.map_view) as? SupportMapFragment
        fragment?.getMapAsync { google ->
            geofence = Gson().fromJson(
                intent.getStringExtra(DSADF.dsadg("", "")),
                Geofence::class.java
            )
            googleMap = google

            // --- Location strategy ---
            // If the vehicle has a last-known position, show it immediately.
            // Otherwise the device GPS position is requested.
            if (appComponent.currentVehicle().location != null)
                googleMap.addMarker(MarkerOptions().position(currentLocation))
                    ?.let(::updateMarkerIcon)
            else {
                if (useDeviceLocation)
                    DialogHelper.showBannerDefaults(
                        supportFragmentManager,
                        BannerType.ERROR,
                        StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                        null
                    )
                updateCenterIcons(false)
                requestDeviceLocation()
            }

            // ---------------------------------------------------------------
            // Geofence reconstruction from the persisted model
            // ---------------------------------------------------------------
            when (geofence.shape) {
                DSADF.dsadg("", "") -> {
                    if (geofence.center != null)
                        drawCircle(
                            LatLng(
                                geofence.center!!.latitude,
                                geofence.center!!.longitude,
                            )
                        )
                    else if (appComponent.currentVehicle().location != null)
                        drawCircle(currentLocation)
                    else {
                        if (useDeviceLocation)
                            DialogHelper.showBannerDefaults(
                                supportFragmentManager,
                                BannerType.ERROR,
                                StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                                null
                            )
                        updateCenterIcons(false)
                        requestDeviceLocation()
                        drawCircle(targetLatLng)
                    }
                }
                // Polygon is drawn after a short delay.
                DSADF.dsadg("", "") -> {
                    Handler().postDelayed({ drawPolygon() }, 250)
                }
                // No shape persisted: centre the camera and show the hint panel.
                else -> {
                    if (appComponent.currentVehicle().location != null) {
                        targetLatLng = currentLocation
                        googleMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(targetLatLng, 15.0f)
                        )
                    } else {
                        if (useDeviceLocation)
                            DialogHelper.showBannerDefaults(
                                supportFragmentManager,
                                BannerType.ERROR,
                                StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                                null
                            )
                        updateCenterIcons(false)
                        requestDeviceLocation()
                    }

                    setMessage(lookupString(DSADF.dsadg("", "")))
                    bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                    isTrackingLocation = true
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(targetLatLng, 15.0f)
                    )
                }
            }

            // When the user pans the camera, the centre FABs return to their default icons.
            googleMap.setOnCameraMoveStartedListener { reason ->
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
                    resetCenterIcons()
            }
        }
    }


// ── Private helpers ──────────────────────────────────────────────────────────

    /**
     * Moves [hiddenMarker] to [markerProgress] radius steps north of [centerMarker]
     * and redraws [boundaryCircle] through it.
     *
     * Skipped if [markerProgress] is 0 or equals the current [radiusStep].
     */
    fun updateRadius(
        markerProgress: Int
    ) {
        if (markerProgress == 0 || markerProgress == radiusStep) return
        radiusStep = markerProgress

        hiddenMarker?.remove();hiddenMarker = googleMap.addMarker(
            MarkerOptions()
                .position(
                    LatLng(
                        (centerMarker?.position?.latitude
                            ?: 0.0) + latitudeDegrees(
                            markerProgress * radiusScale
                        ),
                        centerMarker?.position?.longitude ?: 0.0
                    )
                )
        );hiddenMarker?.isVisible = false

        boundaryCircle?.remove()
        boundaryCircle = MapUtils.drawRadiusCircle(
            googleMap,
            centerMarker,
            hiddenMarker,
            this@BoundaryMapActivityV2,
            true
        )
    }

    /**
     * Turns a freehand-drawn screen path into draggable polygon vertex markers.
     * Paths that reduce to fewer than three points are rejected.
     */
    override fun onPointsSelected(points: ArrayList<Point>) {
        val reducedPath = points.simplifyPath()

        if (reducedPath.size < 3) {
            DialogHelper.showBannerDefaults(
                supportFragmentManager, BannerType.ERROR,
                lookupString(DSADF.dsadg("", "")),
                null
            )
            binding.boundaryPolygonButton.performClick()
        } else {
            reducedPath.forEachIndexed { index, p ->
                val latLng = googleMap.projection.fromScreenLocation(p)
                googleMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(
                            createMarkerIcon(
                                com.fca.myconnect.iap.R.drawable.ic_inactive_radius_handle,
                                this
                            )
                        )
                        .anchor(0.5f, 0.5f)
                )?.let {
                    it.isDraggable = true
                    it.tag = "${index + 1}"
                    vertexMarkers.add(it)
                }
            }
            setMessage(lookupString(DSADF.dsadg("", "")))
            binding.freehandCanvas.hide()
            refreshPolygon()
        }
        setActionButtonsVisible(false)
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun ArrayList<Point>.simplifyPath(): ArrayList<Point> {
        return PathSimplifier.buildReducedPath(
            PathSimplifier.simplify(this).toMutableList()
        )
    }

    override fun onClear() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        setActionButtonsVisible(true)
    }


    fun setActionButtonsVisible(visible: Boolean) {
        binding.centerCarButton.setGoneIf(visible)
        binding.centerDeviceBtn.setGoneIf(visible)
        binding.boundaryCircleBtn.setGoneIf(visible)
        binding.boundaryPolygonButton.setGoneIf(visible)
    }

    private fun setMessage(message: String) {
        findViewById<LocalizedTextView>(com.fca.myconnect.iap.R.id.message_txt).text = message
    }

    /**
     * Checks whether the edges between the tagged vertex markers cross each other.
     * Returns `true` as soon as one edge crosses more than two other edges.
     */
    fun hasSelfIntersection(): Boolean {
        val validVertices = vertexMarkers.filter {
            it.tag?.toString()?.contains(DSADF.dsadg("", ""), true) == true
        }
        for (i in validVertices.indices) {
            var count = 0
            for (j in validVertices.indices) {
                if (i != j) {
                    val p1 = validVertices[i % validVertices.size].position
                    val p2 = validVertices[(i + 1) % validVertices.size].position
                    val p3 = validVertices[j % validVertices.size].position
                    val p4 = validVertices[(j + 1) % validVertices.size].position
                    if (segmentsIntersect(p1, p2, p3, p4)) {
                        count++
                        if (count > 2) return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Tests whether the segments p1–p2 and p3–p4 intersect; parallel segments never do.
     */
    fun segmentsIntersect(p1: LatLng, p2: LatLng, p3: LatLng, p4: LatLng): Boolean {
        var denominator = (p4.longitude - p3.longitude) * (p2.latitude - p1.latitude) -
                (p4.latitude - p3.latitude) * (p2.longitude - p1.longitude)
        var numeratorA = (p4.latitude - p3.latitude) * (p1.longitude - p3.longitude) -
                (p4.longitude - p3.longitude) * (p1.latitude - p3.latitude)
        var numeratorB = (p2.latitude - p1.latitude) * (p1.longitude - p3.longitude) -
                (p2.longitude - p1.longitude) * (p1.latitude - p3.latitude)
        if (denominator < 0.0) {
            numeratorA = -numeratorA; numeratorB = -numeratorB; denominator = -denominator
        }
        return 0.0 <= numeratorA && numeratorA <= denominator &&
                numeratorB >= 0.0 && numeratorB <= denominator && denominator != 0.0
    }

    /**
     * Draws a circular geofence: a draggable centre handle, a radius handle, a distance
     * label, a dashed connector line and the circle overlay.
     *
     * The persisted radius is used the first time a stored circle is shown; otherwise a default
     * radius is used.
     *
     * @param latLng Optional centre. If `null`, the current camera target is used.
     */
    fun drawCircle(latLng: LatLng? = null) {
        isTrackingLocation = false

        binding.boundaryCircleBtn.isActivated = true

        binding.boundaryCircleBtn.setFormattedDescription(
            binding.boundaryCircleBtn.resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_039)
        )
        binding.boundaryPolygonButton.isActivated = false

        shapeMode = true

        setMessage(lookupString(DSADF.dsadg("", "")))
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

        targetLatLng = latLng ?: googleMap.cameraPosition.target

        if (latLng != null) {
            vertexMarkers.forEach { it.remove() }
            vertexMarkers.clear()
            markerLine?.remove()
            boundaryCircle?.remove()
        }

        val point: LatLng
        val distance: Double
        var toDelete: Marker? = null

        if (geofence.shape == DSADF.dsadg("", "") || shapeDrawn) {
            point = latLng ?: targetLatLng
            distance = defaultCircleRadius()
            if (latLng == null) {
                toDelete = googleMap.addMarker(MarkerOptions().position(point))
                toDelete!!.isVisible = false
            }
        } else {
            // Restore the persisted radius, snapped to the radius step.
            point = latLng ?: targetLatLng
            distance = Math.rint((geofence.radius ?: 0.0) / radiusScale).toInt() * radiusScale
            resetCenterIcons()
            shapeDrawn = true
            iconsDefault = true
        }

        // The same options are reused for the radius handle.
        val options = MarkerOptions()
        options.position(point)
            .anchor(0.5f, 0.95f)
            .zIndex(1f)
        centerMarker = googleMap.addMarker(options)?.also { marker ->
            marker.setIcon(
                createMarkerIcon(
                    com.fca.myconnect.iap.R.drawable.ic_inactive_circle_handle,
                    this
                )
            )
            marker.zIndex = 1f
            marker.tag = DSADF.dsadg("", "")
            marker.isDraggable = true
        }

        updateCenterIcons(useDeviceLocation)

        val outerLatLng = LatLng(
            point.latitude,
            point.longitude + longitudeDegrees(distance, point.latitude)
        )
        options.position(outerLatLng)
            .anchor(0.5f, 0.5f)
        radiusHandleMarker = googleMap.addMarker(options)?.also { marker ->
            marker.setIcon(
                createMarkerIcon(
                    com.fca.myconnect.iap.R.drawable.ic_inactive_radius_handle,
                    this
                )
            )
            marker.isDraggable = true
            marker.tag = DSADF.dsadg("", "")

            radiusMeters = distanceBetween(centerMarker?.position, marker.position)
            val position = MapUtils.midpoint(
                centerMarker, marker
            )
            val radius = computeCircleRadius()
            val milesLabelMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(position)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            MapUtils.createMilesInfoWindow(
                                layoutInflater,
                                radius
                            )
                        )
                    )
                    .anchor(0.5f, 0.5f)
            )

            centerMarker?.let { vertexMarkers.add(it) }
            vertexMarkers.add(marker)
            milesLabelMarker?.let { vertexMarkers.add(it) }
            toDelete?.let { vertexMarkers.add(it) }

            markerLine =
                MapUtils.drawDashedLine(googleMap, centerMarker, marker, this@BoundaryMapActivityV2)
            boundaryCircle = MapUtils.drawRadiusCircle(
                googleMap,
                centerMarker,
                marker,
                this@BoundaryMapActivityV2
            )

            googleMap.setOnMarkerDragListener(
                CircleDragListener(
                    point,
                    this@BoundaryMapActivityV2,
                    marker,
                    milesLabelMarker,
                    position,
                    outerLatLng
                )
            )
            googleMap.setOnMarkerClickListener { clicked ->
                when (clicked.tag) {
                    DSADF.dsadg("", "") -> {
                    }

                    DSADF.dsadg("", "") -> {
                    }
                }
                false
            }
        }
    }

    /**
     * Returns the current circle radius in metres, snapped to the unit system's step.
     */
    /** The context the confirmation dialogs open in. */
    private fun dialogContext(): Context = this

    /** Tells the screen reader that the dialog [title] opened. */
    private fun onDialogOpened(title: String) {
        binding.root.announceForAccessibility(title)
    }

    /** How far north [to] lies from [from], in degrees of latitude. */
    fun latDelta(from: LatLng, to: LatLng): Double = to.latitude - from.latitude

    fun computeCircleRadius(): Double {
        val rounded: Double
        if (UnitConverter.getSystem() == Units.UnitSystem.System.METRIC) {
            val steps =
                BigDecimal(((radiusMeters / radiusScale).toInt() * radiusScale) / 100.0)
                    .setScale(0, RoundingMode.FLOOR).toDouble() * 100
            rounded = if (steps > 160_000.0)
                roundToStep(((steps / radiusScale).toInt() * radiusScale) / 1_000.0, 0.5)
            else
                roundToStep(steps / 1_000.0 / radiusScale, 0.5).toInt() * radiusScale
        } else {
            if (UnitConverter.getSystem() != Units.UnitSystem.System.IMPERIAL) return 0.0
            val steps =
                BigDecimal(((radiusMeters / radiusScale).toInt() * radiusScale) / 10.0)
                    .setScale(0, RoundingMode.FLOOR).toDouble() * 10
            val snapped = steps - steps % 250
            rounded = if (snapped > 100_000.0)
                roundToStep(((snapped / radiusScale).toInt() * radiusScale) / 1_000.0, 0.25)
            else {
                if (!(snapped > 0.0)) return 250.0
                roundToStep(snapped / 1_000.0 / radiusScale, 0.25).toInt() * radiusScale
            }
        }
        return rounded * 1_000
    }

    // ── Geometry utilities used by drawCircle ─────────────────────────────────────

    /**
     * Rounds [value] to the nearest multiple of [step] using [Math.rint].
     */
    fun roundToStep(value: Double, step: Double): Double {
        return Math.rint(value / step) * step
    }


    /** Signed latitude delta from [a] to [b] (positive = north). */
    fun latitudeDelta(a: LatLng, b: LatLng): Double =
        b.latitude - a.latitude

    /**
     * Starts a polygon geofence.
     *
     * The first time a stored polygon is shown its vertices are restored from [Geofence.path];
     * otherwise the freehand canvas is shown so the user can draw a new shape.
     *
     * @param latLng Optional anchor; when set, the existing markers and polygon are cleared.
     */
    fun drawPolygon(latLng: LatLng? = null) {
        isTrackingLocation = false

        binding.boundaryCircleBtn.isActivated = false

        binding.boundaryPolygonButton.apply {
            isActivated = true
            setFormattedDescription(
                resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_039)
            )
        }

        shapeMode = false

        if (latLng != null) {
            vertexMarkers.forEach { it.remove() }
            vertexMarkers.clear()
            boundaryPolygon?.remove()
        }

        if (geofence.shape == DSADF.dsadg("", "") || shapeDrawn) {
            // New polygon: let the user draw it freehand.
            setMessage(lookupString(DSADF.dsadg("", "")))
            updateCenterIcons(useDeviceLocation)
            drawingEnabled = false

            if (latLng == null) {
                googleMap.addMarker(
                    MarkerOptions().position(targetLatLng).anchor(0.57f, 0.5f)
                )?.apply {
                    tag = DSADF.dsadg("", "")
                    isVisible = false
                }
                binding.freehandCanvas.show()
                binding.toolbar.toolbarSave.hide()
            }
        } else {
            // Restore polygon from persisted Geofence.
            setMessage(lookupString(DSADF.dsadg("", "")))
            geofence.path!!.forEachIndexed { index, path ->
                googleMap.addMarker(
                    MarkerOptions().position(LatLng(path.latitude, path.longitude))
                )?.apply {
                    isDraggable = true
                    tag = "${index + 1}"
                    setIcon(
                        createMarkerIcon(
                            com.fca.myconnect.iap.R.drawable.ic_inactive_radius_handle,
                            this@BoundaryMapActivityV2
                        )
                    )
                    setAnchor(0.5f, 0.5f)
                }?.let { vertexMarkers.add(it) }
                refreshPolygon()
            }
            targetLatLng = latLng ?: currentLocation
            if (appComponent.currentVehicle().location == null) {
                if (useDeviceLocation)
                    DialogHelper.showBannerDefaults(
                        supportFragmentManager,
                        BannerType.ERROR,
                        StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                        null
                    )
                updateCenterIcons(false)
                requestDeviceLocation()
            }
            resetCenterIcons()
            shapeDrawn = true
        }

        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

        googleMap.setOnMarkerDragListener(HandleDragListener(this@BoundaryMapActivityV2))

        // Tapping a vertex opens its bottom sheet, as long as enough vertices remain.
        googleMap.setOnMarkerClickListener { marker: Marker ->
            val tag = marker.tag?.toString()
            if (tag != null && tag.split(*charArrayOf())[0].equals(DSADF.dsadg("", ""), true)) {
                if (vertexMarkers.size > 3) {
                    marker.setIcon(
                        createMarkerIcon(
                            com.fca.myconnect.iap.R.drawable.ic_active_radius_handle,
                            this@BoundaryMapActivityV2
                        )
                    )
                    MarkerBottomSheetFragment.newInstance(marker.tag!!.toString().split(*charArrayOf())[1])
                        .show(supportFragmentManager.beginTransaction(), null)
                } else
                    DialogHelper.showBannerDefaults(
                        supportFragmentManager,
                        BannerType.ALERT,
                        quaternaryLabel,
                        null
                    )
            }
            false
        }
    }

    /**
     * Redraws [boundaryPolygon]; a polygon that is too large or self-intersecting is drawn
     * in its error style and the save button is hidden.
     */
    fun refreshPolygon(setSelectedMarker: Boolean = false) {
        val perimeter = MapUtils.getPerimeter(vertexMarkers)
        val isMaxSize = perimeter > scaleFactor(DSADF.dsadg("", ""))
        boundaryPolygon = if (isMaxSize || hasSelfIntersection()) {
            boundaryPolygon?.remove()
            if (perimeter > scaleFactor(DSADF.dsadg("", "")))
                DialogHelper.showBannerDefaults(
                    supportFragmentManager,
                    BannerType.ERROR,
                    primaryLabel,
                    null
                )
            binding.toolbar.toolbarSave.hide()
            MapUtils.drawMaxSizePolygon(
                googleMap,
                vertexMarkers,
                this@BoundaryMapActivityV2,
                setSelectedMarker
            )
        } else {
            if (!setSelectedMarker) binding.toolbar.toolbarSave.show()
            boundaryPolygon?.remove()
            MapUtils.drawShapePolygon(
                googleMap,
                vertexMarkers,
                this@BoundaryMapActivityV2,
                setSelectedMarker
            )
        }
    }

    /**
     * The vehicle's last-known position if available (which also switches to vehicle anchoring),
     * otherwise the current [targetLatLng].
     */
    val currentLocation: LatLng
        get() {
            if (appComponent.currentVehicle().location != null) {
                val location = appComponent.currentVehicle().location
                targetLatLng = LatLng(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0
                )
                useDeviceLocation = true
                updateCenterIcons(true)
            }
            return targetLatLng
        }


    @SuppressLint("MissingPermission")
    private fun requestDeviceLocation() {
        if (AppUtils.requestPermissionsIfNeeded(
                this,
                992,
                DSADF.dsadg("", "")
            )
        ) {
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            googleMap.isMyLocationEnabled = true
        }
        val locationManager = getSystemService(DSADF.dsadg("", "")) as LocationManager
        if (locationManager.isProviderEnabled(DSADF.dsadg("", ""))) {
            FcaApplication.locationClient.lastLocation.addOnSuccessListener {
                if (it != null) {
                    targetLatLng = LatLng(
                        it.latitude,
                        it.longitude
                    )
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(targetLatLng, 15.0f)
                    )
                    useDeviceLocation = false
                    updateCenterIcons(false)
                }
            }.addOnFailureListener {
                DialogHelper.showBannerDefaults(
                    supportFragmentManager,
                    BannerType.ERROR,
                    StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                    null
                )
            }
        } else
            DialogHelper.showBannerDefaults(
                supportFragmentManager,
                BannerType.ERROR,
                StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                null
            )
    }

    /** Shows the vehicle marker with the vehicle's bitmap, if a vehicle location is known. */
    fun updateMarkerIcon(marker: Marker) {
        marker.isVisible = appComponent.currentVehicle().location != null
        loadVehicleBitmap(this, vehicle = appComponent.currentVehicle()) { bitmap ->
            runOnUiThread {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                marker.setAnchor(0.5f, 1.0f)
            }
        }
    }

    /**
     * Click handler for the centre and shape FABs.
     *
     * Tapping the active shape button resets the boundary; tapping the other one starts
     * that shape, asking for confirmation first if a shape is already selected.
     */
    fun onClick(view: View?) {
        when (view?.id) {
            // "Centre on car" FAB
            com.fca.myconnect.iap.R.id.center_car_button ->
                when (appComponent.currentVehicle().location != null) {
                    true -> showCenterDialog(com.fca.myconnect.iap.R.id.center_car_button)
                    false -> DialogHelper.showBannerDefaults(
                        supportFragmentManager,
                        BannerType.ERROR,
                        StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                        null
                    )
                }
            // "Centre on device" FAB
            com.fca.myconnect.iap.R.id.center_device_btn ->
                showCenterDialog(com.fca.myconnect.iap.R.id.center_device_btn)

            // Circle-mode toggle
            com.fca.myconnect.iap.R.id.boundary_circle_btn ->
                when (shapeMode) {
                    true -> {
                        resetBoundary()
                    }
                    // Switching to circle mode (from polygon or no mode).
                    else -> {
                        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN

                        binding.toolbar.toolbarSave.show()
                        // If another shape is already selected, confirm before replacing it.
                        when (shapeMode) {
                            null -> drawCircle()
                            else -> showConfirmDialog(DSADF.dsadg("", ""))
                        }
                        binding.freehandCanvas.hide()
                    }
                }
            // Polygon-mode toggle
            com.fca.myconnect.iap.R.id.boundary_polygon_button -> {
                when (shapeMode) {
                    false -> {
                        resetBoundary()
                    }
                    // Switching to polygon mode.
                    else -> {
                        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
                        when (shapeMode) {
                            null -> drawPolygon()
                            else -> showConfirmDialog(DSADF.dsadg("", ""))
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the current shape with the one chosen in the confirmation dialog.
     */
    fun applyBoundaryChoice(choice: String) {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        when (choice) {
            DSADF.dsadg("", "") -> {
                clearOverlays()
                drawPolygon()
            }

            DSADF.dsadg("", "") -> {
                clearOverlays()
                drawCircle()
            }
        }
        updateSaveButton()
    }

    /**
     * Removes all map overlays (polygon, circle, line and markers) and clears
     * the [vertexMarkers] list so a fresh shape can be drawn.
     */
    private fun clearOverlays() {
        boundaryPolygon?.remove()
        boundaryCircle?.remove()
        markerLine?.remove()
        vertexMarkers.forEach { it.remove() }
        vertexMarkers.clear()
    }

    /** Returns to the "no shape chosen" state and re-centres on the selected anchor. */
    private fun resetBoundary() {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.boundaryCircleBtn.isActivated = false
        binding.boundaryPolygonButton.isActivated = false
        clearOverlays()
        shapeMode = null
        setMessage(lookupString(DSADF.dsadg("", "")))
        isTrackingLocation = true
        if (useDeviceLocation) {
            iconsDefault = false
            updateCenterIcons(true)
            targetLatLng = LatLng(
                appComponent.currentVehicle().location?.latitude ?: 0.0,
                appComponent.currentVehicle().location?.longitude ?: 0.0
            )
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(targetLatLng, 15.0f)
            )
        } else {
            iconsDefault = false
            updateCenterIcons(false)
            requestDeviceLocation()
        }
        binding.freehandCanvas.hide()
        binding.toolbar.toolbarSave.hide()
    }

    /**
     * Asks the user whether to discard the current shape and switch to [choice].
     */
    fun showConfirmDialog(choice: String) {
        onDialogOpened(lookupString(DSADF.dsadg("", "")))
        DialogHelper.createAlertDialog(
            dialogContext(),
            title = lookupString(DSADF.dsadg("", "")),
            msg = lookupString(DSADF.dsadg("", "")),
            confirm = lookupString(DSADF.dsadg("", "")),
            cancel = lookupString(DSADF.dsadg("", "")),
            onCancel = { _, _ -> applyBoundaryChoice(choice) },
            onConfirm = { _, _ -> bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }).show()
    }

    /**
     * Asks the user to confirm re-centring on the anchor of the FAB [selectedId].
     */
    fun showCenterDialog(@IdRes selectedId: Int) {
        onDialogOpened(lookupString(DSADF.dsadg("", "")))
        DialogHelper.createAlertDialog(
            dialogContext(),
            title = lookupString(DSADF.dsadg("", "")),
            msg = lookupString(DSADF.dsadg("", "")),
            confirm = lookupString(DSADF.dsadg("", "")),
            cancel = lookupString(DSADF.dsadg("", "")),
            onCancel = { _, _ -> onCenterOption(selectedId) },
            onConfirm = { _, _ -> },
            confirmDescription = resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_030),
            cancelingDescription = resources.getTextArray(com.fca.myconnect.iap.R.array.V_DA_033)
        ).show()

    }

    /**
     * Switches the anchor to the vehicle or the device and resets the boundary.
     * The device anchor needs an enabled location provider.
     */
    fun onCenterOption(selectedId: Int) {
        when (selectedId) {

            com.fca.myconnect.iap.R.id.center_car_button -> {
                useDeviceLocation = true
                resetBoundary()
            }

            com.fca.myconnect.iap.R.id.center_device_btn -> {
                val locationManager =
                    getSystemService(DSADF.dsadg("", "")) as LocationManager
                if (locationManager.isProviderEnabled(DSADF.dsadg("", ""))) {
                    useDeviceLocation = false
                    resetBoundary()
                } else
                    DialogHelper.showBannerDefaults(
                        supportFragmentManager,
                        BannerType.ERROR,
                        StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                        null
                    )
            }

        }
    }

    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                DSADF.dsadg("", "")
            ) != PackageManager.PERMISSION_GRANTED
        )
            requestLocationPermission()
    }

    private fun requestLocationPermission() {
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
        if (AppUtils.hasPermissions(
                this,
                DSADF.dsadg("", "")
            )
        ) {
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            googleMap.isMyLocationEnabled = true
            trackPermissionResult(true)
        } else
            trackPermissionResult(false)
    }

    fun trackPermissionResult(permissionResult: Boolean) {
        if (stringMap.isNotEmpty()) stringMap.clear()
        stringMap[DSADF.dsadg("",
            "")] =
            if (permissionResult) DSADF.dsadg("", "") else DSADF.dsadg("", "")
        stringMap[DSADF.dsadg("",
            "")] =
            DSADF.dsadg("",
                "")
        AnalyticsTracker2.trackAction(
            this,
            currentFragment,
            DSADF.dsadg("",
                ""),
            stringMap
        )
    }

    // ── Shape-sheet callbacks ───────────────────────────────────────────────────

    /** Removes the vertex whose tag carries [markerId] and redraws the polygon. */
    override fun onDeleteMarker(markerId: String) {
        if (vertexMarkers.size == 4)
            DialogHelper.showBannerDefaults(
                supportFragmentManager,
                BannerType.ALERT,
                quaternaryLabel,
                null
            )
        @Suppress("UNCHECKED_CAST")
        val remaining = vertexMarkers.clone() as ArrayList<Marker>
        for (marker in vertexMarkers) {
            val tag = marker.tag?.toString()
            if (tag != null && tag.split(*charArrayOf())[1] == markerId) {
                marker.remove()
                remaining.remove(marker)
            }
        }
        vertexMarkers.clear()
        vertexMarkers.addAll(remaining)
        boundaryPolygon?.remove()
        refreshPolygon()
        updateSaveButton()
    }

    /** Restores the inactive icon of the vertex whose tag carries [markerId]. */
    override fun onSheetDismissed(markerId: String) {
        for (marker in vertexMarkers) {
            val tag = marker.tag?.toString()
            if (tag != null && tag.split(*charArrayOf())[1] == markerId) {
                marker.setIcon(
                    createMarkerIcon(
                        com.fca.myconnect.iap.R.drawable.ic_inactive_radius_handle,
                        this
                    )
                )
            }
        }
    }

    override fun onResume() {
        mapFragment?.onResume()
        setupToolbar()
        super.onResume()
    }

    /**
     * Returns [RESULT_CANCELED] without saving.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Toolbar setup
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Styles the toolbar, shows the title and wires the save button; title and back arrow
     * cancel without saving.
     */
    private fun setupToolbar() {
        binding.toolbar.root.setBackgroundColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor
        )

        binding.toolbar.toolbarTitle.show()
        binding.toolbar.toolbarTitle.setText(
            StringUtils.getStringfromJson(DSADF.dsadg("", ""))
        )
        binding.toolbar.toolbarTitle.setOnClickListener {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }

        // Save button — returns the current boundary to the caller
        binding.toolbar.toolbarSave.text =
            StringUtils.getStringfromJson(DSADF.dsadg("", ""))
        binding.toolbar.toolbarSave.setOnClickListener { saveBoundary() }

        binding.toolbar.toolbarIcNotifications.hide()
        binding.toolbar.toolbarIcMenu.hide()

        binding.toolbar.toolbarBackArrow.hide()
        binding.toolbar.toolbarBackArrow.setOnClickListener {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Save / persist
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Builds a [Geofence] from the drawn shape and returns it, Gson-serialised,
     * together with [shapeMode] as [RESULT_OK].
     *
     * Circle mode uses the centre of [boundaryCircle] and the radius in kilometres;
     * polygon mode uses [vertexMarkers] and their perimeter.
     */
    private fun saveBoundary() {
        var geofenceObject = Geofence()
        when (shapeMode) {
            false -> {
                geofenceObject = geofenceBuilder.buildPolygonGeofence(
                    vertexMarkers,
                    MapUtils.getPerimeter(vertexMarkers),
                )
            }

            else -> {
                if (boundaryCircle != null) {
                    val radius = computeCircleRadius()
                    geofenceObject = geofenceBuilder.buildCircleGeofence(
                        boundaryCircle!!.center,
                        radius / 1_000,
                    )
                }
            }
        }
        val geofenceStr = Gson().toJson(geofenceObject)
        val resultData = Intent().apply {
            putExtra(DSADF.dsadg("", ""), geofenceStr)
            putExtra(DSADF.dsadg("", ""), shapeMode)
        }
        setResult(RESULT_OK, resultData)
        finish()
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Save-button visibility
    // ───────────────────────────────────────────────────────────────────────────

    /**
     * Hides the Save button when there are more than [maxMarkers] markers, shows it otherwise.
     */
    private fun updateSaveButton() {
        when {
            vertexMarkers.size > maxMarkers -> binding.toolbar.toolbarSave.hide()

            else -> binding.toolbar.toolbarSave.show()
        }
    }

    /**
     * Resets both centre FAB icons to their default drawables.
     */
    fun resetCenterIcons() {
        binding.centerCarButton.setImageDrawable(
            getIconDrawable(DSADF.dsadg("", ""))
        )
        binding.centerDeviceBtn.setImageDrawable(
            getIconDrawable(DSADF.dsadg("", ""))
        )
        iconsDefault = true
    }

    /**
     * Updates the two centre FAB icons to show whether the vehicle or the device is the anchor.
     * While [iconsDefault] is set, the default icons are kept.
     */
    private fun updateCenterIcons(isCarAnchored: Boolean) {
        if (iconsDefault) {
            resetCenterIcons()
            return
        } else {
            binding.centerCarButton.setImageDrawable(
                getIconDrawable(
                    if (isCarAnchored) DSADF.dsadg("", "")
                    else DSADF.dsadg("", "")
                )
            )
            binding.centerDeviceBtn.setImageDrawable(
                getIconDrawable(
                    if (isCarAnchored) DSADF.dsadg("", "")
                    else DSADF.dsadg("", "")
                )
            )
        }
    }
}
