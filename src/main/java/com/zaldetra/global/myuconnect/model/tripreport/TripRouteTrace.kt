package com.zaldetra.global.myuconnect.model.tripreport

/** The route of a trip, leg by leg. */
data class TripRouteTrace(
    val legs: List<TripLeg> = emptyList()
)
