/*
 * Holds the dealer list for a screen. A location fetch publishes dealers into a LiveData, which is
 * combined with the selected service filters and the vehicle's own dealer into a StateFlow that
 * the UI collects. Each combined emission keeps only the dealers that offer every selected
 * service, then marks the vehicle's dealer as preferred when that dealer is preferred. Sorting by
 * name or by distance rewrites the same dealer LiveData, so sorted lists pass through the same
 * filter. A loading flag blocks new fetches and filter toggles while a request runs, and a failure
 * clears the list and posts a one-shot message event.
 */
package app.dealer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.DistanceService
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.vehicle.places.PlacesSearchClient
import app.vehicle.viewmodel.ViewModelBase
import app.util.AppLog
import app.util.Event2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.dealer.DealerServiceType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import app.locale.resolveLocale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn

class DealerListViewModel(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val distanceRepository: DistanceService = PlacesSearchClient,
    vehicleRepository: VehicleRepository2 = FcaApplication.appRepository
) : ViewModelBase(vehicleRepository) {
    /**
     * Source list written by the fetch, the sort, error reporting and dealerListResponse; every
     * write re-runs the dealerFlow pipeline.
     */
    private val dealers = MutableLiveData<List<GetMyDealerResponse>>()
    var dealerDistances: Map<GetMyDealerResponse, Int>? = null

    /**
     * Starts as an empty list, so the non-null assertions in toggleServiceType and dealerFlow hold
     * as long as nothing stores null here.
     */
    private val _selectedServiceTypes = MutableLiveData(emptyList<DealerServiceType>())
    val serviceTypes: LiveData<List<DealerServiceType>> = _selectedServiceTypes

    // set once a fetch was started; a non-refreshing fetch is skipped afterwards
    private var fetching = false

    /**
     * Follows the selected vehicle: a vehicle with a VIN swaps the source to the repository's
     * observed dealer for that VIN, and a vehicle without a VIN attaches no source.
     */
    val vehicleDealer: LiveData<GetMyDealerResponse?> = vehicleDetailsLiveData.switchMap {
        dealersForVehicle(vehicleRepository, it)
    }

    private fun dealersForVehicle(repo: VehicleRepository2, vehicle: VehicleDetails?): LiveData<GetMyDealerResponse?>? {
        vehicle?.vehicle?.vin?.let { vin ->
            return repo.observeDealerByVin(vin)
        }
        return null
    }

    /**
     * combineTransform emits only after all three sources have produced a value, so the list stays
     * empty until a dealer fetch and the vehicle's dealer have both arrived; upstream stays active
     * for 5 seconds after the last collector leaves.
     */
    val dealerFlow: StateFlow<List<GetMyDealerResponse>> = combineTransform(
        dealers.asFlow(),
        serviceTypes.asFlow(),
        vehicleDealer.asFlow()
    ) { dealers, filterServices, vehicleDealer ->
        emit(orderDealers(dealers!!, filterServices!!, vehicleDealer))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private suspend fun orderDealers(
        list: List<GetMyDealerResponse>,
        filterServices: List<DealerServiceType>,
        vehicleDealer: GetMyDealerResponse?
    ): List<GetMyDealerResponse> {
        val then = withContext(dispatcher) {
            val names = filterServices.map { it.name }
            var filteredDealers: List<GetMyDealerResponse>
            // Services are matched by enum name. With A and B selected, a dealer offering A, B and
            // C is kept and one offering only A is dropped; a dealer whose services are null
            // counts as offering none.
            if (names.isNotEmpty()) {
                filteredDealers = list.filter { dealer -> dealer.services.orEmpty().containsAll(names) }
            } else {
                filteredDealers = list
            }
            applyPreferredDealer(filteredDealers, vehicleDealer)
        }
        return then
    }

    /**
     * Marks the vehicle's dealer as the only preferred one in the list, if it is preferred.
     */
    fun applyPreferredDealer(filteredDealers: List<GetMyDealerResponse>, vehicleDealer: GetMyDealerResponse?): List<GetMyDealerResponse> {
        // Returns the list untouched when the vehicle has no dealer or its dealer is not
        // preferred.
        if ((vehicleDealer?.preferred ?: false) == false) return filteredDealers
        val preferredDealer = filteredDealers.find { it.preferred == true }

        // Changes the shared dealer objects in place. For example, if dealer 7 is marked preferred
        // and the vehicle's preferred dealer is 12, dealer 7 is unmarked and dealer 12 is marked.
        // If dealer 12 is not in the filtered list, dealer 7 is still cleared.
        if (preferredDealer?.dealerId != vehicleDealer?.dealerId) {
            preferredDealer?.preferred = false
        }

        val found = filteredDealers.find { it.dealerId == vehicleDealer?.dealerId }
        found?.preferred = true
        return filteredDealers
    }

    private val loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loading

    /** Whether the remote configuration lets the dealer list be sorted. */
    fun isSortEnabled(): Boolean = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    /** Whether the remote configuration lets the dealer list be filtered by service. */
    fun isFilterEnabled(): Boolean = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    private val messageEvent = MutableLiveData<Event2<Unit>>()
    val messageEvents: LiveData<Event2<Unit>> = messageEvent

    fun toggleServiceType(type: DealerServiceType) {
        // Ignores toggles while a fetch runs; toggling the same type twice restores the earlier
        // selection.
        if (loading.value == true) return

        val selected = _selectedServiceTypes.value!!.toMutableList()

        if (selected.contains(type)) {
            selected.remove(type)
        } else {
            selected.add(type)
        }

        _selectedServiceTypes.value = selected
    }

    fun fetchDealersNear(latitude: Double, longitude: Double, refresh: Boolean = true) {
        if (loading.value == true) return
        // With refresh false, only the first call in this ViewModel's life fetches, because
        // nothing here resets fetching.
        if (!refresh && fetching) return
        fetching = true

        val userId = FcaApplication.cache.getUserId()
        val vin = FcaApplication.cache.getSelectedVehicle().vin
        val lang = resolveLocale(DSADF.dsadg("", "")).language
        // Set before the coroutine starts, so a second call made right away is already blocked;
        // the value setter needs the main thread.
        loading.value = true

        viewModelScope.launch {
            // The dealers near the point, or the failed result
            val result = service.fetchNearbyDealers(userId, vin, latitude, longitude, lang)
            val response = (result as? ApiResult.Success)?.data
            // Any non-success result becomes the error, and its string form is what gets logged.
            val error = if (result is ApiResult.Success) null else result
            run {
                loading.value = false
                if (error != null) {
                    reportError("$error")
                    return@run
                }
                dealers.value = response
            }
        }
    }

    /** The dealer list, in the form the list loader publishes a fetched response into. */
    internal val dealerListResponse: MutableLiveData<List<GetMyDealerResponse>> get() = dealers

    /** The loading flag the list loader clears. */
    internal val isLoading: MutableLiveData<Boolean> get() = loading

    fun reportError(error: String) {
        AppLog.appendLog(error)
        // Clearing the list makes dealerFlow emit an empty list; the event is handled once by its
        // observer.
        dealers.value = emptyList()
        messageEvent.value = Event2(Unit)
    }

    /**
     * Writes the LiveData through its value setter, so it must resume on the main thread. An empty
     * or unset list leaves everything unchanged.
     */
    suspend fun refreshSortedDealers(location: LatLng, sortByDistance: Boolean) {
        val dealers = dealers.value
        if (dealers.isNullOrEmpty()) {
            return
        }

        val sortedDealers = if (!sortByDistance) {
            dealers.sortedBy { it.name }
        } else {
            sortDealersByDistance(location, dealers)
        }

        this@DealerListViewModel.dealers.value = sortedDealers
    }

    /**
     * Sorts a list of dealers by distance, nearest to farthest
     * @param currentLocation - the current location of the user
     * @param dealers - a list of dealers to be sorted
     */
    private suspend fun sortDealersByDistance(currentLocation: LatLng, dealers: List<GetMyDealerResponse>): List<GetMyDealerResponse> {
        // filter those without coordinates from list
        val applicableDealers = dealers.filter { it.latitude != null && it.longitude != null }

        // map filtered list to list of LatLng coordinates
        val destinations = applicableDealers.map { LatLng(it.latitude!!, it.longitude!!) }

        // call API to retrieve distance information for list of destinations
        val matrix = try {
            // Any failure yields a null matrix, so every dealer gets a null distance and the
            // stable sort keeps the original order.
            distanceRepository.distance(
                currentLocation,
                destinations
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // pair each dealer with its distance and sort nearest first
        return dealers.map { dealer ->
            var distanceMeters: Long?
            try {
                // matrix elements follow the order of the dealers that have coordinates
                val destinationIndex = applicableDealers.indexOfFirst { it === dealer }
                // Dealers without coordinates get index -1, the lookup throws and is caught, and
                // they sort last. For example, with A lacking coordinates, B at 5000 m and C at
                // 1200 m, the result is C, B, A.
                distanceMeters = matrix!!.rows.get(0).elements.get(destinationIndex)?.distance?.inMeters
            } catch (e: Exception) {
                e.printStackTrace()
                distanceMeters = null
            }
            Pair(dealer, distanceMeters)
        }.sortedBy { it.second ?: Long.MAX_VALUE }
            .map { it.first }
    }
}
