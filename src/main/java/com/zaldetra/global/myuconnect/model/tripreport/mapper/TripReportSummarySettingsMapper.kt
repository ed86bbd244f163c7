/*
 * Converts summary report settings, made up of the daily, weekly and monthly schedule elements
 * plus a time zone, between the response and domain models in both directions.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportSummarySettingsResponse

/**
 * The daily, weekly and monthly values are converted directly, with no safe calls, unlike the
 * nullable fields in the other mappers. The timeZone value is passed through as it is.
 */
fun TripReportSummarySettingsResponse.toDomain() =
    TripReportModel.TripReportSummarySettings(
        daily.toDomain(),
        weekly.toDomain(),
        monthly.toDomain(),
        timeZone
    )

fun TripReportModel.TripReportSummarySettings.toResponse() =
    TripReportSummarySettingsResponse(
        daily.toResponse(),
        weekly.toResponse(),
        monthly.toResponse(),
        timeZone
    )
