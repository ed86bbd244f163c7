package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.servicestatus.emea.ServiceStatusEmeaDetails

/** The last EMEA service status of a vehicle and when it was read. One row per vehicle in `service_status_emea`. */
@Entity(tableName = "service_status_emea")
data class ServiceStatusEmeaEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "vehicle_details") val vehicleDetails: ServiceStatusEmeaDetails?
)
