/*
 * Holds one vehicle status snapshot as Gson maps it from JSON, with empty defaults for nested
 * sections so partial payloads still yield usable objects, and lets callers test whether it
 * carries data.
 */
package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo

/**
 * Only timestamp and wheelCount lack defaults, so code building this directly must supply both.
 */
@Keep
data class VehicleInfo(
    @SerializedName("batteryInfo")
    var batteryInfo: BatteryInfo = BatteryInfo(),
    @SerializedName("fuel")
    var fuel: Fuel = Fuel(),
    @SerializedName("odometer")
    var odometer: OdometerFather = OdometerFather(),
    @SerializedName("oilLevel")
    var oilLevel: OilLevel = OilLevel(),
    @SerializedName("timestamp")
    var timestamp: Long,
    @SerializedName("tripsInfo")
    var tripsInfo: TripsInfo = TripsInfo(),
    @SerializedName("tyrePressure")
    var tyrePressure: List<TyrePressure> = emptyList(),
    @SerializedName("distanceToService")
    var distanceToServiceFather: DistanceToServiceFather? = DistanceToServiceFather(),
    @SerializedName("isTPMSVehicle")
    var isTPMSVehicle: Boolean? = null,
    @SerializedName("wheelCount")
    var wheelCount: Int,
    @SerializedName("daysToService")
    var daysToService: String?= null
) {
    /** The nonce riddles the status came with (the remote commands answer them), when the server sends any. */
    @SerializedName("riddles")
    var riddles: List<String>? = null

    /**
     * Read from VehicleInfoFragment/PhevWidget, which pass it to bindPhevInfo as the PHEV's remaining range (an Int): the
     * status's estimated range, when the server sends it (no other field carries it).
     */
    @SerializedName("estRange")
    var estRange: Int? = null

    /** The vehicle's subscriptions as the status reports them, when it does. */
    @SerializedName("subscriptions")
    var subscriptions: SubscriptionsInfo? = null

    @Keep
    fun isEmpty(): Boolean {
        // Counts as empty only when every section checked here is empty and timestamp is zero or
        // negative; distanceToService, isTPMSVehicle, wheelCount and daysToService are ignored.
        return this.batteryInfo.isEmpty() && this.fuel.isEmpty() && this.odometer.isEmpty()
                && this.odometer.isEmpty() && this.oilLevel.isEmpty() && this.timestamp < 1
                && this.tripsInfo.isEmpty() && this.tyrePressure.isEmpty()
    }

    // True when some tyre entry is non-empty and at least one carries a non-blank pressure value
    @Keep
    fun hasTirePressures(): Boolean = this.tyrePressure.find { !it.isEmpty() } != null &&
            this.tyrePressure.count{!(it.pressure.value.isNullOrBlank())} != 0

}
