package com.zaldetra.global.myuconnect.model.csl

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * Charging stations as the charge station locator returns them: where a station is, who runs it,
 * its connectors with their power and availability, how it is accessed and paid, and the features
 * each provider (F2M, Bosch) reports.
 */
class ChargeStationLocatorModel {

    enum class PowerType { SLOW_CHARGE, REGULAR_CHARGE, FAST_CHARGE }

    enum class ConnectorType {
        CHADEMO, DOMESTIC_PLUG_GENERIC, GBT_PART_2, GBT_PART_3, INDUSTRIAL_BLUE, INDUSTRIAL_RED, INDUSTRIAL_WHITE,
        NEMA_5_20, TYPE_1_CCS, TYPE_1_YAZAKI, TYPE_2_CCS, TYPE_2_MENNEKES, TYPE_3
    }

    enum class PowerLevelSupported {
        UNSPECIFIED, BATTERY_EXCHANGE,
        PL_100_TO_120V_AND_1_PHASE_AT_8A, PL_100_TO_120V_AND_1_PHASE_AT_10A, PL_100_TO_120V_AND_1_PHASE_AT_12A,
        PL_100_TO_120V_AND_1_PHASE_AT_16A, PL_200_TO_240V_AND_1_PHASE_AT_8A, PL_200_TO_240V_AND_1_PHASE_AT_10A,
        PL_200_TO_240V_AND_1_PHASE_AT_12A, PL_200_TO_240V_AND_1_PHASE_AT_16A, PL_200_TO_240V_AND_1_PHASE_AT_32A,
        PL_200_TO_240V_AND_3_PHASE_AT_16A, PL_200_TO_240V_AND_3_PHASE_AT_32A, PL_380_TO_480V_AND_3_PHASE_AT_16A,
        PL_380_TO_480V_AND_3_PHASE_AT_32A, PL_380_TO_480V_AND_3_PHASE_AT_63A,
        PL_50_TO_500V_DIRECT_CURRENT_62A_25KW, PL_50_TO_500V_DIRECT_CURRENT_125A_50KW,
        PL_200_TO_450V_DIRECT_CURRENT_200A_90KW, PL_200_TO_480V_DIRECT_CURRENT_255A_120KW
    }

    enum class AcceptablePayment {
        CASH, COINS_ONLY_OR_EXACT_CHANGE, CREDIT_CARD, BANK_OR_DEBIT_CARD, ELECTRONIC_PURSE,
        ELECTRONIC_TOLL_COLLECTION, FUEL_CARD, NO_PAYMENT, SERVICE_PROVIDER_PAYMENT_METHOD, VARIABLE
    }

    enum class AccessType { PUBLIC, PRIVATE, RESIDENTIAL }

    enum class Access { APP, CHARGING_CARD, PLUG_AND_CHARGE, NO_AUTHENTICATION }

    enum class SpecialRestriction {
        UNSPECIFIED, NO_RESTRICTION, GENERIC_RESTRICTION, RESIDENTS_ONLY, EMPLOYEES_ONLY, AUTHORIZED_PERSONNEL_ONLY,
        MEMBERS_ONLY
    }

    @Keep
    @Parcelize
    data class Location(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double
    ) : Parcelable

    @Keep
    @Parcelize
    data class Address(
        @SerializedName("freeformAddress") val freeformAddress: String? = null
    ) : Parcelable

    /** The station as a place: name, phone, who may use it, how to pay and the partners it works with. */
    @Keep
    @Parcelize
    data class Poi(
        @SerializedName("name") val name: String? = null,
        @SerializedName("phone") val phone: String? = null,
        @SerializedName("accessType") val accessType: AccessType? = null,
        @SerializedName("partnerIDs") val partnerIDs: List<String>? = null,
        @SerializedName("acceptablePayments") val acceptablePayments: List<AcceptablePayment?>? = null,
        @SerializedName("specialRestrictions") val specialRestrictions: List<SpecialRestriction>? = null,
        @SerializedName("openingHours") val openingHours: List<OpeningHour>? = null
    ) : Parcelable

    /** A time the station opens or closes: the day (year-month-day) and the time of day. */
    @Keep
    @Parcelize
    data class OpeningTime(
        @SerializedName("date") val date: String = "",
        @SerializedName("hour") val hour: Int? = null,
        @SerializedName("minute") val minute: Int? = null
    ) : Parcelable

    /** One opening of the station, from [startTime] to [endTime] (it may run over days). */
    @Keep
    @Parcelize
    data class OpeningHour(
        @SerializedName("startTime") val startTime: OpeningTime,
        @SerializedName("endTime") val endTime: OpeningTime
    ) : Parcelable

    @Keep
    @Parcelize
    data class Availability(
        @SerializedName("available") val available: Int = 0,
        @SerializedName("unknown") val unknown: Int = 0
    ) : Parcelable

    /** How many of a connector's charge points charge slowly, regularly or fast. */
    @Keep
    @Parcelize
    data class ChargeTypeAvailability(
        @SerializedName("slowCharge") val slowCharge: Int? = null,
        @SerializedName("regularCharge") val regularCharge: Int? = null,
        @SerializedName("fastCharge") val fastCharge: Int? = null
    ) : Parcelable

