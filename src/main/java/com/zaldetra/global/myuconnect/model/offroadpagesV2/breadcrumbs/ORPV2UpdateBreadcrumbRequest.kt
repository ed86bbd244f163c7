package com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A change to a breadcrumb of an off-road trip: whether it is a waypoint, its name and its two types. */
@Keep
data class ORPV2UpdateBreadcrumbRequest(
    @SerializedName("isWayPoint") val isWayPoint: Boolean,
    @SerializedName("wayPointName") val wayPointName: String?,
    @SerializedName("wayPointType1") val wayPointType1: String?,
    @SerializedName("wayPointType2") val wayPointType2: String?
)
