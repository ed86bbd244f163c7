package com.zaldetra.global.myuconnect.model.servicescheduler

/** An appointment of the vehicle in a dealer's department, when it is and where it stands. */
data class Appointment(
    val appointmentId: String? = null,
    val departmentId: String? = null,
    val scheduledTime: Long? = null,
    val status: String? = null
)
