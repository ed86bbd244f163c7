package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData

/** The saved Bluetooth pairing of a vehicle. One row per vehicle in `bluetooth_pairing`. */
@Entity(tableName = "bluetooth_pairing")
data class BluetoothPairingEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,

    @ColumnInfo(name = "data") val data: BPSavedData?
)