    @Keep
    @Parcelize
    data class PowerLevel(
        @SerializedName("supported") val supported: List<PowerLevelSupported>? = null,
        @SerializedName("chargeTypeAvailability") val chargeTypeAvailability: ChargeTypeAvailability? = null
    ) : Parcelable

    /** One kind of connector at a station: how many there are and how many are free. */
    @Keep
    @Parcelize
    data class Connector(
        @SerializedName("type") val type: ConnectorType? = null,
        @SerializedName("total") val total: Int = 0,
        @SerializedName("availability") val availability: Availability = Availability(),
        @SerializedName("powerLevel") val powerLevel: PowerLevel? = null
    ) : Parcelable

    @Keep
    @Parcelize
    data class F2mData(
        @SerializedName("access") val access: List<Access>? = null,
        @SerializedName("free") val free: Boolean? = null,
        @SerializedName("indoor") val indoor: Boolean? = null,
        @SerializedName("open24Hours") val open24Hours: Boolean? = null,
        @SerializedName("chargingCableAttached") val chargingCableAttached: Boolean? = null
    ) : Parcelable

    @Keep
    @Parcelize
    data class BoschData(
        @SerializedName("access") val access: List<Access>? = null,
        @SerializedName("isOpen24Hours") val isOpen24Hours: Boolean? = null,
        @SerializedName("renewableEnergy") val renewableEnergy: Boolean? = null
    ) : Parcelable

    /** What each provider reports beyond the common fields. */
    @Keep
    @Parcelize
    data class CslProviderData(
        @SerializedName("f2m") val f2m: F2mData? = null,
        @SerializedName("bosch") val bosch: BoschData? = null
    ) : Parcelable

    /** The provider-specific search options; F2M's is the search radius in metres. */
    @Keep
    data class Filter(
        @SerializedName("f2m") val f2m: F2mFilter? = null,
        @SerializedName("bosch") val bosch: BoschFilter? = null
    )

    /** F2M's options: the radius, and the plugs, speeds, access, cable, cost, roof and hours the user asked for. */
    @Keep
    data class F2mFilter(
        @SerializedName("radius") val radius: Int? = null,
        @SerializedName("plugTypes") val plugTypes: List<ConnectorType>? = null,
        @SerializedName("powerTypes") val powerTypes: List<PowerType>? = null,
        @SerializedName("accesses") val accesses: List<Access>? = null,
        @SerializedName("chargingCable") val chargingCable: Boolean? = null,
        @SerializedName("free") val free: Boolean? = null,
        @SerializedName("indoor") val indoor: Boolean? = null,
        @SerializedName("open") val open: Boolean? = null
    )

    /** Charging speeds as the Bosch locator names them. */
    enum class ChargingMode { SLOW, REGULAR, FAST }

    /** Bosch's options: the radius and count, the hours, green power, online points, plugs, payment, speeds and access. */
    @Keep
    data class BoschFilter(
        @SerializedName("radius") val radius: Int? = null,
        @SerializedName("count") val count: Int? = null,
        @SerializedName("open24Hours") val open24Hours: Boolean? = null,
        @SerializedName("hasRenewableEnergy") val hasRenewableEnergy: Boolean? = null,
        @SerializedName("isOnline") val isOnline: Boolean? = null,
        @SerializedName("plugTypes") val plugTypes: List<ConnectorType>? = null,
        @SerializedName("acceptablePayments") val acceptablePayments: List<AcceptablePayment>? = null,
        @SerializedName("chargingModes") val powerTypes: List<ChargingMode>? = null,
        @SerializedName("accesses") val accesses: List<Access>? = null
    )

    /** The charge station search: what is asked of the locator, and the stations it finds. */
    class Post {
        @Keep
        data class Request(
            @SerializedName("location") val location: Location,
            @SerializedName("connectorTypes") val connectorTypes: List<ConnectorType>? = null,
            @SerializedName("networkIds") val networkIds: List<Long>? = null,
            @SerializedName("acceptablePayments") val acceptablePayments: List<AcceptablePayment>? = null,
            @SerializedName("accessTypes") val accessTypes: List<AccessType>? = null,
            @SerializedName("specialRestrictions") val specialRestrictions: List<SpecialRestriction>? = null,
            @SerializedName("powerTypes") val powerTypes: List<PowerType>? = null,
            @SerializedName("availableOnly") val availableOnly: Boolean? = null,
            @SerializedName("count") val count: Int? = null,
            @SerializedName("filter") val filter: Filter? = null,
            @SerializedName("maxRadius") val maxRadius: Int? = null,
            @SerializedName("openOnly") val openOnly: Boolean? = null,
            @SerializedName("minimumAvailableConnectorCount") val minimumAvailableConnectorCount: Int? = null
        )

        @Keep
        data class Response(
            @SerializedName("results") val results: List<ChargeStation> = emptyList()
        )
    }

