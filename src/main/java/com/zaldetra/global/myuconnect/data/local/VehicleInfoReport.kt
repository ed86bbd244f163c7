package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse

/**
 * The last vehicle status of a vehicle: its general readings and its electric part. One row per
 * vehicle in `vehicle_info`; timestamp is when the report was received.
 */
@Entity(tableName = "vehicle_info")
data class VehicleInfoReport(
    @PrimaryKey @ColumnInfo(name = "vin")
    val vin: String?,
    @Embedded
    val vehicleInfo: VehicleInfo?,
    @Embedded
    val phevInfo: EvInfo?,
    @ColumnInfo(name = "wrapper_timestamp")
    val timestamp: Long?
) {
    /** The report of the vehicle built from the server's answer. */
    constructor(vin: String?, vehicleInfoResponse: VehicleInfoResponse) : this(
        vin,
        VehicleInfo(vehicleInfoResponse.vehicleInfo),
        EvInfo(vehicleInfoResponse.evInfo),
        vehicleInfoResponse.timestamp
    )
}
