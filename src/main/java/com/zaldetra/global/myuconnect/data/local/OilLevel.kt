package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo

/** The stored engine oil level in percent (the `oilLevel` column of vehicle_info). */
data class OilLevel(
    @ColumnInfo(name = "oilLevel")
    val level: Int?
) {
    constructor(remote: com.zaldetra.global.myuconnect.model.OilLevel) : this(remote.level)

    fun isNotEmpty(): Boolean = level != null
}
