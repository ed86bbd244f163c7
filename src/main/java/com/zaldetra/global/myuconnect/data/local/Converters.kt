/*
 * Maps each entity field type that SQLite cannot hold to a column value and back, one pair of
 * @TypeConverter functions per type. The object, list, array and map pairs go through the private
 * toJson and fromJson helpers sharing the class's single Gson, except the last-location writer,
 * which calls Gson itself; the three enum pairs go through ordinal one way and entries the other.
 * BluetoothPairingDao_Impl and CalendarSyncDao_Impl each build their own instance and call the
 * BPSavedData and calendar-event pairs directly while binding and reading columns. Only the Gson
 * is held, so separate instances convert alike.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.ChargePowerPreference
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.HealthReportItem
import com.zaldetra.global.myuconnect.model.IgnitionStatus
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.PHEVChargeScheduleAdditionalInfo
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.VehicleConsents
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValueWithId
import com.zaldetra.global.myuconnect.model.callcenters.SettingsResponse
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DynamicRangeResponse
import com.zaldetra.global.myuconnect.model.enrollment.TermsAndConditions
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean

/**
 * Room type converters of AppDatabase. Objects and lists are kept as JSON text; enums of the
 * vehicle_info and vehicle tables as their ordinal. Each xToString has its stringToX, and null stays
 * null both ways (a vehicle's last location goes through the text "null").
 */
class Converters {

    private val gson = Gson()

    /**
     * Null short-circuits to a null column value without calling Gson, which would otherwise write
     * the text null; any other value becomes JSON, for example listOf(1, 2) as [1,2].
     */
    private fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    /**
     * Inline and reified so the anonymous TypeToken subclass records the full generic type at each
     * call site, such as List<CalendarEventValueWithId>; with only the raw class, Gson would
     * rebuild list elements as maps. Null text gives null, the text null also parses to null, and
     * text that is not valid JSON for the type makes Gson throw JsonSyntaxException.
     */
    private inline fun <reified T> fromJson(value: String?): T? =
        value?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    @TypeConverter fun tyrePressureListToString(value: ArrayList<TyrePressure>?): String? = toJson(value)
    @TypeConverter fun stringToTyrePressureList(value: String?): ArrayList<TyrePressure>? = fromJson(value)
    @TypeConverter fun fuelToString(value: Fuel?): String? = toJson(value)
    @TypeConverter fun stringToFuel(value: String?): Fuel? = fromJson(value)
    @TypeConverter fun odometerToString(value: Odometer?): String? = toJson(value)
    @TypeConverter fun stringToOdometer(value: String?): Odometer? = fromJson(value)
    @TypeConverter fun tripInfoToString(value: TripInfo?): String? = toJson(value)
    @TypeConverter fun stringToTripInfo(value: String?): TripInfo? = fromJson(value)
    @TypeConverter fun distanceToServiceToString(value: DistanceToService?): String? = toJson(value)
    @TypeConverter fun stringToDistanceToService(value: String?): DistanceToService? = fromJson(value)
    /**
     * Arrays become JSON arrays and come back as arrays of the same element type; an empty array
     * round-trips as [].
     */
    @TypeConverter fun scheduleV1ToString(value: Array<EvScheduleModel.ScheduleV1>?): String? = toJson(value)
    @TypeConverter fun stringToScheduleV1(value: String?): Array<EvScheduleModel.ScheduleV1>? = fromJson(value)
    @TypeConverter fun scheduleV2ToString(value: Array<EvScheduleModel.ScheduleV2>?): String? = toJson(value)
    @TypeConverter fun stringToScheduleV2(value: String?): Array<EvScheduleModel.ScheduleV2>? = fromJson(value)
    @TypeConverter fun scheduleV3ToString(value: Array<EvScheduleModel.ScheduleV3>?): String? = toJson(value)
    @TypeConverter fun stringToScheduleV3(value: String?): Array<EvScheduleModel.ScheduleV3>? = fromJson(value)
    /**
     * Stores the enum's position, not its name: with entries declared A, B, C, a value of C is
     * stored as 2. Reordering the enum or inserting an entry before existing ones changes which
     * constant stored rows read back as.
     */
    @TypeConverter fun fromIgnitionStatus(value: IgnitionStatus?): Int? = value?.ordinal
    /**
     * getOrNull turns an index outside the current entries into null instead of an exception: with
     * three entries, a stored 5 or a negative number reads as null, as does a NULL column.
     */
    @TypeConverter fun toIgnitionStatus(value: Int?): IgnitionStatus? = value?.let { IgnitionStatus.entries.getOrNull(it) }
    @TypeConverter fun fromChargePowerPreference(value: ChargePowerPreference?): Int? = value?.ordinal
    @TypeConverter fun toChargePowerPreference(value: Int?): ChargePowerPreference? = value?.let { ChargePowerPreference.entries.getOrNull(it) }
    @TypeConverter fun fromPHEVChargeScheduleAdditionalInfo(value: PHEVChargeScheduleAdditionalInfo?): String? = toJson(value)
    @TypeConverter fun toPHEVChargeScheduleAdditionalInfo(value: String?): PHEVChargeScheduleAdditionalInfo? = fromJson(value)
    /**
     * Same ordinal scheme as IgnitionStatus, so the same ordering rule holds for CslProvider and
     * ChargePowerPreference.
     */
    @TypeConverter fun fromCslProvider(value: CslProvider?): Int? = value?.ordinal
    @TypeConverter fun toCslProvider(value: Int?): CslProvider? = value?.let { CslProvider.entries.getOrNull(it) }

