package com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport

import java.io.Serializable

/**
 * The app's own model of trip reports and eco coaching, as the mappers in model.tripreport.mapper
 * build it from the server's responses: trips (TripReportV2Data) with their locations, events and
 * drive styles, the periodic summaries, the eco scores and coaching tips, and the report settings.
 * Times are epoch milliseconds, distances and speeds in the units the server sent.
 */
class TripReportModel {

    /** The kinds of events a trip can record: harsh driving and drive alert violations. */
    enum class AlertType {
        HARD_ACCELERATION,
        HARD_BRAKING,
        HARD_CORNERING,
        DA_BOUNDARY,
        DA_CURFEW,
        DA_SPEED,
        DA_VALET
    }

    data class ValueUnitDomain(
        val value: String?,
        val unit: String?
    ) : Serializable

    data class TotalDistance(
        val unit: String?,
        val value: Double?
    ) : Serializable

    /** How long (timeS, seconds) a trip was driven in one drive mode. */
    data class DriveMode(
        val mode: String?,
        val timeS: Long?
    ) : Serializable

    data class EcoData(
        val ecoScore: Double?,
        val tripId: String?,
        val profile: String?
    ) : Serializable

    data class EcoScore(
        val profileName: String?,
        val averageScore: Double?
    ) : Serializable

    /** The stretches of a trip driven electrically. */
    data class EvMode(
        val locations: List<TripReportV2Location>?
    ) : Serializable

    /** Where and when a recorded event happened, how long it lasted and over what distance. */
    data class LocationHardEvent(
        val latitude: Double?,
        val longitude: Double?,
        val timeStamp: Long?,
        val duration: Long?,
        val distance: Double?
    ) : Serializable

    data class SummarySettingsElement(
        val hours: Int?,
        val minutes: Int?
    ) : Serializable

    data class WeeklySummarySettings(
        val time: SummarySettingsElement,
        val day: String?
    ) : Serializable

    /** When the daily, weekly and monthly summaries are sent, in timeZone. */
    data class TripReportSummarySettings(
        val daily: SummarySettingsElement,
        val weekly: WeeklySummarySettings,
        val monthly: SummarySettingsElement,
        val timeZone: String?
    ) : Serializable

    /** One coaching topic: what it means, how the driver did and what to do. */
    data class TipContainer(
        val definition: String?,
        val assessment: String?,
        val tips: List<String>?
    ) : Serializable

    data class TipsContainer(
        val acceleration: TipContainer?,
        val deceleration: TipContainer?,
        val speed: TipContainer?,
        val gear: TipContainer?,
        val regeneration: TipContainer?
    ) : Serializable

    /** The eco scores (0-100) of a trip or period and the coaching that goes with them. */
    data class TripEco(
        val acceleration: Double?,
        val avgFuelConsumption: ValueUnitDomain?,
        val avgSpeed: ValueUnitDomain?,
        val deceleration: Double?,
        val ecoIndex: Double?,
        val shifting: Double?,
        val speedIndex: Double?,
        val timestamp: Long?,
        val totalDistance: TotalDistance?,
        val totalRuntime: ValueUnitDomain?,
        val profile: String?,
        val CO2SavedPercentage: Double?,
        val drivenElectricOnlyPercentage: Double?,
        val avgEnergyConsumption: ValueUnitDomain?,
        val regeneration: Double?,
        val tripSummary: TripSummary?,
        val tipsContainer: TipsContainer?,
        val adviseStatement: String?
    ) : Serializable

    /** The eco summary of a period (startDate to endDate) and its trips. */
    data class TripSummary(
        val acceleration: Double?,
        val avgFuelConsumption: ValueUnitDomain?,
        val avgSpeed: ValueUnitDomain?,
        val deceleration: Double?,
        val ecoIndex: Double?,
        val endDate: String?,
        val shifting: Double?,
        val speedIndex: Double?,
        val startDate: String?,
        val totalDistance: TotalDistance?,
        val totalRuntime: ValueUnitDomain?,
        val trips: ArrayList<TripEco>?,
        val cO2SavedPercentage: Double?,
        val drivenElectricOnlyPercentage: Double?,
        val avgEnergyConsumption: ValueUnitDomain?,
        val regeneration: Double?,
        val timestamp: Long?
    ) : Serializable

