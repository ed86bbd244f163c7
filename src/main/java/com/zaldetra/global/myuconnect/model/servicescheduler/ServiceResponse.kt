package com.zaldetra.global.myuconnect.model.servicescheduler

/** The services of one group (dealer, factory or repair) that the scheduler offers. */
data class ServiceResponse(
    val services: List<Service>? = null
)
