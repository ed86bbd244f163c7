package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DynamicRangeResponse

/**
 * The dynamic range map of a vehicle. isRemoteRequired tells that a new range has to be asked from
 * the vehicle before the stored one is shown again.
 */
@Entity(tableName = "dynamic_range")
data class DynamicRange(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_remote_required") val isRemoteRequired: Boolean = false,
    @ColumnInfo(name = "dynamic_range_response") val dynamicRangeResponse: DynamicRangeResponse? = null
) {
    constructor(vin: String, isRemoteRequired: Boolean, dynamicRangeResponse: DynamicRangeResponse?) :
        this(vin, System.currentTimeMillis(), isRemoteRequired, dynamicRangeResponse)
}
