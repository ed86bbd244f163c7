package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.util.AppSettings.Countries
import com.xtn.seapsdk.DSADF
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

    /** Read from SavePreferencesCoroutine: a new user's row before any unit set-up (no key, no values). */
    constructor(userId: String) : this(userId, null, null)

    /**
     * Read from SavePreferencesCoroutine (the first row of a user signing in from [country]): this user's row set up with
     * the unit system of [country], imperial in the United Kingdom and the United States, metric elsewhere, keyed as
     * UnitSettingFragment saves each system.
     */
    fun setUpWithCountry(country: String): UnitPreferences {
        val imperial = Countries.findByCountry(country) in listOf(Countries.UnitedKingdom, Countries.UnitedState)
        val preference = if (imperial) {
            UnitPreference(DSADF.dsadg("", ""), arrayListOf(DSADF.dsadg("", "")), null)
        } else {
            UnitPreference(DSADF.dsadg("", ""), arrayListOf(DSADF.dsadg("", "")), null)
        }
        return UnitPreferences(userId, preference)
    }
}
