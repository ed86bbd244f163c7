/*
 * Models one vehicle as a Room row and fills it from a discovery response. The secondary
 * constructor copies the response field by field, with two exceptions: the user id comes from the
 * caller, not the response, and connectorType becomes the ordinal of the response's enum (0 for
 * its first constant, 1 for the second, and so on). That constructor does not pass
 * discoveryTimestamp, so it takes the wall-clock time in milliseconds at which the object is
 * built. Nested values such as location, services, terms, legal documents and consents are plain
 * properties here; VehicleDao_Impl turns each one into a single column through Converters when it
 * writes or reads the row. The two computed properties have no backing field, so they are not
 * stored, and each falls back to a second field when the first is null or blank.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.VehicleConsents
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.zaldetra.global.myuconnect.model.enrollment.TermsAndConditions
import java.io.Serializable

/**
 * One vehicle of the signed-in user as stored in the `vehicle` table. Each row belongs to the
 * vehicle_discovery row of its user (userid), and goes with it when that row is deleted.
 */
@Entity(
    tableName = "vehicle",
    foreignKeys = [ForeignKey(
        entity = VehicleDiscovery::class, parentColumns = ["userid"], childColumns = ["userid"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("userid"), Index("vin")]
)
/**
 * VehicleDao_Impl rebuilds each row by passing 39 positional arguments in this parameter order.
 * Inserting, removing or reordering a parameter must be matched there, and swapping two parameters
 * of the same type would still compile while exchanging their values. vin is the primary key, so
 * storing another object with the same VIN replaces the row. isPIMSVehicle and discoveryTimestamp
 * are non-null and always written; any other field left null is stored as SQL NULL. Example of a
 * fallback: a subMake of " " with a null make gives an empty subMakeOrMake.
 */
data class Vehicle(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "userid") val userId: String,
    var regStatus: String? = null,
    var customerRegStatus: String? = null,
    var color: String? = null,
    var year: Int? = null,
    var navEnabledHU: Boolean? = null,
    var radio: String? = null,
    var market: String? = null,
    var soldRegion: String? = null,
    var language: String? = null,
    var modelDescription: String? = null,
    var fuelType: String? = null,
    var nickname: String? = null,
    var model: String? = null,
    var make: String? = null,
    var subMake: String? = null,
    var sdp: String? = null,
    var regTimestamp: String? = null,
    @ColumnInfo(name = "lastLocationResponse") var location: LastLocationResponse? = null,
    var discoveryTimestamp: Long = System.currentTimeMillis(),
    var privacyMode: PrivacyMode? = null,
    var services: ArrayList<VehiclesServices>? = null,
    var svlaStatus: Boolean? = null,
    var tc: TermsAndConditions? = null,
    var enrollmentStatus: String? = null,
    var tcuType: String? = null,
    var vehicleType: String? = null,
    var connectorType: Int? = null,
    var cslProvider: CslProvider? = null,
    var brandCode: String? = null,
    var concentEngieAccept: Boolean? = null,
    var channelFeatures: List<String>? = null,
    var vehicleLegalDocuments: List<DiscoveryLegalDocument>? = null,
    var vehicleLegalDocumentsToReview: List<DiscoveryLegalDocument>? = null,
    var consents: VehicleConsents? = null,
    var isPIMSVehicle: Boolean = false,
    var vehicleImageURL: String? = null,
    var version: Int? = null
) : Serializable {

    /**
     * Copies a discovered vehicle for storage under the given user. svlaStatus is whether the
     * vehicle's SVLA service is active, as the caller reads it from the response.
     */
    constructor(response: VehicleResponse, userId: String, svlaStatus: Boolean? = null) : this(
        vin = response.vin,
        userId = userId,
        regStatus = response.regStatus,
        customerRegStatus = response.customerRegStatus,
        color = response.color,
        year = response.year,
        navEnabledHU = response.navEnabledHU,
        radio = response.radio,
        market = response.market,
        soldRegion = response.soldRegion,
        language = response.language,
        modelDescription = response.modelDescription,
        fuelType = response.fuelType,
        nickname = response.nickname,
        model = response.model,
        make = response.make,
        subMake = response.subMake,
        sdp = response.sdp,
        regTimestamp = response.regTimestamp,
        location = response.location,
        privacyMode = response.privacyMode,
        services = response.services,
        svlaStatus = svlaStatus,
        tc = response.tc,
        enrollmentStatus = response.enrollmentStatus,
        tcuType = response.tcuType,
        vehicleType = response.vehicleType,
        connectorType = response.connectorType?.ordinal,
        cslProvider = response.cslProvider,
        brandCode = response.brandCode,
        concentEngieAccept = response.concentEngieAccept,
        channelFeatures = response.channelFeatures,
        vehicleLegalDocuments = response.vehicleLegalDocuments,
        vehicleLegalDocumentsToReview = response.vehicleLegalDocumentsToReview,
        consents = response.consents,
        isPIMSVehicle = response.isPIMSVehicle,
        vehicleImageURL = response.vehicleImageURL,
        version = response.version
    )

    /** The sub-brand when the vehicle has one, else its make. */
    val subMakeOrMake: String
        get() = subMake?.takeIf { it.isNotBlank() } ?: make.orEmpty()

    /** The nickname the user gave, else the model description. */
    val nicknameOrModel: String
        get() = nickname?.takeIf { it.isNotBlank() } ?: modelDescription.orEmpty()
}
