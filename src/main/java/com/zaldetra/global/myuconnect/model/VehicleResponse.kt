package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.fca.myconnect.utils.PrivacyMode
import com.google.gson.annotations.SerializedName
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.zaldetra.global.myuconnect.model.enrollment.TermsAndConditions

/**
 * One vehicle of the user as the discovery call returns it, with its last status (vehicleInfo,
 * phevInfo and vInfoTimestamp) when the server sends one. Stored as a Vehicle row.
 */
@Keep
data class VehicleResponse(
    @SerializedName("vin") var vin: String = "",
    @SerializedName("regStatus") var regStatus: String? = null,
    @SerializedName("customerRegStatus") var customerRegStatus: String? = null,
    @SerializedName("color") var color: String? = null,
    @SerializedName("year") var year: Int? = null,
    @SerializedName("navEnabledHU") var navEnabledHU: Boolean? = null,
    @SerializedName("radio") var radio: String? = null,
    @SerializedName("market") var market: String? = null,
    @SerializedName("soldRegion") var soldRegion: String? = null,
    @SerializedName("language") var language: String? = null,
    @SerializedName("modelDescription") var modelDescription: String? = null,
    @SerializedName("fuelType") var fuelType: String? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("make") var make: String? = null,
    @SerializedName("subMake") var subMake: String? = null,
    @SerializedName("sdp") var sdp: String = "",
    @SerializedName("regTimestamp") var regTimestamp: String? = null,
    @SerializedName("location") var location: LastLocationResponse? = null,
    @SerializedName("privacyMode") var privacyMode: PrivacyMode? = null,
    @SerializedName("services") var services: ArrayList<VehiclesServices> = arrayListOf(),
    @SerializedName("tc") var tc: TermsAndConditions? = null,
    @SerializedName("enrollmentStatus") var enrollmentStatus: String? = null,
    @SerializedName("tcuType") var tcuType: String? = null,
    @SerializedName("vehicleType") var vehicleType: String? = null,
    @SerializedName("connectorType") var connectorType: ChargeStationLocatorModel.ConnectorType? = null,
    @SerializedName("cslProvider") var cslProvider: CslProvider? = null,
    @SerializedName("brandCode") var brandCode: String? = null,
    @SerializedName("concentEngieAccept") var concentEngieAccept: Boolean? = null,
    @SerializedName("channelFeatures") var channelFeatures: List<String>? = null,
    @SerializedName("vehicleLegalDocuments") var vehicleLegalDocuments: List<DiscoveryLegalDocument>? = null,
    @SerializedName("vehicleLegalDocumentsToReview") var vehicleLegalDocumentsToReview: List<DiscoveryLegalDocument>? = null,
    @SerializedName("consents") var consents: VehicleConsents? = null,
    @SerializedName("isPIMSVehicle") var isPIMSVehicle: Boolean = false,
    @SerializedName("vehicleImageURL") var vehicleImageURL: String? = null,
    @SerializedName("version") var version: Int? = null,
    @SerializedName("vehicleInfo") var vehicleInfo: VehicleInfo? = null,
    @SerializedName("evInfo") var phevInfo: EvInfo? = null,
    @SerializedName("timestamp") var vInfoTimestamp: Long? = null,
    @SerializedName("svla") var svla: Svla? = null
) {
    /** The stored vehicle as a response, without a status. */
    constructor(details: VehicleDetails) : this() {
        val v = details.vehicle
        vin = v.vin; regStatus = v.regStatus; customerRegStatus = v.customerRegStatus; color = v.color
        year = v.year; navEnabledHU = v.navEnabledHU; radio = v.radio; market = v.market
        soldRegion = v.soldRegion; language = v.language; modelDescription = v.modelDescription
        fuelType = v.fuelType; nickname = v.nickname; model = v.model; make = v.make; subMake = v.subMake
        sdp = v.sdp.orEmpty(); regTimestamp = v.regTimestamp; location = v.location; privacyMode = v.privacyMode
        services = v.services ?: arrayListOf(); tc = v.tc; enrollmentStatus = v.enrollmentStatus
        tcuType = v.tcuType; vehicleType = v.vehicleType; connectorType = v.connectorType?.let { ChargeStationLocatorModel.ConnectorType.entries.getOrNull(it) }
        cslProvider = v.cslProvider; brandCode = v.brandCode; concentEngieAccept = v.concentEngieAccept
        channelFeatures = v.channelFeatures; vehicleLegalDocuments = v.vehicleLegalDocuments
        vehicleLegalDocumentsToReview = v.vehicleLegalDocumentsToReview; consents = v.consents
        isPIMSVehicle = v.isPIMSVehicle; vehicleImageURL = v.vehicleImageURL; version = v.version
    }

    /** True for a fuel-cell vehicle (the hydrogen fuel type). */
    val isHydrogenVehicle: Boolean
        get() = fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

    /** True for a vehicle of the Wagoneer sub-make. */
    val isWagoneer: Boolean
        get() = subMakeOrMake.equals(DSADF.dsadg("", ""), ignoreCase = true)

    /** The brand shown for the vehicle: its sub-make when it has one, else its make. */
    val subMakeOrMake: String
        get() = subMake?.takeIf { it.isNotBlank() } ?: make.orEmpty()

    /** The name shown for the vehicle: its nickname when it has one, else its model. */
    val nicknameOrModel: String?
        get() = nickname?.takeIf { it.isNotBlank() } ?: modelDescription

    /** True for a plug-in hybrid (the PHEV fuel type). */
    val isPhev: Boolean
        get() = fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

    /** True for a battery electric vehicle (the BEV fuel type). */
    val isBev: Boolean
        get() = fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

    /** True for a combustion-engine vehicle (the ICE fuel type). */
    val isICE: Boolean
        get() = fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

    /** True for a range-extender vehicle (the REPB fuel type). */
    val isREPB: Boolean
        get() = fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

    /** True when a Brimeno TCU has the vehicle in flight mode: its trip places are not to be sent or shown. */
    val isBrimeNo: Boolean
        get() = privacyMode == PrivacyMode.FLIGHT_MODE && tcuType in listOf(
            TcuType.BSRF_VEHICLES_BRIMENO.value,
            TcuType.RTBM_VEHICLES_BRIMENO.value,
            TcuType.BRIMENO_VEHICLES.value
        )
}

/** The vehicle's stolen-vehicle (SVLA) block of the discovery: its status. */
@Keep
data class Svla(@SerializedName("status") val status: String? = null)
