/*
 * Holds a snapshot of vehicle status readings, with Room column and embedded mappings. The
 * secondary constructor builds it from the remote model by wrapping each part in its local type.
 * hasTirePressures then checks the stored tyre list.
 */
package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class VehicleInfo(
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,

    @ColumnInfo(name = "tyrePressure")
    val tyrePressure: ArrayList<TyrePressure>? = null,

    @ColumnInfo(name = "fuel")
    val fuel: Fuel? = null,

    @ColumnInfo(name = "odometer")
    val odometer: Odometer? = null,

    @ColumnInfo(name = "tripsInfo")
    val tripsInfo: TripInfo? = null,

    @ColumnInfo(name = "distanceToService")
    val distanceToService: DistanceToService? = null,

    @ColumnInfo(name = "isTPMSVehicle ")
    val isTPMSVehicle: Boolean?,

    @Embedded
    val batteryInfo: BatteryInfo? = null,

    @Embedded
    val oilLevel: OilLevel? = null,

    @SerializedName("wheelCount")
    var wheelCount: Int?,

    @ColumnInfo(name = "days_to_service")
    var daysToService: String? = null

) {
    /**
     * A null remote tyre list stays null. Every other part goes through its local constructor, so
     * fuel, odometer, trips, service distance, battery and oil are never null after this path.
     */
    constructor(remote: com.zaldetra.global.myuconnect.model.VehicleInfo) : this(
        remote.timestamp,
        remote.tyrePressure?.let { list -> ArrayList(list.map { TyrePressure(it) }) },
        Fuel(remote.fuel),
        Odometer(remote.odometer),
        TripInfo(remote.tripsInfo),
        DistanceToService(remote.distanceToServiceFather),
        remote.isTPMSVehicle,
        BatteryInfo(remote.batteryInfo),
        OilLevel(remote.oilLevel),
        remote.wheelCount,
        remote.daysToService
    ) {
        estRange = remote.estRange
    }

    /**
     * Read from VehicleInfoFragment/PhevWidget (bindPhevInfo's remaining range, an Int) and the `estRange` INTEGER column
     * AppDatabase_Impl declares: the status's estimated range, copied from the remote model.
     */
    @ColumnInfo(name = "estRange")
    var estRange: Int? = null

    // True when some tyre is non-empty and at least one tyre reports a pressure value.
    fun hasTirePressures(): Boolean {
        // Returns false when the list is null, empty, or every tyre is empty, because null !=
        // false is also true.
        if (tyrePressure?.none { !it.isEmpty() } != false) {
            return false
        }

        var count = tyrePressure.size

        tyrePressure.forEach {
            // A tyre with a blank pressure value does not count, so four tyres with four blank
            // values give 0.
            if (it.pressure.value.isNullOrBlank()) {
                count--
            }
        }

        return count != 0
    }
}
