package com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The waypoint to add to an off-road trip. */
@Keep
data class ORPV2AddBreadcrumbRequest(@SerializedName("breadCrumb") val breadCrumb: ORPV2WaypointBreadcrumb)
