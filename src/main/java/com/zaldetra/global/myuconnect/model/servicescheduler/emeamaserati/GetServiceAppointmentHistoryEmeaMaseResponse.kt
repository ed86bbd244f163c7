package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The EMEA or Maserati appointments of a vehicle. */
data class GetServiceAppointmentHistoryEmeaMaseResponse(
    val appointments: List<GetAppointmentDetailsEmeaMaseResponse>? = null
)
