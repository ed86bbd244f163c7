package com.zaldetra.global.myuconnect.activity

import androidx.fragment.app.FragmentManager
import app.core.android.main.base.BaseBindingActivity
import app.core.android.main.base.extensions.replaceFragment
import app.core.android.main.base.extensions.trackClick
import app.ui.adapter.ContactModel
import app.util2.VehicleMapUtils
import app.util2.getIconDrawable
import app.core.android.main.maps.setMarkerTitle
import app.poi.detail.AlvoToFragment
import app.poi.detail.PoiDetailFragment
import app.poi.detail.PoiDetailFragment2
import app.poi.detail.SearchResultsFragment
import app.poi.detail.SendAndGoFragment
import app.lanrolor.ui.LanroLorFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import a.c.a.a.d.dealer.MyDealerDetailFragment
import a.c.a.a.d.dealer.MyDealerSearchFragment
import app.core.android.main.util.createPinMarkerIcon
import app.util.createScaledMarkerIcon
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.viewmodel.MainViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.model.PlacesSearchResult
import com.xtn.seapsdk.DSADF
import org.koin.androidx.viewmodel.ext.android.viewModel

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
open class VehicleFinderMapActivity : BaseBindingActivity(),
    DealerDetailsFragment.DealerDetailsCallback,
    DealerBottomSheetFragment.DealerBottomSheetListener,
    LanroLorFragment.Callback {

    private val mainViewModel by viewModel<MainViewModel>()
    private var cameraLocked = false
    private var markers = mutableListOf<Marker>()
    private val expandedState = BottomSheetBehavior.STATE_EXPANDED
    private val collapsedState = BottomSheetBehavior.STATE_COLLAPSED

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
                cameraLocked.not() -> {
                    map?.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.position, 15f))
                    showSearchBar()
                }
                else -> { }
            }
            when {
                contact == null ->
                    map?.setOnMarkerClickListener { marker ->

                        showSearchBar()
                        if (supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is PoiDetailFragment2) {
                            val fragment = supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) as PoiDetailFragment2
                            if (fragment.isVisible) {
                                supportFragmentManager.popBackStack()
                            }
                        }
                        sendNGoSheet?.state = collapsedState
                        showSearchBar()
                        cameraLocked = true
                        false
                    }
            }
        }

    }

    fun selectPlaceMarker(placeId: String, placesDistanceResults: MutableList<PlaceResultDistance>, contact: ContactModel? = null) {
        val marker = markers.firstOrNull { it.tag == placeId }

        marker?.let { place ->
            val currentPlacePosition = placesDistanceResults.indexOfFirst { it.placesSearchResult.placeId == place.tag }
            markers.filterNot { it == place }.forEach {
                it.setIcon(createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", ""))))
            }
            place.setIcon(createPinMarkerIcon(R.drawable.ic_location_pin_selected, this))
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(place.position, 15f))
            sendNGoSheet?.state = collapsedState
            replaceFragment(
                PoiDetailFragment2.newInstanceForDistance(placesDistanceResults[currentPlacePosition]),
                R.id.sheet_fragment_container
            )
            showSearchBar()
            cameraLocked = true
        }

    }

    fun addPoiMarker(poi: SendAndGoObject, isSearchFlow: Boolean = true) {
        clearMarkers()
        val builder = LatLngBounds.builder()
        val markerOptions: MarkerOptions = MarkerOptions()
        val cslProvider = sharedViewModel.currentVehicle().cslProvider
        val position = poi.poiCoordinates
        position?.let {
            if (map != null) {
                markerOptions.position(LatLng(it.lat, it.lng))
                val marker = map!!.addMarker(markerOptions)
                marker?.let { mark ->
                    val station = poi.chargeStation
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
                    setMarkerTitle(mark, markerTitles, poi.poiName)
                    markers.add(mark)
                }
                builder.include(markerOptions.position)
                if ((poi.chargeStation == null || poi.alvoTo == null) && marker != null) {
                    highlightMarker(marker)
                }
            }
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
                    sendNGoSheet?.state = collapsedState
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

    fun addDealerMarkers(dealerList: List<GetMyDealerResponse>, forProvisioning: Boolean = false) {
        clearMarkers()
        val builder = LatLngBounds.builder()
        val markerOptions: MarkerOptions = MarkerOptions()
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
                            setMarkerTitle(mark, markerTitles, dealer.name.toString())
                            markers.add(mark)
                        }
                        builder.include(markerOptions.position)
                    }
                }
            }
        }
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
                        MyDealerDetailFragment.newInstance(currentDealer, forProvisioning = forProvisioning),
                        R.id.sheet_fragment_container
                    )
                }
                showSearchBar()
                setPerformSearchVisible(false)
                true
            } ?: true
        }
    }

    private fun highlightMarker(place: Marker) {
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
}
