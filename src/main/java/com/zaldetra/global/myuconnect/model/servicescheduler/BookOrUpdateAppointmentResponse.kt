package com.zaldetra.global.myuconnect.model.servicescheduler

/** The answer to booking or updating an appointment: the appointment's id. */
data class BookOrUpdateAppointmentResponse(
    val appointmentId: String? = null
)
