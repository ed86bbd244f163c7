/*
 * Holds one calendar event as Gson reads it from the calendar sync, with its address and position
 * nested as the JSON nests them; any field the server leaves out stays null.
 */
package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One calendar event: its summary, start and end (epoch seconds), address and position. */
@Keep
data class CalendarEventValue(
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("startTimestamp")
    val startTimestamp: Int? = null,
    @SerializedName("endTimestamp")
    val endTimestamp: Int? = null,
    @SerializedName("addressDescription")
    val addressDescription: AddressDescription? = null,
    @SerializedName("location")
    val location: Location? = null
) {
    /**
     * The event's address as one ready-formatted string, null when none is sent.
     */
    @Keep
    data class AddressDescription(
        @SerializedName("formattedAddress")
        val formattedAddress: String? = null
    )

    /**
     * Coordinates are whole numbers, and an absent coordinate reads as 0.
     */
    @Keep
    data class Location(
        @SerializedName("latitude")
        val latitude: Int = 0,
        @SerializedName("longitude")
        val longitude: Int = 0
    )
}
