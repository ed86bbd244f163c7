package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The link the phone pairs with the vehicle's digital key through. */
@Keep
data class DigitalKeyPairingPasswordResponse(@SerializedName("pairingUrl") val pairingUrl: String? = null)
