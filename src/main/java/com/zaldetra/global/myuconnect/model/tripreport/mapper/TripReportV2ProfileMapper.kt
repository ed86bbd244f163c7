/*
 * Converts a profile entry, a name and a time stamp, between response and domain form in both
 * directions.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2ProfileResponse

/**
 * A plain field copy with no null checks of its own.
 */
fun TripReportV2ProfileResponse.toDomain(): TripReportModel.TripReportV2Profile {
    return TripReportModel.TripReportV2Profile(
        name = this.name,
        timeStamp = this.timeStamp
    )
}

fun TripReportModel.TripReportV2Profile.toResponse(): TripReportV2ProfileResponse {
    return TripReportV2ProfileResponse(
        name = this.name,
        timeStamp = this.timeStamp
    )
}
