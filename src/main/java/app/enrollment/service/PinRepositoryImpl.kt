/*
 * Keeps the vehicle PIN state behind EnrollmentService. fetchPin asks the injected
 * VehicleRepository2 for the configured PIN of the session's VIN and the selected vehicle's sdp.
 * On success it caches the PIN both in the pin property and in the user session. setPinValue then
 * rebuilds the cached pin with a new second field. Most other members are no-ops or fixed answers,
 * and nothing here posts to pinLiveData or pendingActions.
 */
package app.enrollment.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.pendingactions.ConnectedTermsStatus
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.PendingActionData
import com.xtn.seapsdk.DSADF

/**
 * The data source defaults to the application's service locator, so a caller can pass its own
 * VehicleRepository2 instead.
 */
open class PinRepositoryImpl(val dataSource: VehicleRepository2 = FcaApplication.getService()) :
    EnrollmentService {

    /**
     * Holds the last successful fetch or the value built by setPinValue, and only this class can
     * assign it; it is null until one of those runs.
     */
    var pin: ConfiguredPin? = null
        private set

    /**
     * Set by setPendingAction and read only by setCompleted; it stays null until the first
     * setPendingAction call.
     */
    private var reportedAction: String? = null

    override fun setPendingAction(id: String) {
        reportedAction = id
    }

    override fun setCompleted(completed: Boolean) {
        // Nothing happens when completed is false or when no pending action has been recorded.
        if (completed) reportedAction?.let { setVin(it) }
    }

    override fun setVin(vin: String) {
    }

    override suspend fun checkPinEnabled(): Boolean {
        return false
    }

    override suspend fun clearPin() {
    }

    override suspend fun resetPin() {
    }

    override suspend fun fetchPin(): ApiResult<ConfiguredPin> {
        val vin = FcaApplication.userSession().getVin()
        // Reads the current value of the selected-vehicle LiveData synchronously, which is null if
        // nothing has been posted yet.
        val vehicleDetails: VehicleDetails? = dataSource.getSelectedVehicle().value
        // When there is no selected vehicle, no vehicle or no sdp, the value from DSADF.dsadg is
        // used instead, so the request is still made.
        val sdp = vehicleDetails?.vehicle?.sdp ?: DSADF.dsadg("", "")
        val pinResult = dataSource.getConfiguredPin(vin, sdp)

        // Keep the last successfully fetched pin
        if (pinResult is ApiResult.Success) {
            pin = pinResult.data
            FcaApplication.userSession().configuredPin = pinResult.data
        }

        return pinResult
    }

    override fun onPinChanged(pinObj: Boolean?) {

    }


    override fun setPinValue(value: Boolean) {
        // Keeps the first field of the cached pin and replaces the second with value. With no
        // cached pin the first field becomes false, so setPinValue(true) on a null pin gives
        // ConfiguredPin(false, true). Only the local property changes here, not the user session
        // copy.
        pin = ConfiguredPin(pin?.pin ?: false, value)
    }

    override fun onVehicleSelected(vehicle: Vehicle?) {

    }

    override fun getTermsStatus(vehicle: Vehicle?): ConnectedTermsStatus {
        return ConnectedTermsStatus.NA
    }

    override val pinLiveData: LiveData<Boolean> = MutableLiveData()

    override val pendingActions: LiveData<out List<PendingActionData?>> = MutableLiveData()
}
