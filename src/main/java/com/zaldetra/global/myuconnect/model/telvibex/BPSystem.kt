package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** An infotainment system as the pairing guide lists it. */
@Parcelize
data class BPSystem(
    @SerializedName("systemSalesCode")
    val systemSalesCode: String? = null,
    @SerializedName("systemDisplayName")
    val systemDisplayName: String? = null,
    @SerializedName("systemDescription")
    val systemDescription: String? = null,
    @SerializedName("systemImage")
    val systemImage: String? = null
) : Parcelable
