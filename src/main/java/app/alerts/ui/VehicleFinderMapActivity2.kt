/*
 * Runs a full-screen map screen that locates the selected vehicle and the user. It is built from a
 * Google map fragment plus five bottom sheets (send and go, privacy, car, user, layers), whose
 * behaviors onCreate binds from the inflated layout. onMapReady must be called with the map before
 * map changes take effect; until then map is null, most map writes are skipped, and
 * updateCarActionState leaves the car pin alone. Map type and traffic choices are saved in
 * PreferenceStore and read back on resume and when the map arrives, so they outlast the screen.
 * Location from FcaApplication.locationClient feeds the user sheet, the walking directions and the
 * navigation intents, while trackScreen and trackLocationPermission both refill the inherited
 * stringMap.
 */
package app.alerts.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.CarPinMarker
import app.dialog.normalizeTextCase
import app.dialog.showBanner
import app.dialog.showConfirmDialog
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.MapsApiHelper
import app.util.PreferenceStore
import app.util.fetchAddressAsync
import app.util.formatDateTime
import app.util.hasPermissions
import app.util.isLocationEnabled
import app.util.moveToCurrentLocation
import app.util.selectedLocation
import app.util.requestPermissionsIfNeeded
import app.util.AnalyticsTracker2.trackAction
import app.util2.getIconDrawable
import app.util2.hasText
import app.util2.hide
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setImportantForAccessibilityFlag
import app.util2.show
import com.airbnb.lottie.LottieDrawable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleFinderMapBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.PendingResult
import com.google.maps.model.DirectionsResult
import com.xtn.seapsdk.DSADF
import java.util.Date

/**
 * Open, with its setup and sheet-toggling methods open too, so subclasses can replace them while
 * keeping the map, sheet behaviors and car pin as shared public state.
 */
open class VehicleFinderMapActivity2 : HomeActivity() {

    lateinit var binding: ActivityVehicleFinderMapBinding
    /**
     * Null until onMapReady stores it. The extra getMap() below is renamed on the JVM to mapOrNull
     * because this property already generates a getMap() getter, and two methods with one
     * signature would clash.
     */
    var map: GoogleMap? = null

    /** The map, once it is ready (the form the sheets call). */
    @JvmName("mapOrNull")
    fun getMap(): GoogleMap? = map
    /**
     * Set true only in onMapReady, after the stored map type and traffic choice are applied;
     * nothing here sets it back to false.
     */
    var mapReady = false
    /**
     * Looked up in onCreate; the cast fails there if the layout has no SupportMapFragment under
     * that id.
     */
    var mapFragment: SupportMapFragment? = null
    /**
     * Behaviors for the five sheets, all bound in onCreate and null before it; each show method
     * closes some of the others before toggling its own.
     */
    var sendNGoSheet: BottomSheetBehavior<LinearLayout>? = null
    /** The sheet that holds the map's fragments (the send and go sheet). */
    val bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? get() = sendNGoSheet
    var privacySheet: BottomSheetBehavior<ConstraintLayout>? = null
    var carSheet: BottomSheetBehavior<ConstraintLayout>? = null
    var userSheet: BottomSheetBehavior<ConstraintLayout>? = null
    var layersSheet: BottomSheetBehavior<FrameLayout>? = null
    private var walkingDistanceShown = false

    /**
     * Created on first read: adds a marker at latitude 0, longitude 0, hides it and wraps it in
     * CarPinMarker. lazy keeps its first result, so a read while map is still null would store
     * null for good; updateCarActionState therefore reads it only once map is set. NONE mode does
     * no locking, so reads must stay on one thread.
     */
    val markerController: CarPinMarker? by lazy(LazyThreadSafetyMode.NONE) {
        val marker =
            map?.addMarker(
                MarkerOptions().position(
                    LatLng(
                        0.0,
                        0.0
                    )
                )
            )
        marker?.isVisible = false
        return@lazy marker?.let { CarPinMarker(this, marker) }
    }

