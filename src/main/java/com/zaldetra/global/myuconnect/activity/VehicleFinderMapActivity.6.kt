package com.zaldetra.global.myuconnect.activity

import android.app.Activity
import android.content.Intent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.alerts.ui.VehicleFinderMapActivity2
import app.util2.getIconDrawable
import app.util2.isVisible
import app.extensions.setMarkerTitle
import app.ui.adapter.ContactModel
import app.poi.detail.PoiDetailFragment
import app.poi.detail.PoiDetailFragment2
import app.poi.detail.SearchResultsFragment
import app.lanrolor.ui.LanroLorFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import app.util.AppLog
import app.util.createScaledMarkerIcon
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.Service
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

open class VehicleFinderMapActivity : VehicleFinderMapActivity2(),
    DealerDetailsFragment.DealerDetailsCallback, DealerBottomSheetFragment.DealerBottomSheetListener,
    LanroLorFragment.Callback {
    var isMainButtonEnabled = false
    var cameraLocked = false
    var markers: MutableList<Marker> = mutableListOf()
    var savedSheetState: Int = 0

    fun updateLogoAnchors() {
        val layoutParamsLogo = binding.googleLogo.layoutParams as CoordinatorLayout.LayoutParams
        val layoutParamsButtonContainer =
            binding.buttonContainer.layoutParams as CoordinatorLayout.LayoutParams

        // Anchor the logo and the buttons to the first sheet that is not collapsed
        when {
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
        binding.googleLogo.layoutParams = layoutParamsLogo
    }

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

            addBottomSheetCallback(SheetStateCallback(this@VehicleFinderMapActivity))
        }
    }

    fun onRemoteOperationClicked(item: VehiclesServices) {
        AppLog.appendLog("${javaClass.simpleName} CLICK REMOTE OPERATION : ${item.service}")
        startPinForServices(item, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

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
                if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK && data != null) {
                    data.getSerializableExtra(DSADF.dsadg("", ""))
                } else {
                    setButtonState(true, binding.carSheet.finderMapCarRemoteaction)
                    updateCarActionState(false)
                    closeCarSheet(sync = false)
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

        if (!markerOnly) {
            showMarkers(listOf(result!!))
        }else{
            addPlaceMarker(result!!, contact)
        }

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

    fun showSendAndGoDetail(obj: SendAndGoObject) {
        sendNGoSheet?.state = collapsedState2
        prepareSendAndGo(obj)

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

        showFragment(
            SearchResultsFragment.newInstance(cameraTarget!!, query),
            R.id.sheet_fragment_container,
            cancelSearch = true,
            setResult = false
        )
    }

    fun findEnabledService(serviceList: List<Service>?, serviceName: String): Service? {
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

    val labels: List<String>
    var enabledServices: ArrayList<VehiclesServices> = ArrayList()

    fun loadSupportedServices() {
        enabledServices = ArrayList()
        if (!appComponent.vehicleServices().services.isEmpty()) {
            for (service in appComponent.vehicleServices().services) {
                if (labels.contains(service.service)) {
                    if (service.serviceEnabled) {
                        enabledServices.add(service)
                    }
                }
            }
        }
    }

    val collapsedState: Int
    val expandedState: Int
    val collapsedState2: Int

    fun setButtonState(isEnabled: Boolean, button: LocalizedButton) {
        button.height = binding.carSheet.finderMapCarShare.height
        button.isEnabled = isEnabled
        button.setLoading(!isEnabled)
    }

    fun showMarkers(markerPositions: List<PlaceResultDistance>) {
        // Clear existing markers
        clearMarkers()

        val center: LatLngBounds.Builder = LatLngBounds.builder()
        val markerOptions: MarkerOptions = MarkerOptions()
        isMainButtonEnabled = markerPositions.size == 1

        // For every marker
        if (map != null) {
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

        map?.setOnMarkerClickListener { marker ->
            return@setOnMarkerClickListener onMarkerSelected(markerPositions, this, marker)

        }
    }

    fun clearMarkers() {
        markers.forEach { it.remove() }
        markers.clear()
    }

    companion object {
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

            if (activity.supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is PoiDetailFragment2) {
                // Check if the fragment is visible before popping the back stack
                if (activity.supportFragmentManager.findFragmentById(R.id.sheet_fragment_container)?.isVisible == true) {
                    activity.supportFragmentManager.popBackStack()
                }
            }
            activity.highlightPlace(
                markerPositions[index].placesSearchResult.placeId,
                markerPositions
            )

            activity.isMainButtonEnabled = markerPositions.size == 1


            // let the map run its default marker click behaviour
            return false
        }
    }
}
