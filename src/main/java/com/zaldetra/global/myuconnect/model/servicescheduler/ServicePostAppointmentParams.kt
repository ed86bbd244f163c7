package com.zaldetra.global.myuconnect.model.servicescheduler

/** A service booked with an appointment: its id and the customer's comment. */
data class ServicePostAppointmentParams(
    val id: String?,
    val comment: String?
)
