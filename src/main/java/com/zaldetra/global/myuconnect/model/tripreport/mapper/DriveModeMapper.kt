/*
 * Converts drive-mode entries between the response type and the domain model, in both directions,
 * copying mode and timeS unchanged.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.DriveModeResponse

fun DriveModeResponse.toDomain(): TripReportModel.DriveMode = TripReportModel.DriveMode(mode, timeS)
fun TripReportModel.DriveMode.toResponse(): DriveModeResponse = DriveModeResponse(mode, timeS)