    /** The totals of a period or a trip: time, distance, consumption, costs by currency, events and eco scores. */
    data class TripReportTime(
        val tripIds: ArrayList<String>? = null,
        val startTime: Long? = null,
        val endTime: Long? = null,
        val localStartTime: String? = null,
        val localEndTime: String? = null,
        val duration: Long? = null,
        val distance: Double? = null,
        val fuelEfficiency: Double? = null,
        val energyEfficiency: Double? = null,
        val costByCurrency: Map<String, Double>? = null,
        val avgSpeed: Double? = null,
        val totalEvents: Int = 0,
        val totalFuelConsumption: Double? = null,
        val totalEnergyConsumption: Double? = null,
        val ecoScores: List<EcoScore>? = null
    ) : Serializable {
        /** The eco scores of the period, as the eco score list filters them. */
        val ecoScore: List<EcoScore>? get() = ecoScores

        /** How many trips the period holds. */
        val numTrips: Int? get() = tripIds?.size
    }

    /** The daily, weekly and monthly totals and the last trip's. */
    data class TripReportSummary(
        val numRecords: Int?,
        val days: List<TripReportTime>?,
        val months: List<TripReportTime>?,
        val weeks: List<TripReportTime>?,
        val last: TripReportTime?
    ) : Serializable

    /** How the user tags trips and what fuel and energy cost, to compute trip costs. */
    data class TripReportV2Settings(
        val isBusiness: Boolean?,
        val isFavorite: Boolean?,
        val fuelCostPerGallon: Double?,
        val costPerEnergy: Double,
        val currency: String?
    ) : Serializable

    data class TripReportV2Address(
        val streetNumber: String? = null,
        val streetName: String? = null,
        val municipality: String? = null,
        val countrySubdivision: String? = null,
        val postalCode: String? = null,
        val freeformAddress: String? = null,
        val localName: String? = null
    ) : Serializable

    data class TripReportV2Location(
        val latitude: Double?,
        val longitude: Double?,
        val timeStamp: Long?,
        val locationName: String?,
        val address: TripReportV2Address?
    ) : Serializable

    /** A driver profile active during a trip and since when. */
    data class TripReportV2Profile(
        val name: String?,
        val timeStamp: Long?
    ) : Serializable

    /** One trip: times, distance, speeds, costs, consumption, route, events, drive styles and eco data. */
    data class TripReportV2Data(
        val tripId: String?,
        val travelDate: String?,
        val duration: Long?,
        val distance: Double?,
        val startTime: Long?,
        val endTime: Long?,
        val localStartTime: String?,
        val localEndTime: String?,
        val averageSpeed: Double?,
        val topSpeed: Double?,
        val dayDrive: Double?,
        val nightDrive: Double?,
        var isBusinessTrip: Boolean?,
        var isFavouriteTrip: Boolean?,
        val startLocation: TripReportV2Location?,
        val endLocation: TripReportV2Location?,
        val evModePercentage: Double?,
        val driveStyle: List<DriveMode>?,
        val numHardBraking: Int?,
        val numHardAcceleration: Int?,
        val numHardCornering: Int?,
        val numBoundary: Int?,
        val isBoundaryOn: Boolean?,
        var cost: Double?,
        val idleTime: Long?,
        val encodedMapData: String?,
        val fuelEfficiency: Double?,
        val fullLocation: List<TripReportV2Location>?,
        val ecoData: List<EcoData>?,
        val evMode: List<EvMode>?,
        val hardBraking: List<LocationHardEvent>?,
        val hardAcceleration: List<LocationHardEvent>?,
        val hardCornering: List<LocationHardEvent>?,
        val boundary: List<LocationHardEvent>?,
        val profiles: List<TripReportV2Profile>?,
        var currency: String?,
        val totalFuelConsumption: Double?,
        val energyEfficiency: Double?,
        val totalEnergyConsumption: Double?,
        val valetViolation: List<LocationHardEvent>?,
        val speedViolation: List<LocationHardEvent>?,
        val curfewViolation: List<LocationHardEvent>?,
        val evModeMap: List<String>?
    ) : Serializable

    /** A trip report as the vehicle sent it. Kept per vehicle in `trip_report`. */
    data class TripReportV2(
        val userVin: String?,
        val eventId: String?,
        val version: String?,
        val timeStamp: Long?,
        val tripReportV2Data: TripReportV2Data?
    ) : Serializable

    /** A page of trips and how many there are in all. */
    data class TripReportV2TripsList(
        val numRecords: Int?,
        val trips: ArrayList<TripReportV2Data>?
    ) : Serializable
}
