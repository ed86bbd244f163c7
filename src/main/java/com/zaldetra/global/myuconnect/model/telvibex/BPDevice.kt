package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A tested phone model and the software versions it was tested with. */
@Parcelize
data class BPDevice(
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("deviceName")
    val deviceName: String? = null,
    @SerializedName("deviceTestInstances")
    val deviceTestInstances: List<BPDeviceTestInstance>? = null
) : Parcelable
