package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A phone brand and its tested devices. */
@Parcelize
data class BPBrand(
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("devices")
    val devices: List<BPDevice>? = null
) : Parcelable
