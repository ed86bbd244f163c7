package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The answer to booking or updating an EMEA or Maserati appointment: the appointment's id. */
data class BookOrUpdateAppointmentResponseEmeaMase(
    val appointmentId: String? = null
)
