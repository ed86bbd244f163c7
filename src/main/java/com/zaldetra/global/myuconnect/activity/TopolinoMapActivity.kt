/*
 * Adds a way to record the phone's current location as the vehicle's location to the vehicle
 * finder map, showing the record controls only for PIMS vehicles. On creation it subscribes to two
 * view model streams. `lastKnownLocation` decides whether the my-car button shows and whether the
 * map focuses on the car or on the device. `loadingLiveData` turns each boolean status into a
 * success or error banner. Tapping the record button in either sheet runs `recordCurrentLocation`,
 * which passes a device fix to `updateLocation` or posts `false`, so every failure ends in the
 * error banner.
 */
package com.zaldetra.global.myuconnect.activity

import app.util.AppLog
import app.util.AppUtils
import app.util.isLocationEnabled
import app.util.observeData
import app.vehicle.viewmodel.LocationViewModel
import app.dialog.DialogHelper
import app.util2.isCollapsedOrHidden
import app.util2.lookupString
import app.util2.setVisible

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.xtn.seapsdk.DSADF

class TopolinoMapActivity : VehicleFinderMapActivity() {
    val viewModel: LocationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeLocationSaved()
    }

    fun observeLocationSaved() {
        // Each emitted status shows a new banner: `true` gives a SUCCESS banner and `false` gives
        // an ERROR banner.
        viewModel.loadingLiveData.observeData(this) {
            AppLog.d("PIMS_LOG:  Location saved status: $it")
            showLocationSavedBanner(it)
        }
    }

    private fun showLocationSavedBanner(status: Boolean) {
        // The banner type and both text arguments are picked from the same status, and the banner
        // is always placed at the top.
        DialogHelper.showBanner(
            supportFragmentManager,
            if (status) BannerType.SUCCESS else BannerType.ERROR,
            if (status) DSADF.dsadg("", "").lookupString() else DSADF.dsadg("", "").lookupString(),
            if (status) DSADF.dsadg("", "").lookupString() else DSADF.dsadg("", "").lookupString(),
            BannerPosition.TOP
        )
    }

    fun initViews() {
        with(binding) {
            // With a known vehicle location, a collapsed or hidden car sheet means the car is
            // shown on the map; an open one is refreshed instead. Without a location, the view
            // falls back to the device's own location.
            viewModel.lastKnownLocation.observe(this@TopolinoMapActivity, Observer {
                finderMapFabMycar.setVisible(it != null)
                if (it != null) {
                    if (this@TopolinoMapActivity.carSheet?.isCollapsedOrHidden() == true) {
                        this@TopolinoMapActivity.showVehicleOnMap(this@TopolinoMapActivity)
                    } else {
                        this@TopolinoMapActivity.updateCarSheet(
                            this@TopolinoMapActivity,
                            appComponent.vehicle.location != null
                        )
                    }
                } else {
                    if (this@TopolinoMapActivity.userSheet?.isCollapsedOrHidden() == true) {
                        this@TopolinoMapActivity.centerOnDeviceLocation()
                    } else {
                        this@TopolinoMapActivity.requestUserLocation(this@TopolinoMapActivity)
                    }
                }
            })

            // Both sheets share the same visibility rule and the same click handler, so either
            // button records the location.
            val isPimsVehicle = appComponent.vehicle.isPIMSVehicle
            userSheet.finderMapRecordVehicleLocContainer.setVisible(isPimsVehicle)
            carSheet.finderMapCarRecordVehicleLocContainer.setVisible(isPimsVehicle)
            userSheet.finderMapRecordVehicleLoc.setOnClickListener { recordCurrentLocation() }
            carSheet.finderMapCarRecordVehicleLoc.setOnClickListener { recordCurrentLocation() }
        }
    }

    /**
     * The lint suppression relies on the explicit permission check below.
     */
    @SuppressLint("MissingPermission")
    fun recordCurrentLocation() {
        // With location services off or the permission missing, posting `false` makes the observer
        // show the error banner.
        if (!applicationContext.isLocationEnabled() || !AppUtils.hasPermissions(
                applicationContext,
                DSADF.dsadg("", "")
            )
        ) {
            viewModel.postLoading(false)
            return
        }

        // A successful task can still carry a null result, so it counts as a failure just like an
        // unsuccessful task.
        FcaApplication.locationClient.lastLocation.addOnCompleteListener {
            if (it.isSuccessful && it.result != null) {
                viewModel.updateLocation(it.result!!)
            } else {
                viewModel.postLoading(false)
            }
        }
    }
}
