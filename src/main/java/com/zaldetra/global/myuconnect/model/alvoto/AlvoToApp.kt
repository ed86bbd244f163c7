package com.zaldetra.global.myuconnect.model.alvoto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An off-road app the trail screens suggest: its name, its icon and the links that open it or its store page. */
@Keep
data class AlvoToApp(
    @SerializedName("appName") val appName: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("appLink") val appLink: AppLink? = null
) {
    /** Where the app is found: its Android package, its iOS store link and its web page. */
    @Keep
    data class AppLink(
        @SerializedName("androidAppId") val androidAppId: String? = null,
        @SerializedName("iosLink") val iosLink: String? = null,
        @SerializedName("webAppLink") val webAppLink: String? = null
    )
}
