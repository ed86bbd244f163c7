package com.zaldetra.global.myuconnect.model.melledor2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The eco coaching tips by topic. */
@Keep
data class TipsContainerResponse(
    @SerializedName("acceleration")
    val acceleration: TipContainerResponse? = null,
    @SerializedName("deceleration")
    val deceleration: TipContainerResponse? = null,
    @SerializedName("speed")
    val speed: TipContainerResponse? = null,
    @SerializedName("gear")
    val gear: TipContainerResponse? = null,
    @SerializedName("regeneration")
    val regeneration: TipContainerResponse? = null
)
