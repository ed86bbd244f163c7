package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The engine oil level in percent. */
@Keep
data class OilLevel(
    @SerializedName("oilLevel")
    var level: Int? = null
) {
    fun isEmpty(): Boolean = level == null
}
