package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity

/** The stored eco coaching of a vehicle as the eco coaching screens show it. */
fun MelleDorV2Entity.toDomain(): MelleDorModel.MelleDorV2 = MelleDorModel.MelleDorV2(
    vin = vin,
    tripSummary = tripSummary?.toSummaryV2(),
    trips = trips,
    profile = profile,
    adviseStatement = adviseStatement,
    tipsContainer = tipsContainer,
    months = months?.map { it.toPeriodRow() }
)

/** A period's summary; its dates come as epoch milliseconds in text. */
private fun TripReportModel.TripSummary.toSummaryV2() = MelleDorModel.TripSummaryV2(
    ecoIndex = ecoIndex,
    acceleration = acceleration,
    deceleration = deceleration,
    speedIndex = speedIndex,
    shifting = shifting,
    regeneration = regeneration?.toInt(),
    startDate = startDate?.toLongOrNull(),
    endDate = endDate?.toLongOrNull(),
    timestamp = timestamp,
    totalDistance = totalDistance,
    totalRuntime = totalRuntime,
    avgSpeed = avgSpeed,
    avgFuelConsumption = avgFuelConsumption,
    avgEnergyConsumption = avgEnergyConsumption,
    drivenElectricOnlyPercentage = drivenElectricOnlyPercentage,
    CO2SavedPercentage = cO2SavedPercentage,
    trips = trips
)

/** One stored trip as the trips answer carries it: its scores and figures as its summary. */
fun TripReportModel.TripEco.toTripV2() = MelleDorModel.TripV2(tripId = null, tripSummary = toSummaryV2())

/** One trip's scores and figures. */
private fun TripReportModel.TripEco.toSummaryV2() = MelleDorModel.TripSummaryV2(
    ecoIndex = ecoIndex,
    acceleration = acceleration,
    deceleration = deceleration,
    speedIndex = speedIndex,
    shifting = shifting,
    regeneration = regeneration?.toInt(),
    timestamp = timestamp,
    totalDistance = totalDistance,
    totalRuntime = totalRuntime,
    avgSpeed = avgSpeed,
    avgFuelConsumption = avgFuelConsumption,
    avgEnergyConsumption = avgEnergyConsumption,
    drivenElectricOnlyPercentage = drivenElectricOnlyPercentage,
    CO2SavedPercentage = CO2SavedPercentage
)

/** A period (a month) as a row of the eco score chart: its figures, with the period's summary. */
private fun TripReportModel.TripSummary.toPeriodRow() = TripReportModel.TripEco(
    acceleration = acceleration,
    avgFuelConsumption = avgFuelConsumption,
    avgSpeed = avgSpeed,
    deceleration = deceleration,
    ecoIndex = ecoIndex,
    shifting = shifting,
    speedIndex = speedIndex,
    timestamp = timestamp,
    totalDistance = totalDistance,
    totalRuntime = totalRuntime,
    profile = null,
    CO2SavedPercentage = cO2SavedPercentage,
    drivenElectricOnlyPercentage = drivenElectricOnlyPercentage,
    avgEnergyConsumption = avgEnergyConsumption,
    regeneration = regeneration,
    tripSummary = this,
    tipsContainer = null,
    adviseStatement = null
)

/** A shown eco coaching stored again as the row of its [groupBy] grouping (the inverse of [toDomain]). */
fun MelleDorModel.MelleDorV2.toEntity(groupBy: String): MelleDorV2Entity {
    return MelleDorV2Entity(
        vin = vin.orEmpty(),
        firstTripDate = null,
        groupBy = groupBy,
        since = tripSummary?.startDate,
        till = tripSummary?.endDate,
        tripSummary = tripSummary?.toTripSummary(),
        profile = profile,
        offset = null,
        count = null,
        days = null,
        weeks = null,
        months = months?.mapNotNull { it.tripSummary },
        trips = trips,
        adviseStatement = adviseStatement,
        tipsContainer = tipsContainer
    )
}

/** A period's summary as the trip report model holds it (its dates as epoch milliseconds in text). */
fun MelleDorModel.TripSummaryV2.toTripSummary() = TripReportModel.TripSummary(
    acceleration = acceleration,
    avgFuelConsumption = avgFuelConsumption,
    avgSpeed = avgSpeed,
    deceleration = deceleration,
    ecoIndex = ecoIndex,
    endDate = endDate?.toString(),
    shifting = shifting,
    speedIndex = speedIndex,
    startDate = startDate?.toString(),
    totalDistance = totalDistance,
    totalRuntime = totalRuntime,
    trips = trips,
    cO2SavedPercentage = CO2SavedPercentage,
    drivenElectricOnlyPercentage = drivenElectricOnlyPercentage,
    avgEnergyConsumption = avgEnergyConsumption,
    regeneration = regeneration?.toDouble(),
    timestamp = timestamp
)