    /**
     * Created with the looper of the thread that builds the activity; only startWalkingAnimation
     * posts to it.
     */
    val handler = Handler()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A user id matching the DSADF value or an expired session restarts the app; nothing
        // returns here, so onCreate still inflates the layout and binds the sheets afterwards.
        if (appComponent.getUserId() == DSADF.dsadg("", "") || appComponent.isExpired()) {
            restartApp()
        }
        // lifecycleOwner lets data-bound expressions in the layout follow this activity's
        // lifecycle.
        binding = ActivityVehicleFinderMapBinding.inflate(layoutInflater).also {
            it.lifecycleOwner = this
        }
        setContentView(binding.root)
        // BottomSheetBehavior.from throws if a sheet root has no bottom sheet behavior inside a
        // CoordinatorLayout, and each cast fails if the layout changes a root's view type.
        sendNGoSheet = BottomSheetBehavior.from(binding.sendNGoBSheet.root as LinearLayout)
        privacySheet = BottomSheetBehavior.from(binding.privacySheet.root as ConstraintLayout)
        carSheet = BottomSheetBehavior.from(binding.carSheet.root as ConstraintLayout)
        userSheet = BottomSheetBehavior.from(binding.userSheet.root as ConstraintLayout)
        layersSheet = BottomSheetBehavior.from(binding.layersSheet.root as FrameLayout)
        // Runs before any loader is shown, so the overlay starts gone.
        setupLoader()
        mapFragment =
            supportFragmentManager.findFragmentById(R.id.finder_map_map) as SupportMapFragment
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the car state shared through DashboardMapFragment.isCarActive, which may have
        // changed while this screen was paused; before onMapReady the pin part of that call is
        // skipped.
        updateCarActionState(DashboardMapFragment.isCarActive)
        // A missing preference counts as MAP_TYPE_NORMAL, so only a stored MAP_TYPE_SATELLITE
        // marks the satellite button as selected.
        val mapTypeIsSatellite =
            ((PreferenceStore.getValue<Int>(appPreferences, DSADF.dsadg("", "")) ?: GoogleMap.MAP_TYPE_NORMAL) == GoogleMap.MAP_TYPE_SATELLITE)
        updateMapTypeUi(mapTypeIsSatellite)
    }

    private fun restartApp() {
        // Launch intent for this package; CLEAR_TOP is added only when one is found, then finish()
        // closes this screen.
        val restartIntent = packageManager.getLaunchIntentForPackage(packageName)
        restartIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(restartIntent)
        finish()
    }

    private fun setupLoader() {
        // An empty click listener makes the loader clickable, so taps on it are consumed instead
        // of reaching the map below.
        binding.vehicleFinderLoaderContainer.setOnClickListener {
            // Consume clicks on the loader
        }

        hideLoader()
    }

    private fun hideLoader() {
        binding.vehicleFinderLoaderContainer.makeGone()
    }

    /** The map's centre, as the sheets' fragments read it. */
    val cameraTarget: LatLng?
        @JvmName("cameraTargetProperty") get() = getCameraTarget()

    /**
     * Returns the camera centre, or null before onMapReady. The cameraTarget property above has
     * its getter renamed for the same JVM signature reason as mapOrNull.
     */
    fun getCameraTarget(): LatLng? {
        map?.let {
            return it.cameraPosition?.target
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun onMapReady(map: GoogleMap, context: Context) {
        this.map = map

        if (requestPermissionsIfNeeded(
                context,
                992,
                DSADF.dsadg("", "")
            )
        ) {
            // The my-location dot is shown, but the map's own location button and compass stay
            // off.
            map.uiSettings.isMyLocationButtonEnabled = false
            map.uiSettings.isCompassEnabled = false
            map.isMyLocationEnabled = true
        }
        map.uiSettings.isMapToolbarEnabled = false
        // Stored map type and traffic choice, defaulting to MAP_TYPE_NORMAL and off when nothing
        // was saved.
        map.mapType = PreferenceStore.getValue<Int>(appPreferences, DSADF.dsadg("", "")) ?: GoogleMap.MAP_TYPE_NORMAL
        map.isTrafficEnabled = PreferenceStore.getValue<Boolean>(appPreferences, DSADF.dsadg("", "")) ?: false
        // mapReady is set before updateCarActionState, and map is already non-null, so this call
        // is the one that creates and styles the car pin.
        mapReady = true
        updateCarActionState(DashboardMapFragment.isCarActive)
    }

    /**
     * Sets the location and car FAB icons and makes the back FAB close the screen.
     */
    open fun setupFabs() {
        binding.apply {
            finderMapFabMylocation.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
            finderMapFabMycar.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
            finderMapFabBack.setOnClickListener {
                finish()
            }
        }
    }

    open fun setupLayersSheet() {
        // initial UI state
        val mapTypeIsSatellite =
            ((PreferenceStore.getValue<Int>(appPreferences, DSADF.dsadg("", "")) ?: GoogleMap.MAP_TYPE_NORMAL) == GoogleMap.MAP_TYPE_SATELLITE)
        updateMapTypeUi(mapTypeIsSatellite)

        binding.layersSheet.apply {
            // Consumes background taps so they do not fall through to the map.
            root.setOnClickListener {
                // Consume clicks on the sheet background
            }
            finderMapLayersStreet.setOnClickListener {
                setStreetMap()
                trackClick(TrackedClickType.CHANGE_MAP_CLICK, DSADF.dsadg("", ""))
            }
            finderMapLayersSatellite.setOnClickListener {
                setSatelliteMap()
                trackClick(TrackedClickType.CHANGE_MAP_CLICK, DSADF.dsadg("", ""))
            }
            // The saved state is applied before the listener is attached, so restoring it does not
            // run setTrafficOverlay, its tracking or a preference write.
            finderMapTrafficOverlaySwitch.isChecked =
                PreferenceStore.getValue<Boolean>(appPreferences, DSADF.dsadg("", "")) ?: false
            finderMapTrafficOverlaySwitch.setOnCheckedChangeListener { _, isChecked ->
                setTrafficOverlay(isChecked)
            }
            // The row container mirrors the switch's description; a tap on the row clicks the
            // switch, then copies the description again so the row matches the toggled switch.
            finderMapTrafficOverlaySwitchContainer.contentDescription = finderMapTrafficOverlaySwitch.contentDescription
            finderMapTrafficOverlaySwitchContainer.setOnClickListener {
                finderMapTrafficOverlaySwitch.performClick()
                finderMapTrafficOverlaySwitchContainer.contentDescription = finderMapTrafficOverlaySwitch.contentDescription
            }
        }
    }

    /**
     * Closes the car, privacy and user sheets, then toggles layers: expanded becomes hidden, and
     * any other state, collapsed or hidden alike, becomes expanded. The send and go sheet is left
     * as it is.
     */
    open fun showLayersSheet() {
        trackClick(TrackedClickType.MAP_LAYER_CLICK)
        if (carSheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            carSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        if (privacySheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            privacySheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        if (userSheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            userSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        layersSheet?.apply {
            when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (state != BottomSheetBehavior.STATE_HIDDEN) {
                        state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
                else -> {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * Applies the overlay only if a map exists but always saves the choice, so onMapReady picks it
     * up when the map arrives later.
     */
    fun setTrafficOverlay(selected: Boolean) {
        if (selected) {
            trackClick(TrackedClickType.MAP_TRAFFIC_OVERLAY_CLICK, null, DSADF.dsadg("", ""))
        } else {
            trackClick(TrackedClickType.MAP_TRAFFIC_OVERLAY_CLICK, null, DSADF.dsadg("", ""))
        }
        map?.isTrafficEnabled = selected
        PreferenceStore.putValue(appPreferences, DSADF.dsadg("", ""), selected)
    }

    fun setSatelliteMap() {
        // With map null, map?.mapType is null and differs from MAP_TYPE_SATELLITE, so the
        // preference is still written for onMapReady to apply; with satellite already set, nothing
        // is written. The buttons are refreshed either way.
        if (map?.mapType != GoogleMap.MAP_TYPE_SATELLITE) {
            map?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            PreferenceStore.putValue(appPreferences, DSADF.dsadg("", ""), GoogleMap.MAP_TYPE_SATELLITE)
        }
        updateMapTypeUi(true)
    }

    fun setStreetMap() {
        // Same rule with MAP_TYPE_NORMAL: a write only when the type differs or no map exists, and
        // a button refresh every time.
        if (map?.mapType != GoogleMap.MAP_TYPE_NORMAL) {
            map?.mapType = GoogleMap.MAP_TYPE_NORMAL
            PreferenceStore.putValue(
                appPreferences,
                DSADF.dsadg("", ""),
                GoogleMap.MAP_TYPE_NORMAL
            )
        }
        updateMapTypeUi(false)
    }

    /**
     * The selected button gets the brand background and the other white, and one of two pairs of
     * description arrays is chosen by the same flag.
     */
    fun updateMapTypeUi(isSatellite: Boolean) {
        binding.layersSheet.apply {
            if (isSatellite) {
                finderMapLayersSatelliteContainer.setFormattedDescription(resources.getTextArray(R.array.V_L_012))
                finderMapLayersStreetContainer.setFormattedDescription(resources.getTextArray(R.array.V_L_011))
            } else {
                finderMapLayersSatelliteContainer.setFormattedDescription(resources.getTextArray(R.array.V_L_013))
                finderMapLayersStreetContainer.setFormattedDescription(resources.getTextArray(R.array.V_L_010))
            }
            finderMapLayersSatellite.setBackgroundColor(if (isSatellite) FcaApplication.brandGraphic.backgroundColor else getColor(R.color.white))
            finderMapLayersStreet.setBackgroundColor(if (isSatellite) getColor(R.color.white) else FcaApplication.brandGraphic.backgroundColor)
        }
    }

    @SuppressLint("", "MissingPermission")
    fun requestUserLocation(context: Activity) {
        binding.userSheet.apply {
            if (hasPermissions(
                    context,
                    DSADF.dsadg("", "")
                )
            ) {
                FcaApplication.locationClient.lastLocation.addOnCompleteListener {
                    finderMapUserTitle.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                    finderMapUserSubtitle.text =
                        "${StringUtils.getStringfromJson(DSADF.dsadg("", ""))} ${formatDateTime(context, Date())}"
                    if (it.result != null) {
                        val latLng = LatLng(it.result!!.latitude, it.result!!.longitude)
                        fetchAddressAsync(latLng, finderMapUserContent, context, true)
                        // Share opens driving navigation to the captured coordinates and logs the
                        // click.
                        finderMapUserShareLocation.setOnClickListener {
                            navigateToLocation(latLng)
                            trackClick(TrackedClickType.SHARE_LOCATION_CLICK, DSADF.dsadg("", ""))
                        }
                    }
                }
            } else {
                finderMapUserTitle.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                finderMapUserSubtitle.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            }
        }
    }

    /**
     * Closes the privacy, car and layers sheets, then toggles the user sheet between expanded and
     * hidden, switching the location FAB icon to match.
     */
    open fun showUserSheet() {
        if (privacySheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            privacySheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        if (carSheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            carSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        if (layersSheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            layersSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // The touch listener returns true, so every touch on the sheet body is consumed and none
        // reaches the map beneath.
        binding.userSheet.root.setOnTouchListener { _, _ -> true }
        userSheet?.apply {
            // A behavior takes STATE_HIDDEN only when hideable, so this is set before the toggle.
            isHideable = true
            if (state != BottomSheetBehavior.STATE_EXPANDED) {
                binding.finderMapFabMylocation.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                binding.finderMapFabMylocation.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    @SuppressLint("")
    open fun updateCarSheet(context: Activity?, isCarActive: Boolean = true) {
        val user = appComponent.getSelectedVehicle()
        binding.apply {
            carSheet.finderMapCarContent.show()
            sendNGoBSheet.bottomSheetBaseHandle.show()

            carSheet.finderMapCarShare.show()
            carSheet.finderMapCarTitle.text = if (user.nickname.hasText()) {
                user.nickname
            } else {
                "${user.subMakeOrMake?.normalizeTextCase()} ${user.modelDescription.orEmpty()}"
            }

            // The last position is shown only for an active car whose timestamp is neither null
            // nor 0; a timeStamp of 0 goes to the else branch, which hides the date, address,
            // walking distance and share button and shows one subtitle message.
            if (isCarActive && user.location != null && user.location?.timeStamp != null && user.location?.timeStamp != 0L) {
                carSheet.finderMapCarSubtitle.makeGone()
                carSheet.finderMapCarDate.text = user.location?.let {
                    "${
                        StringUtils.getStringfromJson(
                            DSADF.dsadg("", "")
                        )
                    } ${formatDateTime(baseContext, java.sql.Date(it.timeStamp ?: 0L))}"
                } ?: DSADF.dsadg("", "")
                carSheet.finderMapCarDate.show()

                // The address text is filled asynchronously from the vehicle's stored coordinates.
                appComponent.getSelectedVehicle().location?.let {
                    val latLng = LatLng(it.latitude, it.longitude)
                    fetchAddressAsync(latLng, carSheet.finderMapCarContent, context, true)
                }
                carSheet.walkingDistance.hide()
            } else {
                carSheet.finderMapCarSubtitle.text = lookupString(DSADF.dsadg("", ""))
                carSheet.finderMapCarSubtitle.show()
                carSheet.finderMapCarDate.makeGone()
                carSheet.finderMapCarContent.makeGone()
                carSheet.walkingDistance.makeGone()
                carSheet.finderMapCarShare.makeGone()
            }
        }
    }

    @SuppressLint("MissingPermission")
    open fun showCarSheetDefault() {
        // Swallows all touches on the sheet body, as showUserSheet does.
        binding.carSheet.root.setOnTouchListener { _, _ -> true }
        if (userSheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            userSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        if (layersSheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
            layersSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        carSheet?.apply {
            binding.carSheet.finderMapCarShare.setOnClickListener {
                val center = selectedLocation ?: map?.cameraPosition?.target
                center?.let {
                    navigateToLocation(it)
                }
                trackClick(TrackedClickType.SHARE_LOCATION_CLICK, DSADF.dsadg("", ""))
            }
            isHideable = true
            if (state != BottomSheetBehavior.STATE_EXPANDED) {
                binding.finderMapFabMycar.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                binding.finderMapFabMycar.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * Stores the flag in the static DashboardMapFragment.isCarActive, so onResume and any other
     * reader see the same value.
     */
    fun updateCarActionState(isCarActive: Boolean) {
        DashboardMapFragment.isCarActive = isCarActive
        binding.apply {
            carSheet.finderMapCarAction.apply {
                // The text key is chosen by the flag, and the button is enabled and exposed to
                // accessibility only while the car is inactive.
                text = StringUtils.getStringfromJson(
                    if (isCarActive) DSADF.dsadg("", "") else DSADF.dsadg("", "")
                )
                setImportantForAccessibilityFlag(!isCarActive)
                isEnabled = !isCarActive
            }
            if (isCarActive) {
                // The dots are gone while the car content is visible and shown otherwise, and they
                // are animated either way.
                carSheet.threeDotsIv.setGoneIf(carSheet.finderMapCarContent.isVisible)
                carSheet.threeDotsIv.setBackgroundResource(R.drawable.three_dots_animated)
                // The cast needs three_dots_animated to be an animation drawable; start() is
                // required because frame animations do not run on their own.
                val animation = carSheet.threeDotsIv.background as AnimationDrawable
                animation.start()
            } else {
                // When inactive, the animated background is replaced by plain white before hiding,
                // which drops the frame animation.
                carSheet.threeDotsIv.setBackgroundResource(R.color.white)
                carSheet.threeDotsIv.makeGone()
            }
            // The marker is created lazily on the map, so only touch it once the map exists
            if (map != null) {
                if (isCarActive) {
                    markerController?.setStyle(CarPinMarker.PinStyle.ThemeStyle)
                } else {
                    markerController?.onStyleRemoved(CarPinMarker.PinStyle.ThemeStyle)
                }
            }
        }
    }


    /**
     * Plays the walking loop, then after 3000 ms switches to the still pose and sets the distance
     * view's description.
     */
    private fun startWalkingAnimation() {
        binding.carSheet.lilManWalking.apply {
            setAnimation(R.raw.walking_man_cycle)
            repeatCount = LottieDrawable.INFINITE
            scaleType = ImageView.ScaleType.FIT_CENTER
            playAnimation()
        }

        // Clears any pending switch first, so a second call restarts the 3000 ms delay instead of
        // queueing another.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            binding.carSheet.lilManWalking.apply {
                setAnimation(R.raw.walking_man_still)
                repeatCount = LottieDrawable.INFINITE
                scaleType = ImageView.ScaleType.FIT_CENTER
                playAnimation()
            }
        }, 3000)
        binding.carSheet.walkingDistance.setFormattedDescription(resources.getTextArray(R.array.V_L_019))
    }

    @SuppressLint("MissingPermission")
    fun fetchWalkingDirections(
        context: Context,
        carPosition: LatLng,
        isUserSheetLocationClick: Boolean = false
    ) {
        if (appComponent.getSelectedVehicle().location == null || appComponent.getSelectedVehicle().location?.isValidCoords != true) return
        if (context.isLocationEnabled() && hasPermissions(context, DSADF.dsadg("", ""))) {
            FcaApplication.locationClient.lastLocation.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    val request = MapsApiHelper.getWalkingDirections(task.result!!, carPosition)
                    request.setCallback(createDirectionsCallback(binding.carSheet.walkingDistance))
                }
            }
        }
    }

    /**
     * Returns early only when location services are on and the vehicle has no location. Otherwise
     * the distance view is made gone for missing or invalid coordinates and hidden for valid ones,
     * and walkingDistanceShown is set.
     */
    fun updateWalkingDistance(context: Context) {
        if (context.isLocationEnabled() && appComponent.getSelectedVehicle().location == null) {
            return
        }
        binding.apply {
            if (appComponent.getSelectedVehicle().location == null || appComponent.getSelectedVehicle().location?.isValidCoords != true) {
                carSheet.walkingDistance.makeGone()
            } else {
                carSheet.walkingDistance.hide()
            }
        }
        walkingDistanceShown = true
    }

    fun showBannerText(text: String, carPosition: String? = null, parent: ViewGroup) {
        // Posts to the UI thread, so this may be called from any thread.
        runOnUiThread {
            val parts = text.split(*charArrayOf())
            // Hides the banner when text contains the DSADF marker or splits into fewer than two
            // parts; otherwise it shows it and starts the walking animation.
            if (text.contains(DSADF.dsadg("", "")) || parts.isEmpty() || parts.size == 1) {
                parent.hide()
            } else {
                parent.show()
                startWalkingAnimation()
                // With carPosition null, as from showInfoBanner, the listener is still set but
                // does nothing.
                parent.setOnClickListener {
                    carPosition?.let {
                        launchNavigationApp(it, true)
                    }
                }
            }
        }
    }

    /** A banner with [text] alone, no destination to open (a route or distance request failed). */
    fun showInfoBanner(text: String, parent: ViewGroup) = showBannerText(text, null, parent)

    /**
     * For destination 45.07,7.68 with isPedestrian, the URI is
     * google.navigation:q=45.07,7.68&mode=w. The intent is pinned to one package, so a missing app
     * throws ActivityNotFoundException, which shows a dialog and logs the error instead of
     * crashing.
     */
    fun launchNavigationApp(destination: String, isPedestrian: Boolean = false) {
        val gmmIntentUri = if (isPedestrian) {
            Uri.parse(
                "google.navigation:q=$destination&mode=w"
            )
        } else {
            Uri.parse("google.navigation:q=$destination")
        }
        val mapIntent = Intent(DSADF.dsadg("", ""), gmmIntentUri)
        mapIntent.setPackage(DSADF.dsadg("", ""))
        try {
            startActivity(mapIntent)
        } catch (ex: ActivityNotFoundException) {
            showConfirmDialog(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""))
            )
            AppLog.logException(ex)
        }
    }

    fun trackScreen() {
        // stringMap is shared with trackLocationPermission, so it is emptied first to keep one
        // event's entries out of the next.
        if (stringMap.isNotEmpty()) {
            stringMap.clear()
        }
        stringMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        trackAction(this, null, DSADF.dsadg("", ""), stringMap)
    }

    /**
     * Driving navigation to latitude and longitude joined by a comma, so LatLng(45.07, 7.68)
     * becomes 45.07,7.68.
     */
    fun navigateToLocation(latLng: LatLng) {
        launchNavigationApp(
            "${latLng.latitude},${latLng.longitude}"
        )
    }

    /**
     * Each call builds a new DirectionsCallback tied to this activity and the given container.
     */
    fun createDirectionsCallback(container: ViewGroup): PendingResult.Callback<DirectionsResult> {
        return DirectionsCallback(this, container)
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The request code is not checked; permission is read again, so any result that leaves it
        // granted turns on the my-location layer as onMapReady does and logs a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (hasPermissions(this, DSADF.dsadg("", ""))) {
            map?.uiSettings?.isMyLocationButtonEnabled = false
            map?.uiSettings?.isCompassEnabled = false
            map?.isMyLocationEnabled = true
            // Analytics: location permission granted
            trackLocationPermission(granted = true)
            // Only while the user sheet is not hidden are its texts refreshed and the camera moved
            // to the user.
            if (userSheet?.state != BottomSheetBehavior.STATE_HIDDEN) {
                requestUserLocation(this)
                map?.let { moveToCurrentLocation(it, this) }
            }
        } else {
            // Analytics: location permission denied
            trackLocationPermission(granted = false)
        }
    }

    // Helper to track location permission decisions for this activity context
    fun trackLocationPermission(granted: Boolean) {
        // Each event carries exactly two entries, the grant or denial value and one fixed value,
        // sent with the current fragment.
        if (stringMap.isNotEmpty()) stringMap.clear()
        stringMap[DSADF.dsadg("", "")] = if (granted) DSADF.dsadg("", "") else DSADF.dsadg("", "")
        stringMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        trackAction(
            this,
            getCurrentFragment(),
            DSADF.dsadg("", ""),
            stringMap
        )
    }

    fun showBannerDialog(title: String, message: String, type: BannerType) {
        // Shows the banner on this activity's fragment manager.
        showBanner(
            supportFragmentManager,
            type,
            title,
            message
        )
    }

    // Update Google logo visibility based on bottom sheet states
    fun updateGoogleLogo() {
        // The logo is hidden only when all four other sheets are hidden, send and go is collapsed
        // and its root is not visible; any other mix shows it.
        if (userSheet?.state == BottomSheetBehavior.STATE_HIDDEN &&
            carSheet?.state == BottomSheetBehavior.STATE_HIDDEN &&
            privacySheet?.state == BottomSheetBehavior.STATE_HIDDEN &&
            layersSheet?.state == BottomSheetBehavior.STATE_HIDDEN &&
            sendNGoSheet?.state == BottomSheetBehavior.STATE_COLLAPSED &&
            !binding.sendNGoBSheet.root.isVisible
        ) {
            binding.googleLogo.hide()
        } else {
            binding.googleLogo.show()
        }
    }

    // Update the FAB accessibility descriptions
    fun updateFabLabels(isJapan: Boolean) {
        // Uses the V_JT arrays when isJapan is true and the V_L arrays otherwise, one per FAB.
        binding.apply {
            finderMapFabBack.setFormattedDescription(
                resources.getTextArray(if (isJapan) R.array.V_JT_001 else R.array.V_L_005)
            )
            finderMapFabLayers.setFormattedDescription(
                resources.getTextArray(if (isJapan) R.array.V_JT_002 else R.array.V_L_006)
            )
            finderMapFabMylocation.setFormattedDescription(
                resources.getTextArray(if (isJapan) R.array.V_JT_003 else R.array.V_L_007)
            )
            finderMapFabMycar.setFormattedDescription(
                resources.getTextArray(if (isJapan) R.array.V_JT_004 else R.array.V_L_008)
            )
        }
    }

    // Returns false only when every bottom sheet is in STATE_HIDDEN
    fun areSheetsHidden(): Boolean {
        // A null behavior compares unequal to STATE_HIDDEN, so before onCreate binds the sheets
        // this returns true; the send and go sheet is not considered.
        return !(layersSheet?.state == BottomSheetBehavior.STATE_HIDDEN &&
                privacySheet?.state == BottomSheetBehavior.STATE_HIDDEN &&
                carSheet?.state == BottomSheetBehavior.STATE_HIDDEN &&
                userSheet?.state == BottomSheetBehavior.STATE_HIDDEN)
    }
}
