package com.zaldetra.global.myuconnect.model.graphic

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The style of one element of the brand's graphic set: the names of its colours (keys into the
 * set's colour table), its font (a key into the font table) and the image file it draws. An empty
 * colour name means no tint.
 */
@Keep
data class GraphicEntityAttribute(
    @SerializedName("color") val color: String = "",
    @SerializedName("backgroundColor") val backgroundColor: String? = null,
    @SerializedName("primaryColor") val primaryColor: String? = null,
    @SerializedName("navigationBarColor") val navigationBarColor: String? = null,
    @SerializedName("notificationHighColor") val notificationHighColor: String? = null,
    @SerializedName("notificationMediumColor") val notificationMediumColor: String? = null,
    @SerializedName("notificationLowColor") val notificationLowColor: String? = null,
    @SerializedName("notificationLowColorGradient") val notificationLowColorGradient: String? = null,
    @SerializedName("notificationHighColorGradient") val notificationHighColorGradient: String? = null,
    @SerializedName("loginTint") val loginTint: String? = null,
    @SerializedName("spinningLoaderTint") val spinningLoaderTint: String? = null,
    @SerializedName("font") val font: String? = null,
    @SerializedName("filename") val filename: String = ""
)
