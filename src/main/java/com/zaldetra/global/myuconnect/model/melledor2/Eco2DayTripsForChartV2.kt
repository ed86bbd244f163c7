package com.zaldetra.global.myuconnect.model.melledor2

import java.util.SortedMap

/** The eco scores of one day's trips for the trips chart, keyed by trip time (epoch ms); dateFirstTimestamp is the earliest. */
data class Eco2DayTripsForChartV2(
    val dateString: String,
    var dateFirstTimestamp: Long,
    val ecoScoreMap: SortedMap<Long, Int>
)
