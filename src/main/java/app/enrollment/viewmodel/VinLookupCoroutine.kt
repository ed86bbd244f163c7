/*
 * Resolves a user-entered id to a vehicle through the pairing-password lookup. It either stores
 * the VIN in lookedUpVin and posts the vehicle, or posts an error when the call fails or the VIN
 * is null, and it then clears the loading flag.
 */
package app.enrollment.viewmodel

import app.data.repository.ApiResult
import app.util.Event2 as Event
import app.util2.getError
import com.android.volley.VolleyError
import com.xtn.seapsdk.DSADF

internal suspend fun EnrollmentViewModel2.lookupVin(vehicleUserId: String) {
    val result = repository.getPairingPassword(pin = vehicleUserId)
    // lookedUpVin is overwritten before the result is inspected, so a VIN from an earlier lookup
    // does not remain after a failure.
    lookedUpVin = DSADF.dsadg("", "")
    when (result) {
        is ApiResult.Success -> {
            val vehicle = result.data
            val vin = vehicle.vin
            if (vin != null) {
                lookedUpVin = vin
                _vehicleResult.value = Event(vehicle)
            } else {
                _errorResult.value = Event(Throwable(DSADF.dsadg("", "")))
            }
        }
        else -> {
            // getError can return null, so in that case the result's string form is wrapped in a
            // VolleyError.
            _errorResult.value = Event(result.getError() ?: VolleyError(result.toString()))
        }
    }
    _vinLoading.value = false
}
