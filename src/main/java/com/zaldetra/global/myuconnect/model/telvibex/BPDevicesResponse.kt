package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The phones tested with the vehicle's systems, by brand. */
@Parcelize
data class BPDevicesResponse(
    @SerializedName("brands")
    val brands: List<BPBrand>? = null
) : Parcelable
