/*
 * Holds the state of one vehicle screen: loadVehicle looks up the vehicle once, and if it
 * qualifies, marks it ready and syncs its operation state. uploadVehicle then requests an
 * operation token with a PIN and syncs again. Both paths share the loading flag, which sendRequest
 * clears, so loadVehicle must succeed before uploads are accepted.
 */
package app.remote.roc2

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase
import app.util.AppLog
import app.util2.VehicleMapUtils
import com.android.volley.VolleyError
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VehicleViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModelBase(repository) {

    /**
     * Set only by loadVehicle; uploadVehicle checks started first, so it never reads this before
     * it is set.
     */
    private lateinit var vin: String

    /**
     * Set before the lookup runs, so a vehicle that fails the check cannot be loaded again on this
     * instance.
     */
    private var started = false

    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingMutable

    private val readyMutable = MutableLiveData(false)
    val ready: LiveData<Boolean> = readyMutable

    fun loadVehicle(vehicleId: String) {
        if (started) {
            return
        }

        vin = vehicleId
        started = true
        viewModelScope.launch {
            // Only the lookup runs on ioDispatcher; the LiveData writes below stay on the main
            // dispatcher.
            val vehicle = withContext(ioDispatcher) { repository.findVehicleByVin(vehicleId) }
            // Only continue for the special id or for vehicles offering the service
            if (vehicleId == DSADF.dsadg("", "") ||
                VehicleMapUtils.hasServices(vehicle, VehicleServiceType.ROCLRPERSDATA)
            ) {
                readyMutable.value = true
                loadingMutable.value = true
                val token = userSession.token
                sendRequest(token, vin)
            }
        }
    }

    fun uploadVehicle(pin: String) {
        // Drops the call while a request is in flight, e.g. a second tap while loading is true.
        if (started && readyMutable.value != false && loadingMutable.value != true) {
            val token = userSession.token
            // Set before launching, so an immediate repeat call already sees loading as true.
            loadingMutable.value = true
            viewModelScope.launch {
                try {
                    repository.requestOperationToken(token, vin, pin)
                } catch (e: VolleyError) {
                    AppLog.appendLog(Log.getStackTraceString(e))
                }
                // Runs even after a failed token request, so loading is still cleared.
                sendRequest(token, vin)
            }
        }
    }

    private suspend fun sendRequest(token: String, vin: String) {
        try {
            repository.syncOperationState(token, vin)
        } catch (e: VolleyError) {
            AppLog.appendLog(Log.getStackTraceString(e))
        } finally {
            // Clears loading even when a non-Volley exception escapes.
            loadingMutable.value = false
        }
    }

}
