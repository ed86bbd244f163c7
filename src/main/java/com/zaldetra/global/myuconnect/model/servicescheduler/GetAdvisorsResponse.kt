package com.zaldetra.global.myuconnect.model.servicescheduler

/** A dealer's service advisors. */
data class GetAdvisorsResponse(
    val serviceAdvisors: List<Advisor>? = null
)
