/*
 * Maps one summary schedule element, given as hours and minutes, between its response and domain
 * forms without validating or normalising the values.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.SummarySettingsElementResponse

fun SummarySettingsElementResponse.toDomain() =
    TripReportModel.SummarySettingsElement(hours, minutes)
/**
 * The return types are inferred from the constructor calls, so each function returns exactly the
 * constructed type.
 */
fun TripReportModel.SummarySettingsElement.toResponse() =
    SummarySettingsElementResponse(hours, minutes)
