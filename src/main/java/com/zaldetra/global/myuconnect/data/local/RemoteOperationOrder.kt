package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey


/** The order the user gave the remote operations of a vehicle (ids of the operations). One row per vehicle in `remote_operation_order`. */
@Entity(tableName = "remote_operation_order")
data class RemoteOperationOrder(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,

    @ColumnInfo(name = "ids") val ids: List<Int>?
)
