package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.Event2
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.routing.RoutingObj
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DealerRouteViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    private val remoteConfig3: FirebaseRemoteConfig = Firebase.remoteConfig,
) : ViewModelBase(repository) {

    private val dealerResult = MutableLiveData<Event2<Unit>>()
    val dealerResultLive: LiveData<Event2<Unit>> = dealerResult

    private val routeResult = MutableLiveData<Event2<Unit>>()
    val routeResultLive: LiveData<Event2<Unit>> = routeResult

    private val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loading

    private var currentJob: Job? = null

    fun replaceJob(newJob: Job?) {
        currentJob?.cancel()
        currentJob = newJob
    }

    val route: LiveData<Resource<RoutingObj>?> = MutableLiveData(null)

    fun clearRoute() {
        (route as MutableLiveData).value = null
        replaceJob(null)
    }

    fun isRemoteFlagEnabled(): Boolean {
        return remoteConfig3.getBoolean(DSADF.dsadg("", ""))
    }

    fun fetchRoute(start: LatLng, end: LatLng) {
        (route as MutableLiveData).value = Resource.loading(null)
        replaceJob(viewModelScope.launch {
            (route as MutableLiveData).value = try {
                val response = repository.fetchRoute(
                    userSession.getUserId(),
                    userSession.getSelectedVehicle().vin,
                    start,
                    end,
                )
                Resource.success(response.routes.getOrNull(0))
            } catch (e: VolleyError) {
                AppLog.logException(e)
                null
            }
        })
    }

    fun submitDealer(dealerResponse: GetMyDealerResponse) {
        // Prevent duplicate calls while the flow is active
        if (loading.value == true) {
            return
        }

        val userId = userSession.getUserId()
        val vin = userSession.getSelectedVehicle().vin

        loading.value = true
        viewModelScope.launch {
            val result = repository.saveDealer(
                userId = userId,
                vin = vin,
                onCompletionListener = dealerResponse,
            )

            when (result) {
                is ApiResult.Success -> {
                    val value = result.data
                    if (value != null) {
                        dealerResult.value = Event2(Unit)
                    } else {
                        routeResult.value = Event2(Unit)
                    }
                }

                is ApiResult.Failure -> {
                    routeResult.value = Event2(Unit)
                }

                is ApiResult.Failure -> {
                    routeResult.value = Event2(Unit)
                }

                is ApiResult.Loading -> {
                    routeResult.value = Event2(Unit)
                }
            }

            loading.value = false
        }
    }
}
