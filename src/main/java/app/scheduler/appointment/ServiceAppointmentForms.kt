package app.scheduler.appointment

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import com.android.volley.VolleyError
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType

// The dealer appointment calls in the forms the appointment helpers of ServiceAppointmentRepository make them: the
// brand and the vehicle name the session's, the dealer the one the repository was opened for.

/** The services of [type] that the dealer [dealerId] offers at the mileage [mileage]; the failure when the call fails. */
@Suppress("UNUSED_PARAMETER")
suspend fun VehicleRepository2.getServices(
    brandCode: String, vin: String, type: ServiceType, mileage: String, dealerId: String
): ApiResult<ServiceResponse> =
    try {
        ApiResult.Success(getServices(dealerId, mileage, type))
    } catch (error: VolleyError) {
        ApiResult.Failure(error)
    }

/** Books [request] at the dealer [dealerId] for the vehicle [vin]. */
@Suppress("UNUSED_PARAMETER")
suspend fun VehicleRepository2.bookOrUpdateAppointment(
    brandCode: String, vin: String, dealerId: String, request: BookOrUpdateAppointmentRequest
): BookOrUpdateAppointmentResponse = bookServiceAppointment(vin, request)

/** The appointment [appointmentId] of the vehicle [vin] at the dealer (department) [dealerId]. */
@Suppress("UNUSED_PARAMETER")
suspend fun VehicleRepository2.getAppointmentDetails(
    brandCode: String, vin: String, dealerId: String, appointmentId: String
): GetAppointmentDetailsResponse = getAppointmentDetails(getCurrentState().loadSeapUserId(), vin, appointmentId, dealerId, DSADF.dsadg("", ""))
