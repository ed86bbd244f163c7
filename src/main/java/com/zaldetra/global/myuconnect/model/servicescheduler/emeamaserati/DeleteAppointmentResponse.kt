package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The answer to cancelling an EMEA or Maserati appointment. */
data class DeleteAppointmentResponse(
    val appointmentId: String? = null
)
