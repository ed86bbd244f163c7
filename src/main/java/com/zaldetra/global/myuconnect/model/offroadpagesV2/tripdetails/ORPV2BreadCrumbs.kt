package com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One recorded point of a trail (position, altitude, pitch, roll, when). A way point also has a
 * name and its two type keys (see WaypointType1/WaypointType2).
 */
@Keep
data class ORPV2BreadCrumbs(
    @SerializedName("breadCrumbId")
    val breadCrumbId: String? = null,
    @SerializedName("segmentID")
    val segmentID: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("altitude")
    val altitude: Double? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("utcOffset")
    val utcOffset: Int? = null,
    @SerializedName("pitch")
    val pitch: Double? = null,
    @SerializedName("roll")
    val roll: Double? = null,
    @SerializedName("isWayPoint")
    var isWayPoint: Boolean? = null,
    @SerializedName("wayPointName")
    var wayPointName: String? = null,
    @SerializedName("wayPointType1")
    var wayPointType1: String? = null,
    @SerializedName("wayPointType2")
    var wayPointType2: String? = null
) : Serializable
