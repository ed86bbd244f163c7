package com.zaldetra.global.myuconnect.model.tripreport

/** The counts of a trip's hard driving events and drive alerts. */
data class TripTriggerEvents(
    val hardAcceleration: Int = 0,
    val hardBraking: Int = 0,
    val hardCornering: Int = 0,
    val zalteTorActive: Boolean = false,
    val daBoundary: Int = 0,
    val daCurfew: Int = 0,
    val daSpeed: Int = 0,
    val daValet: Int = 0
)
