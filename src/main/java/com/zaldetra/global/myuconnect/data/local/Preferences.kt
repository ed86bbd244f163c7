package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The profile preferences of the last signed-in user, keyed by the e-mail address. */
@Entity(tableName = "preferencesDao")
data class Preferences(
    @PrimaryKey @ColumnInfo(name = "lastEmail") val lastEmail: String,
    @ColumnInfo(name = "firstName") val firstName: String,
    @ColumnInfo(name = "lastName") val lastName: String,
    @ColumnInfo(name = "phone") val phone: String,
    @ColumnInfo(name = "language") val language: String,
    @ColumnInfo(name = "country") val country: String
)
