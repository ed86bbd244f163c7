/*
 * Copies a tip container's definition, assessment and tips unchanged between the response and
 * domain models, one function for each direction.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.melledor2.TipContainerResponse

fun TipContainerResponse.toDomain() = TripReportModel.TipContainer(definition, assessment, tips)
fun TripReportModel.TipContainer.toResponse() = TipContainerResponse(definition, assessment, tips)
