package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.activity.viewModels
import app.ui.base2.HomeActivity
import app.core.base.shared.activity.analytics.trackClick
import app.util2.VehicleMapUtils
import app.core.base.shared.extensions.applyTextStyle
import app.util2.getIconDrawable
import app.util2.lookupString
import app.util2.setGoneIf
import app.core.base.shared.extensions.setVisible
import app.util2.show
import app.poi.detail.AlvoToFragment
import app.poi.detail.SearchResultsFragment
import app.poi.detail.SendAndGoFragment
import app.core.base.shared.fragment.SheetDetailFragment
import app.core.base.shared.fragment.SheetInfoFragment
import a.c.a.a.d.dealer.MyDealerDetailFragment
import a.c.a.a.d.dealer.MyDealerSearchFragment
import app.core.base.shared.fragment.list.SheetListFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.core.base.shared.fragment.sheet.LocatorFragment
import app.dialog.MarkerState
import app.dialog.showConfirmDialog
import app.util.AppUtils
import app.core.base.shared.util.currentLocation
import app.util.moveToCurrentLocation
import com.fca.myconnect.utils.PrivacyMode
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.TcuType
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import java.util.Locale

open class VehicleFinderMapActivity : HomeActivity(), LocatorFragment.Listener,
    DealerBottomSheetFragment.Listener, SheetListFragment.Listener {

    var headingMarker: MarkerState? = null
    val lazyPolygon: Lazy<Polygon> = lazy(LazyThreadSafetyMode.NONE) {
        VehicleMapUtils.createFillPolygon(this)
    }
    val mainViewModel2: MainViewModel2 by viewModels()
    var lastUserActionSheetState: Int = 0
    val closedSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED
    val expandedSheetState: Int = BottomSheetBehavior.STATE_EXPANDED
    val sendNGoCollapsedState: Int = BottomSheetBehavior.STATE_COLLAPSED

    // Only camera moves started by a user gesture change the sheets
    fun handleCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            val fragment =
                supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container)
            if (fragment is SearchResultsFragment || fragment is AlvoToFragment
                || fragment is SheetListFragment || fragment is MyDealerSearchFragment
            ) {
                binding.performSearchBtn.show()
                closeSheets(restoreSearch = true)
            }
        }
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && shouldShowBottomSheet()) {
            if (supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container) is SheetDetailFragment
                || supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container) is SheetInfoFragment
            ) {
                if (sendNGoBehavior?.state != sendNGoCollapsedState) {
                    sendNGoBehavior?.state = sendNGoCollapsedState
                    return
                }
            }
            if (sendNGoBehavior?.state == sendNGoCollapsedState) {
                return
            }
            closeSheets()
            return
        }
    }

    // Hides the heading marker while the map is rotated away from its bearing
    fun hideHeadingMarkerOnRotation(map: GoogleMap) {
        if (headingMarker != null) {
            if (headingMarker!!.getBearing() == map.cameraPosition.bearing) {
                return
            }
            headingMarker!!.getMarker().isVisible = false
        }
    }

    fun restoreHeadingMarker() {
        headingMarker?.let {
            it.setBearing(map!!.cameraPosition.bearing)
            it.getMarker().isVisible = true
        }
        refreshMapContent()
    }

    fun shouldShowBottomSheet(): Boolean {
        val currentFragment =
            supportFragmentManager.findFragmentById(com.fca.myconnect.iap.R.id.sheet_fragment_container)
        val isSheetCollapsed = sendNGoBehavior?.state == sendNGoCollapsedState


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
            if (vehicleViewModel().vehicle.tcuType == TcuType.NON_CONNECTED.value) {
                finderMapFabMycar.visibility = View.GONE
            }

            binding.finderMapFabMylocation.setOnClickListener {
                centerOnDeviceLocation()
            }
            finderMapFabMycar.setOnClickListener {
                showVehicleOnMap()
            }
            finderMapFabLayers.setOnClickListener {
                when (VehicleMapUtils.getResponseDrmService(vehicleViewModel().vehicle)) {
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

        if (vehicleViewModel().vehicle.privacyMode == PrivacyMode.ACTIVE) {
            showPrivacySheet()
            animator?.getMarker()?.isVisible = false
        } else {
            trackScreen()
            updateCarSheet(activity, vehicleViewModel().vehicle.location != null)
            showCarSheetDefault()
            onCameraMove(activity)
            if (mainViewModel2.hasDynamicRange()) {
                val displayMap = mainViewModel2.displayMapData().value
                if (displayMap != null && displayMap.isLowLevel()) {
                    val vehicleDetails = mainViewModel2.vehicleDetailsData().value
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

        if (lm.isProviderEnabled(DSADF.dsadg("", ""))) {
            requestUserLocation(this@VehicleFinderMapActivity)
            showUserSheet()
            if (AppUtils.hasPermissions(
                    this@VehicleFinderMapActivity,
                    DSADF.dsadg("", "")
                )
            ) {
                this@VehicleFinderMapActivity.map?.let {
                    it.moveToCurrentLocation(this@VehicleFinderMapActivity)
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
        vehicleViewModel().vehicle
        val finderMapCarAction = binding.carSheet.finderMapCarAction
        // The remote action is offered to PIMS vehicles, a matching SDP or vehicles with the VF_B service
        val hasRemoteAction = vehicleViewModel().vehicle.isPIMSVehicle
                || vehicleViewModel().vehicle.sdp == DSADF.dsadg("", "")
                || VehicleMapUtils.hasAllServices(
            vehicleViewModel().vehicle,
            VehicleServiceType.VF_B
        )
        finderMapCarAction.setGoneIf(hasRemoteAction)
        binding.carSheet.spaceAboveCarContent.setVisible(hasRemoteAction)
        finderMapCarAction.setOnClickListener {
            onRemoteOperationClicked(
                VehiclesServices(
                    vin = DSADF.dsadg("", ""),
                    ignition = true,
                    destinationReplicator = false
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

    @SuppressLint("MissingPermission")
    override fun showCarSheetDefault() {
        super.showCarSheetDefault()
        binding.run {
            if (areSheetsInExpectedState()) {
                lastUserActionSheetState = sendNGoBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED
            }
            sheetBehavior?.let { behavior ->
                if (behavior.state != expandedSheetState) {
                    updateLowChargeAlert(mainViewModel2.hasDynamicRange() && mainViewModel2.displayMapData().value?.isLowLevel() == true)
                } else {
                    if (areSheetsInExpectedState()) {
                        sendNGoBehavior?.state = lastUserActionSheetState
                    }

                }
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        carSheetState = newState
                        sheetState = newState
                        carOffsetData = bottomSheet.top.dp2px()
                        carContentCondition = newState == BottomSheetBehavior.STATE_EXPANDED
                        userContentCondition = newState == BottomSheetBehavior.STATE_EXPANDED && layersBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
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

        if (areSheetsInExpectedState()) {
            lastUserActionSheetState = sendNGoBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED
        }
        userBehavior?.let {
            if (it.state != closedSheetState) {
                it.state = closedSheetState
            }
        }
        layersBehavior?.let {
            if (it.state != closedSheetState) {
                it.state = closedSheetState
            }
        }
        privacyBehavior?.let { behavior ->
            binding.carSheet.finderMapCarShare.setOnClickListener {
                // Share the last known location, else the map centre
                val location = if (currentLocation != null) {
                    currentLocation!!
                } else {
                    map?.cameraPosition?.target
                }
                if (location != null) {
                    shareLocation(location)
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
                    sendNGoBehavior?.state = lastUserActionSheetState
                }
            }
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    updateSheetForFragment(this@VehicleFinderMapActivity, newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun showUserSheet() {
        super.showUserSheet()
        if (areSheetsInExpectedState()) {
            lastUserActionSheetState = sendNGoBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED
        }
        userBehavior?.let {
            if (it.state == expandedSheetState) {
                if (areSheetsInExpectedState()) {
                    sendNGoBehavior?.state = lastUserActionSheetState
                }
            }

            it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    userContentCondition = newState == BottomSheetBehavior.STATE_EXPANDED && layersBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

}
