package com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A waypoint the user adds to an off-road trip: where it is, its name and its two types. */
@Keep
data class ORPV2WaypointBreadcrumb(
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("wayPointName") val wayPointName: String?,
    @SerializedName("wayPointType1") val wayPointType1: String?,
    @SerializedName("wayPointType2") val wayPointType2: String?
)
