package com.zaldetra.global.myuconnect.model.servicescheduler

/** One row of the services list on the review screens: the service's name, its price and the currency it is shown in. */
data class ServiceListReviewItem(
    val name: String? = null,
    val price: Number? = null,
    val currency: String? = null
)
