/*
 * Maps a total-distance value together with its unit between the response and domain models, with
 * no unit conversion.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.TotalDistanceResponse

fun TotalDistanceResponse.toDomain(): TripReportModel.TotalDistance = TripReportModel.TotalDistance(
    unit, value
)

fun TripReportModel.TotalDistance.toResponse(): TotalDistanceResponse = TotalDistanceResponse(
    unit, value
)
