package com.zaldetra.global.myuconnect.model.dynamicRangeMap

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The area the vehicle can still reach: when it was computed, whether to show it (displayMap), the
 * vehicle's position and the boundary of the reachable area. Kept per vehicle in `dynamic_range`.
 */
@Keep
data class DynamicRangeResponse(
    @SerializedName("timestamp")
    val timestamp: Long?,
    @SerializedName("displayMap")
    val displayMap: DisplayMap?,
    @SerializedName("location")
    val location: Location?,
    @SerializedName("reachableRange")
    val reachableRange: ReachableRange?,
    @SerializedName("unit")
    val unit: String?
) {
    /** The boundary of the reachable area, point by point. */
    @Keep
    data class ReachableRange(
        @SerializedName("boundary")
        val boundary: List<Point> = emptyList()
    )

    @Keep
    data class Point(
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double
    )
}
