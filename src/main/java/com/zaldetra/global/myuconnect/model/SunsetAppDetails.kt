package com.zaldetra.global.myuconnect.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** An app that takes over from a retired one: its store id, its logo's path and its brand. */
@Parcelize
data class SunsetAppDetails(
    @SerializedName("androidAppID")
    val androidAppID: String?,
    @SerializedName("appLogo")
    val appLogo: String?,
    @SerializedName("brand")
    val brand: String?
) : Parcelable
