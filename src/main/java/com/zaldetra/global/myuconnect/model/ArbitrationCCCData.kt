package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The arbitration and credit card capture (CCC) switches of one brand, as the remote config's
 * arbitration visibility JSON holds them (read by ArbitrationParser).
 */
@Keep
data class ArbitrationCCCData(
    @SerializedName("enableArbitration")
    val enableArbitration: Boolean? = null,
    @SerializedName("enableCCC")
    val enableCCC: Boolean? = null
) {
    fun isArbitrationOrCCCEnabled(): Boolean = enableArbitration == true || enableCCC == true
}
