package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.UnitPreference

/** The unit preference of a user (one row per user in `unit_preferences`). default is not stored. */
@Entity(tableName = "unit_preferences")
data class UnitPreferences(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "key") val key: String?,
    @ColumnInfo(name = "values") val values: ArrayList<String>?
) {
    @Ignore
    var default: String? = null

    constructor(userId: String, preference: UnitPreference?) : this(userId, preference?.key, preference?.values) {
        default = preference?.default
    }
}
