/*
 * Converts a full trip eco report between the response and domain models. Scalar fields such as
 * the indices, percentages, timestamp, profile and adviseStatement are copied unchanged. Nested
 * optional values are handed off to their own mappers through safe calls, so an absent value stays
 * null.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.TripEcoResponse

/**
 * The arguments are positional and follow the TripEco constructor's order, so adding or moving a
 * field means updating this list and the reverse list below in step.
 */
fun TripEcoResponse.toDomain() = TripReportModel.TripEco(
    acceleration, avgFuelConsumption?.toDomain(), avgSpeed?.toDomain(), deceleration,
    ecoIndex, shifting, speedIndex, timestamp, totalDistance?.toDomain(),
    totalRuntime?.toDomain(), profile, CO2SavedPercentage,
    drivenElectricOnlyPercentage, avgEnergyConsumption?.toDomain(), regeneration,
    tripSummary?.toDomain(), tipsContainer?.toDomain(), adviseStatement
)

/**
 * In the reverse direction, fuel consumption, speed, runtime and energy consumption go through
 * toEntity, while distance, trip summary and tips go through toResponse.
 */
fun TripReportModel.TripEco.toResponse() = TripEcoResponse(
    acceleration, avgFuelConsumption?.toEntity(), avgSpeed?.toEntity(), deceleration,
    ecoIndex, shifting, speedIndex, timestamp, totalDistance?.toResponse(),
    totalRuntime?.toEntity(), profile, CO2SavedPercentage, drivenElectricOnlyPercentage,
    avgEnergyConsumption?.toEntity(), regeneration, tripSummary?.toResponse(),
    tipsContainer?.toResponse(), adviseStatement
)
