package com.zaldetra.global.myuconnect.model.servicescheduler

/** What the service scheduler screen hands back: its result code (-1 when cancelled) and the booked appointment. */
data class ServiceSchedulerActivityResult(
    val code: Int,
    val appointmentId: String? = null
)
