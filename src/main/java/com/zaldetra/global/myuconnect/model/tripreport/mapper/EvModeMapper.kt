/*
 * Converts the EV-mode wrapper between its response and domain forms by mapping its one nullable
 * list of locations, one element at a time.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.EvModeResponse

fun EvModeResponse.toDomain(): TripReportModel.EvMode {
    val mappedLocations = locations?.map { it.toDomain() }

    return TripReportModel.EvMode(mappedLocations)
}

fun TripReportModel.EvMode.toResponse(): EvModeResponse {
    val mappedLocations = locations?.map { it.toResponse() }

    return EvModeResponse(mappedLocations)
}
