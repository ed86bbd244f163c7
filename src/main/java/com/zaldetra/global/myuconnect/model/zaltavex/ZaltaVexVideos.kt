package com.zaldetra.global.myuconnect.model.zaltavex

import com.google.gson.annotations.SerializedName

/** A feature video: its title and its link, from which the video id is taken. */
data class ZaltaVexVideos(
    @SerializedName("videoTitle")
    val videoTitle: String? = null,
    @SerializedName("videoLink")
    val videoLink: String? = null
)
