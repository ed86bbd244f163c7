package com.zaldetra.global.myuconnect.model

/** A category of the vehicle health report ([healthFather]) and the items found in it. */
data class Health(
    val healthFather: HealthFather,
    var healthItems: MutableList<HealthItem>
)
