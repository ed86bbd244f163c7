/*
 * Asks the remote API for a dealer's departments by wrapping the chosen services in an
 * AppointmentSummaryRequest and passing the dealer code alongside; the response is returned
 * unchanged and errors propagate.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.DealerDepartmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Service

class RequestDealerAppointmentsCoroutine(val repository: VehicleRepository2, val services: List<Service>, val dealerCode: String) {
    suspend operator fun invoke(): DealerDepartmentResponse {
        return repository.remoteApi.getDealerDepartments(AppointmentSummaryRequest(services), dealerCode)
    }
}