    /** The vehicle table's column is NOT NULL: a vehicle with no position is stored as the JSON null. */
    @TypeConverter fun lastLocationResponseToString(value: LastLocationResponse?): String = gson.toJson(value)
    /**
     * Reads either a JSON object or the stored text null, which Gson parses to null, so a vehicle
     * without a position comes back null as it went in.
     */
    @TypeConverter fun stringToLastLocationResponse(value: String?): LastLocationResponse? = fromJson(value)
    @TypeConverter fun vehiclesServicesToString(value: ArrayList<VehiclesServices>?): String? = toJson(value)
    @TypeConverter fun stringToVehiclesServices(value: String?): ArrayList<VehiclesServices>? = fromJson(value)
    @TypeConverter fun termsAndConditionsToString(value: TermsAndConditions?): String? = toJson(value)
    @TypeConverter fun stringToTermsAndConditions(value: String?): TermsAndConditions? = fromJson(value)
    /**
     * A whole list is one text value: listOf("a", "b") is stored as ["a","b"] and an empty list as
     * [], which reads back as an empty list, not null.
     */
    @TypeConverter fun stringListToString(value: List<String>?): String? = toJson(value)
    @TypeConverter fun stringToStringList(value: String?): List<String>? = fromJson(value)
    @TypeConverter fun intListToString(value: List<Int>?): String? = toJson(value)
    @TypeConverter fun stringToIntList(value: String?): List<Int>? = fromJson(value)
    @TypeConverter fun legalDocumentsToString(value: List<DiscoveryLegalDocument>?): String? = toJson(value)
    @TypeConverter fun stringToLegalDocuments(value: String?): List<DiscoveryLegalDocument>? = fromJson(value)
    @TypeConverter fun vehicleConsentsToString(value: VehicleConsents?): String? = toJson(value)
    @TypeConverter fun stringToVehicleConsents(value: String?): VehicleConsents? = fromJson(value)
    @TypeConverter fun settingsResponseToString(value: SettingsResponse?): String? = toJson(value)
    @TypeConverter fun stringToSettingsResponse(value: String?): SettingsResponse? = fromJson(value)
    @TypeConverter fun remoteStatusV2ResponseToString(value: RemoteStatusV2Model.Get.Response?): String? = toJson(value)
    @TypeConverter fun stringToRemoteStatusV2Response(value: String?): RemoteStatusV2Model.Get.Response? = fromJson(value)
    @TypeConverter fun tripReportV2ToString(value: TripReportModel.TripReportV2?): String? = toJson(value)
    @TypeConverter fun stringToTripReportV2(value: String?): TripReportModel.TripReportV2? = fromJson(value)
    @TypeConverter fun torreRelBeanToString(value: TorreRelBean?): String? = toJson(value)
    @TypeConverter fun stringToTorreRelBean(value: String?): TorreRelBean? = fromJson(value)
    @TypeConverter fun orpTripToString(value: ORPTrip?): String? = toJson(value)
    @TypeConverter fun stringToOrpTrip(value: String?): ORPTrip? = fromJson(value)
    @TypeConverter fun orpV2TripDetailsToString(value: ORPV2TripDetails?): String? = toJson(value)
    @TypeConverter fun stringToOrpV2TripDetails(value: String?): ORPV2TripDetails? = fromJson(value)
    @TypeConverter fun bpSavedDataToString(value: BPSavedData?): String? = toJson(value)
    @TypeConverter fun stringToBpSavedData(value: String?): BPSavedData? = fromJson(value)
    @TypeConverter fun dealerResponseToString(value: GetMyDealerResponse?): String? = toJson(value)
    @TypeConverter fun stringToDealerResponse(value: String?): GetMyDealerResponse? = fromJson(value)
    @TypeConverter fun vehicleDetailsResponseToString(value: GetVehicleDetailsResponse?): String? = toJson(value)
    @TypeConverter fun stringToVehicleDetailsResponse(value: String?): GetVehicleDetailsResponse? = fromJson(value)
    @TypeConverter fun serviceStatusEmeaDetailsToString(value: ServiceStatusEmeaDetails?): String? = toJson(value)
    @TypeConverter fun stringToServiceStatusEmeaDetails(value: String?): ServiceStatusEmeaDetails? = fromJson(value)
    @TypeConverter fun telviBexInfoToString(value: TelviBexInfo?): String? = toJson(value)
    @TypeConverter fun stringToTelviBexInfo(value: String?): TelviBexInfo? = fromJson(value)
    @TypeConverter fun marketplacePartnersToString(value: Array<MarketplaceModel.MarketplacePartner>?): String? = toJson(value)
    @TypeConverter fun stringToMarketplacePartners(value: String?): Array<MarketplaceModel.MarketplacePartner>? = fromJson(value)
    @TypeConverter fun dynamicRangeResponseToString(value: DynamicRangeResponse?): String? = toJson(value)
    @TypeConverter fun stringToDynamicRangeResponse(value: String?): DynamicRangeResponse? = fromJson(value)
    /**
     * A map becomes a JSON object, so mapOf("k" to "v") is stored as {"k":"v"}.
     */
    @TypeConverter fun stringMapToString(value: Map<String, String>?): String? = toJson(value)
    @TypeConverter fun stringToStringMap(value: String?): Map<String, String>? = fromJson(value)
    @TypeConverter fun vehicleProfileToString(value: VehicleProfile?): String? = toJson(value)
    @TypeConverter fun stringToVehicleProfile(value: String?): VehicleProfile? = fromJson(value)
    @TypeConverter fun healthReportItemsToString(value: List<HealthReportItem>?): String? = toJson(value)
    @TypeConverter fun stringToHealthReportItems(value: String?): List<HealthReportItem>? = fromJson(value)
    @TypeConverter fun recallDetailsToString(value: List<RecallDetail>?): String? = toJson(value)
    @TypeConverter fun stringToRecallDetails(value: String?): List<RecallDetail>? = fromJson(value)
    /**
     * The element type is nullable, so a JSON null inside the array comes back as a null entry
     * rather than failing; the list itself may also be null.
     */
    @TypeConverter fun curfewsToString(value: ArrayList<Curfew?>?): String? = toJson(value)
    @TypeConverter fun stringToCurfews(value: String?): ArrayList<Curfew?>? = fromJson(value)
    @TypeConverter fun geofencesToString(value: ArrayList<Geofence?>?): String? = toJson(value)
    @TypeConverter fun stringToGeofences(value: String?): ArrayList<Geofence?>? = fromJson(value)
    @TypeConverter fun speedsToString(value: ArrayList<Speed?>?): String? = toJson(value)
    @TypeConverter fun stringToSpeeds(value: String?): ArrayList<Speed?>? = fromJson(value)
    @TypeConverter fun valetToString(value: Valet?): String? = toJson(value)
    @TypeConverter fun stringToValet(value: String?): Valet? = fromJson(value)
    @TypeConverter fun stringArrayListToString(value: ArrayList<String>?): String? = toJson(value)
    @TypeConverter fun stringToStringArrayList(value: String?): ArrayList<String>? = fromJson(value)
    /**
     * The pair CalendarSyncDao_Impl calls for eventsList; the reified TypeToken here is
     * List<CalendarEventValueWithId>, so each stored element comes back as that class.
     */
    @TypeConverter fun calendarEventsToString(value: List<CalendarEventValueWithId>?): String? = toJson(value)
    @TypeConverter fun stringToCalendarEvents(value: String?): List<CalendarEventValueWithId>? = fromJson(value)
    @TypeConverter fun subscriptionsInfoToString(value: SubscriptionsInfo?): String? = toJson(value)
    @TypeConverter fun stringToSubscriptionsInfo(value: String?): SubscriptionsInfo? = fromJson(value)
    /**
     * The single TripSummary and the list of them are separate pairs because their TypeTokens
     * differ: the list pair reads a JSON array, the single one a JSON object, and handing either
     * the other's text makes Gson throw.
     */
    @TypeConverter fun tripSummaryToString(value: TripReportModel.TripSummary?): String? = toJson(value)
    @TypeConverter fun stringToTripSummary(value: String?): TripReportModel.TripSummary? = fromJson(value)
    @TypeConverter fun tripSummaryListToString(value: List<TripReportModel.TripSummary>?): String? = toJson(value)
    @TypeConverter fun stringToTripSummaryList(value: String?): List<TripReportModel.TripSummary>? = fromJson(value)
    @TypeConverter fun tripEcoListToString(value: List<TripReportModel.TripEco>?): String? = toJson(value)
    @TypeConverter fun stringToTripEcoList(value: String?): List<TripReportModel.TripEco>? = fromJson(value)
    @TypeConverter fun tipsContainerToString(value: TripReportModel.TipsContainer?): String? = toJson(value)
    @TypeConverter fun stringToTipsContainer(value: String?): TripReportModel.TipsContainer? = fromJson(value)
}
