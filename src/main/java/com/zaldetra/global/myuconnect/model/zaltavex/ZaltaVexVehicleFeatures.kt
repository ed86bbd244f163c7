package com.zaldetra.global.myuconnect.model.zaltavex

import com.google.gson.annotations.SerializedName

/** A section of vehicle feature videos. */
data class ZaltaVexVehicleFeatures(
    @SerializedName("sectionTitle")
    val sectionTitle: String? = null,
    @SerializedName("videos")
    val videos: List<ZaltaVexVideos>? = null
)
