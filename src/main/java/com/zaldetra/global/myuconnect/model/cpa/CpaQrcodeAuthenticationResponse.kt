package com.zaldetra.global.myuconnect.model.cpa

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The answer to a scanned vehicle QR code: the VIN of the vehicle it names. */
@Keep
data class CpaQrcodeAuthenticationResponse(@SerializedName("vin") val vin: String)
