package com.zaldetra.global.myuconnect.model.servicescheduler

/** What choosing an appointment's time needs: the dealer's slots, advisors and transportation options. */
data class AppointmentDetails(
    val selectedSlotTime: String,
    val segments: TimeSegmentsResponse,
    val advisors: GetAdvisorsResponse? = null,
    val options: TransportationOptionResponse? = null
)
