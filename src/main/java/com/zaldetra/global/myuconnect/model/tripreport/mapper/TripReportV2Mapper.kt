package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2Response

/**
 * A response without trip data yields a domain report whose tripReportV2Data is null, while the
 * header fields are still copied.
 */
fun TripReportV2Response.toDomain(): TripReportModel.TripReportV2 {
    return TripReportModel.TripReportV2(
        userVin = this.userVin,
        eventId = this.eventId,
        version = this.version,
        timeStamp = this.timeStamp,
        tripReportV2Data = this.tripReportV2Data?.toDomain()
    )
}

/**
 * Uses toEntity for the body because the response holds the data-layer entity.
 */
fun TripReportModel.TripReportV2.toResponse(): TripReportV2Response {
    return TripReportV2Response(
        userVin = this.userVin,
        eventId = this.eventId,
        version = this.version,
        timeStamp = this.timeStamp,
        tripReportV2Data = this.tripReportV2Data?.toEntity()
    )
}
