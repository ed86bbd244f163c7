package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The phone the user picked in the Bluetooth pairing guide (brand, device and the tested software
 * instance), kept per vehicle in `bluetooth_pairing` so the guide opens on it again.
 */
@Keep
data class BPSavedData(
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("deviceName")
    val deviceName: String? = null,
    @SerializedName("testInstanceId")
    val testInstanceId: String? = null
)
