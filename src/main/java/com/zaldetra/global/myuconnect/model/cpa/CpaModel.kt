package com.zaldetra.global.myuconnect.model.cpa

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The connected profile (CPA) of a driver: its vehicles and the settings it carries from car to car. */
class CpaModel {

    class Get {
        /** The profile and the vehicles it is connected to. */
        data class CpaProfile(
            @SerializedName("profileStatus")
            val profileStatus: CpaProfileStatus? = null,
            @SerializedName("vehicles")
            val vehicles: List<CpaVehicle?>? = null
        ) : Serializable

        /** The profile's settings, grouped by category. */
        data class CpaSettings(
            @SerializedName("version")
            val version: Int? = null,
            @SerializedName("categories")
            val categories: CpaCategories? = null
        ) : Serializable
    }

    data class CpaCategories(
        @SerializedName("vehicleSettings")
        val vehicleSettings: CpaVehicleSettings? = null,
        @SerializedName("seatSettings")
        val seatSettings: CpaSeatSettings? = null
    ) : Serializable

    data class CpaVehicleSettings(
        @SerializedName("settings")
        val settings: CpaVehicleSettingsDetails? = null
    ) : Serializable

    data class CpaVehicleSettingsDetails(
        @SerializedName("profileUsername")
        val profileUsername: String? = null,
        @SerializedName("language")
        val language: String? = null,
        @SerializedName("autoOnComfortRemote")
        val autoOnComfortRemote: AutoOnComfortRemote? = null
    ) : Serializable

    data class CpaSeatSettings(
        @SerializedName("settings")
        val settings: CpaSeatSettingsDetails? = null
    ) : Serializable

    data class CpaSeatSettingsDetails(
        @SerializedName("heatedSeat")
        val heatedSeat: HeatedSeat? = null,
        @SerializedName("heatedSteeringWheel")
        val heatedSteeringWheel: HeatedSeat? = null,
        @SerializedName("ventedSeat")
        val ventedSeat: HeatedSeat? = null
    ) : Serializable

    /** A vehicle the profile is connected to. */
    data class CpaVehicle(
        @SerializedName("vin")
        val vin: String? = null,
        @SerializedName("status")
        val status: CpaVehicleStatus? = null,
        @SerializedName("vehicleFriendlyName")
        val vehicleFriendlyName: String? = null,
        @SerializedName("nicknameOrModel")
        val nicknameOrModel: String? = null,
        @SerializedName("make")
        val make: String? = null,
        @SerializedName("year")
        val year: Int? = null,
        @SerializedName("vehicleImageUrl")
        val vehicleImageUrl: String? = null,
        @SerializedName("creationTimestampMS")
        val creationTimestampMS: Long? = null,
        @SerializedName("creationLocation")
        val creationLocation: CreationLocation? = null
    ) : Serializable

    /** Where the vehicle was connected to the profile. */
    data class CreationLocation(
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("state")
        val state: String? = null
    ) : Serializable

    enum class CpaVehicleStatus {
        CONNECTED,
        DISCONNECTED,
        DISCONNECTED_PENDING
    }

    enum class CpaProfileStatus {
        DELETED_PENDING
    }

    /** When the climate comfort switches on by itself: never, on a remote start, or on every start. */
    enum class AutoOnComfortRemote {
        Off,
        RemoteStart,
        AllStarts
    }

    /** The level of a heated or vented seat, or of the heated steering wheel. */
    enum class HeatedSeat {
        Off,
        Hi,
        Med,
        Low
    }
}
