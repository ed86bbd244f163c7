package com.zaldetra.global.myuconnect.model

import android.os.Parcelable
import com.fca.myconnect.utils.SunsetLevel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The retirement notice of the app for one market, from the remote configuration: its level, its
 * pictures (paths below the sunset address) and the apps that take over.
 */
@Parcelize
data class SunsetData(
    @SerializedName("sundownLevel")
    val sundownLevel: SunsetLevel?,
    @SerializedName("sundownImage")
    val sundownImage: String?,
    @SerializedName("titleLogo")
    val titleLogo: String?,
    @SerializedName("appDetails")
    val appDetails: ArrayList<SunsetAppDetails>?,
    /** How often the pop-up shows: every n-th time (remote config). */
    @SerializedName("popUpCounter")
    val popUpCounter: Int? = null
) : Parcelable
