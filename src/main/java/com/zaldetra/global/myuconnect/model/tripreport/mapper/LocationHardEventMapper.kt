/*
 * Moves a single location hard event between the response and domain models. Latitude, longitude,
 * timeStamp, duration and distance are copied unchanged, with no unit or range conversion.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.LocationHardEventResponse

/**
 * The arguments are positional, so the five fields must stay in the constructor's order for the
 * two types to line up.
 */
fun LocationHardEventResponse.toDomain(): TripReportModel.LocationHardEvent =
    TripReportModel.LocationHardEvent(
        latitude, longitude, timeStamp, duration, distance
    )

fun TripReportModel.LocationHardEvent.toResponse(): LocationHardEventResponse =
    LocationHardEventResponse(latitude, longitude, timeStamp, duration, distance)
