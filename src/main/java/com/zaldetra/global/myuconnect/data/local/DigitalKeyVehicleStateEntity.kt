package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState

/** Whether the phone is paired with a vehicle as its digital key. One row per vehicle in `digital_keys`. */
@Entity(tableName = "digital_keys")
data class DigitalKeyVehicleStateEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,

    @ColumnInfo(name = "digital_key_vehicle_state") val digitalKeyVehicleState: DigitalKeyVehicleState?
)
