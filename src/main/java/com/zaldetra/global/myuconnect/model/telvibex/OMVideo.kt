package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One owner's manual video of the vehicle, as the video list returns it (kept in TelviBexInfo): its title and its
 * link, as the feature videos' rows (ZaltaVexVideos) hold them.
 */
@Keep
class OMVideo(
    @SerializedName("videoTitle")
    val videoTitle: String? = null,
    @SerializedName("videoLink")
    val videoLink: String? = null
)
