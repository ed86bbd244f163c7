/*
 * Converts a single trip location point, with its coordinates, time stamp, name and optional
 * address, between the network response form and the domain model in both directions.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2LocationResponse

fun TripReportV2LocationResponse.toDomain(): TripReportModel.TripReportV2Location {
    return TripReportModel.TripReportV2Location(
        latitude = this.latitude,
        longitude = this.longitude,
        timeStamp = this.timeStamp,
        locationName = this.locationName,
        address = this.address?.toDomain()
    )
}

fun TripReportModel.TripReportV2Location.toResponse(): TripReportV2LocationResponse {
    return TripReportV2LocationResponse(
        latitude = this.latitude,
        longitude = this.longitude,
        timeStamp = this.timeStamp,
        locationName = this.locationName,
        address = this.address?.toResponse()
    )
}
