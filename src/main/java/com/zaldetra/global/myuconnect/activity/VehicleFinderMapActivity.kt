package com.zaldetra.global.myuconnect.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.alerts.ui.VehicleFinderMapActivity2
import app.mobile.shared.core.fragment.StationDetailsFragment
import app.lanrolor.ui.LanroLorFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import app.dialog.MarkerState
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.setInvisibleIf
import app.vehicle.viewmodel.RangeMapViewModel
import app.vehicle.viewmodel.ServicesViewModel
import app.drm.viewmodel.DrmSettingsViewModel
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.CustomExtension
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import kotlin.LazyThreadSafetyMode
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import app.util2.forEachDescendant
import app.util2.getIconDrawable
import app.util2.hide as hideView
import app.util2.isVisible
import app.util2.makeGone
import app.util2.setImportantForAccessibilityFlag
import app.util2.setMarkerTitle
import app.util2.setVisible
import app.util2.show
import app.poi.detail.PoiDetailFragment
import app.poi.detail.PoiDetailFragment2
import app.poi.detail.SendAndGoFragment
import app.lanrolor.ui.LanroLorUiModel
import app.util.createScaledMarkerIcon
import app.util.dpToPxCeil
import app.util.dpToPxCeil as dp2px
import com.zaldetra.global.myuconnect.databinding.BottomSheetBaseBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.dialog.CarPinMarker
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.CommandUtils.matchesPair
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import android.annotation.SuppressLint
import app.util2.setFormattedDescription
import app.network.request.ChargeState
import app.util.MapUtils
import app.util.selectedLocation
import app.util.ObjectUtils
import app.util.PreferenceStore
import app.util.SubjectCache
import app.vehicle.viewmodel.PinActivityParameters
import com.zaldetra.global.myuconnect.model.VehiclesServices as Service
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import android.app.Activity
import android.location.LocationManager
import app.ui.base2.HomeActivity
import app.util2.applyTextStyle
import app.util2.setGoneIf
import app.poi.detail.AlvoToFragment
import app.poi.detail.SearchResultsFragment
import app.lanrolor.ui.ShopDetailFragment
import a.c.a.a.d.dealer.MyDealerDetailFragment
import a.c.a.a.d.dealer.MyDealerSearchFragment
import app.dialog.showConfirmDialog
import app.util.AppUtils
import app.util.moveToCurrentLocation
import com.zaldetra.global.myuconnect.model.TcuType
import com.zaldetra.global.myuconnect.utils.LinkType
import java.util.Locale
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.adapter.ContactModel
import app.util.AppLog
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoSearchType
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import app.util.createMarkerIcon as createPinMarkerIcon
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.google.maps.model.PlacesSearchResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.data.repository.Resource
import app.util.GeoUtils
import app.util.GraphicStyles
import app.util2.hasCslResponseService
import app.util2.hide
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Location
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.PolyUtil
import com.google.maps.android.ui.IconGenerator
import app.util.createMarkerIcon
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DisplayMap
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Reason

/**
 * Map activity for finding the user's vehicle.
 */
// This excerpt covers the map's marker placement, marker click handling and bottom-sheet
// switching. It relies on these members declared elsewhere in the class:
//   val mainViewModel2
//   fun applyButtonsAccessibility(fragment: Fragment)
//   fun showSearchBar()
//   fun showToolbarHideSearch()
//   fun dismissSheets(keepSearchActive: Boolean = ..., keepSendNGoActive: Boolean = ..., allowReset: Boolean = ...)
//   fun clearMarkers()
//   fun setPerformSearchVisible(visible: Boolean)
// and on map, sendNGoSheet, sharedViewModel and areSheetsHidden() from the base activity.
// This file shows part of the class VehicleFinderMapActivity: the part that handles the
// map state, the vehicle sheets and the marker updates. Members used here but declared elsewhere:
//   fun createFillPolygon(activity: VehicleFinderMapActivity): Polygon?
//   fun setInfoMarker(markerState: MarkerState?)
//   fun setMaskPolygon(polygon: Polygon?)
//   val mainViewModel2
//   suspend fun addVehicleMarkers(activity: VehicleFinderMapActivity, list: List<LanroLorUiModel>)
//   fun clearMarkers()
//   fun showDynamicRange(location: Location, lngs: Array<LatLng>)
//   fun setUserMarkerVisible(visible: Boolean)
open class VehicleFinderMapActivity : VehicleFinderMapActivity2(), DealerDetailsFragment.DealerDetailsCallback, DealerBottomSheetFragment.DealerBottomSheetListener, LanroLorFragment.Callback {
    /**
     * When the running activity receives a new intent, the user's dealer is loaded again only if
     * one boolean extra is true; a missing extra or missing extras bundle counts as false.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras?.getBoolean(DSADF.dsadg("", ""), false) == true) {
            loadMyDealer()
        }
    }

    /**
     * The range's last-update label. Assigning a value first removes the old label from the map,
     * so setting null takes the label off the map, as handleDisplayMap and updateMyCarFab do.
     */
    var headingMarker: MarkerState? = null
        set(value) {
            field?.marker?.remove()
            field = value
        }
    /**
     * The range polygon follows the same rule: the setter removes the old polygon.
     * drawRangePolygon always assigns through this setter, so only one range polygon drawn through
     * this field stays on the map at a time.
     */
    var geofencePolygon: Polygon? = null
        set(value) {
            field?.remove()
            field = value
        }

