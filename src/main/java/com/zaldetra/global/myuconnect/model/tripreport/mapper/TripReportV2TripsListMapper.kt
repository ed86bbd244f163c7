/*
 * Converts the V2 trips list between its response and domain forms. numRecords is copied as is,
 * and each trip goes through its own converter.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2TripsListResponse

/**
 * A null trips list stays null. Otherwise the result is a new ArrayList in the same order, so a
 * list of three responses gives three domain trips.
 */
fun TripReportV2TripsListResponse.toDomain(): TripReportModel.TripReportV2TripsList {
    return TripReportModel.TripReportV2TripsList(
        numRecords = this.numRecords,
        trips = this.trips?.map { it.toDomain() }?.toCollection(ArrayList())
    )
}

/**
 * Each trip is converted with its toEntity converter.
 */
fun TripReportModel.TripReportV2TripsList.toResponse():TripReportV2TripsListResponse{
    return TripReportV2TripsListResponse(
        numRecords = this.numRecords,
        trips = this.trips?.map { it.toEntity() }?.toCollection(ArrayList()))

}
