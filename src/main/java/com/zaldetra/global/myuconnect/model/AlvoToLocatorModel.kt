package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Off-road trails as the trail locator returns them. */
class AlvoToLocatorModel {

    /** A position as the trail locator takes and gives it. */
    @Keep
    data class Location(
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lon")
        val lon: Double
    ) : Serializable

    /** The trail as a place: its name. */
    @Keep
    data class Poi(
        @SerializedName("name")
        val name: String = ""
    ) : Serializable

    /** How hard a trail is, in stars. */
    @Keep
    data class Difficulty(
        @SerializedName("stars")
        val stars: Int? = null
    ) : Serializable

    /** The search options passed on to the trail locator as they are. */
    @Keep
    class Filter : Serializable

    /** The order the trail locator returns the trails in. */
    enum class SortStrategy

    /** Where a trail is, as one line of text. */
    @Keep
    data class TrailAddress(
        @SerializedName("freeformAddress")
        val freeformAddress: String? = null
    ) : Serializable

    /** One off-road trail: where it starts, its name, difficulty and length, and how far it is (metres). */
    @Keep
    data class JeepTrail(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("position")
        val position: Location = Location(0.0, 0.0),
        @SerializedName("poi")
        val poi: Poi = Poi(),
        @SerializedName("difficulty")
        val difficulty: Difficulty? = null,
        @SerializedName("lengthInMeters")
        val lengthInMeters: Double? = null,
        @SerializedName("distance")
        var distance: Double? = null,
        @SerializedName("address")
        val address: TrailAddress? = null
    ) : Serializable {
        /** The trail's length in miles. */
        fun getMiles(): Double? = lengthInMeters?.let { it / METERS_PER_MILE }
    }

    /** The trail search: where to look, with which options, how many and in which order. */
    class Post {
        @Keep
        data class Request(
            @SerializedName("location") val location: Location,
            @SerializedName("filter") val filter: Filter? = null,
            @SerializedName("limit") val limit: Int? = null,
            @SerializedName("sortStrategy") val sortStrategy: SortStrategy? = null
        )

        @Keep
        data class Response(
            @SerializedName("results") val results: List<JeepTrail> = emptyList()
        )
    }

    companion object {
        private const val METERS_PER_MILE = 1609.344
    }
}
