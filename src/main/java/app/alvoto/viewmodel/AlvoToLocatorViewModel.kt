/*
 * Searches for trails near a position through the repository and publishes each search as a
 * Resource in trails: loading, then success or error. The constructor starts a search at once.
 * Each new search goes through setLocateJob, which cancels the previous coroutine, so only the
 * latest search publishes. Results are ordered by distance, then by upper-cased POI name.
 * sortTrails reorders the current list with one of two comparators, chosen by matching looked-up
 * strings, or with that default order.
 */
package app.alvoto.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel.Filter
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel.JeepTrail
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel.Location
import com.google.android.gms.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.comparisons.compareBy

class AlvoToLocatorViewModel(
    location: LatLng,
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    private var locateJob: Job? = null
    /**
     * Read-only to observers; the class casts it to MutableLiveData to write it.
     */
    val trails: LiveData<Resource<List<JeepTrail>>> = MutableLiveData()

    init {
        // Runs during construction, so the repository and userSession from the base class must
        // already be usable.
        locateTrails(location)
    }

    /** Cancels the running search, if any, and keeps the new one. */
    fun setLocateJob(job: Job?) {
        locateJob?.cancel()
        locateJob = job
    }

    /**
     * locateJob is swapped without locking and values are set directly, so calls belong on the
     * main thread.
     */
    @MainThread
    fun locateTrails(
        locatePos: LatLng,
        vehicleLocation: com.google.maps.model.LatLng? = VehicleMapUtils.getVehicleLocation(userSession.vehicleResponse),
        filter: Filter? = null
    ) {
        val mutableTrails = trails as MutableLiveData<Resource<List<JeepTrail>>>
        setLocateJob(viewModelScope.launch {
            // Data is null while loading, so a sortTrails call made during a search does nothing.
            mutableTrails.value = Resource.loading(null)
            try {
                // Ties on distance fall back to the name. Example: "bear" and "Alpine" both at 2.0
                // give "ALPINE" before "BEAR", so case does not affect the order.
                val alvoTo = repository.getAlvoToWithDefaults(
                    userSession.vehicleResponse.vin,
                    Location(locatePos.latitude, locatePos.longitude),
                    filter,
                    vehicleLocation
                )
                    .sortedWith(compareBy<JeepTrail>({ it.distance }, { it.poi.name.uppercase(Locale.US) }))
                mutableTrails.value = Resource.success(alvoTo)
            } catch (e: VolleyError) {
                // Only VolleyError is turned into an error state; a cancelled search throws a
                // cancellation exception instead and publishes nothing further.
                mutableTrails.value = Resource.error(e.message ?: DSADF.dsadg("",""),null)
            }
        })
    }

    fun sortTrails(sort: String) {
        // Null before the first result, during loading or after an error; in that case nothing is
        // published.
        val trailList = trails.value?.data
        val mutableTrails = trails as MutableLiveData<Resource<List<JeepTrail>>>
        if (trailList != null) {
            // sort must equal a looked-up string exactly; any other value uses the default
            // distance-then-name order.
            val sortedBy: List<JeepTrail> = when (sort) {
                lookupString(DSADF.dsadg(
                    "",
                    ""
                )
                ) -> trailList.sortedWith(TrailComparatorA())
                lookupString(DSADF.dsadg(
                    "",
                    ""
                )
                ) -> trailList.sortedWith(TrailComparatorB())
                else -> trailList.sortedWith(compareBy<JeepTrail>({ it.distance }, { it.poi.name.uppercase(Locale.US) }))
            }
            mutableTrails.value = Resource.success(sortedBy)
        }
    }
    /**
     * Orders by stars descending, then by distance ascending. Example: 3 stars at 5.0 sorts before
     * 2 stars at 1.0.
     */
    private class TrailComparatorA: Comparator<JeepTrail> {
        override fun compare(o1: JeepTrail?, o2: JeepTrail?): Int {
            if(o1?.difficulty?.stars != o2?.difficulty?.stars)
                return -1*compareValues(o1?.difficulty?.stars, o2?.difficulty?.stars)
            return compareValues(o1?.distance,o2?.distance)
        }
    }
    /**
     * Orders by getMiles descending, then by distance ascending, so the longest trails come first
     * and the nearest one wins a tie.
     */
    private class TrailComparatorB: Comparator<JeepTrail> {
        override fun compare(o1: JeepTrail?, o2: JeepTrail?): Int {
            if(o1?.getMiles() != o2?.getMiles())
                return -1*compareValues(o1?.getMiles(), o2?.getMiles())
            return compareValues(o1?.distance,o2?.distance)
        }
    }
}
