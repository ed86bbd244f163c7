/*
 * Keeps a user-typed VIN in saved state, checks it against ExtraPatternHolder.pattern and looks it
 * up through the repository held by MarketplaceViewModel. While loading is true, setVin and
 * lookupVehicle do nothing. A finished lookup posts one of three outcomes. If the response has a
 * VIN, the details go on vehicleResultData. If its VIN is null, the typed VIN goes on
 * vinResultData. Any non-Success result posts a Unit on unitResultData.
 */
package app.enrollment.vin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2 as Event
import app.util2.setIfDifferent
import app.vehicle.viewmodel.MarketplaceViewModel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.launch

class VinLookupViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    repository: VehicleRepository2 = FcaApplication.service,
    config: FirebaseRemoteConfig = Firebase.remoteConfig
) : MarketplaceViewModel(
    repository = repository,
    remoteConfig = config
) {
    /**
     * Backed by SavedStateHandle, so the typed VIN survives process recreation; it starts as null.
     */
    private val _vin = handle.getLiveData<String?>(DSADF.dsadg("".toString(), "".toString()), null)
    val vinData: LiveData<String?> = _vin

    private val _unitResults = MutableLiveData<Event<Unit>>()
    val unitResultData: LiveData<Event<Unit>> = _unitResults

    private val _vehicleResults = MutableLiveData<Event<VehicleDetailsFromVinResponse>>()
    val vehicleResultData: LiveData<Event<VehicleDetailsFromVinResponse>> = _vehicleResults

    private val _results = MutableLiveData<Event<String>?>()
    val vinResultData: LiveData<Event<String>?> = _results

    private val _loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = _loading

    /**
     * This map LiveData only recomputes while it has an active observer. Without one, its value
     * stays null and lookupVehicle returns early.
     */
    val vinValid: LiveData<Boolean> = _vin.map { it != null && ExtraPatternHolder.pattern.matches(it) }

    fun setVin(vin: String?) {
        // While a lookup is running, edits are ignored, so the VIN cannot change under a request
        // in flight.
        if (_loading.value == true) return
        _vin.setIfDifferent(vin)
    }

    fun lookupVehicle() {
        if (_loading.value == true || vinValid.value != true) return
        // After the validity check this should not be null. The elvis gives a non-null value for
        // the call.
        val vin = _vin.value ?: return
        _loading.value = true
        viewModelScope.launch {

            val result = repository.lookupVin(vin = vin)
            if (result is ApiResult.Success) {
                // For example, a Success whose data.vin is null posts the typed VIN instead of the
                // vehicle details.
                if (result.data.vin != null) _vehicleResults.value = Event(result.data)
                else _results.value = Event(vin)
            }
            else _unitResults.value = Event(Unit)
            // Cleared after every outcome, so the user can edit and search again.
            _loading.value = false
        }
    }

    init {
        // An explicit null gives the LiveData a set value, so observers receive null right away
        // instead of nothing.
        _results.value = null
    }

    fun isRemoteFlagEnabled(): Boolean {
        // Reads a boolean from the Firebase remote config passed to the parent class. An unset key
        // yields false.
        return remoteConfig.getBoolean(DSADF.dsadg("".toString(), "".toString()))
    }
}
