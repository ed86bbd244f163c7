package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The registration of this device's digital key token: the token's id and type and the device's public key. */
@Keep
data class DigitalKeyDeviceRegistration(
    @SerializedName("tokenId") val tokenId: String,
    @SerializedName("tokenType") val tokenType: String,
    @SerializedName("publicKey") val publicKey: String
)
