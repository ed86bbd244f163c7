/*
 * Fetches the configured PIN for the session user and vehicle, publishes the result or an error as
 * a one-shot event, then clears the OTP loading flag.
 */
package app.enrollment.viewmodel

import app.data.repository.ApiResult
import app.util.Event2
import app.util2.getError
import com.android.volley.VolleyError

/** Fetch the configured PIN for a vehicle. */
suspend fun EnrollmentViewModel2.configuredPinLambda(vehicleId: String) {
    when (val result = repository.getConfiguredPin(userSession.loadSeapUserId(), vehicleId)) {
        is ApiResult.Success -> pinConfigResult.value = (Event2(result.value))
        else -> {
            // A failure with no attached error gets a VolleyError built from the result's text.
            val error = result.getError() ?: VolleyError(result.toString())
            errorResult.value = Event2(error)
        }
    }
    otpLoading.value = false
}
