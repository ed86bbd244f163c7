package com.zaldetra.global.myuconnect.model.torrerel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The routes the routing service found; the first one is used. */
@Keep
data class TorreRelResponse(
    @SerializedName("routes") val routes: List<TorreRelObj> = emptyList()
)
