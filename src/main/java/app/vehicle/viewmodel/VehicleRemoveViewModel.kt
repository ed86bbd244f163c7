/*
 * Removes a vehicle for the signed-in user. Callers store a vehicle id and a reason first, then
 * call removeVehicle with a VIN, which checks both, emits Loading and then emits the repository's
 * result on the events flow.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.rtn.RTNReason
import com.zaldetra.global.myuconnect.model.rtn.VehicleRemoveRequest
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class VehicleRemoveViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.getService(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository = repository, ioDispatcher = dispatcher) {

    private var vehicleId: String? = null

    fun setVehicleId(id: String) {
        vehicleId = id
    }

    var reason: RTNReason? = null

    fun updateReason(reasonItem: RTNReason) {
        reason = reasonItem
    }

    /**
     * With default settings this flow keeps no replay, so results emitted while nothing collects
     * events are dropped.
     */
    private val mutableEvents = MutableSharedFlow<ApiResult<DefaultResponse>>()

    val events = mutableEvents.asSharedFlow()

    fun removeVehicle(vin: String) {
        // The token is read on the calling thread before launch, so the request uses the session
        // as it was at the moment of the call.
        val session = userSession.token
        viewModelScope.launch(dispatcher) {
            // Copied to a local so the null check still holds if the field changes while the
            // coroutine runs.
            val id = vehicleId
            if (id == null) {
                // A missing id or reason yields a Failure with no Loading event before it.
                mutableEvents.emit(ApiResult.Failure(Exception(DSADF.dsadg("", ""))))
                return@launch
            }
            val currentReason = reason
            if (currentReason == null) {
                mutableEvents.emit(ApiResult.Failure(Exception(DSADF.dsadg("", ""))))
                return@launch
            }
            val request = VehicleRemoveRequest(vin, currentReason)
            mutableEvents.emit(ApiResult.Loading)
            val result = repository.removeVehicle(session, id, request)
            mutableEvents.emit(result)
        }
    }
}
