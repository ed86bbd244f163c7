package com.zaldetra.global.myuconnect.model.tripreport

/** A trip of the trip list, with its route encoded for the static map. */
data class TripReportTripListItem(
    val encodedFullPath: String? = null,
    val encodedEvModePaths: List<String>? = null
)
