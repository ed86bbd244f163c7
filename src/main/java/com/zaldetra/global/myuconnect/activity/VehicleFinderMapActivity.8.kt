package com.zaldetra.global.myuconnect.activity

import app.data.repository.Resource
import app.dialog.CarPinMarker
import app.dialog.MarkerState
import app.lanrolor.ui.LanroLorFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import a.c.a.a.d.dealer.MyDealerDetailFragment
import app.alerts.ui.VehicleFinderMapActivity2
import app.ui.base.replaceFragment
import app.util.AppLog
import app.util.GeoUtils
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.util2.hasCslResponseService
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import android.graphics.Color
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Location
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.PolyUtil
import com.google.maps.android.ui.IconGenerator
import com.xtn.seapsdk.DSADF

open class VehicleFinderMapActivity : VehicleFinderMapActivity2(), DealerDetailsFragment.DealerDetailsCallback, DealerBottomSheetFragment.DealerBottomSheetListener, LanroLorFragment.Callback {

    fun hideKeyboard() {
        val imm = getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        imm.hideSoftInputFromWindow(
            binding.sendNGoBSheet.editSearch.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        binding.sendNGoBSheet.editSearch.clearFocus()
    }

    fun toggleKeyboard() {
        val imm = getSystemService(DSADF.dsadg("", "")) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    var headingMarker: MarkerState? = null
    var geofencePolygon: Polygon? = null
    var isSdvVehicle = false

    fun updateMyCarFab(enabled: Boolean) {
        if (enabled) {
            mainViewModel2.dynamicRange.value?.let {
                showDynamicRange(
                    it.first, it.second
                )
            }
            mainViewModel2.displayMap.value?.let {
                if (it.isLowLevel)
                    binding.finderMapFabMycar.setWarningVisible(true)
            }
        } else {
            binding.finderMapFabMycar.setWarningVisible(false)
            updateHeadingMarker(null)
            updateGeofencePolygon(null)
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
        updateMyCarFab(mainViewModel2.isDynamicRangeEnabled)
    }

    fun showDynamicRange(location: Location, points: Array<LatLng>) {
        val geoUtils = GeoUtils
        val bestStartTime = location.timestamp
        val latestTimeFormatted = geoUtils.formatTimeAgo(bestStartTime)
        val carLatLng = LatLng(location.latitude, location.longitude)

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
                center = carLatLng,
                maxDistance = farPoint,
                bearing = map!!.cameraPosition.bearing
            )
            updateHeadingMarker(markerState)
        }

        val zoomBuilder = LatLngBounds.Builder()
        points.forEach { zoomBuilder.include(it) }
        map!!.moveCamera(CameraUpdateFactory.newLatLngBounds(zoomBuilder.build(), 60))
        if (!userSheet.dynamicRangeBannerShown) {
            showBannerDialog(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                BannerType.SUCCESS
            )
            userSheet.dynamicRangeBannerShown = true
        }
    }

    fun drawRangePolygon(points: Iterable<LatLng>) {
        val options = PolygonOptions()
            .addAll(worldBounds.asIterable())
            .addHole(points)
            .fillColor(fillColor)
            .strokeWidth(0f)
            .clickable(true)
            .visible(true)
        updateGeofencePolygon(map!!.addPolygon(options))
    }

    fun updateRangeVisibility() {
        headingMarker ?: return

        val boundaries = mainViewModel2.dynamicRange.value!!.second.toList()
        val visibleRegion = map!!.projection.visibleRegion.latLngBounds
        val northeast = visibleRegion.northeast
        val southwest = visibleRegion.southwest

        val contaninsEveryPoint = boundaries.any { visibleRegion.contains(it) }
        val containsCornerPoints = contaninsEveryPoint
                || PolyUtil.containsLocation(northeast, boundaries, true)
                || PolyUtil.containsLocation(southwest, boundaries, true)
                || PolyUtil.containsLocation(visibleRegion.center, boundaries, true)
                || PolyUtil.containsLocation(northeast.latitude, southwest.longitude, boundaries, true)
                || PolyUtil.containsLocation(southwest.latitude, northeast.longitude, boundaries, true)

        // Alert only when the range was still shown, so the banner is not
        // repeated while the view stays outside of it.
        val wasVisible = geofencePolygon!!.isVisible
        if (!containsCornerPoints && wasVisible)
            showBannerDialog(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                BannerType.ALERT
            )

        binding.finderMapFabMycar.setWarningVisible(!containsCornerPoints)
        headingMarker!!.marker.isVisible = containsCornerPoints
        geofencePolygon!!.isVisible = containsCornerPoints
    }

    fun setUserMarkerVisible(visible: Boolean) {
        fillPolygon.isVisible = visible
        if (visible) {
            markerController?.setStyle(CarPinMarker.PinStyle.BlackStyle)
        } else {
            markerController?.onStyleRemoved(CarPinMarker.PinStyle.BlackStyle)
        }
    }

    fun loadMyDealer() {
        val vehicle = userSheet.selectedVehicle
        val vinUpperCase = vehicle.vin
        val langCode = userSheet.languageCode
        FcaApplication.service.dealerRepository.getMyDealer(langCode, vinUpperCase) { result ->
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

    fun showDealerSheet(dealer: GetMyDealerResponse? = null) {
        binding.sendNGoBSheet.root.show()
        binding.googleLogo.show()
        dealer?.let {
            val dealerList = GetMyDealerListResponse().apply {
                add(it)
            }
            showDealerList(dealerList)
        }
        val fragment = if (dealer != null &&
            (mainViewModel2.isDealerRequest || mainViewModel2.isServiceRequest)
        ) {
            sendNGoSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            DealerBottomSheetFragment.newInstance(dealer)
        } else {
            MyDealerDetailFragment.newInstance(dealer, false)
        }

        if (!isSdvVehicle && !userSheet.selectedVehicle.hasCslResponseService() && !isDestroyed) {
            supportFragmentManager.popBackStack()
        }

        replaceFragment(
            fragment,
            R.id.sheet_fragment_container
        )
        updateLogoAnchors()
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
        sendNGoSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        sendNGoSheet?.skipCollapsed = true
    }

    fun observeViewModel() {
        settingsViewModel3.drmEnabled.observe(this) {
            setDynamicRangeLayersVisible(it!!)
        }
        mainViewModel2.mapEnabled.observe(
            this,
            this::handleMapEnabled
        )
        mainViewModel2.dynamicRange.observe(
            this,
            this::handleRouteUpdate
        )
        mainViewModel2.vehicleReports.observe(
            this,
            this::applyVehicleReports
        )
        mainViewModel2.displayMap.observe(
            this,
            this::handleDisplayMap
        )
    }

    companion object {
        @JvmField
        val fillColor = Color.parseColor(DSADF.dsadg("", ""))
    }

}
