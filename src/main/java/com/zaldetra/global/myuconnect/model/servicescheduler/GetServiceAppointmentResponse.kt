package com.zaldetra.global.myuconnect.model.servicescheduler

/** The vehicle's appointments. */
data class GetServiceAppointmentResponse(
    val appointments: List<Appointment>? = null
)
