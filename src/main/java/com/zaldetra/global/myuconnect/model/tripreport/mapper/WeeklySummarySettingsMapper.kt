/*
 * Converts weekly summary settings between response and domain forms. day is copied as is, and
 * time goes through its own converter.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.WeeklySummarySettingsResponse

/**
 * time is converted without a safe call, so this mapper never passes a null time on to the domain
 * model.
 */
fun WeeklySummarySettingsResponse.toDomain(): TripReportModel.WeeklySummarySettings{
    return TripReportModel.WeeklySummarySettings(
        time = time.toDomain(),
        day = this.day,
    )
}

fun TripReportModel.WeeklySummarySettings.toResponse(): WeeklySummarySettingsResponse{
    return WeeklySummarySettingsResponse(
        time = time.toResponse(),
        day = this.day,
    )
}
