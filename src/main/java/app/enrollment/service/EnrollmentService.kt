package app.enrollment.service

import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.pendingactions.ConnectedTermsStatus
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.PendingActionData

/** The account's enrollment state: pending actions per vehicle, connected-services terms and the PIN. */
interface EnrollmentService {
    val pendingActions: LiveData<out List<PendingActionData?>>

    /** True once the pending list is known and the PIN step is not yet accepted. */
    val pinLiveData: LiveData<Boolean>

    fun setVin(vin: String)

    suspend fun checkPinEnabled(): Boolean

    suspend fun clearPin()

    suspend fun resetPin()

    suspend fun fetchPin(): ApiResult<ConfiguredPin>

    fun onPinChanged(pinObj: Boolean?)

    fun setPinValue(value: Boolean)

    fun onVehicleSelected(vehicle: Vehicle?)

    fun getTermsStatus(vehicle: Vehicle?): ConnectedTermsStatus

    /** A vehicle of the account became known: its pending actions are taken in. */
    fun addVehicle(vehicle: Vehicle?) = onVehicleSelected(vehicle)

    fun connectedTermsStatus(vehicle: Vehicle?): ConnectedTermsStatus = getTermsStatus(vehicle)

    /** The pending action [id] is done (a step saved on its own screen): it leaves the list. */
    fun setStatus(id: String) = setVin(id)

    /** Looks at the PIN again, which adds or removes the pending actions that hang on it. */
    suspend fun refresh() {
        fetchPin()
    }

    /** Names the pending action that [setCompleted] reports on. */
    fun setPendingAction(id: String)

    /** The pending action named by [setPendingAction] is done, when [completed]: it leaves the list. */
    fun setCompleted(completed: Boolean)
}
