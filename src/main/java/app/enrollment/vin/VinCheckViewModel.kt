/*
 * Runs two network actions for a vehicle restored from saved state: a default lookup and a
 * key-approval submission. Both are keyed by the current user ID and the stored VIN. A shared
 * loading flag is checked before each call and set before the coroutine starts, so a second call
 * made while one is in flight returns at once. Each outcome is posted as an Event2 on a separate
 * success or failure LiveData, and the work runs in viewModelScope, which ends it when the view
 * model is cleared.
 */
package app.enrollment.vin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import kotlinx.coroutines.launch

class VinCheckViewModel @JvmOverloads constructor(handle: SavedStateHandle,
                        private val repository: VehicleRepository2 = FcaApplication.service)
                        : BaseViewModel(handle) {

    /**
     * Read from the SavedStateHandle through savedState(); both actions return early, sending no
     * request, when its vin is null.
     */
    val vehicleDetails: VehicleDetailsFromVinResponse by savedState()

    private val mutableLookupSuccess = MutableLiveData<Event2<Unit>>()
    val lookupSuccess: LiveData<Event2<Unit>> = mutableLookupSuccess
    private val mutableLookupFailure = MutableLiveData<Event2<Unit>>()
    val lookupFailure: LiveData<Event2<Unit>> = mutableLookupFailure

    private val mutableSubmitSuccess = MutableLiveData<Event2<Unit>>()
    val submitSuccess: LiveData<Event2<Unit>> = mutableSubmitSuccess
    private val mutableSubmitFailure = MutableLiveData<Event2<Unit>>()
    val submitFailure: LiveData<Event2<Unit>> = mutableSubmitFailure

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    fun lookupVehicle() {
        // This guard is shared with submitVehicle, so any call made while either request is in
        // flight is ignored.
        if (loading.value == true) return
        val vin = vehicleDetails.vin ?: return
        val userId = FcaApplication.user.userId
        mutableLoading.value = true

        viewModelScope.launch {
            val result = repository.requestDefault(userId, vin)
            // Loading clears before the result event here, whereas submitVehicle clears it after,
            // so lookup observers already see loading as false when the event arrives.
            mutableLoading.value = false

            // Inform the result of the action
            if (result is ApiResult.Success) {
                mutableLookupSuccess.value = Event2(Unit)
            } else {
                mutableLookupFailure.value = Event2(Unit)
            }
        }
    }

    fun submitVehicle() {
        if (loading.value == true) return
        val vin = vehicleDetails.vin ?: return
        val userId = FcaApplication.user.userId
        mutableLoading.value = true

        viewModelScope.launch {
            val result = repository.submitKeyApproval(userId, vin)

            // Inform the result of the action
            if (result is ApiResult.Success) {
                mutableSubmitSuccess.value = Event2(Unit)
            } else {
                mutableSubmitFailure.value = Event2(Unit)
            }
            mutableLoading.value = false
        }
    }
}
