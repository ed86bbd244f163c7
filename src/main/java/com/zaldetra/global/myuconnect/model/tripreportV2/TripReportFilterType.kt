package com.zaldetra.global.myuconnect.model.tripreportV2

/** The filters of a trip list: business trips, favourite trips (both together: trips that are both). */
enum class TripReportFilterType {
    BUSINESS,
    FAVOURITE
}
