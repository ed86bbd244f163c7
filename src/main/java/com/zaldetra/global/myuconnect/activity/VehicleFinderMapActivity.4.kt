package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import app.util2.lookupString
import app.util2.makeGone
import app.core.mobile.common.extensions.setFormattedDescription
import app.util2.show
import app.poi.detail.SendAndGoFragment
import app.lanrolor.ui.LanroLorFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import app.network.request.ChargeState
import app.alerts.ui.VehicleFinderMapActivity2
import app.core.mobile.common.ui.analytics.trackClick
import app.util.MapUtils
import app.util.ObjectUtils
import app.util.PreferenceStore
import app.util.SubjectCache
import app.vehicle.viewmodel.PinActivityParameters
import app.vehicle.viewmodel.RangeMapViewModel
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.data.local.Service
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

open class VehicleFinderMapActivity : VehicleFinderMapActivity2(), DealerDetailsFragment.DealerDetailsCallback,
    DealerBottomSheetFragment.DealerBottomSheetListener, LanroLorFragment.Callback {

    var rangePolygon: Polygon? = null
    var isCenterOnCar = false
    var isCenterOnRoute = false
    var isFromDeepLink = false
    private val lazyPolygon: Polygon by lazy(LazyThreadSafetyMode.NONE) {
        createFillPolygon(this)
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
            googleMap.setOnCameraMoveStartedListener { reason ->
                updateSheetForFragment(reason)
            }
            googleMap.setOnCameraMoveListener {
                onCameraBearingChanged(googleMap)
            }
            googleMap.setOnCameraIdleListener {
                showHeadingMarker()
            }
        }
        observeViewModel()
    }

    private fun onInitialLocation(location: LatLng?) {
        val intentMode = intent.getIntExtra(DSADF.dsadg("", ""), -1)
        location?.let {
            if (intentMode != -1) {
                intent.removeExtra(DSADF.dsadg("", ""))
                when (intentMode) {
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
        if (appComponent.userSession.privacyMode == PrivacyMode.ACTIVE) {
            makeGone(layersBinding.finderMapDynamicRangeOverlaySwitchContainer)
            show(layersBinding.finderMapDynamicRangeOverlaySubTitle)
            layersBinding.finderMapDynamicRangeOverlaySubTitle.text = lookupString(DSADF.dsadg("", ""))
            show(layersBinding.buttonInfo)
            layersBinding.buttonInfo.setOnClickListener {
                val genericDialogFragment = GenericDialogFragment.newInstance(
                    title = lookupString(DSADF.dsadg("", "")),
                    description = DSADF.dsadg("", "")
                )
                genericDialogFragment.show(supportFragmentManager)
                genericDialogFragment.setOnCloseButtonClickListener {
                    setFormattedDescription(it, resources.getTextArray(R.array.V_L_009))
                }
            }
        } else {
            show(layersBinding.finderMapDynamicRangeOverlaySwitch)
            makeGone(layersBinding.finderMapDynamicRangeOverlaySubTitle)
            makeGone(layersBinding.buttonInfo)

            layersBinding.finderMapDynamicRangeOverlaySwitch.isChecked = RangeMapViewModel.isDynamicRangeEnabled()
            layersBinding.finderMapDynamicRangeOverlaySwitch.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed && isMapReady()) {
                    PreferenceStore.putValue(appPreferences, DSADF.dsadg("", ""), isChecked)
                    val canShow = mainViewModel2.canShowDynamicRange()
                    setUserMarkerVisible(mainViewModel2.featureEnabled.value ?: false && canShow)
                    updateMyCarFab(canShow)
                }
            }
            val overlaySwitchContainer = layersBinding.finderMapDynamicRangeOverlaySwitchContainer
            overlaySwitchContainer.contentDescription = layersBinding.finderMapDynamicRangeOverlaySwitch.contentDescription
            overlaySwitchContainer.setOnClickListener {
                layersBinding.finderMapDynamicRangeOverlaySwitch.performClick()
                overlaySwitchContainer.contentDescription = layersBinding.finderMapDynamicRangeOverlaySwitch.contentDescription
            }
        }

        SubjectCache.getInstance().observeLiveData(
            ObjectUtils.identityKey(DSADF.dsadg("", ""), appComponent.userSession.vin)
        ).observe(this) { result ->
            if (result.failure is ChargeState.ServiceStatusType.ErrorState) {
                showBannerDialog(
                    title = lookupString(DSADF.dsadg("", "")),
                    message = lookupString(DSADF.dsadg("", "")),
                    bannerType = BannerType.ERROR
                )
            }
        }
    }

    @SuppressLint("")
    fun updateCarRemoteButton(services: List<Service>) {
        binding.carSheet.apply {
            if (findEnabledService(services, DSADF.dsadg("", "")) != null) {
                finderMapCarRemoteaction.apply {
                    show(this)
                    text = lookupString(DSADF.dsadg("", ""))
                    setFormattedDescription(this, resources.getTextArray(R.array.V_L_021))
                    setOnClickListener {
                        findEnabledService(services, DSADF.dsadg("", ""))?.let {
                            trackClick(TrackedClickType.HANDL_CLICK, DSADF.dsadg("", ""))
                            if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
                                val dialog = buildGenericDialog()
                                dialog.show(supportFragmentManager)
                                dialog.setOnMainButtonClickListener {
                                    onRemoteOperationClicked(VehiclesServices(it))
                                }
                            } else
                                onRemoteOperationClicked(VehiclesServices(it))
                        }
                    }
                }
            } else if (findEnabledService(services, DSADF.dsadg("", "")) != null) {
                finderMapCarRemoteaction.apply {
                    show(this)
                    text = lookupString(DSADF.dsadg("", ""))
                    setFormattedDescription(this, resources.getTextArray(R.array.V_L_020))
                    setOnClickListener {
                        findEnabledService(services, DSADF.dsadg("", ""))?.let {
                            onRemoteOperationClicked(VehiclesServices(it))
                        }
                        trackClick(TrackedClickType.HANDL_CLICK, DSADF.dsadg("", ""))
                    }
                }
            } else {
                makeGone(finderMapCarRemoteaction)
            }
        }
    }

    override fun handleIntentEvent(data: PinActivityParameters) {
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

}
