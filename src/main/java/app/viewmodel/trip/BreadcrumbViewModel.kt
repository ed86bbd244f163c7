/*
 * Sends breadcrumb add and update requests for the selected vehicle through the repository and
 * reports each outcome as loading state and banner events wrapped in Event2. Each write sets
 * loading true on the calling thread and reads the user id and VIN there. It then launches a
 * coroutine in viewModelScope, maps the result or a Volley error to a banner type, and clears
 * loading in finally. Two helpers convert between radio button ids and waypoint types in both
 * directions.
 */
package app.viewmodel.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2AddBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2UpdateBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.WaypointType1
import kotlinx.coroutines.launch

/** Manages adding and updating breadcrumbs */
class BreadcrumbViewModel @JvmOverloads constructor(
        repository: VehicleRepository2 = FcaApplication.getService()
) : ViewModelBase(repository) {
    /**
     * Set true synchronously before each launch and false in each coroutine's finally, so
     * observers see loading for the whole request. Overlapping calls share this one flag, so the
     * first call to finish clears it.
     */
    private val loadingFlag = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingFlag

    private val bannerEvent = MutableLiveData<Event2<BannerType>>()
    val banner: LiveData<Event2<BannerType>> = bannerEvent

    /** Update one or more fields on a certain breadcrumb */
    fun updateBreadcrumb(tripId: String, breadcrumbId: String, stepId: String,
                         body: ORPV2UpdateBreadcrumbRequest) {
        loadingFlag.value = true
        // The user id and VIN are read before launch, so the request targets the vehicle selected
        // when the method was called.
        val userId = userSession.userId
        val vin = userSession.getSelectedVehicle().vin
        viewModelScope.launch {
            try {
                // Any result other than ApiResult.Success, whatever its kind, shows the ERROR
                // banner.
                if (repository.updateBreadcrumb(userId, vin, tripId, breadcrumbId, stepId, body) is ApiResult.Success) {
                    bannerEvent.value = Event2(BannerType.SUCCESS)
                } else {
                    bannerEvent.value = Event2(BannerType.ERROR)
                }
            } catch (e: VolleyError) {
                // A TimeoutError shows ALERT and any other VolleyError shows ERROR. Exceptions
                // that are not Volley errors are not caught here, but finally still clears
                // loading.
                bannerEvent.value = Event2(if (e is TimeoutError) BannerType.ALERT else BannerType.ERROR)
            } finally {
                loadingFlag.value = false
            }
        }
    }

    /** Add a new breadcrumb to a trip */
    fun addBreadcrumb(tripId: String, body: ORPV2AddBreadcrumbRequest) {
        loadingFlag.value = true
        val userId = userSession.userId
        val vin = userSession.getSelectedVehicle().vin
        viewModelScope.launch {
            try {
                if (repository.addBreadcrumb(userId, vin, tripId, body) is ApiResult.Success) {
                    bannerEvent.value = Event2(BannerType.SUCCESS)
                } else {
                    bannerEvent.value = Event2(BannerType.ERROR)
                }
            } catch (e: VolleyError) {
                bannerEvent.value = Event2(if (e is TimeoutError) BannerType.ALERT else BannerType.ERROR)
            } finally {
                loadingFlag.value = false
            }
        }
    }

    /** Returns the correct waypoint type given a radio button id */
    fun waypointTypeFromId(id: Int): WaypointType1 {
        // Any id not listed, such as an unchecked group's id, yields NONE.
        return when (id) {
            R.id.radio_waypoint_type_places -> WaypointType1.PLACES
            R.id.radio_waypoint_type_obstacle -> WaypointType1.OBSTACLE
            R.id.radio_waypoint_type_guidance -> WaypointType1.GUIDANCE
            else -> WaypointType1.NONE
        }
    }

    /** Returns a radio button's id given a waypoint type */
    fun waypointTypeToId(type: WaypointType1): Int {
        // NONE and any other unlisted type map to the places button. So an unknown id goes to NONE
        // and then back to the places id, and the round trip does not return the original id.
        return when (type) {
            WaypointType1.PLACES -> R.id.radio_waypoint_type_places
            WaypointType1.OBSTACLE -> R.id.radio_waypoint_type_obstacle
            WaypointType1.GUIDANCE -> R.id.radio_waypoint_type_guidance
            else -> R.id.radio_waypoint_type_places // Any other type falls back to 'places'
        }
    }
}
