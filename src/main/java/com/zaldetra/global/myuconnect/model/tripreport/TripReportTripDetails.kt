package com.zaldetra.global.myuconnect.model.tripreport

/** The details of one trip: its route. */
data class TripReportTripDetails(
    val tripRouteTrace: TripRouteTrace = TripRouteTrace()
)
