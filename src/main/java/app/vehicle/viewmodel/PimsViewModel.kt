/*
 * Requests vehicle data for a VIN through the inherited subscribeVehicle call and turns the
 * callback into a one-shot Boolean event on pimsResultLive. vehicleDataLoaded serves as an
 * in-flight flag: connectToPims raises it while pimsSubscribed is false, and the callback clears
 * it after posting a result, so one request yields one result event. On success, the response is
 * also persisted on ioDispatcher when pimsVehicleInfoLoaded is true.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.PimsSessionManager
import app.data.repository.VehicleRepository2
import app.pims.vehicle.VehiclePimsViewModel
import app.util.AppLog
import app.util.Event2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PimsViewModel(
    sessionManager: PimsSessionManager? = FcaApplication.pimsSessionManager,
    service: VehicleRepository2 = FcaApplication.service,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VehiclePimsViewModel(sessionManager, service, remoteConfig, ioDispatcher) {

    private val vehicleDataLoaded = MutableLiveData<Boolean>()

    val vehicleDataLoadedLive: LiveData<Boolean> = vehicleDataLoaded

    private var pimsResult: MutableLiveData<Event2<Boolean>> = MutableLiveData()
    val pimsResultLive: LiveData<Event2<Boolean>> = pimsResult

    fun connectToPims(vin: String) {
        // While not subscribed, ignore repeated requests that are already loading
        if (pimsSubscribed.value == false) {
            // Setting value directly must happen on the main thread. A repeat call made before the
            // callback clears the flag returns here without subscribing again. When pimsSubscribed
            // is true or null, this guard is skipped entirely.
            if (vehicleDataLoaded.value == true) {
                return
            }
            vehicleDataLoaded.value = true
        }
        subscribeVehicle(vin, callback = PimsVehicleCallback())
    }

    private inner class PimsVehicleCallback : PimsResultCallback {
        override fun onSuccess(response: VehicleResponse?) {
            AppLog.appendLog("PIMS_LOG:  [connectToPimsSDK] onDataReceived: $response")
            AppLog.appendLog("PIMS_LOG:  [connectToPimsSDK] pimsVehicleDataLoaded: ${pimsVehicleInfoLoaded.value}")

            response?.let {
                if (pimsVehicleInfoLoaded.value == true) {
                    viewModelScope.launch(ioDispatcher) {
                        persistVehicleResponse(it, updateTopolino = true)
                    }
                }

                // Only a request that raised the flag gets a result event. The flag is cleared
                // with postValue, so it can still read true until the main thread applies it.
                if (vehicleDataLoaded.value == true) {
                    pimsResult.postValue(Event2(pimsVehicleInfoLoaded.value ?: false))
                    vehicleDataLoaded.postValue(false)
                }
            }
        }

        /**
         * Any error ends the request: the flag is cleared, a false event is posted and
         * unsubscribePims is called.
         */
        override fun onError(message: String?) {
            AppLog.appendLog("PIMS_LOG:  [connectToPimsSDK - subscribeVehicleInformation] ERROR: $message")
            vehicleDataLoaded.postValue(false)
            pimsResult.postValue(Event2(false))
            unsubscribePims()
        }
    }
}
