package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse

suspend fun serviceAppointmentFetch(
    token: String,
    vin: String,
    id: String,
    repo: VehicleRepository2,
): GetServiceAppointmentResponse = repo.getApiService().getServiceAppointment(token, vin, id)