    // Semi-transparent overlay covering the whole world
    val fillPolygon: Polygon by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first read and hidden at first. It uses map!!, so the first read must come
        // after the map is ready. setUserMarkerVisible is what shows and hides it. NONE thread
        // safety is used, so it is only read from the main thread.
        val options = PolygonOptions().addAll(worldBounds.asIterable()).fillColor(fillColor).strokeWidth(0.0f)
            .clickable(false).visible(false)
        map!!.addPolygon(options)
    }
    /**
     * mainViewModel, vehicleViewModel and mainViewModel2 are all RangeMapViewModel requested with
     * viewModels() and the default key, so they resolve to one shared instance in the activity's
     * ViewModelStore; a flag set through one name can be read through another.
     */
    val mainViewModel: RangeMapViewModel by viewModels()
    val viewModelLazy: ServicesViewModel by viewModels()
    val settingsViewModel: DrmSettingsViewModel by viewModels()
    /** The map's view model as the dynamic range pop-up reads it (whether the range map is switched on). */
    val vehicleViewModel: RangeMapViewModel by viewModels()
    /**
     * isFromNotification, isFromExtension and isFromDeepLink are set once in onCreate from boolean
     * extras. Together they decide whether the map logo is shown, and isFromDeepLink also chooses
     * the first location lookup in setupMapListeners.
     */
    var isFromNotification: Boolean = false
    /**
     * Rebuilt from scratch by loadSupportedServices. It holds only the vehicle's enabled services
     * whose names appear in labels.
     */
    private var enabledServices = ArrayList<VehiclesServices>()
    var isFromExtension: Boolean = false
    var isSdvVehicle: Boolean = false
    var isCameraMoved: Boolean = false
    /**
     * Every marker drawn by the list, place, point-of-interest, dealer and body-shop methods.
     * clearMarkers removes them from the map and empties the list. The range label is not kept
     * here.
     */
    var markers: MutableList<Marker> = ArrayList()
    private var isFromDeepLink: Boolean = false

    /**
     * The service names that loadSupportedServices accepts. A vehicle service counts only if its
     * name is exactly equal to one of these entries and it is enabled.
     */
    val labels = mutableListOf<String>(
        DSADF.dsadg(
            "",
            ""
        ),
        DSADF.dsadg("", ""),
        DSADF.dsadg(
            "",
            ""
        ),
        DSADF.dsadg(
            "",
            ""
        ),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg(
            "",
            ""
        ),
        DSADF.dsadg(
            "",
            ""
        )
    )

    /**
     * Added to the search field by setupSearchBar. None of its callbacks does anything, so typing
     * alone starts no search; results come from showSearchResults and the activity results.
     */
    val searchTextWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        }
    }


    /**
     * Read by onInitialLocation when no mode extra is present. A route takes priority and only
     * marks the dealer; the car flag loads the dealer sheet. Both start out false.
     */
    var isCenterOnCar = false
    var isCenterOnRoute = false

    /** The closed state of the map's own sheets (layers, privacy, car, user); the send & go sheet closes to [collapsedState2]. */
    @JvmField
    val collapsedState: Int = BottomSheetBehavior.STATE_HIDDEN


    // Bottom sheet state used when the search field is focused
    val expandedState: Int = BottomSheetBehavior.STATE_EXPANDED

    /**
     * The send & go sheet's resting state. showFragmentInSheet makes that sheet non-hideable, so
     * it collapses to a strip instead of leaving the screen the way the map sheets do.
     */
    @JvmField
    val collapsedState2: Int = BottomSheetBehavior.STATE_COLLAPSED

    // The car sheet's state callbacks read the sheet states as the layers sheet's SheetStateCallback does.

    /** The state the send & go sheet leaves the screen in while another sheet is expanded. */
    val hiddenState: Int = BottomSheetBehavior.STATE_HIDDEN

    /** The send & go sheet's state to come back to once the other sheet closes. */
    val state: Int
        get() = savedSheetState

    /** A sheet moved: the search field's keyboard goes away. */
    fun hideSheet() = hideKeyboard()

    /** The send & go sheet comes back only for a vehicle that takes destinations. */
    fun isSdvMode(): Boolean = isSdvVehicle

    /** The walking route from the user to [target] (the car or the selected place) on the car sheet. */
    fun requestWalkingDirections(context: Context, target: LatLng) = fetchWalkingDirections(context, target)

    /**
     * The send & go sheet state saved by showLayersSheet while all four map sheets are hidden.
     * resetSheetStates puts it back when called with isMapStateRestore, for example from the map
     * sheets' close buttons and from back presses while the sheets are hidden.
     */
    @JvmField
    var savedSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Static helpers that take the activity as an explicit argument. observeViewModel routes each
     * range LiveData through handleMapEnabled, handleRouteUpdate, applyVehicleReports and
     * handleDisplayMap here.
     */
    companion object {
        /**
         * 85 degrees stays inside the band a Web Mercator map can draw (about ±85.05), so the
         * shaded overlay reaches the top and bottom of the map. 179.99 keeps the east and west
         * edges from landing on the same meridian at ±180.
         */
        private const val maxLatitude = 85.0
        private const val maxLongitude = 179.99

        /**
         * Eight vertices ring the world: down the east edge, west along the south edge through 30
         * and −30, up the west edge, then east along the north edge. The map joins two vertices
         * the short way round, so a direct 179.99 to −179.99 edge would span only 0.02 degrees
         * across the antimeridian. With the ±30 midpoints the longest edge is 149.99 degrees,
         * which keeps the ring going the long way.
         */
        private val worldBounds = listOf(
            LatLng(maxLatitude, maxLongitude),
            LatLng(-maxLatitude, maxLongitude),
            LatLng(-maxLatitude, 30.0),

            LatLng(-maxLatitude, -30.0),

            LatLng(-maxLatitude, -maxLongitude),
            LatLng(maxLatitude, -maxLongitude),
            LatLng(maxLatitude, -30.0),
            LatLng(maxLatitude, 30.0)
        ).toTypedArray()

        /**
         * Parsed once for the companion object. Color.parseColor throws IllegalArgumentException
         * on a colour string it cannot read, which would fail the class's static initialisation.
         */
        private val fillColor =
            Color.parseColor(DSADF.dsadg("", ""))

        /**
         * hideSheet, expandedState, hiddenState, isSdvMode and state forward to the instance
         * members, so sheet callbacks that hold only the activity can read its sheet states and
         * close the keyboard.
         */
        fun hideSheet(activity: VehicleFinderMapActivity) = activity.hideSheet()

        fun expandedState(activity: VehicleFinderMapActivity): Int = activity.expandedState

        fun hiddenState(activity: VehicleFinderMapActivity): Int = activity.hiddenState

        fun isSdvMode(activity: VehicleFinderMapActivity): Boolean = activity.isSdvMode()

        fun state(activity: VehicleFinderMapActivity): Int = activity.state

        /** A new search from the search field clears the previous results' markers. */
        fun refreshMap(activity: VehicleFinderMapActivity) = activity.clearMarkers()

        /** The results of the query typed in the search field. */
        fun showMessage(activity: VehicleFinderMapActivity, query: String) = activity.showSearchResults(query)

        /**
         * An explicit intent for this activity with a single boolean extra set to true.
         */
        fun createIntent(context: Context) =
            Intent(context, VehicleFinderMapActivity::class.java).putExtra(
                DSADF.dsadg(
                    "",
                    ""
                ), true
            )

        /**
         * Handles a click on a search-result marker. An untagged marker returns true, which
         * consumes the click. Otherwise the index is found by matching the marker tag against each
         * result's placeId. A visible PoiDetailFragment2 is popped first, and selectPlaceMarker
         * then highlights the marker and opens that place's detail.
         */
        fun onMarkerSelected(
            markerPositions: List<PlaceResultDistance>,
            activity: VehicleFinderMapActivity,
            marker: com.google.android.gms.maps.model.Marker
        ): Boolean {
            // Find the place that belongs to the clicked marker
            val markerPlaceId = marker.tag ?: return true
            val index = markerPositions.indexOfFirst {
                it.placesSearchResult.placeId == marker.tag
            }

            // The sheet container is checked twice because only a visible place detail is popped.
            // A hidden one stays on the back stack when selectPlaceMarker puts the new detail into
            // the container.
            if (activity.supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is PoiDetailFragment2) {
                // Check if the fragment is visible before popping the back stack
                if (activity.supportFragmentManager.findFragmentById(R.id.sheet_fragment_container)?.isVisible == true) {
                    activity.supportFragmentManager.popBackStack()
                }
            }
            activity.selectPlaceMarker(
                markerPositions[index].placesSearchResult.placeId,
                markerPositions.toMutableList()
            )

            // The main button is enabled only for a single result: 1 result gives true, 3 results
            // give false.
            activity.isMainButtonEnabled = markerPositions.size == 1


            // let the map run its default marker click behaviour
            return false
        }
        /**
         * Used as the body-shop click listener. It returns true for every marker, so the map never
         * runs its default click behaviour of centering and opening an info window for those
         * markers.
         */
        fun isMarkerSelectable(marker: Marker): Boolean {
            return true
        }

        fun handleMapEnabled(
            activity: VehicleFinderMapActivity, isEnabled: Boolean
        ) {
            // The world overlay and black car pin show only when the feature is on and
            // canShowDynamicRange also allows it; either one false hides both.
            activity.setUserMarkerVisible(isEnabled && activity.mainViewModel2.canShowDynamicRange)
        }

        fun handleDisplayMap(activity: VehicleFinderMapActivity, displayMap: DisplayMap) {
            // Runs only when the range may be shown but the emitted value says not to display it.
            // The badge follows the low-level flag, and the reason picks the banner: RESET gives
            // an alert, NOT_FOUND gives an error, and any other reason gives none. The label and
            // polygon are removed in every case through their setters.
            if (activity.mainViewModel2.canShowDynamicRange && !displayMap.value) {
                activity.binding.finderMapFabMycar.setBadgeVisible(displayMap.isLowLevel)
                if (displayMap.reason == Reason.RESET) {
                    activity.showBannerDialog(
                        lookupString(DSADF.dsadg("", "")),
                        lookupString(DSADF.dsadg("", "")),
                        BannerType.ALERT
                    )
                } else if (displayMap.reason == Reason.NOT_FOUND) {
                    activity.showBannerDialog(
                        lookupString(DSADF.dsadg("", "")),
                        lookupString(DSADF.dsadg("", "")),
                        BannerType.ERROR
                    )
                }
                activity.headingMarker = null
                activity.geofencePolygon = null
            }
        }

        fun applyVehicleReports(
            activity: VehicleFinderMapActivity, vehicleReports: List<VehicleInfoReport>
        ) {
            val vehicle = activity.mainViewModel2.vehicleDetailsLiveData.value?.vehicle
            // Takes the first report whose vin equals the selected vehicle's. When the vehicle
            // itself is null, this matches a report that also has a null vin, if there is one.
            val vehicleReport = vehicleReports.firstOrNull { it.vin == vehicle?.vin }
            // DRM_1 and DRM_2 submit the same fuel-type flags and differ only in the first
            // argument, false or true. Any other service submits nothing. The ignition status is
            // null when no report matched.
            when (VehicleMapUtils.getDrmService(vehicle)) {
                DrmService.DRM_1 -> {
                    activity.settingsViewModel.submitDrmStatus(
                        false,
                        vehicleReport?.phevInfo?.ignitionStatus,
                        VehicleMapUtils.isFuelTypeTwo(vehicle),
                        VehicleMapUtils.isFuelTypeOne(vehicle),
                        VehicleMapUtils.isFuelTypeThree(vehicle),
                        VehicleMapUtils.isFuelTypeFive(vehicle)
                    )
                }

                DrmService.DRM_2 -> {
                    activity.settingsViewModel.submitDrmStatus(
                        true,
                        vehicleReport?.phevInfo?.ignitionStatus,
                        VehicleMapUtils.isFuelTypeTwo(vehicle),
                        VehicleMapUtils.isFuelTypeOne(vehicle),
                        VehicleMapUtils.isFuelTypeThree(vehicle),
                        VehicleMapUtils.isFuelTypeFive(vehicle)
                    )
                }

                else -> {}
            }
        }

        fun handleRouteUpdate(
            activity: VehicleFinderMapActivity, data: Pair<Location, Array<LatLng>>?
        ) {
            // A null pair or a range that may not be shown leaves the map as it is. Otherwise the
            // location and boundary points go straight to showDynamicRange.
            if (data != null && activity.mainViewModel2.canShowDynamicRange) {
                activity.showDynamicRange(data.first, data.second)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Both payloads are read as Serializable and cast with as?. A missing extra or one of the
        // wrong type gives null, and the screen then falls through to the default send & go list.
        val customExtensionSeris = intent.extras?.getSerializable(
            DSADF.dsadg(
                "",
                ""
            )
        ) as? CustomExtension
        val notificationtionSeris = intent.extras?.getSerializable(
            DSADF.dsadg(
                "",
                ""
            )
        ) as? NotificationData

        // getBoolean already defaults to false; the trailing elvis covers an intent that has no
        // extras bundle at all.
        isFromNotification = intent.extras?.getBoolean(
            DSADF.dsadg(
                "",
                ""
            ), false
        ) ?: false

        isFromExtension =
            intent.extras?.getBoolean(
                DSADF.dsadg("", ""),
                false
            ) ?: false

        isFromDeepLink =
            intent.extras?.getBoolean(
                DSADF.dsadg(
                    "",
                    ""
                ), false
            ) ?: false


        // The map loads asynchronously. setupMapListeners, and through it observeViewModel, run
        // only in the map-ready callback, so the range observers never fire before a map exists
        // for showDynamicRange's map!!.
        initMapAsync()
        setupFabs()

        // The range setting stays on only if it was already on and the vehicle's response service
        // is DRM_2. For example, a DRM_1 vehicle with the setting on ends up with it off.
        val isDrm2Service =
            (VehicleMapUtils.getResponseDrmService(appComponent.getSelectedVehicle()) == DrmService.DRM_2)
        vehicleViewModel.drmEnabled = isDrm2Service && vehicleViewModel.drmEnabled

        // Built once and shown again each time privacy mode emits ACTIVE while the range setting
        // is on.
        val dialog = GenericDialogFragment.newInstance(
            lookupString(DSADF.dsadg("", "")),
            DSADF.dsadg(
                "",
                ""
            ),
            null,
            null,
            lookupString(DSADF.dsadg("", "")),
            DSADF.dsadg("", ""),
            resources.getTextArray(R.array.V_L_050),
            resources.getTextArray(R.array.V_L_051),
            lookupString(DSADF.dsadg("", "")),
            LocalizedButton.Style.BLACK,
            resources.getTextArray(R.array.V_L_052),
            null, null, null,
            resources.getTextArray(R.array.V_L_009)
        )
        // Tracks the dialog's checkbox. On the main button with the box ticked, the assignment
        // evaluates !true && isDrm2Service, which is false, so confirming with the box ticked
        // turns the range setting off; an unticked box leaves it unchanged.
        var isChecked = false
        dialog.apply {

            setOnCheckBoxClickListener {
                isChecked = it
            }
            setOnMainButtonClickListener {
                if (isChecked) {
                    vehicleViewModel.drmEnabled = !isChecked && isDrm2Service
                }
            }
        }
        viewModelLazy.privacyModeLiveData.observe(this) {
            if (it == PrivacyMode.ACTIVE && vehicleViewModel.drmEnabled) {
                dialog.show(supportFragmentManager)
            }

        }

        // The vehicle counts as SDV only if it has every SDV service.
        isSdvVehicle =
            VehicleMapUtils.hasAllServices(appComponent.getSelectedVehicle(), VehicleServiceType.SDV)
        // setInvisibleIf keeps the sheet's layout space. The sheet is hidden only for a vehicle
        // that has neither SDV nor the CSL response service.
        binding.sendNGoBSheet.root.setInvisibleIf(
            !isSdvVehicle && !VehicleMapUtils.hasCslResponseService(
                appComponent.getSelectedVehicle()
            )
        )
        // The map logo is hidden only when all five conditions are false: not opened from a
        // notification, extension or deep link, not SDV, and no CSL response service.
        binding.googleLogo.setInvisibleIf(!isFromNotification && !isFromExtension && !isFromDeepLink && !isSdvVehicle && !VehicleMapUtils.hasCslResponseService(appComponent.getSelectedVehicle()))
        setupSearchBar()
        // Picks the first sheet content in this order: a custom extension payload, then the custom
        // extension inside a notification payload, then the default send & go list. The first two
        // collapse the sheet and show the search bar.
        if (customExtensionSeris != null) {
            sendNGoSheet?.state = collapsedState2
            showDetailFragment(
                StationDetailsFragment.newInstanceForExtension(
                    customExtensionSeris
                )
            )
            showSearchBar()
        } else if (notificationtionSeris != null) {
            sendNGoSheet?.state = collapsedState2
            showDetailFragment(
                StationDetailsFragment.newInstanceForExtension(
                    notificationtionSeris.notification?.data?.customExtension
                )
            )
            showSearchBar()
        } else showDetailFragment()





        // Runs after the first sheet fragment is requested, because it hands whatever fragment the
        // container holds to showSheetFragment.
        restoreSheetFromIntent()


        // When a dealer sheet or dealer detail attaches while the send & go sheet is expanded, the
        // sheet is set to skip its collapsed state when dragged down. isPending is set on every
        // such attach.
        supportFragmentManager.addFragmentOnAttachListener { fragmentManager, fragment ->

            when (fragment) {


                is DealerBottomSheetFragment, is DealerDetailsFragment -> {
                    if (sendNGoSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        sendNGoSheet?.skipCollapsed = true
                    }
                    isPending = true
                }
            }
        }
        // Registered non-recursively (false), so only fragments of this manager are reported. When
        // a LanroLorFragment is destroyed, its markers are cleared, the skipCollapsed that
        // showLocationSheet set is undone, and the toolbar comes back in place of the search bar.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object :
                FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f is LanroLorFragment) {
                        clearMarkers()
                        sendNGoSheet?.skipCollapsed = false
                        showToolbarHideSearch()
                    }


                }
            },
            false
        )

        // Runs after the sheets and the search bar exist, because the observers registered last
        // can touch the car sheet's buttons as soon as data arrives.
        loadSupportedServices()

        setupLayersSheet()
        setupCloseButtons()
        observeViewModels()


    }


    /**
     * Set by every marker-drawing path from its item count; true only when exactly one item is on
     * the map.
     */
    var isMainButtonEnabled = false

    /** A dealer sheet opened over the expanded send & go sheet; cleared once that sheet settles again. */
    var isPending: Boolean = false

    /**
     * Closes the open map sheet (layers, privacy, car or user), or collapses the send & go sheet when none is open;
     * [allowReset] gives the send & go sheet back the state saved when a map sheet opened, [keepSearchActive] keeps
     * the search bar shown.
     */
    fun dismissSheets(keepSearchActive: Boolean = false, allowReset: Boolean = false) {
        // Closes at most one sheet per call; see resetSheetStates. The search bar is shown again
        // only on request, as when a map gesture hides a result list.
        resetSheetStates(isMapStateRestore = allowReset)
        if (keepSearchActive) showSearchBar()
    }

    /** Hands [onResult] the device's last known position: null without one or without the location permission. */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(onResult: (LatLng?) -> Unit) {
        // Without fine location permission the callback gets null at once and no request is made.
        if (!AppUtils.hasPermissions(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            onResult(null)
            return
        }
        // A failed task gives null, and so does a successful task with no cached fix; otherwise
        // the callback gets the fix's latitude and longitude.
        FcaApplication.locationClient.lastLocation.addOnCompleteListener { task ->
            onResult(if (task.isSuccessful) task.result?.let { LatLng(it.latitude, it.longitude) } else null)
        }
    }

    /**
     * Set true once the user picks a marker, so later redraws no longer animate the camera away
     * from it. refreshSheetContent sets it back to false when a place detail closes.
     */
    var cameraLocked = false
    /**
     * Only a dealer bottom sheet hides the search bar here; any other fragment type leaves it
     * alone.
     */
    private fun onSearchFragmentAttached(
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        when (fragment) {
            is DealerBottomSheetFragment -> hideSearchBar()
        }
    }

    fun initMapAsync() {
        // If mapFragment is null, no callback is registered, and the map listeners and range
        // observers are never set up.
        mapFragment?.getMapAsync { googleMap ->
            super.onMapReady(googleMap, this)
            setupMapListeners()
        }
    }

    /**
     * Adds the search field's clear, touch, text and key handlers. It ends with search disabled,
     * so the field takes no focus or text until showSheetFragment turns it on.
     */
    fun setupSearchBar() {
        binding.sendNGoBSheet.apply {
            clearSearch.setOnClickListener { clearSearchText(this) }
            editSearch.apply {
                setOnTouchListener(::onSearchTouch)
                addTextChangedListener(searchTextWatcher)
                setOnKeyListener(object : View.OnKeyListener {
                    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
                        // Only the key-down of Enter is consumed. Its key-up and every other key
                        // return false, so the field handles them as usual.
                        if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
                            return false
                        }
                        removeSpaces()
                        hideKeyboard()
                        return true
                    }
                })
                // removeSpaces runs both on Enter and whenever the field loses focus, so text left
                // behind by tapping away goes through the same step as text confirmed with Enter.
                setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        removeSpaces()
                    }
                }
            }
        }
        setSearchEnabled(false)
    }

    /**
     * Focus is cleared before the text is emptied, then the sheet is expanded and the keyboard
     * hidden, so clearing leaves the full sheet showing with no keyboard.
     */
    private fun clearSearchText(binding: BottomSheetBaseBinding) {
        binding.apply {
            editSearch.apply {
                clearFocus()
                text?.clear()
            }
        }

        sendNGoSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        hideKeyboard()
    }

    private fun onSearchTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        // Only the first touch-down on a sheet that is not expanded expands it and asks for the
        // keyboard; touches on an already expanded sheet do nothing extra.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val isNotExpanded = sendNGoSheet?.state != expandedState

            if (isNotExpanded) {
                view.requestFocus()
                sendNGoSheet?.state = expandedState
                toggleKeyboard()
            }
        }

        // Returning false lets the field still receive the touch, so the cursor is placed and
        // normal editing continues.
        return false
    }

    /**
     * Adds markers for the given body shops on the Google Map.
     */
    open suspend fun addVehicleMarkers(bodyShops: List<LanroLorUiModel>) {
        // Clears the old markers, then suspends until getMapAsync delivers the map. This lets the
        // call run before the map-ready callback.
        clearMarkers()

        val fragment = mapFragment!!
        val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
            fragment.getMapAsync { continuation.resume(it) }
        }

        val bounds = LatLngBounds.builder()
        var hasBoundsPoint = false
        isMainButtonEnabled = bodyShops.size == 1

        bodyShops.forEach { lanroLor ->
            val coords = lanroLor.shop.gpsCoords
            // Coordinates arrive as strings. A missing or unparsable latitude or longitude skips
            // that shop completely: no marker and no camera point.
            val latitude = coords?.latitude?.toDoubleOrNull()
            val longitude = coords?.longitude?.toDoubleOrNull()

            if (latitude != null && longitude != null) {
                val latLng = LatLng(latitude, longitude)

                val markerOptions = MarkerOptions()
                    .position(latLng)
                    .icon(createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", ""))))

                val marker = googleMap.addMarker(markerOptions)

                if (marker != null) {
                    // Body-shop markers are tagged with the company name, not a place id. The
                    // place and dealer click handlers match tags against their own ids, so they
                    // would not find these markers.
                    marker.tag = lanroLor.shop.companyName
                    marker.setMarkerTitle(resources.getTextArray(R.array.V_BS_005))
                    markers.add(marker)
                }

                bounds.include(latLng)
                // LatLngBounds.Builder.build throws IllegalStateException when no point was
                // included, so the camera fit below runs only after at least one shop was placed.
                hasBoundsPoint = true
            }
        }

        if (bodyShops.isNotEmpty() && hasBoundsPoint && !cameraLocked) {
            // Fits every placed shop with 50 px of padding, but not while the camera is locked on
            // a marker the user picked.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50))
        }

        // Replaces any earlier marker click listener with one that consumes every click.
        googleMap.setOnMarkerClickListener(::isMarkerSelectable)
    }

    fun applyButtonsAccessibility(fragment: Fragment) {
        // With the send & go list, each button's accessibility importance follows its visibility.
        // With any other fragment, every button and its descendants are hidden from accessibility
        // services.
        findViewById<LinearLayout>(R.id.buttons_container)?.forEachDescendant { view ->
            if (fragment is SendAndGoFragment) {
                view.setImportantForAccessibilityFlag(view.isVisible)
            } else {
                view.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }

    /** Lets the search field take focus and text, or not. */
    fun setSearchEnabled(enabled: Boolean) {
        binding.sendNGoBSheet.editSearch.apply {
            // Both flags are needed: isFocusable alone does not stop a touch from focusing the
            // field in touch mode.
            isFocusable = enabled
            isFocusableInTouchMode = enabled
        }
    }

    fun hideSearchBar() {
        binding.sendNGoBSheet.sheetSearchBar.makeGone()
    }

    fun updateSearchBarMargins(
        isSheetVisible: Boolean
    ) {
        binding.apply {
            sendNGoBSheet.apply {
                bottomSheetLine.setVisible(isSheetVisible)
                // Casts to LinearLayout.LayoutParams, so the container must sit in a LinearLayout
                // or this throws ClassCastException. The bottom margin is 19 dp when the sheet
                // line shows and 0 when it does not.
                searchBarContainer.layoutParams = (searchBarContainer.layoutParams as LinearLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, if (isSheetVisible) dpToPxCeil(19) else 0)
                }
            }
        }
    }

    fun showSearchBar() {
        // The dealer sheet is looked up by its class's canonical name as tag. While it or a
        // LanroLorFragment is visible, the search bar is left as it is; otherwise the search bar
        // replaces the toolbar. showToolbarHideSearch does the opposite.
        val sfmDealerBottomSheet = supportFragmentManager
            .findFragmentByTag(DealerBottomSheetFragment::class.java.canonicalName)

        if (sfmDealerBottomSheet != null && sfmDealerBottomSheet.isVisible) {
            // no action needed
        } else if (currentFragment is LanroLorFragment &&
            currentFragment?.isVisible == true
        ) {
            // no action needed
        } else {
            binding.sendNGoBSheet.sheetSearchBar.show()
            binding.sendNGoBSheet.cslToolbar.makeGone()
        }
    }

    fun hideToolbar() {
        binding.sendNGoBSheet.cslToolbar.makeGone()
    }

    fun showToolbarHideSearch() {
        binding.sendNGoBSheet.cslToolbar.show()
        binding.sendNGoBSheet.sheetSearchBar.makeGone()
    }

    override fun onClose() {
        // With more than one back-stack entry, the top fragment is popped. With one or none, the
        // last fragment stays and the whole sheet is hidden instead; it must be made hideable
        // first, and the markers are cleared.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            sendNGoSheet?.isHideable = true
            sendNGoSheet?.state = BottomSheetBehavior.STATE_HIDDEN
            clearMarkers()
        }
    }

    fun restoreSheetFromIntent() {
        if (intent.getBooleanExtra(DSADF.dsadg("", ""), false)) {
            // The extra is removed after it is read, so a recreate that delivers the same intent
            // does not expand the sheet again. Only an SDV vehicle expands the sheet and focuses
            // search.
            intent.removeExtra(DSADF.dsadg("", ""))

            if (isSdvVehicle) {
                sendNGoSheet?.state = expandedState
                showSheetFragment(supportFragmentManager.findFragmentById(R.id.sheet_fragment_container))
            }
        }
    }

    fun setupCloseButtons() {
        with(binding) {
            // The four map sheets' close buttons restore the send & go state saved when a map
            // sheet opened; the send & go close button does not restore it.
            layersSheet.finderMapLayersMenuClose.setOnClickListener(::onLayersCloseClick)
            userSheet.finderMapUserCloseSheet.setOnClickListener(::onUserCloseClick)
            carSheet.finderMapCarCloseSheet.setOnClickListener(::onCarCloseClick)
            privacySheet.finderMapPrivacyCloseSheet.setOnClickListener(::onPrivacyCloseClick)
            sendNGoBSheet.buttonCloseSheet.setOnClickListener(::onSendNGoCloseClick)
        }
    }

    private fun onLayersCloseClick(view: View) {
        dismissSheets(allowReset = true)
    }

    private fun onUserCloseClick(view: View) {
        dismissSheets(allowReset = true)
    }

    private fun onCarCloseClick(view: View) {
        dismissSheets(allowReset = true)
    }

    private fun onPrivacyCloseClick(view: View) {
        dismissSheets(allowReset = true)
    }

    private fun onSendNGoCloseClick(view: View) {
        dismissSheets()
    }

    fun showSheetFragment(fragment: Fragment?) {
        with(binding.sendNGoBSheet.editSearch) {
            // Asks for focus before search is enabled, then hides the detail sections of either
            // place fragment and the floating buttons, so the expanded sheet shows only the
            // search.
            requestFocus()
        }

        if (fragment is PoiDetailFragment2 || fragment is PoiDetailFragment) {
            (fragment as? PoiDetailFragment2)?.updateSectionVisibility(false)
            (fragment as? PoiDetailFragment)?.updateVisibility(false)
        }

        setSearchEnabled(true)

        with(binding) {
            bottomFabsLayout.hideView()
            finderMapFabBack.hideView()
            finderMapFabLayers.hideView()
        }
    }

    @JvmField
    var mapPolygon: Polygon? = null

    @JvmField
    val lazyValue: Lazy<*> = lazy(LazyThreadSafetyMode.NONE) { fillPolygon }

    // ------------------------------------------------------------------------
    // BottomSheet Fragment Handling
    // ------------------------------------------------------------------------

    // Responsibility: Attach a fragment into the send&go bottom sheet.
    // Inputs: fragment to display; topPadding is not used here.
    // Outputs: Fragments updated and sheet behavior changed for showing.
    fun showFragmentInSheet(fragment: BaseLoginFragment, topPadding: Int?) {
        // The send & go sheet becomes non-hideable and the four map sheets hideable. They are made
        // hideable before being moved to collapsedState (STATE_HIDDEN) so that hidden state can
        // take effect.
        sendNGoSheet?.isHideable = false
        layersSheet?.isHideable = true
        privacySheet?.isHideable = true
        carSheet?.isHideable = true
        userSheet?.isHideable = true

        layersSheet?.state = collapsedState
        privacySheet?.state = collapsedState
        carSheet?.state = collapsedState
        userSheet?.state = collapsedState

        // A FragmentSheetCallback for this activity is added to the send & go sheet's callbacks
        // each time a fragment is shown this way.
        sendNGoSheet?.addBottomSheetCallback(FragmentSheetCallback(this))

        // The logo and buttons are anchored again before the fragment changes, since the map
        // sheets were just hidden.
        updateLogoAnchors()

        showFragment(
            fragment,
            R.id.sheet_fragment_container
        )

        applyButtonsAccessibility(fragment)
    }

    // Responsibility: Decide visibility of the send&go close button.
    // Inputs: flag that allows showing the button.
    // Outputs: Button visible only when the flag is set and the clear-search button is hidden.
    fun updateCloseSheetButton(hasSearchText: Boolean) {
        // For example, with the flag true and the clear-search button hidden, the close button
        // shows. Once clear-search is visible, it hides even when the flag is true.
        binding.sendNGoBSheet.buttonCloseSheet.setVisible(hasSearchText && !binding.sendNGoBSheet.clearSearch.isVisible)
    }

    // Responsibility: Reset sheet UI to its default view.
    // Inputs: flags controlling refresh of header/content and restoring the saved sheet state.
    // Outputs: Updated sheet states and hidden keyboard.
    fun resetSheetStates(refreshContent: Boolean = false, refreshHeader: Boolean = false, isMapStateRestore:Boolean = false) {
        // Puts the car and location buttons back to their default icons, then refreshSheetContent
        // gets refreshContent as the send & go flag and refreshHeader as the dealer search flag.
        binding.finderMapFabMycar.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
        binding.finderMapFabMylocation.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))

        refreshSheetContent(refreshContent, refreshHeader)
        hideKeyboard()

        // Close the first sheet that is still open; once all are closed, move the send&go sheet to collapsedState2.
        if (layersSheet?.state == collapsedState &&
            privacySheet?.state == collapsedState &&
            carSheet?.state == collapsedState &&
            userSheet?.state == collapsedState
        ) {
            if (sendNGoSheet?.state != collapsedState2) {
                sendNGoSheet?.state = collapsedState2
            }
        } else {
            // One map sheet closes per call, in the order layers, privacy, car, user. For example,
            // with car and user open, the first call closes car, the second closes user, and only
            // the third collapses the send & go sheet.
            if (layersSheet?.state != collapsedState) layersSheet?.state = collapsedState
            else if (privacySheet?.state != collapsedState) privacySheet?.state = collapsedState
            else if (carSheet?.state != collapsedState) carSheet?.state = collapsedState
            else userSheet?.state = collapsedState
        }

        // Applied after the close above, so a restore replaces the collapse with the saved send &
        // go state even when a map sheet was just closed.
        if (isMapStateRestore) {
            sendNGoSheet?.state = savedSheetState
        }

        updateGoogleLogo()
    }

    // Responsibility: Dismiss send-n-go UI and remove fragment.
    // Inputs: none.
    // Outputs: Sheet state changed and fragment backstack popped.
    fun dismissSendAndGo() {
        // Collapses the sheet and swaps the search bar for the toolbar, then pops the top fragment
        // off the back stack.
        sendNGoSheet?.state = collapsedState2
        showToolbarHideSearch()
        supportFragmentManager.popBackStack()

    }

    // Responsibility: Rebuild the tracking params and send an analytics event.
    // Inputs: none (uses the current fragment).
    // Outputs: Analytics event sent.
    fun trackVehicleView() {
        // The shared parameter map is emptied and rebuilt on every call, so keys from the previous
        // fragment are not sent with this event.
        if (stringMap.isNotEmpty()) {
            stringMap.clear()
        }
        stringMap.putAll(
            AnalyticsTracker2.buildVehicleParams(this, currentFragment)
        )

        stringMap[DSADF.dsadg("", "")] =
            DSADF.dsadg("", "")

        AnalyticsTracker2.trackAction(this, currentFragment, DSADF.dsadg("", ""), stringMap)
    }

    // ------------------------------------------------------------------------
    // ViewModel Observers
    // ------------------------------------------------------------------------

    // Responsibility: Register view-model observers for location, details, and services.
    // Inputs: none.
    // Outputs: UI updates applied in response to emitted data.
    fun observeViewModels() {
        // A location is used only when the map is ready and its vin matches the selected
        // vehicle's, ignoring case. It then sets the walking route to the car and asks for the
        // user's position.
        mainViewModel2.lastKnownLocation.observe(this) { locationData ->
            if (locationData != null && mapReady &&
                locationData.vin.equals(
                    appComponent.getSelectedVehicle().vin,
                    ignoreCase = true
                )
            ) {
                fetchWalkingDirections(this, LatLng(locationData.latitude, locationData.longitude))

                requestUserLocation(this)

                // The car pin switches to the theme style only when the dashboard map has the car
                // active and the map exists.
                if (DashboardMapFragment.isCarActive && map != null) {
                    markerController?.setStyle(CarPinMarker.PinStyle.ThemeStyle)
                }
            }
        }

        // A chain of two observers: vehicle details refresh the services in the view model, and
        // the resulting services list rebuilds the car sheet's remote button.
        viewModelLazy.vehicleDetailsLiveData.observe(this) { vehicleDetails ->
            viewModelLazy.updateServices(vehicleDetails)
        }

        viewModelLazy.servicesLiveData.observe(this) { services ->
            updateCarRemoteButton(services)
        }

        observeNotifications()
    }

    // Responsibility: Send a tracking event or restore the stored map type and traffic state, depending on the DRM service.
    // Inputs: vehicle response and stored preferences.
    // Outputs: Tracking event sent or map type and traffic state updated.
    override fun onResume() {
        super.onResume()

        // DRM_2 vehicles only send a page tracking event. DRM_1 vehicles rebuild the layers sheet
        // and reapply the stored map settings.
        if (VehicleMapUtils.getResponseDrmService(appComponent.getSelectedVehicle()) == DrmService.DRM_2) {
            AnalyticsTracker2.sendTrackingEvent(
                this,
                pageName = DSADF.dsadg("", "")
            )
        }

        if(VehicleMapUtils.getResponseDrmService(appComponent.getSelectedVehicle()) == DrmService.DRM_1) {
            setupLayersSheet()

            // Only normal and hybrid map types are restored. The −1 default (nothing stored) and
            // any other type leave the current map type as it is.
            when (appPreferences.getInt(DSADF.dsadg("", ""), -1)) {
                GoogleMap.MAP_TYPE_NORMAL -> setStreetMap()
                GoogleMap.MAP_TYPE_HYBRID -> setSatelliteMap()
            }

            setTrafficOverlay(
                appPreferences.getBoolean(DSADF.dsadg("", ""), false)
            )
        }

        // Runs for every DRM service, so the range overlay and badge match the current preference
        // after each resume.
        updateMyCarFab(mainViewModel2.canShowDynamicRange)

    }

    // Responsibility: Observe notification events and update UI/state accordingly.
    // Inputs: latest NotificationData entries from FcaApplication service.
    // Outputs: Button enabled/disabled and correlation ids updated.
    fun observeNotifications() {
        val sheetBinding = binding.carSheet
        // Observes the latest notification for the user. It acts only when the event resolves to a
        // non-empty command that matchesPair rejects, for the selected vehicle's vin.
        FcaApplication.service.notificationDao.getLastByUserId(appComponent.getUserId())
            .observe(
                this
            ) { result ->
                result?.let {
                    val isCorrelationPending = appComponent.pendingCorrelationIds.contains(it.correlationId)

                    val action = viewModelLazy.resolveServiceType(it.eventName)

                    action?.let { command ->
                        if (!matchesPair(command) && command.isNotEmpty() && it.vin == appComponent.getSelectedVehicle().vin ) {
                            if (command == DSADF.dsadg("", "") || command == DSADF.dsadg("", "")) {
                                enableRelatedButtons(command, it.vin)
                            }
                            // A pending correlation id means this screen sent the request. It is
                            // finished, then removed, so a later emission of the same notification
                            // takes the other branch instead of completing it twice.
                            if (isCorrelationPending) {
                                if (command == DSADF.dsadg("", "") || command == DSADF.dsadg("", "")) {
                                    updateCarActionState(false)
                                } else {
                                    setButtonState(
                                        true,
                                        sheetBinding.finderMapCarRemoteaction
                                    )
                                }

                                appComponent.onRequestCompleted(command, it.correlationId)
                                appComponent.pendingCorrelationIds.remove(it.correlationId)
                            } else {
                                // Without a pending id, only two response values change anything.
                                // The first two commands re-enable the remote button, and the
                                // other two clear the car action state.
                                if ((it.notification?.data?.response == DSADF.dsadg("", "")) || (it.notification?.data?.response == DSADF.dsadg("", ""))) {
                                    when (command) {
                                        DSADF.dsadg("", "") -> {
                                            setButtonState(
                                                true,
                                                sheetBinding.finderMapCarRemoteaction
                                            )
                                        }

                                        DSADF.dsadg("", "") -> {
                                            setButtonState(
                                                true,
                                                sheetBinding.finderMapCarRemoteaction
                                            )
                                        }

                                        DSADF.dsadg("", "") -> {
                                            updateCarActionState(false)
                                        }

                                        DSADF.dsadg("", "") -> {
                                            updateCarActionState(false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    var rangePolygon: Polygon? = null
    /**
     * Reading this resolves fillPolygon, so the first read adds the hidden world overlay to the
     * map.
     */
    private val lazyPolygon: Polygon by lazy(LazyThreadSafetyMode.NONE) {
        fillPolygon
    }

    @SuppressLint("MissingPermission")
    fun setupMapListeners() {
        map?.let { googleMap ->
            if (isFromDeepLink) {
                MapUtils.moveToCurrentLocation(googleMap, this) { location ->
                    onLocationResult(location)
                }
            } else {
                requestCurrentLocation { location ->
                    onInitialLocation(location)
                }
            }
            // Only gesture-started moves can change the sheets. While the camera moves, the range
            // label hides if the bearing changed; when the camera stops, the label comes back and
            // the range is checked against the view.
            googleMap.setOnCameraMoveStartedListener { reason ->
                handleCameraMoveStarted(reason)
            }
            googleMap.setOnCameraMoveListener {
                hideHeadingMarkerOnRotation(googleMap)
            }
            googleMap.setOnCameraIdleListener {
                restoreHeadingMarker()
            }
        }
        // Starts the range observers here, inside the map-ready path, because their handlers use
        // map!!.
        observeViewModel()
    }

    private fun onInitialLocation(location: LatLng?) {
        // The mode extra defaults to −1. It is removed only when a location arrives, so with no
        // location the mode is not consumed and nothing else happens.
        val intentMode = intent.getIntExtra(DSADF.dsadg("", ""), -1)
        location?.let {
            if (intentMode != -1) {
                intent.removeExtra(DSADF.dsadg("", ""))
                when (intentMode) {
                    // In mode 302 the sheet half-expands, and charging stations near the location
                    // are listed if the send & go list is in the container. Any other mode value
                    // is only removed.
                    302 -> {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        supportFragmentManager.findFragmentById(R.id.sheet_fragment_container).let { fragment ->
                            if (fragment != null && fragment is SendAndGoFragment) {
                                fragment.showChargingStations(location)
                            }
                        }
                    }
                }
            } else {
                // With no mode, a route only marks the dealer, the car flag loads the dealer
                // sheet, and a deep link opens the location sheet. Otherwise nothing is shown.
                if (isCenterOnRoute) {
                    applyMyDealerResponse()
                } else if (isCenterOnCar) {
                    loadMyDealer()
                } else if (isFromDeepLink) {
                    showLocationSheet(location)
                }
            }
        }
    }

    private fun onLocationResult(location: LatLng?) {
        // If the deep-link lookup gives no location, the last known position is tried. If that is
        // null as well, no sheet opens.
        if (location != null) {
            showLocationSheet(location)
        } else {
            requestCurrentLocation { fallbackLocation ->
                if (fallbackLocation != null) {
                    showLocationSheet(fallbackLocation)
                }
            }
        }
    }

    @SuppressLint("")
    override fun setupLayersSheet() {
        super.setupLayersSheet()
        val layersBinding = binding.layersSheet
        // With privacy mode active, the range switch gives way to a subtitle and an info button
        // that opens a dialog. Otherwise the switch reflects the stored flag.
        if (appComponent.getSelectedVehicle().privacyMode == PrivacyMode.ACTIVE) {
            layersBinding.finderMapDynamicRangeOverlaySwitchContainer.makeGone()
            layersBinding.finderMapDynamicRangeOverlaySubTitle.show()
            layersBinding.finderMapDynamicRangeOverlaySubTitle.text = lookupString(DSADF.dsadg("", ""))
            layersBinding.buttonInfo.show()
            layersBinding.buttonInfo.setOnClickListener {
                val genericDialogFragment = GenericDialogFragment.newInstance(
                    title = lookupString(DSADF.dsadg("", "")),
                    message = DSADF.dsadg("", "")
                )
                genericDialogFragment.show(supportFragmentManager)
                genericDialogFragment.setOnCloseButtonClickListener {
                    setFormattedDescription(it, resources.getTextArray(R.array.V_L_009))
                }
            }
        } else {
            layersBinding.finderMapDynamicRangeOverlaySwitch.show()
            layersBinding.finderMapDynamicRangeOverlaySubTitle.makeGone()
            layersBinding.buttonInfo.makeGone()

            // Set before the listener is attached. The listener also acts only when the switch
            // itself is pressed and the map is ready, so setting the value in code never writes
            // the preference back.
            layersBinding.finderMapDynamicRangeOverlaySwitch.isChecked = RangeMapViewModel.readFlag()
            layersBinding.finderMapDynamicRangeOverlaySwitch.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed && mapReady) {
                    PreferenceStore.putValue(appPreferences, DSADF.dsadg("", ""), isChecked)
                    val canShow = mainViewModel2.canShowDynamicRange
                    // Kotlin evaluates the elvis before &&, so a null feature value counts as
                    // false and the marker shows only when the feature is on and the range may be
                    // shown.
                    setUserMarkerVisible(mainViewModel2.featureEnabled.value ?: false && canShow)
                    updateMyCarFab(canShow)
                }
            }
            val overlaySwitchContainer = layersBinding.finderMapDynamicRangeOverlaySwitchContainer
            // The container mirrors the switch's description for accessibility and copies it again
            // after each click, because toggling can change the switch's description.
            overlaySwitchContainer.contentDescription = layersBinding.finderMapDynamicRangeOverlaySwitch.contentDescription
            overlaySwitchContainer.setOnClickListener {
                layersBinding.finderMapDynamicRangeOverlaySwitch.performClick()
                overlaySwitchContainer.contentDescription = layersBinding.finderMapDynamicRangeOverlaySwitch.contentDescription
            }
        }

        // Watches the charge service status keyed by this vehicle's vin; an ErrorState shows an
        // error banner. A new observer is added each time this method runs.
        SubjectCache.obtain<ChargeState.ServiceStatusType>().observeLiveData(
            ObjectUtils.identityKey(DSADF.dsadg("", ""), appComponent.getVin())
        ).observe(this) { result ->
            if (result.value is ChargeState.ServiceStatusType.ErrorState) {
                showBannerDialog(
                    title = lookupString(DSADF.dsadg("", "")),
                    message = lookupString(DSADF.dsadg("", "")),
                    type = BannerType.ERROR
                )
            }
        }
    }

    @SuppressLint("")
    fun updateCarRemoteButton(services: List<Service>) {
        binding.carSheet.apply {
            // The first service name wins. Its click may first show a confirmation dialog, but
            // only when a remote config boolean is set. The second name runs its operation at once
            // and tracks the click afterwards. With neither service, the button is removed.
            if (findEnabledService(services, DSADF.dsadg("", "")) != null) {
                finderMapCarRemoteaction.apply {
                    this.show()
                    text = lookupString(DSADF.dsadg("", ""))
                    setFormattedDescription(this, resources.getTextArray(R.array.V_L_021))
                    setOnClickListener {
                        // The service is looked up again at click time in the list captured when
                        // the button was set up, so a later services emission changes behaviour
                        // only by rebuilding the button.
                        findEnabledService(services, DSADF.dsadg("", ""))?.let {
                            trackClick(TrackedClickType.HANDL_CLICK, DSADF.dsadg("", ""))
                            if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
                                val dialog = buildGenericDialog()
                                dialog.show(supportFragmentManager)
                                dialog.setOnMainButtonClickListener {
                                    onRemoteOperationClicked(it)
                                }
                            } else
                                onRemoteOperationClicked(it)
                        }
                    }
                }
            } else if (findEnabledService(services, DSADF.dsadg("", "")) != null) {
                finderMapCarRemoteaction.apply {
                    this.show()
                    text = lookupString(DSADF.dsadg("", ""))
                    setFormattedDescription(this, resources.getTextArray(R.array.V_L_020))
                    setOnClickListener {
                        findEnabledService(services, DSADF.dsadg("", ""))?.let {
                            onRemoteOperationClicked(it)
                        }
                        trackClick(TrackedClickType.HANDL_CLICK, DSADF.dsadg("", ""))
                    }
                }
            } else {
                finderMapCarRemoteaction.makeGone()
            }
        }
    }

    override fun handleIntentEvent(data: PinActivityParameters) {
        // Does nothing without a service. Two service names put the car action into its
        // in-progress state; any other service disables the remote button with its loading
        // indicator. Either way the PIN activity then starts, and the intent must be non-null.
        data.vehiclesServices?.let { service ->
            if (service.service == DSADF.dsadg("", "") || service.service == DSADF.dsadg("", "")) {
                updateCarActionState(true)
            } else
                setButtonState(false, binding.carSheet.finderMapCarRemoteaction)
            launchActivityWithIntent(
                data.intent!!,
                data.requestCode,
                data.animationId
            )
        }
    }

    val mainViewModel2: RangeMapViewModel by viewModels()
    var lastUserActionSheetState: Int = 0
    /**
     * closedSheetState is STATE_COLLAPSED and is used for the user, layers and privacy sheets in
     * showPrivacySheet. collapsedState is STATE_HIDDEN; updateLogoAnchors and
     * areSheetsInExpectedState compare against that one.
     */
    val closedSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED
    val expandedSheetState: Int = BottomSheetBehavior.STATE_EXPANDED
    val sendNGoCollapsedState: Int = BottomSheetBehavior.STATE_COLLAPSED

    // Only camera moves started by a user gesture change the sheets
    fun handleCameraMoveStarted(reason: Int) {
        // After a drag, a results list or dealer search shows the search-this-area button and
        // closes a sheet with the search bar kept.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            val fragment =
                supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container)
            if (fragment is SearchResultsFragment || fragment is AlvoToFragment
                || fragment is LanroLorFragment || fragment is MyDealerSearchFragment
            ) {
                binding.performSearchBtn.show()
                dismissSheets(keepSearchActive = true)
            }
        }
        // Example: a drag under an expanded ShopDetailFragment is not in the excluded list, so the
        // sheet collapses and the method returns. A drag under an already collapsed sheet returns
        // without dismissing.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && shouldShowBottomSheet()) {
            if (supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container) is ShopDetailFragment
                || supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container) is DealerDetailsFragment
            ) {
                if (sendNGoSheet?.state != sendNGoCollapsedState) {
                    sendNGoSheet?.state = sendNGoCollapsedState
                    return
                }
            }
            if (sendNGoSheet?.state == sendNGoCollapsedState) {
                return
            }
            dismissSheets()
            return
        }
    }

    // Hides the heading marker while the map is rotated away from its bearing
    fun hideHeadingMarkerOnRotation(map: GoogleMap) {
        if (headingMarker != null) {
            // Bearings are compared as exact floats. A plain pan keeps the bearing, so the label
            // stays; any rotation hides it until the camera stops.
            if (headingMarker!!.rotation == map.cameraPosition.bearing) {
                return
            }
            headingMarker!!.marker.isVisible = false
        }
    }

    fun restoreHeadingMarker() {
        headingMarker?.let {
            // The label is handed the final bearing and shown again. updateRangeVisibility then
            // decides whether it may stay visible for the new view.
            it.updateRotation(map!!.cameraPosition.bearing)
            it.marker.isVisible = true
        }
        updateRangeVisibility()
    }

    fun shouldShowBottomSheet(): Boolean {
        val currentFragment =
            supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container)
        val isSheetCollapsed = sendNGoSheet?.state == sendNGoCollapsedState


        // True when the send & go sheet is collapsed, when the container is empty, or when the
        // fragment is none of the six list or detail types that manage the sheet themselves.
        return isSheetCollapsed || (currentFragment == null
                || (currentFragment !is SendAndGoFragment
                && currentFragment !is SearchResultsFragment
                && currentFragment !is MyDealerDetailFragment
                && currentFragment !is MyDealerSearchFragment
                && currentFragment !is AlvoToFragment
                && currentFragment !is DealerBottomSheetFragment))
    }

    override fun setupFabs() {
        super.setupFabs()
        binding.run {
            // A non-connected TCU cannot report a position, so the my-car button is removed
            // entirely.
            if (appComponent.getSelectedVehicle().tcuType == TcuType.NON_CONNECTED.value) {
                finderMapFabMycar.visibility = View.GONE
            }

            binding.finderMapFabMylocation.setOnClickListener {
                centerOnDeviceLocation()
            }
            finderMapFabMycar.setOnClickListener {
                showVehicleOnMap()
            }
            finderMapFabLayers.setOnClickListener {
                // DRM_1 opens the layers sheet with the range rows, DRM_2 opens the separate range
                // map screen, and NO_DRM opens the layers sheet without the range rows.
                when (VehicleMapUtils.getResponseDrmService(appComponent.getSelectedVehicle())) {
                    DrmService.DRM_1 -> {
                        showLayersSheet()
                        setDynamicRangeLayersVisible(true)
                    }
                    DrmService.DRM_2 -> {
                        this@VehicleFinderMapActivity.trackClick(
                            TrackedClickType.GENERIC_CLICK,
                            DSADF.dsadg("", ""),
                            linkType = LinkType.CONTENT
                        )
                        this@VehicleFinderMapActivity.startActivity(
                            Intent(
                                this@VehicleFinderMapActivity,
                                DynamicRangeMapActivity::class.java
                            )
                        )
                    }
                    DrmService.NO_DRM -> {
                        showLayersSheet()
                        setDynamicRangeLayersVisible(false)
                    }
                }
            }
        }
    }

    fun showVehicleOnMap(activity: Activity? = this) {
        trackClick(TrackedClickType.MAP_VEHICLE_LOCATION_CLICK)

        // With privacy active, the privacy sheet opens and the car pin is hidden. Otherwise the
        // car sheet opens and the camera moves to the car.
        if (appComponent.getSelectedVehicle().privacyMode == PrivacyMode.ACTIVE) {
            showPrivacySheet()
            markerController?.marker?.isVisible = false
        } else {
            trackScreen()
            updateCarSheet(activity, appComponent.getSelectedVehicle().location != null)
            showCarSheetDefault()
            moveToVehicleLocation(activity ?: this)
            // The low-range banner needs both a computed reachable area and a low-level display
            // value. Its title and message depend on whether the vehicle is the first fuel type.
            if ((mainViewModel2.reachableArea.value != null)) {
                val displayMap = mainViewModel2.displayMap.value
                if (displayMap != null && displayMap.isLowLevel) {
                    val vehicleDetails = mainViewModel2.vehicleDetailsLiveData.value
                    val isFuelTypeOne =
                        VehicleMapUtils.isFuelTypeOne(vehicleDetails?.vehicle)
                    val title =
                        if (isFuelTypeOne) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            lookupString(DSADF.dsadg("", ""))
                        }
                    val message =
                        if (isFuelTypeOne) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            lookupString(DSADF.dsadg("", ""))
                        }
                    showBannerDialog(title, message, BannerType.ALERT)
                }
            }
        }

    }

    fun centerOnDeviceLocation() {
        trackClick(TrackedClickType.MAP_DEVICE_LOCATION_CLICK)
        val lm = getSystemService(DSADF.dsadg("", "")) as LocationManager

        // With the provider on, the user sheet opens, but the camera moves only if permission is
        // also granted. With it off, a confirmation dialog is shown instead.
        if (lm.isProviderEnabled(DSADF.dsadg("", ""))) {
            requestUserLocation(this@VehicleFinderMapActivity)
            showUserSheet()
            if (AppUtils.hasPermissions(
                    this@VehicleFinderMapActivity,
                    DSADF.dsadg("", "")
                )
            ) {
                this@VehicleFinderMapActivity.map?.let {
                    moveToCurrentLocation(it, this@VehicleFinderMapActivity)
                }
            }
            return
        }
        showConfirmDialog(
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
        )
    }

    @SuppressLint("")
    override fun updateCarSheet(activity: Activity?, hasLocation: Boolean) {
        super.updateCarSheet(activity, hasLocation)
        val binding = binding
        appComponent.getSelectedVehicle()
        val finderMapCarAction = binding.carSheet.finderMapCarAction
        // The remote action is offered to PIMS vehicles, a matching SDP or vehicles with the VF_B service
        val hasRemoteAction = appComponent.getSelectedVehicle().isPIMSVehicle
                || appComponent.getSelectedVehicle().sdp == DSADF.dsadg("", "")
                || VehicleMapUtils.hasAllServices(
            appComponent.getSelectedVehicle(),
            VehicleServiceType.VF_B
        )
        finderMapCarAction.setGoneIf(hasRemoteAction)
        binding.carSheet.spaceAboveCarContent.setVisible(hasRemoteAction)
        // The click sends one fixed service, marked as enabled, through the same PIN flow as the
        // remote button, without checking the vehicle's service list.
        finderMapCarAction.setOnClickListener {
            onRemoteOperationClicked(
                VehiclesServices(
                    DSADF.dsadg("", ""),
                    serviceEnabled = true
                )
            )
        }
    }

    fun setSearchText(query: String) {
        binding.sendNGoBSheet.editSearch.apply {
            text?.clear()
            @Suppress("DEPRECATION")
            setText(query.lowercase(Locale.ROOT).capitalize())
        }
    }

    /** The car sheet's last state and top, and whether its content (and the user sheet's with the layers) shows. */
    var carSheetState: Int = BottomSheetBehavior.STATE_HIDDEN
    var sheetState: Int = BottomSheetBehavior.STATE_HIDDEN
    var carOffsetData: Int = 0
    var carContentCondition: Boolean = false
    var userContentCondition: Boolean = false

    @SuppressLint("MissingPermission")
    override fun showCarSheetDefault() {
        super.showCarSheetDefault()
        binding.run {
            // The send & go state is saved only while all four map sheets are hidden. If the car
            // sheet is not expanded, the low-charge line is refreshed; if it is expanded, the
            // saved state is put back.
            if (areSheetsInExpectedState()) {
                lastUserActionSheetState = sendNGoSheet?.state ?: BottomSheetBehavior.STATE_COLLAPSED
            }
            this@VehicleFinderMapActivity.carSheet?.let { behavior ->
                if (behavior.state != expandedSheetState) {
                    updateLowChargeAlert((mainViewModel2.reachableArea.value != null) && mainViewModel2.displayMap.value?.isLowLevel == true)
                } else {
                    if (areSheetsInExpectedState()) {
                        sendNGoSheet?.state = lastUserActionSheetState
                    }

                }
                // A new callback is added on every call. On each state change it records the car
                // sheet's state, its top passed through dp2px, and whether the car content and the
                // combined user and layers content are expanded.
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        carSheetState = newState
                        sheetState = newState
                        carOffsetData = bottomSheet.top.dp2px()
                        carContentCondition = newState == BottomSheetBehavior.STATE_EXPANDED
                        userContentCondition = newState == BottomSheetBehavior.STATE_EXPANDED && this@VehicleFinderMapActivity.layersSheet?.state == BottomSheetBehavior.STATE_EXPANDED
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
                updateLogoAnchors()
            }
        }
    }

    @SuppressLint("")
    fun showPrivacySheet() {
        val binding = binding
        binding.privacySheet.finderMapPrivacyTitle.apply {
            applyTextStyle(DSADF.dsadg("", ""))
            text = lookupString(DSADF.dsadg("", ""))
        }
        binding.privacySheet.finderMapPrivacySubtitle.apply {
            applyTextStyle(DSADF.dsadg("", ""))
            text = lookupString(DSADF.dsadg("", "")).uppercase()
        }

        // The user and layers sheets are closed first so only the privacy sheet opens. Calling
        // this again while privacy is expanded closes it and restores the saved send & go state.
        if (areSheetsInExpectedState()) {
            lastUserActionSheetState = sendNGoSheet?.state ?: BottomSheetBehavior.STATE_COLLAPSED
        }
        userSheet?.let {
            if (it.state != closedSheetState) {
                it.state = closedSheetState
            }
        }
        layersSheet?.let {
            if (it.state != closedSheetState) {
                it.state = closedSheetState
            }
        }
        privacySheet?.let { behavior ->
            binding.carSheet.finderMapCarShare.setOnClickListener {
                // Share the last known location, else the map centre
                val location = if (selectedLocation != null) {
                    selectedLocation!!
                } else {
                    map?.cameraPosition?.target
                }
                if (location != null) {
                    navigateToLocation(location)
                }
                trackClick(TrackedClickType.SHARE_LOCATION_CLICK, DSADF.dsadg("", ""))
            }

            behavior.isHideable = true
            if (behavior.state != expandedSheetState) {
                binding.finderMapFabMycar.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                behavior.state = expandedSheetState
            } else {
                binding.finderMapFabMycar.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                behavior.state = closedSheetState

                if (areSheetsInExpectedState()) {
                    sendNGoSheet?.state = lastUserActionSheetState
                }
            }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    updateLogoAnchors()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun showUserSheet() {
        super.showUserSheet()
        // If the base call left the user sheet expanded, the saved send & go state is put back
        // while all map sheets still read as hidden. A callback then tracks whether user and
        // layers content are both expanded.
        if (areSheetsInExpectedState()) {
            lastUserActionSheetState = sendNGoSheet?.state ?: BottomSheetBehavior.STATE_COLLAPSED
        }
        userSheet?.let {
            if (it.state == expandedSheetState) {
                if (areSheetsInExpectedState()) {
                    sendNGoSheet?.state = lastUserActionSheetState
                }
            }

            it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    userContentCondition = newState == BottomSheetBehavior.STATE_EXPANDED && layersSheet?.state == BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    fun updateLogoAnchors() {
        val layoutParamsLogo = binding.googleLogo.layoutParams as CoordinatorLayout.LayoutParams
        val layoutParamsButtonContainer =
            binding.buttonContainer.layoutParams as CoordinatorLayout.LayoutParams

        // Anchor the logo and the buttons to the first sheet that is not collapsed
        when {
            // Priority runs car, privacy, user, layers, then the visible send & go sheet.
            // collapsedState is STATE_HIDDEN, so this picks the first sheet that is not hidden.
            // For example, with privacy and layers both open, the anchor is privacy.
            carSheet?.state != collapsedState -> {
                layoutParamsLogo.anchorId = R.id.car_sheet
                layoutParamsButtonContainer.anchorId = R.id.car_sheet
            }

            privacySheet?.state != collapsedState -> {
                layoutParamsLogo.anchorId = R.id.privacy_sheet
                layoutParamsButtonContainer.anchorId = R.id.privacy_sheet
            }

            userSheet?.state != collapsedState -> {
                setUserSheetAnchor(layoutParamsLogo, layoutParamsButtonContainer)
            }

            layersSheet?.state != collapsedState -> {
                layoutParamsLogo.anchorId = R.id.layers_sheet
                layoutParamsButtonContainer.anchorId = R.id.layers_sheet
            }

            binding.sendNGoBSheet.root.isVisible -> {
                layoutParamsLogo.anchorId = R.id.send_n_go_b_sheet
                layoutParamsButtonContainer.anchorId = R.id.send_n_go_b_sheet
            }

            else -> {
                setUserSheetAnchor(layoutParamsLogo, layoutParamsButtonContainer)
            }
        }
        // Only the logo's layout params are assigned back; the button container's params are
        // changed in place.
        binding.googleLogo.layoutParams = layoutParamsLogo
    }

    /**
     * Shared by the user-sheet case and the fallback case, so both anchor the logo and the buttons
     * to the user sheet.
     */
    fun setUserSheetAnchor(
        layoutParamsLogo: CoordinatorLayout.LayoutParams,
        layoutParamsButtonContainer: CoordinatorLayout.LayoutParams
    ) {
        layoutParamsLogo.anchorId = R.id.user_sheet
        layoutParamsButtonContainer.anchorId = R.id.user_sheet
    }

    override fun showLayersSheet() {
        super.showLayersSheet()

        //if sheet is in expected state, save the current state
        if (areSheetsInExpectedState()) {
            // The send & go state is saved only while all four map sheets still read as hidden
            // after the base call. If the layers sheet reads as expanded, the saved state is put
            // back.
            savedSheetState = sendNGoSheet?.state ?: BottomSheetBehavior.STATE_COLLAPSED
        }
        layersSheet?.apply {
            // Restore the saved state when the layers sheet is in the matching state
            if (state == expandedState){
                if (state != collapsedState) {
                    if (areSheetsInExpectedState()) {
                        sendNGoSheet?.state = savedSheetState
                    }
                }
            }

            // A new SheetStateCallback for this activity is added each time the layers sheet is
            // shown.
            addBottomSheetCallback(SheetStateCallback(this@VehicleFinderMapActivity))
        }
    }

    fun onRemoteOperationClicked(item: VehiclesServices) {
        AppLog.appendLog("${javaClass.simpleName} CLICK REMOTE OPERATION : ${item.service}")
        // Every remote operation goes through the PIN flow, and no extra data is passed with it.
        startPinForServices(item, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 201, 202 and 203 carry search results. On cancel, each of them only
        // collapses the send & go sheet.
        when (requestCode) {
            201 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getSerializableExtra(DSADF.dsadg("", ""))?.let { obj ->
                        when (obj) {
                            is PlaceResultDistance -> showPlaceDetail(obj, true)
                            is SendAndGoObject -> showSendAndGoDetail(obj)
                            else -> {}
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    sendNGoSheet?.state = collapsedState2
                }
            }

            202 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // 202 prefers a query string and shows its results. Only when there is no
                    // string does it fall back to a place or send & go object; other types are
                    // ignored.
                    data.getStringExtra(DSADF.dsadg("", ""))?.let { query: String ->
                        showSearchResults(query)
                    } ?: data.getSerializableExtra(DSADF.dsadg("", ""))?.let { obj ->
                        when (obj) {
                            is PlaceResultDistance -> showPlaceDetail(obj, true)
                            is SendAndGoObject -> showSendAndGoDetail(obj)
                            else -> {}
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    sendNGoSheet?.state = collapsedState2
                }
            }

            203 -> {
                // 203 must carry both a contact and a place, because both casts are non-null; the
                // place opens with the contact's detail screen.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    (data.getSerializableExtra(DSADF.dsadg("", "")) as ContactModel)
                        .let { contact ->
                            val result: PlaceResultDistance =
                                data.getSerializableExtra(DSADF.dsadg("", "")) as PlaceResultDistance
                            sendNGoSheet?.state = collapsedState2
                            showPlaceDetail(
                                result,
                                true,
                                contact
                            )
                        }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    sendNGoSheet?.state = collapsedState2
                }
            }

            else -> {
                // The condition reduces to RESULT_OK with data. Anything else re-enables the
                // remote button, clears the car action and closes a sheet.
                if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK && data != null) {
                    data.getSerializableExtra(DSADF.dsadg("", ""))
                } else {
                    setButtonState(true, binding.carSheet.finderMapCarRemoteaction)
                    updateCarActionState(false)
                    dismissSheets()
                }
            }
        }
    }

    fun showPlaceDetail(
        result: PlaceResultDistance?,
        markerOnly: Boolean = false,
        contact: ContactModel? = null
    ) {
        sendNGoSheet?.state = collapsedState2

        // markerOnly false draws the result as a one-item list with the list's click handler. true
        // draws the single highlighted marker at zoom 15. Either way result must be non-null.
        if (!markerOnly) {
            showMarkers(listOf(result!!))
        }else{
            addPlaceMarker(result!!, contact)
        }

        // The contact picks the detail screen: without one, the distance detail opens; with one,
        // the contact detail opens.
        if (contact == null){
            showFragment(
                PoiDetailFragment2.newInstanceForDistance(
                    result!!
                ), R.id.sheet_fragment_container
            )
        } else {
            showFragment(
                PoiDetailFragment.newInstance(
                    result!!,
                    contact
                ), R.id.sheet_fragment_container
            )
        }
    }

    /**
     * Shows the place [name] at [latLng] (its [address], place id [placeId], [phone] and where it came from) in the
     * place sheet, from which it can be sent to the vehicle or saved; [container] when the sheet opens over a list.
     */
    fun openPoiDetail(
        name: String,
        address: String?,
        placeId: String?,
        phone: String?,
        latLng: com.google.maps.model.LatLng,
        container: Boolean,
        provider: PoiInfoProvider,
        placeResultDistance: PlaceResultDistance?,
        chargeStation: ChargeStationLocatorModel.ChargeStation?
    ) {
        // container is only written to the log. The place is wrapped as a favourites item stamped
        // with the current time for the selected vehicle.
        AppLog.appendLog("${javaClass.simpleName}: place detail, over a list: $container")
        showSendAndGoDetail(
            SendAndGoObject(
                appComponent.getSelectedVehicle().vin, System.currentTimeMillis(), SendAndGoType.FAVOURITES,
                SendAndGoSearchType.ITEM, name, address, latLng, placeId, phone,
                poiInfoProvider = provider, chargeStation = chargeStation, placeResultDistance = placeResultDistance
            )
        )
    }

    /** A place's sheet opens in the map's send & go sheet, with its marker. */
    override fun showPlaceSheet(place: SendAndGoObject, container: Boolean) = showSendAndGoDetail(place)

    fun showSendAndGoDetail(obj: SendAndGoObject) {
        sendNGoSheet?.state = collapsedState2
        // The marker is drawn before the fragment is picked, so the map and the sheet show the
        // same place.
        addPoiMarker(obj)

        // A charge station wins over alvoTo; with neither, the generic send & go detail opens.
        val fragment = when {
            obj.chargeStation != null -> PoiDetailFragment2.newInstanceForChargeStation(
                obj.chargeStation,
                true
            )

            obj.alvoTo != null -> PoiDetailFragment2.newInstanceForJeepTrail(
                obj.alvoTo,
                true
            )

            else -> PoiDetailFragment2.newInstanceForSendAndGo(obj)
        }

        showFragment(
            fragment,
            R.id.sheet_fragment_container
        )
    }

    fun showSearchResults(query: String) {
        // Set search text
        binding.sendNGoBSheet.editSearch.setText(query)

        // cameraTarget must be set; the results fragment searches around that point.
        showFragment(
            SearchResultsFragment.newInstance(cameraTarget!!, query),
            R.id.sheet_fragment_container
        )
    }

    fun findEnabledService(serviceList: List<Service>?, serviceName: String): Service? {
        // The first entry with a matching name decides. For example, given [X disabled, X
        // enabled], looking up X returns null because the loop stops at the disabled entry. A null
        // list also gives null.
        if (serviceList != null) {
            for (item in serviceList) {
                if (item.service == serviceName) {
                    if (item.serviceEnabled) {
                        return item
                    } else {
                        break
                    }
                }
            }
        }
        return null
    }

    fun loadSupportedServices() {
        enabledServices = ArrayList()
        // Rebuilt on every call. Only enabled services whose names are listed in labels are kept.
        if (!appComponent.selectedVehicle.services.isEmpty()) {
            for (service in appComponent.selectedVehicle.services) {
                if (labels.contains(service.service)) {
                    if (service.serviceEnabled) {
                        enabledServices.add(service)
                    }
                }
            }
        }
    }

    /** The answer to a remote command came for [vin]: the car sheet's remote action takes requests again. */
    fun enableRelatedButtons(command: String, vin: String?) {
        // The vin is checked again here, so the method has no effect for a vehicle other than the
        // selected one, whoever calls it.
        if (vin == appComponent.getSelectedVehicle().vin) {
            AppLog.appendLog("${javaClass.simpleName} remote command answered: $command")
            setButtonState(true, binding.carSheet.finderMapCarRemoteaction)
        }
    }

    fun setButtonState(isEnabled: Boolean, button: LocalizedButton) {
        // The height is matched to the share button so switching the loading indicator does not
        // resize it. Disabling always turns loading on, and enabling turns it off.
        button.height = binding.carSheet.finderMapCarShare.height
        button.isEnabled = isEnabled
        button.setLoading(!isEnabled)
    }

    fun showMarkers(markerPositions: List<PlaceResultDistance>) {
        // Clear existing markers
        clearMarkers()

        val center: LatLngBounds.Builder = LatLngBounds.builder()
        // One MarkerOptions is reused: its position is set for each result before addMarker, and
        // that same position goes into the bounds.
        val markerOptions: MarkerOptions = MarkerOptions()
        isMainButtonEnabled = markerPositions.size == 1

        // For every marker
        if (map != null) {
            // With no map, no markers are drawn, but isMainButtonEnabled has already been set from
            // the list size.
            for (markerPosition in markerPositions) {
                markerOptions.position(
                    LatLng(
                        markerPosition.placesSearchResult.geometry.location.lat,
                        markerPosition.placesSearchResult.geometry.location.lng
                    )
                )
                val marker: Marker? = map!!.addMarker(markerOptions)

                marker?.apply {
                    val drawable = getIconDrawable(DSADF.dsadg("", ""))
                    setIcon(createScaledMarkerIcon(drawable))
                    tag = markerPosition.placesSearchResult.placeId

                    val formatArgs: Array<Any> = arrayOf(markerPosition.placesSearchResult.name)

                    setMarkerTitle(resources.getTextArray(R.array.V_L_029), *formatArgs)
                }
                marker?.let { markers.add(it) }
                center.include(markerOptions.position)
            }
        }

        // Set the camera around all the markers (min 50px of padding) only if the camera isn't locked
        if (markerPositions.isNotEmpty() && !cameraLocked) {
            map?.animateCamera(CameraUpdateFactory.newLatLngBounds(center.build(), 50))
            if (markerPositions.size == 1) {
                showSearchBar()
            }
        }

        // The click handler keeps this exact list, so onMarkerSelected looks up places in the
        // results that were drawn.
        map?.setOnMarkerClickListener { marker ->
            return@setOnMarkerClickListener onMarkerSelected(markerPositions, this, marker)

        }
    }

    fun clearMarkers() {
        markers.forEach { it.remove() }
        markers.clear()
    }

    /** A screen that drew its own places on the map closes: the map drops its markers. */
    fun resetMapState() = clearMarkers()

    /** Shows [fragment] in [containerId] over the one there (back returns to it). */
    fun addFragment(fragment: Fragment, containerId: Int) = showFragment(fragment, containerId)

    /** Marks [dealers] on the map (the selected dealer of a dealer sheet). */
    fun showDealerMarkers(dealers: GetMyDealerListResponse) = addDealerMarkers(dealers)

    /**
     * Draws one marker tagged with the place id. highlightMarker then gives it the selected pin
     * and zooms to 15.
     */
    private fun addPlaceMarker(distanceResult: PlaceResultDistance, contact: ContactModel? = null) {
        clearMarkers()
        val builder = LatLngBounds.builder()
        val markerOptions: MarkerOptions = MarkerOptions()
        val poi: PlacesSearchResult = distanceResult.placesSearchResult
        poi.geometry.location?.let {
            if (map != null) {
                markerOptions.position(LatLng(it.lat, it.lng))
                val marker = map!!.addMarker(markerOptions)
                marker?.let { mark ->
                    mark.setIcon(createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", ""))))
                    mark.tag = poi.placeId
                    markers.add(mark)
                }
                builder.include(markerOptions.position)
                marker?.let { mark ->
                    highlightMarker(mark)
                }
            }
            when {
                // Without the camera lock, the camera zooms to 15 on the marker and the search bar
                // returns.
                cameraLocked.not() -> {
                    map?.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.position, 15f))
                    showSearchBar()
                }
                else -> { }
            }
            when {
                // A click handler is set only when there is no contact. It pops a visible detail,
                // collapses the sheet, locks the camera, and returns false so the map runs its
                // default click behaviour.
                contact == null ->
                    map?.setOnMarkerClickListener { marker ->

                        showSearchBar()
                        if (supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is PoiDetailFragment2) {
                            val fragment = supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) as PoiDetailFragment2
                            if (fragment.isVisible) {
                                supportFragmentManager.popBackStack()
                            }
                        }
                        sendNGoSheet?.state = collapsedState2
                        showSearchBar()
                        cameraLocked = true
                        false
                    }
            }
        }

    }

    fun selectPlaceMarker(placeId: String, placesDistanceResults: MutableList<PlaceResultDistance>, contact: ContactModel? = null) {
        // Finds the marker by its place-id tag; if none matches, nothing changes.
        val marker = markers.firstOrNull { it.tag == placeId }

        marker?.let { place ->
            val currentPlacePosition = placesDistanceResults.indexOfFirst { it.placesSearchResult.placeId == place.tag }
            // Every other marker gets the default icon back, and this one gets the selected pin,
            // so at most one marker in the list looks selected.
            markers.filterNot { it == place }.forEach {
                it.setIcon(createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", ""))))
            }
            place.setIcon(createPinMarkerIcon(R.drawable.ic_location_pin_selected, this))
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(place.position, 15f))
            sendNGoSheet?.state = collapsedState2
            replaceFragment(
                PoiDetailFragment2.newInstanceForDistance(placesDistanceResults[currentPlacePosition]),
                R.id.sheet_fragment_container
            )
            showSearchBar()
            // Locks the camera, so redrawing the markers later does not move the view off the
            // chosen place.
            cameraLocked = true
        }

    }

    fun addPoiMarker(poi: SendAndGoObject, isSearchFlow: Boolean = true) {
        clearMarkers()
        val builder = LatLngBounds.builder()
        val markerOptions: MarkerOptions = MarkerOptions()
        val cslProvider = sharedState.currentVehicle().cslProvider
        val position = poi.poiCoordinates
        position?.let {
            if (map != null) {
                markerOptions.position(LatLng(it.lat, it.lng))
                val marker = map!!.addMarker(markerOptions)
                marker?.let { mark ->
                    val station = poi.chargeStation
                    // A charge station gets its provider's station icon and its own place id as
                    // tag. Otherwise the tag is the alvoTo id, or failing that the point's place
                    // id.
                    val icon = if (station != null) {
                        VehicleMapUtils.getStationMarker(station, cslProvider)
                    } else {
                        createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", "")))
                    }
                    val id = if (station != null) {
                        station.placeId
                    } else {
                        val trail = poi.alvoTo
                        if (trail != null) trail.id else poi.placeId
                    }
                    mark.setIcon(icon)
                    mark.tag = id
                    val markerTitles: Array<CharSequence> = resources.getTextArray(R.array.V_L_029)
                    mark.setMarkerTitle(markerTitles, poi.poiName)
                    markers.add(mark)
                }
                builder.include(markerOptions.position)
                if ((poi.chargeStation == null || poi.alvoTo == null) && marker != null) {
                    highlightMarker(marker)
                }
            }
            // The camera fits the bounds of this single point with 50 px padding, unless the
            // camera is locked.
            if (cameraLocked.not()) {
                map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
                showSearchBar()
            }
            map?.setOnMarkerClickListener { marker ->
                if (isSearchFlow) {
                    if (supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is PoiDetailFragment2) {
                        val fragment = supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) as PoiDetailFragment2
                        if (fragment.isVisible) {
                            supportFragmentManager.popBackStack()
                        }
                    }
                    sendNGoSheet?.state = collapsedState2
                    replaceFragment(PoiDetailFragment2.newInstanceForSendAndGo(poi), R.id.sheet_fragment_container)
                    showSearchBar()
                    cameraLocked = true
                    false
                } else {
                    false
                }
            }
        }
    }

    fun addDealerMarkers(dealerList: List<GetMyDealerResponse>, isNormalFlow: Boolean = false) {
        clearMarkers()
        val builder = LatLngBounds.builder()
        val markerOptions: MarkerOptions = MarkerOptions()
        // A dealer gets a marker only with latitude, longitude and dealerId all present. Its icon
        // depends on whether it is preferred.
        dealerList.forEach { dealer ->
            dealer.latitude?.let { latitude ->
                dealer.longitude?.let { longitude ->
                    dealer.dealerId?.let {
                        markerOptions
                                .position(LatLng(latitude, longitude))
                        val marker = map!!.addMarker(markerOptions)
                        marker?.let { mark ->
                            mark.setIcon(
                                    createScaledMarkerIcon(
                                            getIconDrawable(
                                                    if (dealer.preferred == true) {
                                                        DSADF.dsadg("", "")
                                                    } else {
                                                        DSADF.dsadg("", "")
                                                    }
                                            )
                                    )
                            )
                            mark.tag = dealer.dealerId
                            val markerTitles: Array<CharSequence> = resources.getTextArray(R.array.V_L_029)
                            mark.setMarkerTitle(markerTitles, dealer.name.toString())
                            markers.add(mark)
                        }
                        builder.include(markerOptions.position)
                    }
                }
            }
        }
        // With two or more dealers, the camera fits them all. With exactly one dealer that has
        // coordinates, it zooms to 15 on that dealer. With none, the camera stays put.
        if (dealerList.isNotEmpty() && dealerList.size > 1) {
            this.map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
        } else {
            if (dealerList.size == 1 && dealerList[0].latitude != null && dealerList[0].longitude != null) {
                dealerList[0].latitude?.let { latitude ->
                    dealerList[0].longitude?.let { longitude ->
                        val center = LatLng(latitude, longitude)
                        this.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 15f))
                    }
                }
            }
        }
        this.map?.setOnMarkerClickListener { marker ->
            marker.tag?.let {
                val currentDealerPosition = dealerList.indexOfFirst { it.dealerId == marker.tag }
                val currentDealer = dealerList[currentDealerPosition]
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 15f))
                val isBottomSheetFlow = mainViewModel2.isDealerSheetFlow() || mainViewModel2.isDealerSheetEntry()
                if (isBottomSheetFlow) {
                    supportFragmentManager.popBackStack(DealerBottomSheetFragment::class.java.canonicalName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    sendNGoSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    replaceFragment(DealerBottomSheetFragment.newInstance(currentDealer), R.id.sheet_fragment_container)
                } else {
                    supportFragmentManager.popBackStack(MyDealerDetailFragment::class.java.canonicalName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replaceFragment(
                        MyDealerDetailFragment.newInstance(currentDealer, openedFromList = isNormalFlow),
                        R.id.sheet_fragment_container
                    )
                }
                showSearchBar()
                setPerformSearchVisible(false)
                // Returning true stops the map's default click behaviour, so the selected dealer
                // is shown only through the sheet.
                true
            } ?: true
        }
    }

    private fun highlightMarker(place: Marker) {
        // Resets every other marker's icon, gives this one the selected pin and zooms to 15. The
        // place and point-of-interest paths use it to mark their single marker.
        markers.filterNot { it == place }.forEach {
            it.setIcon(createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", ""))))
        }
        place.setIcon(createPinMarkerIcon(R.drawable.ic_location_pin_selected, this))
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(place.position, 15f))
    }

    fun refreshSheetContent(isSendAndGoFlow: Boolean, isDealerSearchFlow: Boolean) {
        val fragment = supportFragmentManager.findFragmentById(R.id.sheet_fragment_container)
        fragment?.let { frag ->
            when {
                // A place detail is popped, the camera is unlocked, and the sheet expands unless
                // this is the dealer search flow. The send & go flow also takes the markers off
                // the map.
                frag is PoiDetailFragment2 || frag is PoiDetailFragment -> {
                    showToolbarHideSearch()
                    cameraLocked = false
                    supportFragmentManager.popBackStack()
                    when {
                        isDealerSearchFlow.not() -> {
                            sendNGoSheet?.state = expandedState
                        }
                        else -> Unit
                    }
                    when {
                        isSendAndGoFlow && markers.isNotEmpty() -> {
                            markers.forEach { marker ->
                                marker.remove()
                            }
                        }
                        else -> Unit
                    }
                }
                // For any other fragment that is not a list or dealer screen, existing markers are
                // taken off the map and the toolbar comes back.
                markers.isNotEmpty() &&
                        frag !is SearchResultsFragment &&
                        frag !is MyDealerSearchFragment &&
                        frag !is MyDealerDetailFragment &&
                        frag !is DealerBottomSheetFragment &&
                        frag !is AlvoToFragment -> {
                    markers.forEach { marker ->
                        marker.remove()
                    }
                    showToolbarHideSearch()
                }
                else -> Unit
            }

            // Applied with the fragment found at the start, even when a pop was just requested for
            // it.
            applyButtonsAccessibility(frag)
        }
    }

    override fun onBackPressed() {
        trackClick(TrackedClickType.MAP_BACK_CLICK)
        val fragment = supportFragmentManager.findFragmentById(R.id.sheet_fragment_container)
        fragment?.let { frag ->
            if (frag is MyDealerSearchFragment) {
                clearMarkers()
            }
        }
        when {
            // The order matters: closing the sheets with a restore comes first. Place and dealer
            // details then handle back themselves, the list screens finish the activity, and
            // anything else gets the default.
            areSheetsHidden() -> {
                dismissSheets(allowReset = true)
            }
            fragment is PoiDetailFragment2 -> {
                fragment.clickPrimaryButton()
            }
            fragment is MyDealerDetailFragment -> {
                fragment.closeDetail()
            }
            fragment is LanroLorFragment || fragment is SendAndGoFragment -> {
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    fun hideKeyboard() {
        val imm = getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        // HIDE_NOT_ALWAYS still hides a keyboard shown with SHOW_IMPLICIT, which is how
        // toggleKeyboard shows it. Clearing focus stops the field from bringing the keyboard back.
        imm.hideSoftInputFromWindow(
            binding.sendNGoBSheet.editSearch.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        binding.sendNGoBSheet.editSearch.clearFocus()
    }

    fun toggleKeyboard() {
        val imm = getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        // Toggles the keyboard, so it would hide an already visible one; onSearchTouch calls it
        // only when the sheet was not expanded.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    fun updateMyCarFab(enabled: Boolean) {
        // When enabled, the cached reachable area is redrawn and a low level turns the badge on.
        // When disabled, the badge goes off and the label and polygon are removed through their
        // setters.
        if (enabled) {
            mainViewModel2.reachableArea.value?.let {
                showDynamicRange(
                    it.first, it.second
                )
            }
            mainViewModel2.displayMap.value?.let {
                if (it.isLowLevel)
                    binding.finderMapFabMycar.setBadgeVisible(true)
            }
        } else {
            binding.finderMapFabMycar.setBadgeVisible(false)
            headingMarker = null
            geofencePolygon = null
        }
    }

    fun setDynamicRangeLayersVisible(visible: Boolean) {
        if (visible) {
            binding.layersSheet.dividerDynamicRangeSheet.show()
            binding.layersSheet.finderMapDynamicRangeOverlayTitle.show()
            binding.layersSheet.finderMapDynamicRangeOverlaySwitch.show()
        } else {
            binding.layersSheet.dividerDynamicRangeSheet.hide()
            binding.layersSheet.finderMapDynamicRangeOverlayTitle.makeGone()
            binding.layersSheet.finderMapDynamicRangeOverlaySwitch.makeGone()
        }
        // Refresh the range overlay and the my-car button for the current preference
        updateMyCarFab(mainViewModel2.canShowDynamicRange)
    }

    fun showDynamicRange(location: Location, points: Array<LatLng>) {
        val geoUtils = GeoUtils
        val bestStartTime = location.timestamp
        val latestTimeFormatted = geoUtils.formatTimeAgo(bestStartTime)
        val carLatLng = LatLng(location.latitude, location.longitude)

        // The range is drawn as the hole in the world overlay, so the area outside the reachable
        // range is shaded.
        drawRangePolygon(points.asIterable())

        val iconGen = IconGenerator(this)
        iconGen.setBackground(
            ContextCompat.getDrawable(
                this,
                R.drawable.background_dynrange_lastupdate_label
            )
        )
        // Style the last-update label
        val textView = LocalizedTextView(this).apply {
            applyTextStyle(this, DSADF.dsadg("", ""))
            text = latestTimeFormatted
            setTextColor(getColor(R.color.white))
            setPadding(
                GraphicStyles.dpToPxCeil(15),
                GraphicStyles.dpToPxCeil(6),
                GraphicStyles.dpToPxCeil(15),
                GraphicStyles.dpToPxCeil(6),
            )
        }
        iconGen.setContentView(textView)
        val icon = iconGen.makeIcon()
        val descriptor = BitmapDescriptorFactory.fromBitmap(icon)

        // The label sits 0.25 beyond the farthest boundary point along the camera bearing, in the
        // unit maxDistance returns. For example, a farthest point at 12.0 puts the label at 12.25
        // from the car.
        val farPoint = geoUtils.maxDistance(carLatLng, points)
        val targetDistance = farPoint + 0.25f
        val bearing = map!!.cameraPosition.bearing
        val labelPosition = geoUtils.destinationPoint(carLatLng, bearing, targetDistance)

        val marker = map!!.addMarker(
            MarkerOptions()
                .position(labelPosition)
                .icon(descriptor)
        )

        marker?.let {
            val markerState = MarkerState(
                marker = it,
                position = carLatLng,
                offset = farPoint,
                rotation = map!!.cameraPosition.bearing
            )
            // Assigning through the setter removes the previous label, so repeated range updates
            // leave one label on the map.
            headingMarker = markerState
        }

        val zoomBuilder = LatLngBounds.Builder()
        points.forEach { zoomBuilder.include(it) }
        // moveCamera jumps rather than animating, fitting every boundary point with 60 px padding.
        map!!.moveCamera(CameraUpdateFactory.newLatLngBounds(zoomBuilder.build(), 60))
        // The success banner appears once per activity instance, because the flag is a plain
        // field.
        if (!dynamicRangeBannerShown) {
            showBannerDialog(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                BannerType.SUCCESS
            )
            dynamicRangeBannerShown = true
        }
    }

    fun drawRangePolygon(points: Iterable<LatLng>) {
        // The world ring with the range points as a hole: everything outside the range is filled
        // and the range itself stays clear. The setter removes the previous polygon.
        val options = PolygonOptions()
            .addAll(worldBounds.asIterable())
            .addHole(points)
            .fillColor(fillColor)
            .strokeWidth(0f)
            .clickable(true)
            .visible(true)
        geofencePolygon = map!!.addPolygon(options)
    }

    fun updateRangeVisibility() {
        // Does nothing without a label. When a label exists, the reachable area and the polygon
        // must exist too, because both are read with !!.
        headingMarker ?: return

        val boundaries = mainViewModel2.reachableArea.value!!.second.toList()
        val visibleRegion = map!!.projection.visibleRegion.latLngBounds
        val northeast = visibleRegion.northeast
        val southwest = visibleRegion.southwest

        val contaninsEveryPoint = boundaries.any { visibleRegion.contains(it) }
        // The range counts as in view if any boundary point is visible, or if any of five view
        // points lies inside it: the north-east corner, the south-west corner, the centre, the
        // north-west corner and the south-east corner. The centre test covers zooming in entirely
        // inside the range.
        val containsCornerPoints = contaninsEveryPoint
                || PolyUtil.containsLocation(northeast, boundaries, true)
                || PolyUtil.containsLocation(southwest, boundaries, true)
                || PolyUtil.containsLocation(visibleRegion.center, boundaries, true)
                || PolyUtil.containsLocation(northeast.latitude, southwest.longitude, boundaries, true)
                || PolyUtil.containsLocation(southwest.latitude, northeast.longitude, boundaries, true)

        // Alert only when the range was still shown, so the banner is not
        // repeated while the view stays outside of it.
        val wasVisible = geofencePolygon!!.isVisible
        // The alert fires only on the change from visible to out of view, because the polygon is
        // hidden right after it.
        if (!containsCornerPoints && wasVisible)
            showBannerDialog(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                BannerType.ALERT
            )

        // Out of view, the my-car button gets a badge while the label and polygon hide; coming
        // back into view reverses all three.
        binding.finderMapFabMycar.setBadgeVisible(!containsCornerPoints)
        headingMarker!!.marker.isVisible = containsCornerPoints
        geofencePolygon!!.isVisible = containsCornerPoints
    }

    /** The dynamic range banner shows once while the map is open. */
    private var dynamicRangeBannerShown = false

    fun setUserMarkerVisible(visible: Boolean) {
        // Reading fillPolygon creates the world overlay the first time. The car pin's black style
        // is added or removed along with it.
        fillPolygon.isVisible = visible
        if (visible) {
            markerController?.setStyle(CarPinMarker.PinStyle.BlackStyle)
        } else {
            markerController?.onStyleRemoved(CarPinMarker.PinStyle.BlackStyle)
        }
    }

    fun loadMyDealer() {
        val vehicle = appComponent.selectedVehicle
        val vinUpperCase = vehicle.vin
        // SUCCESS opens the dealer sheet with the first dealer, or with none for an empty list.
        // ERROR opens it without a dealer. LOADING only starts the progress indicator.
        FcaApplication.service.dealerRepository.fetchMyDealer(appComponent.userId, vinUpperCase) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    stopProgress()
                    val d = result.data?.takeIf { it.isNotEmpty() }?.get(0)
                    showDealerSheet(d)
                    AppLog.appendLog(DSADF.dsadg("", ""))
                }

                Resource.Status.ERROR -> {
                    stopProgress()
                    showDealerSheet()
                    AppLog.appendLog(DSADF.dsadg("", ""))
                }

                Resource.Status.LOADING -> {
                    startProgress()
                    AppLog.appendLog(DSADF.dsadg("", ""))
                }
            }
        }
    }

    /** Shows [fragment] in the send & go sheet; the send & go list when the screen opens on no other content. */
    fun showDetailFragment(fragment: BaseLoginFragment = SendAndGoFragment.newInstance()) {
        showFragmentInSheet(fragment, null)
    }

    /** On a route: the user's dealer is marked on the map, and the sheet stays as it is. */
    fun applyMyDealerResponse() {
        // Only a successful, non-empty result changes the map, and then every returned dealer is
        // marked, not just the first.
        FcaApplication.service.dealerRepository.fetchMyDealer(appComponent.userId, appComponent.selectedVehicle.vin) { result ->
            if (result.status == Resource.Status.SUCCESS) {
                result.data?.takeIf { it.isNotEmpty() }?.let { addDealerMarkers(it) }
            }
        }
    }

    fun showDealerSheet(dealer: GetMyDealerResponse? = null) {
        binding.sendNGoBSheet.root.show()
        binding.googleLogo.show()
        // A given dealer is marked as a one-item list, which zooms to 15 on it.
        dealer?.let {
            val dealerList = GetMyDealerListResponse().apply {
                add(it)
            }
            addDealerMarkers(dealerList)
        }
        // The half-height dealer sheet opens only for a dealer together with a dealer or service
        // request. Otherwise the dealer detail opens, possibly with no dealer.
        val fragment = if (dealer != null &&
            (mainViewModel2.isDealerRequest || mainViewModel2.isServiceRequest)
        ) {
            sendNGoSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            DealerBottomSheetFragment.newInstance(dealer)
        } else {
            MyDealerDetailFragment.newInstance(dealer, false)
        }

        // For a vehicle with neither SDV nor CSL, the top fragment is popped first, unless the
        // activity is already destroyed.
        if (!isSdvVehicle && !appComponent.selectedVehicle.hasCslResponseService() && !isDestroyed) {
            supportFragmentManager.popBackStack()
        }

        replaceFragment(
            fragment,
            R.id.sheet_fragment_container
        )
        updateLogoAnchors()
    }

    /** The send & go sheet (and the map's logo beside it) shows again, as the dealer screens leave it. */
    fun show() {
        binding.sendNGoBSheet.root.show()
        binding.googleLogo.show()
    }

    fun showLocationSheet(latLng: LatLng) {
        binding.sendNGoBSheet.root.show()
        binding.googleLogo.show()
        showSearchBar()

        replaceFragment(
            LanroLorFragment.newInstance(latLng),
            R.id.sheet_fragment_container
        )
        updateLogoAnchors()
        // The sheet opens half expanded and skips the collapsed state when dragged down; the
        // LanroLorFragment destroy callback in onCreate undoes the skip.
        sendNGoSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        sendNGoSheet?.skipCollapsed = true
    }

    fun observeViewModel() {
        // The value is assumed non-null. The other four observers forward to the companion
        // handlers with this activity.
        settingsViewModel.drmEnabled.observe(this) {
            setDynamicRangeLayersVisible(it!!)
        }
        mainViewModel2.featureEnabled.observe(
            this,
            { handleMapEnabled(this, it) }
        )
        mainViewModel2.reachableArea.observe(
            this,
            { handleRouteUpdate(this, it) }
        )
        mainViewModel2.vehicleReports.observe(
            this,
            { applyVehicleReports(this, it) }
        )
        mainViewModel2.displayMap.observe(
            this,
            { handleDisplayMap(this, it) }
        )
    }


    var currentMarkerState: MarkerState? = null

    /**
     * The state all four map sheets must share for areSheetsInExpectedState to be true, namely
     * hidden.
     */
    val expectedSheetState: Int = BottomSheetBehavior.STATE_HIDDEN

    fun moveToVehicleLocation(
        activity: Activity = this,
        clearMarker: Boolean = true,
        locationHandler: ((LatLng?) -> Unit)? = null
    ) {
        val vehicleResponse = appComponent.getSelectedVehicle()
        val location = vehicleResponse.location
        if (location != null) {
            // With valid coordinates and privacy inactive, the car pin moves and shows, the
            // selection and callback get the position, the camera jumps to MAP_DEFAULT_ZOOM, and
            // the car sheet is refreshed. Otherwise the camera goes to the device's location.
            if (location.isValidCoords && vehicleResponse.privacyMode == PrivacyMode.INACTIVE) {
                val latLng = LatLng(location.latitude, location.longitude)
                markerController?.marker?.position = latLng
                markerController?.marker?.isVisible = true
                selectedLocation = latLng
                locationHandler?.invoke(latLng)
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_DEFAULT_ZOOM))
                updateCarSheet(activity, true)
            } else {
                map?.run {
                    MapUtils.moveToCurrentLocation(this, this@VehicleFinderMapActivity, locationHandler)
                }
            }
        } else {
            map?.run {
                MapUtils.moveToCurrentLocation(this, this@VehicleFinderMapActivity, locationHandler)
            }
        }

        // By default the markers are cleared, so centring on the car drops results from earlier
        // searches.
        if (clearMarker) {
            clearMarkers()
        }
    }

    override fun onPreferredDealerChanged(dealerCode: String?, preferredDealer: Boolean?) {
        // Only the marker tagged with dealerCode stays visible. It gets the preferred icon or the
        // selected pin; a null code keeps only untagged markers visible.
        markers.forEach { marker ->
            marker.isVisible = marker.tag == dealerCode
            if (marker.tag == dealerCode)
                marker.setIcon(
                    if (preferredDealer == true)
                        createScaledMarkerIcon(
                            getIconDrawable(
                                DSADF.dsadg("", "")
                            )
                        )
                    else createMarkerIcon(R.drawable.ic_location_pin_selected, this)
                )
        }
    }
    fun setPerformSearchVisible(visible: Boolean) {
        // Acts only under the dealer search; with any other fragment the search-this-area button
        // is left as it is.
        if (supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is MyDealerSearchFragment) {
            if (visible) binding.performSearchBtn.show()
            else binding.performSearchBtn.hide()
        }
    }

    fun setSheetHalfExpandedRatio(ratio: Float) {
        val sheetBehavior = BottomSheetBehavior.from(binding.sendNGoBSheet.root)
        // Values outside 0 to 1 fall back to 0.5: 1.2 becomes 0.5, and 0.3 stays 0.3. The layout
        // is then requested again so the new ratio is applied.
        sheetBehavior.halfExpandedRatio = if (ratio > 1 || ratio < 0) 0.5f else ratio
        binding.sendNGoBSheet.root.requestLayout()
    }

    fun resetSheetHalfExpandedRatio() {
        val sheetBehavior = BottomSheetBehavior.from(binding.sendNGoBSheet.root)
        // Returns the half-expanded height to half the screen, the same value
        // setSheetHalfExpandedRatio falls back to.
        sheetBehavior.halfExpandedRatio = 0.5f
        binding.sendNGoBSheet.root.requestLayout()
    }

    /**
     * Checks if all the Sheets are in the expected state
     */
    fun areSheetsInExpectedState(): Boolean {
        // All four map sheets must be hidden. A missing behaviour's null state never matches, so
        // it makes the result false.
        return layersSheet?.state == expectedSheetState &&
                userSheet?.state == expectedSheetState &&
                carSheet?.state == expectedSheetState &&
                privacySheet?.state == expectedSheetState
    }

    override fun onViewDestroyed() {
        // Markers are only hidden, not removed, so the list still holds them for later
        // clearMarkers or redraws.
        markers.forEach { marker ->
            marker.isVisible = false
        }
    }
    fun updateLowChargeAlert(show: Boolean) {
        with(binding.carSheet) {
            // The text is set only when the alert shows, chosen by whether the vehicle is the
            // first fuel type; the colour filter is applied either way.
            if (show) {
                val isElectric = VehicleMapUtils.isFuelTypeOne(mainViewModel2.vehicleDetailsLiveData.value?.vehicle)
                finderMapCarLowCharge.text =
                    if (isElectric)
                        lookupString(DSADF.dsadg("", ""))
                    else
                        lookupString(DSADF.dsadg("", ""))
            }
            val color =
                GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationMediumColor
            finderMapCarLowChargeAlert.setColorFilter(color)
            finderMapCarLowChargeAlert.setVisible(show)
            finderMapCarLowCharge.setVisible(show)
        }
    }

    override suspend fun onItemsLoaded(items: List<LanroLorUiModel>) {
        // Body-shop results from the list fragment are drawn as markers, with the camera fitted to
        // them unless it is locked.
        addVehicleMarkers(items)
    }

}

/**
 * The zoom moveToVehicleLocation uses when centring on the car; the marker, dealer and place paths
 * use the same 15 as a literal.
 */
const val MAP_DEFAULT_ZOOM = 15f

/** The place the user selected on the map, if any (the car sheet's walking route goes there first). */
fun MapUtils.getSelectedLocation(): LatLng? = selectedLocation
