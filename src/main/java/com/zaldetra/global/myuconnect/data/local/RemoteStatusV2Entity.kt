package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model

/** The last remote status of a vehicle and when it was read. One row per vehicle in `remote_status_v2`. */
@Entity(tableName = "remote_status_v2")
data class RemoteStatusV2Entity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "response") val response: RemoteStatusV2Model.Get.Response?
)
