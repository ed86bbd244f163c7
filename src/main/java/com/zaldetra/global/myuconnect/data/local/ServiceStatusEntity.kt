package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse

/** The last service status of a vehicle and when it was read. One row per vehicle in `service_status`. */
@Entity(tableName = "service_status")
data class ServiceStatusEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "vehicle_details") val vehicleDetails: GetVehicleDetailsResponse?
)
