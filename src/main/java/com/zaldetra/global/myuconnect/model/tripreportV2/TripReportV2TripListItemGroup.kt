package com.zaldetra.global.myuconnect.model.tripreportV2

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

/**
 * The trips of one day (timestamp: the start of the day) in the trip list; [hasPrevious] and [hasNext] tell
 * whether the day before or after has trips too, so the cards of consecutive days are drawn joined.
 */
data class TripReportV2TripListItemGroup(
    val timestamp: Long,
    val trips: MutableList<TripReportModel.TripReportV2Data>
) {
    var hasPrevious: Boolean = false
    var hasNext: Boolean = false
}
