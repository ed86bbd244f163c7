package com.zaldetra.global.myuconnect.model.telvibex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One test of a phone: its id, the system it was tested on and the phone's software. */
@Parcelize
data class BPDeviceTestInstance(
    @SerializedName("testInstanceId")
    val testInstanceId: String? = null,
    @SerializedName("testInstanceSystemId")
    val testInstanceSystemId: String? = null,
    @SerializedName("testInstanceSoftware")
    val testInstanceSoftware: String? = null
) : Parcelable
