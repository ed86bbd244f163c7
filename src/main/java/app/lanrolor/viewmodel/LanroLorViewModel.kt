/*
 * Loads the shops near a location and exposes them to the UI as flows, along with a loading flag
 * and a one-shot failure event. On creation, and when a map location is picked, the location is
 * reverse-geocoded to a postal code, which is passed to the repository's shop lookup.
 * searchPostalCode skips geocoding and queries by code directly. Each successful response goes
 * through computeShopDistances, which measures from searchLocation to every shop with parseable
 * coordinates and converts the result to kilometres. loadingState gates all three entry points, so
 * only one lookup runs at a time.
 */
package app.lanrolor.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.lanrolor.ui.LanroLorUiModel
import app.data.repository.ApiResult
import app.data.repository.DistanceService
import app.data.repository.VehicleRepository2
import app.geocode.AddressGeocoder
import app.geocode.GeocodeResult
import app.util.Event2
import app.vehicle.places.PlacesSearchClient
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.lanrolor.GetLanroLorResponse
import com.google.android.gms.maps.model.LatLng
import com.google.maps.model.DistanceMatrix
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class LanroLorViewModel @JvmOverloads constructor(
        handle: SavedStateHandle,
        repository: VehicleRepository2 = FcaApplication.getService(),
        private val geocoder: GeocodeResult = AddressGeocoder(),
        private val distanceService: DistanceService = PlacesSearchClient,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository) {

    /**
     * Starts true because init launches the first lookup immediately, and selectLocation and
     * searchPostalCode ignore calls while it is true.
     */
    private val loadingState = MutableStateFlow(true)
    val loading: Flow<Boolean> = loadingState


    private val shopsState = MutableStateFlow<List<LanroLorUiModel>>(emptyList())
    val shops: Flow<List<LanroLorUiModel>> = shopsState

    private val eventState = MutableStateFlow<Event2<Unit>?>(null)
    /**
     * The state starts null and nulls are filtered out, so collectors see nothing until the first
     * failure.
     */
    val events: Flow<Event2<Unit>> = eventState.filterNotNull()

    /**
     * Falls back to 0,0 when the saved state holds no location; this point is both the first
     * geocode target and the origin for every distance calculation.
     */
    var searchLocation: LatLng? = handle.get<LatLng>(DSADF.dsadg("","")) ?: LatLng(0.0, 0.0)
    var selectedLocation: LatLng? = null
        private set
    var postalCode: String? = null
        private set

    init {
        viewModelScope.launch {
            // Only the first result of a one-result reverse geocode is used; a failure or an empty
            // list leaves gps null.
            val gps = geocoder.reverseGeocode(searchLocation?.latitude ?: 0.0, searchLocation?.longitude ?: 0.0, 1).let {
                if (it is ApiResult.Success) it.data?.firstOrNull()
                else null
            }
            // Stays null when no postal code was found, and the step below turns that into a
            // Failure so the error event still fires.
            var shops  : ApiResult<GetLanroLorResponse>? = null
            gps?.postalCode?.let {
                postalCode = it
                shops  = repository.getLanroLor(it)
            }
            (shops  ?: ApiResult.Failure(Exception(DSADF.dsadg("",""))))
                    .let {
                        when(it) {
                            is ApiResult.Success -> {
                                shopsState.value = computeShopDistances(it.data)
                            }
                            else -> {
                                eventState.value = Event2(Unit)
                            }
                        }

                    }
            // Cleared on both success and failure, so later selections and searches are accepted
            // again.
            loadingState.value = false
        }
    }

    fun selectLocation(location: LatLng?) {
        // Taps during a lookup, repeat taps on the same point, and a null location all do nothing.
        if (loadingState.value || selectedLocation == location)
            return
        location?.let {
            // Recorded before the lookup finishes, so the same point is rejected next time even if
            // this lookup fails.
            selectedLocation = it
            loadingState.value = true
            viewModelScope.launch {
                val gps = geocoder.reverseGeocode(it.latitude, it.longitude, 1).let {
                    if (it is ApiResult.Success) it.data?.firstOrNull()
                    else null
                }
                var shops  : ApiResult<GetLanroLorResponse>? = null
                gps?.postalCode?.let {
                    postalCode = it
                    shops  = repository.getLanroLor(it)
                }
                (shops  ?: ApiResult.Failure(Exception(DSADF.dsadg("",""))))
                        .let {
                            when(it) {
                                is ApiResult.Success -> {
                                    shopsState.value = computeShopDistances(it.data)
                                }
                                else -> {
                                    eventState.value = Event2(Unit)
                                }
                            }

                        }
                loadingState.value = false
            }


        }

    }

    fun searchPostalCode(postalCode: String) {
        if (loadingState.value || this.postalCode == postalCode)
            return
        // Stored before querying, so the same code is not requested twice in a row, even after a
        // failure.
        this.postalCode = postalCode
        loadingState.value = true
        viewModelScope.launch {
            val shops = repository.getLanroLor(postalCode)
            shops.let {
                when(it) {
                    is ApiResult.Success -> {
                        shopsState.value = computeShopDistances(it.data)
                    }
                    else -> {
                        eventState.value = Event2(Unit)
                    }
                }

            }
            loadingState.value = false
        }
    }


    /**
     * Returns one UI model per shop, in response order, and an empty list when shopList is absent;
     * the work runs on the injected dispatcher, which is IO by default.
     */
    private suspend fun computeShopDistances(response: GetLanroLorResponse) : List<LanroLorUiModel> {
        return withContext(dispatcher) {
            response.shopList?.let { shopList ->
                val origins = shopList
                        .map { shop ->
                            shop.gpsCoords?.let {
                                // A shop whose coordinates are missing or do not parse as doubles
                                // maps to null, which keeps origins aligned with shopList by
                                // index.
                                it.longitude?.toDoubleOrNull()?.let { lon ->
                                    it.latitude?.toDoubleOrNull()?.let { lat ->
                                        com.google.maps.model.LatLng(lat, lon)
                                    }
                                }
                            }
                        }
                // The distance service is skipped when no shop has coordinates, and the empty
                // matrix then gives 0.0 for every shop.
                val distances = origins.filterNotNull().takeIf { it.isNotEmpty() }?.let { filteredOrigins ->
                    distanceService.distance(com.google.maps.model.LatLng(searchLocation?.latitude ?: 0.0, searchLocation?.longitude ?: 0.0), filteredOrigins)
                } ?: DistanceMatrix(emptyArray(), emptyArray(), emptyArray())
                // Matrix elements exist only for shops with valid coordinates, so they are indexed separately.
                var distanceIndex =0

                shopList.mapIndexed { i, shop ->
                    LanroLorUiModel(shop, if (origins[i] != null) {
                        // Reads row 0 and advances distanceIndex only for shops with coordinates;
                        // for shops A (valid), B (no coordinates) and C (valid), A takes element
                        // 0, B gets 0.0 and C takes element 1, and 2500 metres becomes 2.5.
                        distances.rows?.getOrNull(0)?.elements?.getOrNull(distanceIndex++)?.distance?.inMeters?.div(1000.0) ?: 0.0
                    } else 0.0)
                }
            } ?: emptyList()
        }
    }
}
