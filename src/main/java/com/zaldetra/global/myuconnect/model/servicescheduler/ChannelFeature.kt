package com.zaldetra.global.myuconnect.model.servicescheduler

/** A feature of a vehicle ([featureCode]) and the channels it is offered on. */
data class ChannelFeature(
    val featureCode: String? = null,
    val channels: List<String> = emptyList()
)
