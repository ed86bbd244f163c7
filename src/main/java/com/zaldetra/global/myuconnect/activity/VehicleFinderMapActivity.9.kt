package com.zaldetra.global.myuconnect.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.alerts.ui.VehicleFinderMapActivity2
import app.util2.VehicleMapUtils
import app.util2.getIconDrawable
import app.util2.hide
import app.util2.lookupString
import app.core.mobile.shared.extensions.setVisible
import app.util2.show
import app.lanrolor.ui.LanroLorFragment
import app.lanrolor.ui.LanroLorUiModel
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import a.c.a.a.d.dealer.MyDealerSearchFragment
import app.dialog.MarkerState
import app.util.GraphicStyles
import app.util.MapUtils
import app.util.createMarkerIcon
import app.util.createScaledMarkerIcon
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DisplayMap
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Location
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Reason
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

// This file shows part of the class VehicleFinderMapActivity: the part that handles the
// map state, the vehicle sheets and the marker updates. Members used here but declared elsewhere:
//   fun createFillPolygon(activity: VehicleFinderMapActivity): Polygon?
//   fun setInfoMarker(markerState: MarkerState?)
//   fun setMaskPolygon(polygon: Polygon?)
//   val mainViewModel2
//   val settingsViewModel3
//   suspend fun addVehicleMarkers(activity: VehicleFinderMapActivity, list: List<LanroLorUiModel>)
//   fun clearMarkers()
//   fun showDynamicRange(location: Location, lngs: Array<LatLng>)
//   fun setUserMarkerVisible(visible: Boolean)
open class VehicleFinderMapActivity : VehicleFinderMapActivity2(),
    DealerDetailsFragment.DealerDetailsCallback,
    DealerBottomSheetFragment.DealerBottomSheetListener, LanroLorFragment.Callback {

    var currentMarkerState: MarkerState? = null

    val fillPolygon: Polygon? by lazy(LazyThreadSafetyMode.NONE) { createFillPolygon(this) }

    lateinit var markers: List<Marker>

    val expectedSheetState: Int

    fun moveToVehicleLocation(
        activity: Activity = this,
        clearMarker: Boolean = true,
        locationHandler: ((LatLng) -> Unit)? = null
    ) {
        val vehicleResponse = vehicleRepository.getCurrentVehicle()
        val location = vehicleResponse.location
        if (location != null) {
            if (location.isValidCoords() && vehicleResponse.privacyMode == PrivacyMode.INACTIVE) {
                val latLng = LatLng(location.latitude, location.longitude)
                markerController?.marker?.position = latLng
                markerController?.marker?.isVisible = true
                MapUtils.setSelectedLocation(latLng)
                locationHandler?.invoke(latLng)
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_DEFAULT_ZOOM))
                showCarSheet(activity)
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

        if (clearMarker) {
            clearMarkers()
        }
    }

    override fun onPreferredDealerChanged(dealerCode: String?, preferredDealer: Boolean?) {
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
        if (supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is MyDealerSearchFragment) {
            if (visible) binding.performSearchBtn.show()
            else binding.performSearchBtn.hide()
        }
    }

    fun setSheetHalfExpandedRatio(ratio: Float) {
        val sheetBehavior = BottomSheetBehavior.from(binding.sendNGoBSheet.root)
        sheetBehavior.halfExpandedRatio = if (ratio > 1 || ratio < 0) 0.5f else ratio
        binding.sendNGoBSheet.root.requestLayout()
    }

    fun resetSheetHalfExpandedRatio() {
        val sheetBehavior = BottomSheetBehavior.from(binding.sendNGoBSheet.root)
        sheetBehavior.halfExpandedRatio = 0.5f
        binding.sendNGoBSheet.root.requestLayout()
    }

    /**
     * Checks if all the Sheets are in the expected state
     */
    fun areSheetsInExpectedState(): Boolean {
        return layersSheet?.state == expectedSheetState &&
                userSheet?.state == expectedSheetState &&
                carSheet?.state == expectedSheetState &&
                privacySheet?.state == expectedSheetState
    }

    override fun onViewDestroyed() {
        markers.forEach { marker ->
            marker.isVisible = false
        }
    }
    fun updateLowChargeAlert(show: Boolean) {
        with(binding.carSheet) {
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
        addVehicleMarkers(this, items)
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, VehicleFinderMapActivity::class.java).apply {
                putExtra(DSADF.dsadg("", ""), true)
            }

        fun isMarkerSelectable(marker: Marker): Boolean {
            return true
        }

        fun handleMapEnabled(
            activity: VehicleFinderMapActivity, isEnabled: Boolean
        ) {
            activity.setUserMarkerVisible(isEnabled && activity.mainViewModel2.isMapEnabled())
        }

        fun handleDisplayMap(activity: VehicleFinderMapActivity, displayMap: DisplayMap) {
            if (activity.mainViewModel2.isMapEnabled() && !displayMap.value) {
                activity.binding.finderMapFabMycar.setLowLevel(displayMap.isLowLevel)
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
                activity.setInfoMarker(null)
                activity.setMaskPolygon(null)
            }
        }

        fun applyVehicleReports(
            activity: VehicleFinderMapActivity, vehicleReports: List<VehicleInfoReport>
        ) {
            val vehicle = activity.mainViewModel2.vehicleDetailsLiveData.value?.vehicle
            val vehicleReport = vehicleReports.firstOrNull { it.vin == vehicle?.vin }
            when (VehicleMapUtils.getDrmService(vehicle)) {
                DrmService.DRM_1 -> {
                    activity.settingsViewModel3.submitDrmStatus(
                        hasConnectivity = false,
                        ignitionStatus = vehicleReport?.phevInfo?.ignitionStatus,
                        isUrban = VehicleMapUtils.isFuelTypeTwo(vehicle),
                        isElectric = VehicleMapUtils.isFuelTypeOne(vehicle),
                        isFuelElectric = VehicleMapUtils.isFuelTypeThree(vehicle),
                        isHydrogen = VehicleMapUtils.isFuelTypeFive(vehicle)
                    )
                }

                DrmService.DRM_2 -> {
                    activity.settingsViewModel3.submitDrmStatus(
                        hasConnectivity = true,
                        ignitionStatus = vehicleReport?.phevInfo?.ignitionStatus,
                        isUrban = VehicleMapUtils.isFuelTypeTwo(vehicle),
                        isElectric = VehicleMapUtils.isFuelTypeOne(vehicle),
                        isFuelElectric = VehicleMapUtils.isFuelTypeThree(vehicle),
                        isHydrogen = VehicleMapUtils.isFuelTypeFive(vehicle)
                    )
                }

                else -> {}
            }
        }

        fun handleRouteUpdate(
            activity: VehicleFinderMapActivity, data: Pair<Location, Array<LatLng>>?
        ) {
            if (data != null && activity.mainViewModel2.isMapEnabled()) {
                activity.showDynamicRange(data.first, data.second)
            }
        }
    }
}

const val MAP_DEFAULT_ZOOM = 15f
