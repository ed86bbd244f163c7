package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2DataEntity

/**
 * Maps field by field with no defaults or checks. A null nested object or list stays null, and an
 * empty list stays empty rather than turning into null. Each mapped list keeps the size and
 * element order of its source. Scalar fields and evModeMap are handed over as they are, with no
 * conversion.
 */
fun TripReportV2DataEntity.toDomain(): TripReportModel.TripReportV2Data {
    return TripReportModel.TripReportV2Data(
        tripId = this.tripId,
        travelDate = this.travelDate,
        duration = this.duration,
        distance = this.distance,
        startTime = this.startTime,
        endTime = this.endTime,
        localStartTime = this.localStartTime,
        localEndTime = this.localEndTime,
        averageSpeed = this.averageSpeed,
        topSpeed = this.topSpeed,
        dayDrive = this.dayDrive,
        nightDrive = this.nightDrive,
        isBusinessTrip = this.isBusinessTrip,
        isFavouriteTrip = this.isFavouriteTrip,
        startLocation = this.startLocation?.toDomain(),
        endLocation = this.endLocation?.toDomain(),
        evModePercentage = this.evModePercentage,
        driveStyle = this.driveStyle?.map { it.toDomain() },
        numHardBraking = this.numHardBraking,
        numHardAcceleration = this.numHardAcceleration,
        numHardCornering = this.numHardCornering,
        numBoundary = this.numBoundary,
        isBoundaryOn = this.isBoundaryOn,
        cost = this.cost,
        idleTime = this.idleTime,
        encodedMapData = this.encodedMapData,
        fuelEfficiency = this.fuelEfficiency,
        fullLocation = this.fullLocation?.map { it.toDomain() },
        ecoData = this.ecoData?.map { it.toDomain() },
        evMode = this.evMode?.map { it.toDomain() },
        hardBraking = this.hardBraking?.map { it.toDomain() },
        hardAcceleration = this.hardAcceleration?.map { it.toDomain() },
        hardCornering = this.hardCornering?.map { it.toDomain() },
        boundary = this.boundary?.map { it.toDomain() },
        profiles = this.profiles?.map { it.toDomain() },
        currency = this.currency,
        totalFuelConsumption = this.totalFuelConsumption,
        energyEfficiency = this.energyEfficiency,
        totalEnergyConsumption = this.totalEnergyConsumption,
        valetViolation = this.valetViolation?.map { it.toDomain() },
        speedViolation = this.speedViolation?.map { it.toDomain() },
        curfewViolation = this.curfewViolation?.map { it.toDomain() },
        evModeMap = this.evModeMap
    )
}

fun TripReportModel.TripReportV2Data.toEntity(): TripReportV2DataEntity {
    return TripReportV2DataEntity(
        tripId = this.tripId,
        travelDate = this.travelDate,
        duration = this.duration,
        distance = this.distance,
        startTime = this.startTime,
        endTime = this.endTime,
        localStartTime = this.localStartTime,
        localEndTime = this.localEndTime,
        averageSpeed = this.averageSpeed,
        topSpeed = this.topSpeed,
        dayDrive = this.dayDrive,
        nightDrive = this.nightDrive,
        isBusinessTrip = this.isBusinessTrip,
        isFavouriteTrip = this.isFavouriteTrip,
        startLocation = this.startLocation?.toResponse(),
        endLocation = this.endLocation?.toResponse(),
        evModePercentage = this.evModePercentage,
        driveStyle = this.driveStyle?.map { it.toResponse() },
        numHardBraking = this.numHardBraking,
        numHardAcceleration = this.numHardAcceleration,
        numHardCornering = this.numHardCornering,
        numBoundary = this.numBoundary,
        isBoundaryOn = this.isBoundaryOn,
        cost = this.cost,
        idleTime = this.idleTime,
        encodedMapData = this.encodedMapData,
        fuelEfficiency = this.fuelEfficiency,
        fullLocation = this.fullLocation?.map { it.toResponse() },
        ecoData = this.ecoData?.map { it.toResponse() },
        evMode = this.evMode?.map { it.toResponse() },
        hardBraking = this.hardBraking?.map { it.toResponse() },
        hardAcceleration = this.hardAcceleration?.map { it.toResponse() },
        hardCornering = this.hardCornering?.map { it.toResponse() },
        boundary = this.boundary?.map { it.toResponse() },
        profiles = this.profiles?.map { it.toResponse() },
        currency = this.currency,
        totalFuelConsumption = this.totalFuelConsumption,
        energyEfficiency = this.energyEfficiency,
        totalEnergyConsumption = this.totalEnergyConsumption,
        valetViolation = this.valetViolation?.map { it.toResponse() },
        speedViolation = this.speedViolation?.map { it.toResponse() },
        curfewViolation = this.curfewViolation?.map { it.toResponse() },
        evModeMap = this.evModeMap
    )
}
