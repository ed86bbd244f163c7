/*
 * Maps a trip-report summary between its response and domain forms. The record count and the
 * optional day, week and month lists are converted, along with the optional last entry.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportSummaryResponse

/**
 * Each list is null-preserving and keeps its order, with elements converted one by one. The
 * arguments pass days, months and then weeks, matching the constructor's position order.
 */
fun TripReportSummaryResponse.toDomain() = TripReportModel.TripReportSummary(
    numRecords, days?.map { it.toDomain() }, months?.map { it.toDomain() },
    weeks?.map { it.toDomain() }, last?.toDomain()
)

fun TripReportModel.TripReportSummary.toResponse() = TripReportSummaryResponse(
    numRecords, days?.map { it.toResponse() }, months?.map { it.toResponse() },
    weeks?.map { it.toResponse() }, last?.toResponse()
)
