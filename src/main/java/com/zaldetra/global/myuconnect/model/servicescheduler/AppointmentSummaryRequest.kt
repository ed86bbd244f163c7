package com.zaldetra.global.myuconnect.model.servicescheduler

/** Asks for the prices of the given services. */
data class AppointmentSummaryRequest(
    val services: List<Service>
)
