package com.zaldetra.global.myuconnect.model.servicescheduler

/** The customer an appointment is booked for: the profile's contact data, or a known customer id. */
data class SimpleCustomer(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phoneNumber: String?,
    val customerId: String? = null
)
