package com.zaldetra.global.myuconnect.model.torrerel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.routing.RoutingPoint
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject

/**
 * An electric vehicle route sent to the vehicle: from where (fromLocation, or the vehicle's last
 * position when null) to where, the charge wanted on arrival, whether to use traffic and avoid tolls,
 * the computed route, and the saved place it was planned for. refresh asks for the route to be
 * computed again when it is loaded. Kept per vehicle in `ev_routing`.
 */
@Keep
data class TorreRelBean(
    @SerializedName("refresh") val refresh: Boolean,
    @SerializedName("fromAddress") val fromAddress: String?,
    @SerializedName("fromLocation") val fromLocation: RoutingPoint?,
    @SerializedName("toAddress") val toAddress: String,
    @SerializedName("toLocation") val toLocation: RoutingPoint,
    @SerializedName("minChargeAtDestinationInPercentage") val minChargeAtDestinationInPercentage: Int,
    @SerializedName("traffic") val traffic: Boolean,
    @SerializedName("avoidTolls") val avoidTolls: Boolean,
    @SerializedName("route") val route: TorreRelObj?,
    @SerializedName("sendAndGoArg") val sendAndGoArg: SendAndGoObject?
) {
    /** The computed route. */
    val evRoute: TorreRelObj?
        get() = route

    // The charge station route screen (ev.viewmodel.TorreRelViewModel) stores its route in these same positions
    // and reads it back by its own names: the place the route was asked from, the charge station (its label and
    // point), the charge wanted on arrival, whether charging stops are planned and the send-and-go place.
    val destinationName: String? get() = fromAddress
    val destinationPoint: RoutingPoint? get() = fromLocation
    val routeLabel: String get() = toAddress
    val originPoint: RoutingPoint get() = toLocation
    val batteryLevel: Int get() = minChargeAtDestinationInPercentage
    val chargingEnabled: Boolean get() = traffic
    val sendAndGoObject: SendAndGoObject? get() = sendAndGoArg
}
