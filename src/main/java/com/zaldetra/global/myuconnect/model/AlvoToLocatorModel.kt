package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Off-road trails as the trail locator returns them. */
class AlvoToLocatorModel {

    /** One off-road trail. */
    @Keep
    data class JeepTrail(
        @SerializedName("id")
        val id: String? = null
    ) : Serializable
}
