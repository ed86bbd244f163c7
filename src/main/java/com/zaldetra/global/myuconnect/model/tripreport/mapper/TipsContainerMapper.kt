/*
 * Converts the tips container by delegating each of its five tip categories to that category's own
 * mapper. Acceleration, deceleration, speed, gear and regeneration are handled independently of
 * one another.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.melledor2.TipsContainerResponse

/**
 * A missing category is kept as null through the safe call rather than failing. Present categories
 * are converted by their own overload.
 */
fun TipsContainerResponse.toDomain() = TripReportModel.TipsContainer(
    acceleration?.toDomain(), deceleration?.toDomain(), speed?.toDomain(), gear?.toDomain(),
    regeneration?.toDomain()
)

fun TripReportModel.TipsContainer.toResponse() = TipsContainerResponse(
    acceleration?.toResponse(), deceleration?.toResponse(), speed?.toResponse(), gear?.toResponse(),
    regeneration?.toResponse()
)
