package app.ev.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.DistanceService
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelSearchResult
import com.google.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TorreRelViewModel2(repository: VehicleRepository2 = FcaApplication.getService(), private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModelBase(repository) {
    private val mutableResult: MutableLiveData<Event2<TorreRelSearchResult>> = MutableLiveData()
    val result: LiveData<Event2<TorreRelSearchResult>> = mutableResult

    private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = mutableLoading

    var lastQuery: String? = null

    fun search(query: String?) {
        if (mutableLoading.value == true || lastQuery == query)
            return
        else lastQuery = query
        if (query.isNullOrBlank()) {
            mutableResult.value = null
            return
        }

        mutableLoading.value = true
        viewModelScope.launch {
            findPlace(query)
        }
    }
    private suspend fun findPlace(query: String) {
        try {
            val place = withContext(ioDispatcher) {
                val mapService = repository.getMapService()
                val res = mapService.textSearch(query, null)
                val placeResult = res?.results?.getOrNull(0)
                val distance = placeResult?.let { fetchDistance(mapService, it.geometry.location) }
                placeResult?.let { TorreRelSearchResult(placeResult, distance) }

            }
            mutableResult.value = place?.let { Event2(it) }
        } catch (e: Exception) {
            // a failed search keeps the previous result
        } finally {
            mutableLoading.value = false
        }
    }


    /**
     * Fetches the distance between a place and the current location of a vehicle.
     *
     * @param mapService The DistanceService instance used to query the Google Maps API.
     * @param destination The LatLng representing the destination of the route.
     *
     * @return The distance calculated, represented in meters, or null if a distance
     * could not be retrieved for any reason.
     */
    private suspend fun fetchDistance(mapService: DistanceService, destination: LatLng): Long? {
        return try {
            val vin = userSession.currentVehicle().vin
            val originEntity = repository.lastKnownLocationDao.getByVinSync(vin) ?: return null
            val origin = LatLng(originEntity.latitude, originEntity.longitude)
            val response = mapService.distance(origin, listOf(destination))
            response?.rows?.getOrNull(0)?.elements?.getOrNull(0)?.distance?.inMeters
        } catch (e: Exception) {
            null
        }
    }
}
