package com.zaldetra.global.myuconnect.model.alvoto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An off-road app the trail screens suggest: its name, its icon and the link that opens it or its store page. */
@Keep
data class AlvoToApp(
    @SerializedName("appName") val appName: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("appLink") val appLink: String? = null
)
