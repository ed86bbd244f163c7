package com.zaldetra.global.myuconnect.model.roc2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/**
 * The remote status of a vehicle: engine, doors, windows, climate, alarm, comfort, trunk and
 * electric drive, each with its status, the body type (which doors and windows it has) and when
 * the status was read. Kept per vehicle in `remote_status_v2`.
 */
class RemoteStatusV2Model {

    enum class Status { ON, OFF, AUTO, LOCKED, UNLOCKED, OPENED, CLOSED, NA }

    /** Body types: two or four doors, pickup, sedan, hatchback, wagon, convertible. */
    enum class VehicleType { _2DP, _2DS, _4DH, _4DMP, _4DP, _4DS, _CONV, _WAGON }

    /** The status of one part of the vehicle. */
    @Keep
    open class StatusEntity(
        @SerializedName("status")
        val status: Status? = null
    )

    /** The status of one window (open or closed). */
    @Keep
    class WindowStatus(status: Status? = null) : StatusEntity(status)

    @Keep
    data class DoorsEntity(
        @SerializedName("driver")
        val driver: StatusEntity? = null,
        @SerializedName("passenger")
        val passenger: StatusEntity? = null,
        @SerializedName("leftRear")
        val leftRear: StatusEntity? = null,
        @SerializedName("rightRear")
        val rightRear: StatusEntity? = null
    )

    @Keep
    data class WindowsEntity(
        @SerializedName("driver")
        val driver: WindowStatus? = null,
        @SerializedName("passenger")
        val passenger: WindowStatus? = null,
        @SerializedName("leftRear")
        val leftRear: WindowStatus? = null,
        @SerializedName("rightRear")
        val rightRear: WindowStatus? = null,
        @SerializedName("sunroof")
        val sunroof: WindowStatus? = null,
        @SerializedName("ramRear")
        val ramRear: WindowStatus? = null
    )

    /** The climate: whether it runs and the temperature it was set to. */
    @Keep
    class HvacEntity(
        status: Status? = null,
        @SerializedName("targetTemp")
        val targetTemp: Double? = null,
        @SerializedName("temperatureUOM")
        val temperatureUOM: AsyncOperationApi.TemperatureUOM? = null
    ) : StatusEntity(status) {
        /** The set temperature with its unit, as the status list shows it. */
        val temperature: ValueUnit?
            get() = targetTemp?.let { ValueUnit(it.toString(), temperatureUOM?.name) }
    }

    class Get {
        @Keep
        data class Response(
            @SerializedName("timestamp")
            val timestamp: String? = null,
            @SerializedName("vehicleType")
            val vehicleType: VehicleType? = null,
            @SerializedName("engine")
            val engine: StatusEntity? = null,
            @SerializedName("evRunning")
            val evRunning: StatusEntity? = null,
            @SerializedName("doors")
            val doors: DoorsEntity? = null,
            @SerializedName("windows")
            val windows: WindowsEntity? = null,
            @SerializedName("hvac")
            val hvac: HvacEntity? = null,
            @SerializedName("pritaRex")
            val pritaRex: StatusEntity? = null,
            @SerializedName("autoOnComfort")
            val autoOnComfort: StatusEntity? = null,
            @SerializedName("trunk")
            val trunk: StatusEntity? = null,
            @SerializedName("hatch")
            val hatch: StatusEntity? = null
        )
    }
}