    /** One charging station and how far it is from the searched position (metres). */
    @Keep
    @Parcelize
    data class ChargeStation(
        @SerializedName("id") val id: String?,
        @SerializedName("poi") val poi: Poi,
        @SerializedName("address") val address: Address,
        @SerializedName("position") val position: Location,
        @SerializedName("brandName") val brandName: String,
        @SerializedName("connectors") val connectors: List<Connector>,
        @SerializedName("cslProviderData") val cslProviderData: CslProviderData?,
        @SerializedName("distance") var distance: Double,
        /** The link that opens the operator's app to book the station. */
        @SerializedName("partnerApp2AppLink") var partnerApp2AppLink: String? = null
    ) : Parcelable {
        /** The package of the operator's app that [partnerApp2AppLink] opens. */
        var partnerApp: String? = null

        // The operator's name once a marketplace partner is matched to the station.
        private var operatorName: String? = null

        /** The station's id as the place id that saved places and routes refer to it by. */
        val placeId: String
            get() = id.orEmpty()

        /** Whether no connector's state is known. */
        val isUnknown: Boolean?
            get() = connectors.all { it.availability.unknown >= it.total }

        val totalCountAvailable: Int?
            get() = connectors.sumOf { it.availability.available }

        /** The connectors that are neither free nor of unknown state. */
        val totalCountOutOfService: Int?
            get() = connectors.sumOf { (it.total - it.availability.available - it.availability.unknown).coerceAtLeast(0) }

        /** The locator answers with the connectors that fit the vehicle, so each of them counts as compatible. */
        val hasCompatibleConnectors: Boolean?
            get() = connectors.isNotEmpty()

        val fastCompatConnectorCount: Int?
            get() = fastConnectorCountBosch

        val fastCompatConnectorAvailableCount: Int?
            get() = fastConnectorAvailableCountBosch

        val regularCompatConnectorCount: Int?
            get() = regularConnectorCountBosch

        val regularCompatConnectorAvailableCount: Int?
            get() = regularConnectorAvailableCountBosch

        // A figure of the connectors by speed, each held to its charge points of that speed
        private fun ofSpeed(count: (ChargeTypeAvailability) -> Int?, value: (Connector) -> Int): Int =
            connectors.sumOf { minOf(value(it), it.powerLevel?.chargeTypeAvailability?.let(count) ?: 0) }

        val fastConnectorCountBosch: Int
            get() = connectors.sumOf { it.powerLevel?.chargeTypeAvailability?.fastCharge ?: 0 }

        val fastConnectorCountUnknownBosch: Int
            get() = ofSpeed({ it.fastCharge }) { it.availability.unknown }

        val fastConnectorAvailableCountBosch: Int
            get() = ofSpeed({ it.fastCharge }) { it.availability.available }

        val regularConnectorCountBosch: Int
            get() = connectors.sumOf { it.powerLevel?.chargeTypeAvailability?.regularCharge ?: 0 }

        val regularConnectorCountUnknownBosch: Int
            get() = ofSpeed({ it.regularCharge }) { it.availability.unknown }

        val regularConnectorAvailableCountBosch: Int
            get() = ofSpeed({ it.regularCharge }) { it.availability.available }

        val slowConnectorCountBosch: Int
            get() = connectors.sumOf { it.powerLevel?.chargeTypeAvailability?.slowCharge ?: 0 }

        val slowConnectorCountUnknownBosch: Int
            get() = ofSpeed({ it.slowCharge }) { it.availability.unknown }

        val slowConnectorAvailableCountBosch: Int
            get() = ofSpeed({ it.slowCharge }) { it.availability.available }

        /** The partner that runs the station, if any: its name once matched, else its first partner id. */
        var operator: String?
            get() = operatorName ?: poi.partnerIDs?.firstOrNull()
            set(value) {
                operatorName = value
            }

        private companion object : Parceler<ChargeStation> {
            override fun ChargeStation.write(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeParcelable(poi, flags)
                parcel.writeParcelable(address, flags)
                parcel.writeParcelable(position, flags)
                parcel.writeString(brandName)
                parcel.writeList(connectors)
                parcel.writeParcelable(cslProviderData, flags)
                parcel.writeDouble(distance)
                parcel.writeString(partnerApp2AppLink)
                parcel.writeString(partnerApp)
                parcel.writeString(operatorName)
            }

            override fun create(parcel: Parcel): ChargeStation {
                val loader = ChargeStation::class.java.classLoader
                val id = parcel.readString()
                val poi = parcel.readParcelable<Poi>(loader)!!
                val address = parcel.readParcelable<Address>(loader)!!
                val position = parcel.readParcelable<Location>(loader)!!
                val brandName = parcel.readString().orEmpty()
                val connectors = ArrayList<Connector>().also { parcel.readList(it, loader) }
                val cslProviderData = parcel.readParcelable<CslProviderData>(loader)
                val distance = parcel.readDouble()
                val link = parcel.readString()
                return ChargeStation(id, poi, address, position, brandName, connectors, cslProviderData, distance, link).apply {
                    partnerApp = parcel.readString()
                    operatorName = parcel.readString()
                }
            }
        }
    }
}
