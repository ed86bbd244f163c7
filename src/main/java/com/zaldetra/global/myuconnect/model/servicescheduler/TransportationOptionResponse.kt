package com.zaldetra.global.myuconnect.model.servicescheduler

/** The transportation options a dealer offers. */
data class TransportationOptionResponse(
    val transportationOptions: List<Option>? = null
)
