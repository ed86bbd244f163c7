/*
 * Builds an appointment summary from the repository's customer details. It keeps the profile and
 * vehicle, leaves the summary null, and decides from the odometer whether mileage may be edited.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails

class AppointmentSummaryLambda(val repo: ServiceSchedulerRepository2) {
    suspend operator fun invoke(): ApiResult.Success<AppointmentSummaryDetails> {
        // Only a success result yields a value; every other result falls through to the throw
        // below.
        when (val customerDetails = repo.getCustomerDetails(true)) {
            is ApiResult.Success -> {
                val (profile, vehicle, odometer) = customerDetails.data
                // For example, a local odometer (isFromRemote false) with value 12000 gives false.
                // A remote odometer, a null value or no odometer gives true.
                return ApiResult.Success(
                    value = AppointmentSummaryDetails(
                        profile = profile,
                        ossVehicle = vehicle,
                        summary = null,
                        // hidden only when a non-remote odometer reading with a value exists
                        isMileageEditable = !((odometer == null || !odometer.isFromRemote) && odometer?.value != null)
                    )
                )
            }

            else -> {}
        }


        // Every non-success result ends here as a VolleyError with no message, so callers must
        // catch it.
        throw VolleyError()
    }
}
