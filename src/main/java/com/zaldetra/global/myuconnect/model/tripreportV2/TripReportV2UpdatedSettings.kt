package com.zaldetra.global.myuconnect.model.tripreportV2

/** The settings a user changed on one trip (business, favourite, cost), laid over the listed trip until the list reloads. */
data class TripReportV2UpdatedSettings(
    val isBusiness: Boolean?,
    val isFavorite: Boolean?,
    val cost: Double?
)
