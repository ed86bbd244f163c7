package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The owner's manual videos of a vehicle. */
@Keep
data class OMVideoResponse(@SerializedName("videos") val videos: List<OMVideo> = emptyList())
