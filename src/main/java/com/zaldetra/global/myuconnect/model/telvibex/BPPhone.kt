package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The phone the user picked: brand, device and the tested software instance. */
@Parcelize
data class BPPhone(
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("deviceName")
    val deviceName: String? = null,
    @SerializedName("testInstanceId")
    val testInstanceId: String? = null,
    @SerializedName("testInstanceSystemId")
    val testInstanceSystemId: String? = null,
    @SerializedName("testInstanceSoftware")
    val testInstanceSoftware: String? = null
) : Parcelable
