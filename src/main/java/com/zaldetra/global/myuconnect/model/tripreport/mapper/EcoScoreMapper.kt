/*
 * Maps an eco score between its summary response form and the domain form in both directions,
 * copying profileName and averageScore positionally without changing them.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportsummary.EcoScoreResponse

fun EcoScoreResponse.toDomain(): TripReportModel.EcoScore = TripReportModel.EcoScore(profileName, averageScore)
fun TripReportModel.EcoScore.toResponse(): EcoScoreResponse = EcoScoreResponse(profileName, averageScore)
