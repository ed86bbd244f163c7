/*
 * Gson-mapped model of the pre-delivery content, with the nested Content and Assistance types.
 * Every field may be null, and the assistance and vehicle-feature lists may also hold null
 * entries, so readers must check both the list and each item.
 */
package com.zaldetra.global.myuconnect.model.zaltavex

import com.google.gson.annotations.SerializedName

/** The pre-delivery content of the user's market: dashboard cards, feature videos and assistance numbers. */
data class ZaltaVexResponse(
    @SerializedName("dashboards")
    val dashboards: List<ZaltaVexDashboard>? = null,
    @SerializedName("content")
    val content: Content? = null,
    @SerializedName("assistance")
    val assistance: List<Assistance?>? = null
) {
    /**
     * Service videos come as one flat, mutable list, while vehicle videos are grouped into titled
     * sections.
     */
    data class Content(
        @SerializedName("vehiclesFeatures")
        val vehiclesFeatures: List<ZaltaVexVehicleFeatures?>? = null,
        @SerializedName("servicesFeatures")
        val servicesFeatures: MutableList<ZaltaVexVideos>? = null,
        @SerializedName("userManualLink")
        val userManualLink: String? = null
    )

    /**
     * One assistance entry: a title and the phone number shown with it.
     */
    data class Assistance(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("phoneNumber")
        val phoneNumber: String? = null
    )
}
