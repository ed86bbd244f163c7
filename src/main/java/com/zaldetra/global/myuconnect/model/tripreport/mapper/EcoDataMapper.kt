/*
 * Copies ecoScore, tripId and profile unchanged between the response and domain eco-data types.
 * Both constructors take these values by position, so changing the parameter order in either type
 * would break this mapping.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.EcoDataResponse

fun EcoDataResponse.toDomain(): TripReportModel.EcoData = TripReportModel.EcoData(ecoScore, tripId, profile)
fun TripReportModel.EcoData.toResponse(): EcoDataResponse = EcoDataResponse(ecoScore, tripId, profile)
