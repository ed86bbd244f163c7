package com.zaldetra.global.myuconnect.model.routing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.maps.model.LatLng

/** A route calculation asked of the server: the points to pass through and the extra data wanted. */
@Keep
data class RoutingRequest(
    @SerializedName("locations")
    val locations: List<LatLng>,
    @SerializedName("annotations")
    val annotations: List<String>
) {
    val origin: RoutingPoint get() = RoutingPoint(locations.first().lat, locations.first().lng)
    val destination: RoutingPoint get() = RoutingPoint(locations.last().lat, locations.last().lng)
}

/** The routes the server calculated. */
@Keep
data class RoutingResponse(
    @SerializedName("routes")
    val routes: List<RoutingObj> = emptyList()
)

/** One route: its length and travel time, and its legs. */
@Keep
data class RoutingObj(
    @SerializedName("summary")
    val summary: RoutingSummary = RoutingSummary(),
    @SerializedName("legs")
    val legs: List<RoutingLeg> = emptyList()
)

@Keep
data class RoutingSummary(
    @SerializedName("lengthInMeters")
    val lengthInMeters: Int = 0,
    @SerializedName("travelTimeInSeconds")
    val travelTimeInSeconds: Int = 0
)

/** A leg of a route: the points it goes through. */
@Keep
data class RoutingLeg(
    @SerializedName("points")
    val points: List<RoutingPoint> = emptyList()
)
