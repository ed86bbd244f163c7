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

class VehicleFinderMapActivity : VehicleFinderMapActivity2(), DealerDetailsFragment.DealerDetailsCallback,
    DealerBottomSheetFragment.DealerBottomSheetListener, LanroLorFragment.Callback {
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras?.getBoolean(DSADF.dsadg("", ""), false) == true) {
            showDealer()
        }
    }

    var headingMarker: MarkerState? = null
        set(value) {
            field?.marker?.remove()
            field = value
        }
    var geofencePolygon: Polygon? = null
        set(value) {
            field?.remove()
            field = value
        }

    // Semi-transparent overlay covering the whole world
    val fillPolygon: Polygon by lazy(LazyThreadSafetyMode.NONE) {
        val options = PolygonOptions().addAll(worldBounds.asIterable()).fillColor(fillColor).strokeWidth(0.0f)
            .clickable(false).visible(false)
        map!!.addPolygon(options)
    }
    val mainViewModel: RangeMapViewModel by viewModels()
    val viewModelLazy: ServicesViewModel by viewModels()
    val settingsViewModel: DrmSettingsViewModel by viewModels()
    var isFromNotification: Boolean = false
    private var enabledServices = ArrayList<VehiclesServices>()
    var isFromExtension: Boolean = false
    var isSdvVehicle: Boolean = false
    var isCameraMoved: Boolean = false
    var markers: List<Marker> = ArrayList()
    private var isFromDeepLink: Boolean = false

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

    val searchTextWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        }
    }


    var isCenterOnCar = false
    var isCenterOnRoute = false

    private val collapsedState = BottomSheetBehavior.STATE_HIDDEN
    private val expandedState = BottomSheetBehavior.STATE_EXPANDED
    private val collapsedState2 = BottomSheetBehavior.STATE_COLLAPSED


    private var savedSheetState = BottomSheetBehavior.STATE_COLLAPSED

    companion object {
        private const val maxLatitude = 85.0
        private const val maxLongitude = 179.99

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

        private val fillColor =
            Color.parseColor(DSADF.dsadg("", ""))

        fun createIntent(context: Context) =
            Intent(context, VehicleFinderMapActivity::class.java).putExtra(
                DSADF.dsadg(
                    "",
                    ""
                ), true
            )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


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


        initMapAsync()
        setupFabs()

        val isDrm2Service =
            (VehicleMapUtils.getResponseDrmService(vehicleViewModel.vehicleResponse) == DrmService.DRM_2)
        vehicleViewModel.drmEnabled = isDrm2Service && vehicleViewModel.drmEnabled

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

        isSdvVehicle =
            VehicleMapUtils.hasAllServices(vehicleViewModel.vehicleResponse, VehicleServiceType.SDV)
        binding.sendNGoBSheet.root.setInvisibleIf(
            !isSdvVehicle && !VehicleMapUtils.hasCslResponseService(
                vehicleViewModel.vehicleResponse
            )
        )
        binding.googleLogo.setInvisibleIf(!isFromNotification && !isFromExtension && !isFromDeepLink && !isSdvVehicle && !VehicleMapUtils.hasCslResponseService(vehicleViewModel.vehicleResponse))
        setupSearchBar()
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





        restoreSheetFromIntent()


        supportFragmentManager.addFragmentOnAttachListener { fragmentManager, fragment ->

            when (fragment) {


                is DealerBottomSheetFragment, is DealerDetailsFragment -> {
                    if (sendNGoSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        sendNGoSheet?.skipCollapsed = true
                    }
                    setPendingState(true)
                }
            }
        }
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

        loadSupportedServices()

        setupLayersSheet()
        setupCloseButtons()
        setupInitialState()


    }


}
