package app.offroad.trip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.offroadpages.ORPBreadCrumb
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TripViewModel constructor(
    repository: VehicleRepository2 = FcaApplication.service,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModelBase(repository) {

    /**
     * The currently loaded trip.
     */
    private val mutableTrip = MutableLiveData<ORPTrip>()
    val trip: LiveData<ORPTrip> = mutableTrip

    /**
     * The decoded route for the currently loaded trip.
     */
    private val mutableTrail = MutableLiveData<List<LatLng>>()
    val trail: LiveData<List<LatLng>> = mutableTrail

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSelectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int> = mutableSelectedIndex

    private val mutableBreadCrumb = MutableLiveData<ORPBreadCrumb>()
    val breadCrumb: LiveData<ORPBreadCrumb> = mutableBreadCrumb

    /**
     * Set once a trip request has been made. This is used to prevent multiple requests.
     */
    private var tripRequestPending = false

    init {
        mutableSelectedIndex.value = 1
    }

    /**
     * Schedule work to load the latest offroad trip session.
     */
    fun loadTrip(tripId: String? = null, sessionId: String? = null) {
        if (mutableLoading.value == true || tripRequestPending) {
            return
        }

        tripRequestPending = true

        val region = userSession.getStoredRegion()
        val vinKey = userSession.currentVehicle().vin
        mutableLoading.value = true
        viewModelScope.launch {
            try {
                // Missing ids are taken from the stored off-road entity of the vehicle
                val tripSessionId = sessionId ?: repository.loadOffRoadEntityV2(vinKey)?.trip?.sessionId
                val tripTripId = if (tripId.isNullOrBlank()) {
                    repository.loadOffRoadEntityV2(vinKey)?.trip?.tripID
                } else {
                    tripId
                }
                val trip = tripTripId?.let {
                    repository.fetchOffRoadTrip(
                        region,
                        vinKey,
                        it,
                        tripSessionId ?: DSADF.dsadg("", "")
                    )
                }
                trip?.let {
                    decodeTrail(it)
                } ?: finishLoading()
            } catch (e: VolleyError) {
                finishLoading()
            } finally {
                mutableLoading.value = false
            }
        }
    }

    /**
     * Called when loading ends without a trip.
     */
    private fun finishLoading() {
    }

    /**
     * Decode the Offroad Trip trail.
     *
     * @param trip [ORPTrip] that will be displayed.
     */
    private suspend fun decodeTrail(trip: ORPTrip) {
        val trail = withContext(dispatcher) {
            PolyUtil.decode(trip.encodedTrailMap)
        }
        mutableTrail.value = trail ?: emptyList()
        mutableTrip.value = trip
    }

    /**
     * Set current selected [index].
     *
     * @param index Selected feature index.
     */
    fun setSelectedIndex(index: Int) {
        mutableSelectedIndex.value = index
    }

    /**
     * On bread crumb selected: posts the first breadcrumb lying within 1.3 m of [latLng].
     *
     * @param latLng Selected position.
     */
    fun selectBreadCrumb(latLng: LatLng) {
        val breadcrumbs = trip.value?.breadcrumbs
        trip.value?.let { trip ->
            breadcrumbs?.let {
                breadcrumbs.filter { c ->
                    return@filter c.latitude != null
                            && c.longitude != null
                            && SphericalUtil.computeDistanceBetween(latLng, LatLng(c.latitude, c.longitude)) < 1.3
                }
            }
        }?.let {
           if (it.isNotEmpty()) {
               mutableBreadCrumb.postValue(it[0])
           }
        }
    }
}
