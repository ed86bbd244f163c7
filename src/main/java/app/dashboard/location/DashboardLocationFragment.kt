/*
 * Shows a non-interactive map preview of the current vehicle's position on the dashboard and opens
 * a full map screen when tapped. Once the view exists, setupMap waits for the Google map and hands
 * it to setupGoogleMap, which locks the map's gestures and then collects the shared view model's
 * routing state for as long as the view lifecycle lasts. Each state goes through
 * applyRoutingState, which shows, moves or rebuilds the vehicle marker via updateMarker, refreshes
 * the search button via updateSearchButton and moves the camera. The marker, its icon height and
 * the last seen VIN are kept between states, so a change of vehicle forces a fresh marker.
 */
package app.dashboard.location

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.torrerel.viewmodel.TorreRelViewModel
import app.torrerel.viewmodel.TorreRelViewModel.RoutingUiState
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util.moveToCurrentLocation
import app.util2.VehicleMapUtils
import app.util2.isVisible
import app.util2.loadBitmapForFragment
import app.util2.setFormattedDescription
import app.util2.setInvisibleIf
import app.util2.setMarkerTitle
import app.util2.toBitmapDescriptor
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.TopolinoMapActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardLocationBinding
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.xtn.seapsdk.DSADF
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DashboardLocationFragment : BaseLoginFragment() {

    private var _binding: FragmentDashboardLocationBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private lateinit var googleMap: GoogleMap
    private var marker: Marker? = null
    /**
     * Pixel height of the marker icon bitmap. It stays 0 until the first marker is built and feeds
     * the camera's top padding.
     */
    private var markerHeight = 0
    /**
     * VIN seen on the last Available state that had a usable position. A different VIN triggers a
     * marker rebuild.
     */
    private var lastVin: String? = null
    // Shares the view model with the enclosing DashboardMapFragment, or falls back to this fragment
    private val viewModel by viewModels<TorreRelViewModel>({ findParentDashboardMapFragment() ?: this })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDashboardLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMap()
        setSearchClickListener()
    }

    /**
     * Walks the whole parent chain, so the view model is shared even when this fragment is nested
     * several levels deep. At the top of the chain it returns null, and viewModels then falls back
     * to this fragment.
     */
    private fun findParentDashboardMapFragment(): Fragment? {
        var currentFragment = parentFragment
        while (currentFragment != null) {
            if (currentFragment is DashboardMapFragment) {
                return currentFragment
            }
            currentFragment = currentFragment.parentFragment
        }
        return null
    }

    private fun setSearchClickListener() {
        binding.searchBtn.setOnClickListener {
                openMapActivity { intent ->
                    intent.putExtra(DSADF.dsadg("", ""), true)
                }
        }
    }

    /**
     * Opens the PIMS map for PIMS vehicles and the generic vehicle finder otherwise. If
     * configureIntent is given, it adds extras before the activity starts, as the search button
     * does with a boolean extra.
     */
    private fun openMapActivity(
        configureIntent: ((Intent) -> Unit)? = null
    ) {
        val mapClass = if (appSettings.currentVehicle().isPIMSVehicle) TopolinoMapActivity::class.java
        else VehicleFinderMapActivity::class.java

        Intent(hostActivity, mapClass).apply {
            configureIntent?.invoke(this)
        }.also {startActivity(it)  }
    }

    private fun setupMap() {
        // The cast throws if the R.id.map child is missing or is not a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        // Disable map fragment clicks
        mapFragment.view?.isClickable = false

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // suspendCoroutine turns the getMapAsync callback into a suspend call, so
            // setupGoogleMap runs only after the map is ready and inside the view lifecycle's
            // scope.
            val map = suspendCoroutine<GoogleMap> { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            setupGoogleMap(map)
        }
    }

    // MapReadyCoroutine's way in, once the map is ready
    internal suspend fun launchSetupGoogleMap(map: GoogleMap) = setupGoogleMap(map)

    @SuppressLint("MissingPermission")
    private suspend fun setupGoogleMap(map: GoogleMap) {
        googleMap = map
// disable map clicks
        googleMap.setOnMapClickListener(null)
        binding.mapClickable.setFormattedDescription(resources.getTextArray(R.array.V_EV_030))
        binding.mapClickable.setOnClickListener {
            openMapActivity()
        }

        // The my-location layer is turned on only when the permission check passes, which is why
        // the lint warning is suppressed on this method.
        googleMap.isMyLocationEnabled =
            AppUtils.hasPermissions(context, DSADF.dsadg("", ""))
        googleMap.uiSettings.apply {
            isMapToolbarEnabled = false
            setAllGesturesEnabled(false)
        }

        // collect suspends for as long as the coroutine lives, so this must stay the last step.
        // Code placed after it would not run while states keep arriving.
        viewModel.uiStateLive.asFlow().collect { applyRoutingState(it) }
    }

    private suspend fun applyRoutingState(state: TorreRelViewModel.RoutingUiState) {
        when (state) {
            is RoutingUiState.Unavailable, is RoutingUiState.PrivacyModeOn -> {
                // check for location ui state
                val isLocationInformationHidden = (state as? RoutingUiState.PrivacyModeOn)?.isBrimeNoFlightMode ?: false
                marker?.isVisible = false
                // Example: Unavailable gives false, so the map stays tappable and the search
                // button keeps its default text. PrivacyModeOn with isBrimeNoFlightMode true hides
                // both and switches the button text.
                binding.mapClickable.setInvisibleIf(isLocationInformationHidden)
                updateSearchButton(
                    hasPrivacyInfo = isLocationInformationHidden,
                    pssHasPrivacy = state is RoutingUiState.PrivacyModeOn
                )
                moveToCurrentLocation(googleMap, requireContext())
            }

            RoutingUiState.PrivacyMode2 -> {
                // marker keeps its current visibility
            }
            is RoutingUiState.Available -> {
                // The marker is hidden first so a stale one isn't shown when the new position is
                // unusable. updateMarker makes it visible again.
                marker?.isVisible = false
                val location = state.location
                // A coordinate of exactly 0.0 on either axis counts as no position. For example,
                // (45.2, 0.0) takes the else branch and shows the device location instead.
                if (location.latitude != 0.0 && location.longitude != 0.0) {
                    val latLng = LatLng(location.latitude, location.longitude)
                    var clearMarker = false
                    val vin = viewModel.vehicleDetailsLiveData.value?.vehicle?.vin
                    // On the first such state lastVin is null, so any non-null VIN forces a
                    // rebuild. If the VIN is still null, updateMarker's check for an existing
                    // marker decides.
                    if (lastVin != vin) {
                        clearMarker = true // vehicle was changed, clear marker
                        lastVin = vin
                    }
                    updateMarker(latLng, clearMarker)
                    updateSearchButton()
                    // updateMarker and updateSearchButton run first because this padding reads the
                    // fresh markerHeight and the button's visibility. Example: a 120 px icon and a
                    // visible 96 px button give a top padding of 60 + 96 = 156, and with the
                    // button hidden it is 60.
                    googleMap.setPadding(0, if (binding.searchBtn.isVisible) markerHeight / 2 + binding.searchBtn.height else markerHeight / 2, 0, 0)
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                } else {
                    moveToCurrentLocation(googleMap, requireContext())
                }
            }
            else -> marker?.isVisible = false
        }
    }

    private suspend fun updateMarker(latLng: LatLng, clearMarker: Boolean) {
        // The marker is reused while the vehicle is unchanged. Otherwise it is replaced, with the
        // icon reloaded through a suspend call and its height read again. If addMarker returns
        // null, the next call rebuilds again.
        if (marker != null && !clearMarker) {
            marker?.isVisible = true
            marker?.position = latLng
        } else {
            marker?.remove()
            val markerOption = MarkerOptions().apply {
                position(latLng)
                val bitmap = loadBitmapForFragment(this@DashboardLocationFragment)
                icon(bitmap.toBitmapDescriptor())
                markerHeight = bitmap.height
            }
            marker = googleMap.addMarker(markerOption)
            marker?.setMarkerTitle(resources.getTextArray(R.array.V_L_038))
        }
    }

    private fun updateSearchButton(
        hasPrivacyInfo: Boolean = false,
        pssHasPrivacy: Boolean = false
    ) {
        val vehicle = appSettings.currentVehicle()
        // On the Available path both flags default to false, so only the service check can hide
        // the button there.
        val hideSearchButton = when {
            // hidden when the vehicle has neither all SDV services nor the CSL response service
            !VehicleMapUtils.hasAllServices(vehicle, VehicleServiceType.SDV) && !VehicleMapUtils.hasCslResponseService(vehicle)-> true
            hasPrivacyInfo -> true
            else -> false
        }
        // pssHasPrivacy only switches the description text. Visibility is decided by
        // hideSearchButton alone.
        binding.searchBtn.setFormattedDescription(resources.getTextArray(if (pssHasPrivacy) R.array.V_PM_012 else R.array.V_L_001))
        binding.searchBtn.setInvisibleIf(hideSearchButton)
    }
}
