package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Parts shared by the vehicle's schedules: the days a schedule runs and its climate settings. */
class ScheduleModel {

    /** The days of the week a schedule runs on, Sunday first. */
    @Keep
    data class ScheduledDays(
        @SerializedName("sunday") var sunday: Boolean,
        @SerializedName("monday") var monday: Boolean,
        @SerializedName("tuesday") var tuesday: Boolean,
        @SerializedName("wednesday") var wednesday: Boolean,
        @SerializedName("thursday") var thursday: Boolean,
        @SerializedName("friday") var friday: Boolean,
        @SerializedName("saturday") var saturday: Boolean
    ) {
        /** The seven flags indexed like Calendar.DAY_OF_WEEK - 1 (Sunday = 0). */
        val days: BooleanArray
            get() = booleanArrayOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday)
    }

    /** The cabin temperature a climate schedule asks for, and its unit; null when not set. */
    @Keep
    data class ScheduleClimateSettings(
        @SerializedName("temperature") var temperature: Double? = null,
        @SerializedName("unit") var unit: String? = null
    )
}
