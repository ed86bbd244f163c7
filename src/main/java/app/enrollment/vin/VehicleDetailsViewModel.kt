/*
 * Runs the enrollment step for a vehicle whose details come from saved state. enroll() skips the
 * call if a run is already active or the VIN is missing, then raises the progress flag. Connected
 * vehicles are reported as enrolled at once; all other vehicles go through the repository request,
 * which reports either success or failure. In every case the progress flag is cleared at the end,
 * so the screen can call enroll again.
 */
package app.enrollment.vin

import app.base.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository
import app.network.request.UserSession
import app.util.Event2 as Event
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.launch

class VehicleDetailsViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    private val service: VehicleRepository = FcaApplication.service,
    val settings: UserSession = FcaApplication.userSession
) : BaseViewModel(handle) {

    val vehicleDetails: VehicleDetailsFromVinResponse by savedStateProperty()

    private val _enrollResult = MutableLiveData<Event<Unit>>()
    val enrollResultData: LiveData<Event<Unit>> = _enrollResult

    private val _failure = MutableLiveData<Event<Unit>>()
    val failureData: LiveData<Event<Unit>> = _failure

    private val _inProgress = MutableLiveData<Boolean>()
    val inProgressData: LiveData<Boolean> = _inProgress

    fun enroll() {
        // A null value, before the first run, counts as not in progress; repeat taps during a run
        // are ignored.
        if (_inProgress.value == true) return
        // A missing VIN returns before the flag is set, so observers see neither progress nor an
        // event.
        val vin = vehicleDetails.vin ?: return

        // The user id is read here, at tap time, and not inside the coroutine.
        val seapUserId = settings.seapUserId

        // This is set on the calling thread before the launch, so a second enroll call right after
        // this one already sees true.
        _inProgress.value = true
        viewModelScope.launch {
            // Connected vehicles report success without a request
            if (vehicleDetails.isConnectedVehicle()) {
                _inProgress.value = false
                _enrollResult.value = Event(Unit)
                return@launch
            }

            val result = service.requestDefault(seapUserId, vin)
            // Any result that is not Success, whatever its kind, goes to failureData; exactly one
            // of the two events is posted per request.
            if (result is ApiResult.Success)
                _enrollResult.value = Event(Unit)
            else
                _failure.value = Event(Unit)
            _inProgress.value = false
        }
    }

    /**
     * The text is built entirely by the repository from the saved details.
     */
    fun describeVehicle(): String {
        return service.describeVehicle(vehicleDetails)
    }
}
