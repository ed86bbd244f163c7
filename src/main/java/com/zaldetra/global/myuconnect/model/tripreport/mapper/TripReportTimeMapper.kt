package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportTimeResponse

/**
 * Field by field, as the other mappers here: the summary's period totals (days, weeks, months,
 * last) go through these. Eco scores are mapped one by one; null stays null.
 */
fun TripReportTimeResponse.toDomain() = TripReportModel.TripReportTime(
    tripIds, startTime, endTime, localStartTime, localEndTime, duration, distance, fuelEfficiency,
    energyEfficiency, costByCurrency, avgSpeed, totalEvents, totalFuelConsumption, totalEnergyConsumption,
    ecoScores?.map { it.toDomain() }
)

fun TripReportModel.TripReportTime.toResponse() = TripReportTimeResponse(
    tripIds, startTime, endTime, localStartTime, localEndTime, duration, distance, fuelEfficiency,
    energyEfficiency, costByCurrency, avgSpeed, totalEvents, totalFuelConsumption, totalEnergyConsumption,
    ecoScores?.map { it.toResponse() }
)
