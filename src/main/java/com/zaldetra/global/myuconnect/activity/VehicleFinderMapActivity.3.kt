package com.zaldetra.global.myuconnect.activity

import app.util2.VehicleMapUtils
import app.util2.getIconDrawable
import app.util2.isVisible
import app.client.android.main.helpers.setVisible
import app.dialog.CarPinMarker
import app.alerts.ui.VehicleFinderMapActivity2
import app.ui.base.BaseLoginFragment
import app.lanrolor.ui.LanroLorFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import app.util.AnalyticsTracker2
import app.client.android.main.util.matchesPair
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.xtn.seapsdk.DSADF

/**
 * Map activity for finding the user's vehicle.
 */
open class VehicleFinderMapActivity :
    VehicleFinderMapActivity2(),
    DealerDetailsFragment.DealerDetailsCallback,
    DealerBottomSheetFragment.DealerBottomSheetListener,
    LanroLorFragment.Callback
{

    @JvmField
    var mapPolygon: Polygon? = null

    @JvmField
    var savedSheetState: Int

    @JvmField
    val collapsedState: Int

    @JvmField
    val collapsedState2: Int

    @JvmField
    val lazyValue: Lazy<*>

    // ------------------------------------------------------------------------
    // BottomSheet Fragment Handling
    // ------------------------------------------------------------------------

    // Responsibility: Attach a fragment into the send&go bottom sheet.
    // Inputs: fragment to display; topPadding is not used here.
    // Outputs: Fragments updated and sheet behavior changed for showing.
    fun showFragmentInSheet(fragment: BaseLoginFragment, topPadding: Int?) {
        sendNGoSheet?.isHideable = false
        layersSheet?.isHideable = true
        privacySheet?.isHideable = true
        carSheet?.isHideable = true
        userSheet?.isHideable = true

        layersSheet?.state = collapsedState
        privacySheet?.state = collapsedState
        carSheet?.state = collapsedState
        userSheet?.state = collapsedState

        sendNGoSheet?.addBottomSheetCallback(FragmentSheetCallback(this))

        updateLogoAnchors()

        addFragmentToContainer(
            fragment,
            R.id.sheet_fragment_container
        )

        applyButtonsAccessibility(fragment)
    }

    // Responsibility: Decide visibility of the send&go close button.
    // Inputs: flag that allows showing the button.
    // Outputs: Button visible only when the flag is set and the clear-search button is hidden.
    fun updateCloseSheetButton(hasSearchText: Boolean) {
        binding.sendNGoBSheet.buttonCloseSheet.setVisible(hasSearchText && !binding.sendNGoBSheet.clearSearch.isVisible())
    }

    // Responsibility: Reset sheet UI to its default view.
    // Inputs: flags controlling refresh of header/content and restoring the saved sheet state.
    // Outputs: Updated sheet states and hidden keyboard.
    fun resetSheetStates(refreshContent: Boolean = false, refreshHeader: Boolean = false, isMapStateRestore:Boolean = false) {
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
            if (layersSheet?.state != collapsedState) layersSheet?.state = collapsedState
            else if (privacySheet?.state != collapsedState) privacySheet?.state = collapsedState
            else if (carSheet?.state != collapsedState) carSheet?.state = collapsedState
            else userSheet?.state = collapsedState
        }

        if (isMapStateRestore) {
            sendNGoSheet?.state = savedSheetState
        }

        updateGoogleLogo()
    }

    // Responsibility: Dismiss send-n-go UI and remove fragment.
    // Inputs: none.
    // Outputs: Sheet state changed and fragment backstack popped.
    fun dismissSendAndGo() {
        sendNGoSheet?.state = collapsedState2
        showToolbarHideSearch()
        supportFragmentManager.popBackStack()

    }

    // Responsibility: Rebuild the tracking params and send an analytics event.
    // Inputs: none (uses the current fragment).
    // Outputs: Analytics event sent.
    fun trackVehicleView() {
        if (trackingParams.isNotEmpty()) {
            trackingParams.clear()
        }
        trackingParams.putAll(
            AnalyticsTracker2.buildVehicleParams(this, fragment)
        )

        trackingParams[DSADF.dsadg("", "")] =
            DSADF.dsadg("", "")

        AnalyticsTracker2.trackAction(this, fragment, DSADF.dsadg("", ""), trackingParams)
    }

    // ------------------------------------------------------------------------
    // ViewModel Observers
    // ------------------------------------------------------------------------

    // Responsibility: Register view-model observers for location, details, and services.
    // Inputs: none.
    // Outputs: UI updates applied in response to emitted data.
    fun observeViewModels() {
        mainViewModel2.lastKnownLocation.observe(this) { locationData ->
            if (locationData != null && isMapReady &&
                locationData.vin.equals(
                    viewModel.getVehicleResponse().vin,
                    ignoreCase = true
                )
            ) {
                requestWalkingDirections(this, LatLng(locationData.latitude, locationData.longitude))

                requestUserLocation()

                if (DashboardMapFragment.isMapEnabled() && map != null) {
                    carPinMarker?.setStyle(CarPinMarker.PinStyle.ThemeStyle)
                }
            }
        }

        notificationViewModel.vehicleDetails.observe(this) { vehicleDetails ->
            notificationViewModel.updateVehicleDetails(vehicleDetails)
        }

        notificationViewModel.services.observe(this) { services ->
            updateCarRemoteButton(services)
        }

        observeNotifications()
    }

    // Responsibility: Send a tracking event or restore the stored map type and traffic state, depending on the DRM service.
    // Inputs: vehicle response and stored preferences.
    // Outputs: Tracking event sent or map type and traffic state updated.
    override fun onResume() {
        super.onResume()

        if (VehicleMapUtils.getResponseDrmService(viewModel.getVehicleResponse()) == DrmService.DRM_2) {
            AnalyticsTracker2.sendTrackingEvent(
                this,
                eventName = DSADF.dsadg("", "")
            )
        }

        if(VehicleMapUtils.getResponseDrmService(viewModel.getVehicleResponse()) == DrmService.DRM_1) {
            setupLayersSheet()

            when (appPreferences.getInt(DSADF.dsadg("", ""), -1)) {
                GoogleMap.MAP_TYPE_NORMAL -> setStreetMap()
                GoogleMap.MAP_TYPE_HYBRID -> setSatelliteMap()
            }

            setTrafficOverlay(
                appPreferences.getBoolean(DSADF.dsadg("", ""), false)
            )
        }

        updateMyCarFab(mainViewModel2.isMyCarEnabled)

    }

    // Responsibility: Observe notification events and update UI/state accordingly.
    // Inputs: latest NotificationData entries from FcaApplication service.
    // Outputs: Button enabled/disabled and correlation ids updated.
    fun observeNotifications() {
        val sheetBinding = binding.carSheet
        FcaApplication.service.getNotificationDao().getLastByUserId(viewModel.getUserId())
            .observe(
                this
            ) { result ->
                result?.let {
                    val isCorrelationPending = viewModel.getPendingCorrelationIds().contains(it.correlationId)

                    val action = notificationViewModel.getActionForEvent(it.eventName)

                    action?.let { command ->
                        if (!matchesPair(command) && command.isNotEmpty() && it.vin == viewModel.getVehicleResponse().vin ) {
                            if (command == DSADF.dsadg("", "") || command == DSADF.dsadg("", "")) {
                                enableRelatedButtons(command, it.vin)
                            }
                            if (isCorrelationPending) {
                                if (command == DSADF.dsadg("", "") || command == DSADF.dsadg("", "")) {
                                    updateCarActionState(false)
                                } else {
                                    setButtonState(
                                        true,
                                        sheetBinding.finderMapCarRemoteaction
                                    )
                                }

                                viewModel.putCorrelationId(command, it.correlationId)
                                viewModel.getPendingCorrelationIds().remove(it.correlationId)
                            } else {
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
}
