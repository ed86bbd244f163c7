package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.fca.myconnect.utils.VehicleServiceType
import com.google.gson.annotations.SerializedName

/**
 * The remote operation call: the request names the command, the vehicle and its climate
 * parameters; the response carries the correlation id the operation's notification comes back with.
 */
class AsyncOperationApi {

    enum class TemperatureUOM { Celsius, Fahrenheit }

    /**
     * Climate parameters of a remote start: the temperatures of both areas in tempUnits, the air
     * recirculation share, the particle filter setting and how long to run, in minutes.
     */
    @Keep
    data class Params(
        @SerializedName("tempArea1")
        val tempArea1: Int? = null,
        @SerializedName("tempUnits")
        val tempUnits: TemperatureUOM? = null,
        @SerializedName("airRecirculation")
        val airRecirculation: Int? = null,
        @SerializedName("tempArea2")
        val tempArea2: Number? = null,
        @SerializedName("pm")
        val pm: Int? = null,
        @SerializedName("duration")
        val duration: Int? = null
    )

    class Post {
        @Keep
        data class Request(
            @SerializedName("command")
            val command: VehicleServiceType,
            @SerializedName("vehicleId")
            val vehicleId: String?,
            @SerializedName("params")
            val params: Params?
        )

        @Keep
        data class Response(
            @SerializedName("correlationId")
            val correlationId: String? = null
        )
    }
}
