/*
 * Holds the state of a VIN enrollment screen and turns user actions into events. Plain fields
 * carry the VIN, the confirmed VIN, the fetched details and a ready flag. Each request method
 * posts to its own LiveData for an observer to act on. Loading state and the vehicle list are read
 * straight from the repository.
 */
package app.enrollment.vin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam

class EnrollmentViewModel2(repository: VehicleRepository2 = FcaApplication.service,
                           val visible: Boolean = isEnrollmentVisibleLatam()):
        ViewModelBase(repository) {
    /**
     * Both must hold, so proceeding stays blocked until a caller sets ready to true, whatever
     * visible is.
     */
    fun canProceed(): Boolean = visible && ready
    var ready = false
    var vin: String? = null
    var confirmedVin: String? = null

    var vehicleDetails: VehicleDetailsFromVinResponse? = null
    /**
     * Returns the repository's loading state under this name, so the false pushed by
     * disableEnrollment shows up here.
     */
    fun getEnrollmentEnabled(): LiveData<Boolean> {
        return repository.getLoadingState()
    }
    fun disableEnrollment() {
        repository.setLoading(false)
    }
    fun getVehicleList(): LiveData<List<VehicleDetails>> {
        return repository.observeVehicleDetails()
    }
    private val mutableDetailsRequest = MutableLiveData<Event2<Unit>>()
    val detailsRequest: LiveData<Event2<Unit>> = mutableDetailsRequest
    /**
     * Each call posts a new Event2 even though the payload is always Unit, so repeated taps emit
     * again; setting value must happen on the main thread.
     */
    fun requestDetails() {
        mutableDetailsRequest.value = Event2(Unit)
    }
    private val mutableEnrollRequest = MutableLiveData<Event2<Unit>>()
    val enrollRequest: LiveData<Event2<Unit>> = mutableEnrollRequest
    fun requestEnroll() {
        mutableEnrollRequest.value = Event2(Unit)
    }
    private val mutableCancelRequest = MutableLiveData<Event2<Unit>>()
    val cancelRequest: LiveData<Event2<Unit>> = mutableCancelRequest
    fun requestCancel() {
        mutableCancelRequest.value = Event2(Unit)
    }
    private val mutableConfirmRequest = MutableLiveData<Event2<Unit>>()
    val confirmRequest: LiveData<Event2<Unit>> = mutableConfirmRequest
    fun requestConfirm() {
        mutableConfirmRequest.value = Event2(Unit)
    }
}
