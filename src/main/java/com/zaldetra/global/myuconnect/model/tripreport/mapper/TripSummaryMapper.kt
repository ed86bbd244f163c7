/*
 * Converts the trip summary and its TripEco list between the response and domain models. Scalar
 * fields such as indexes, dates, percentages and timestamp are copied unchanged. Nested optional
 * values go through their own converters with safe calls, so a null nested value stays null. The
 * two ArrayList extensions at the end handle the trips list in both directions and are what both
 * summary mappers call for it.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.TripEcoResponse
import com.zaldetra.global.myuconnect.model.TripSummaryResponse

/**
 * trips has no safe call because the nullable-receiver extension below handles a null list itself.
 */
fun TripSummaryResponse.toDomain():TripReportModel.TripSummary{
    return TripReportModel.TripSummary(
        acceleration = this.acceleration,
        avgFuelConsumption = this.avgFuelConsumption?.toDomain(),
        avgSpeed = this.avgSpeed?.toDomain(),
        deceleration = this.deceleration,
        ecoIndex = this.ecoIndex,
        endDate = this.endDate,
        shifting = this.shifting,
        speedIndex = this.speedIndex,
        startDate = this.startDate,
        totalDistance = this.totalDistance?.toDomain(),
        totalRuntime = this.totalRuntime?.toDomain(),
        trips = this.trips.toDomain(),
        cO2SavedPercentage = this.cO2SavedPercentage,
        drivenElectricOnlyPercentage = this.drivenElectricOnlyPercentage,
        avgEnergyConsumption = this.avgEnergyConsumption?.toDomain(),
        regeneration = this.regeneration,
        timestamp = this.timestamp
    )

}

/**
 * totalDistance uses toResponse while the other nested values use toEntity. These are the
 * converters the code chooses for each field.
 */
fun TripReportModel.TripSummary.toResponse(): TripSummaryResponse {
    return TripSummaryResponse(
        acceleration = this.acceleration,
        avgFuelConsumption = avgFuelConsumption?.toEntity(),
        avgSpeed = avgSpeed?.toEntity(),
        deceleration = deceleration,
        ecoIndex = ecoIndex,
        endDate = endDate,
        shifting = shifting,
        speedIndex = speedIndex,
        startDate = startDate,
        totalDistance = totalDistance?.toResponse(),
        totalRuntime = totalRuntime?.toEntity(),
        trips = trips.toResponse(),
        cO2SavedPercentage = cO2SavedPercentage,
        drivenElectricOnlyPercentage = drivenElectricOnlyPercentage,
        avgEnergyConsumption = avgEnergyConsumption?.toEntity(),
        regeneration = regeneration,
        timestamp = timestamp

    )
}

/**
 * A null list gives null, and an empty list gives an empty ArrayList. Otherwise each
 * TripEcoResponse is converted in order into a new list.
 */
fun ArrayList<TripEcoResponse>?.toDomain(): ArrayList<TripReportModel.TripEco>? {
    return this?.map { it.toDomain()}?.toCollection(ArrayList())
}

fun ArrayList<TripReportModel.TripEco>?.toResponse(): ArrayList<TripEcoResponse>? {
    return this?.map { it.toResponse()}?.toCollection(ArrayList())
}
