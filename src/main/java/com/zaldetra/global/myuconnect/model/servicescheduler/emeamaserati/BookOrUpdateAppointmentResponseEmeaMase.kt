package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The answer to booking or updating an EMEA or Maserati appointment: its repair order code. */
data class BookOrUpdateAppointmentResponseEmeaMase(
    val codRepairOrder: String = ""
)
