package com.zaldetra.global.myuconnect.model.servicescheduler

/** A distance and its unit. */
data class Mileage(
    val value: Number,
    val unit: String
)
