package com.zaldetra.global.myuconnect.model.servicescheduler

/** The services booked with an appointment, by group: dealer, factory and repairs. */
data class ServicesPostAppointment(
    val drs: List<ServicePostAppointmentParams>?,
    val frs: List<ServicePostAppointmentParams>?,
    val repair: List<ServicePostAppointmentParams>?
)
