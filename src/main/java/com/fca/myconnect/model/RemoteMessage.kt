package com.fca.myconnect.model

import androidx.annotation.Keep
import com.zaldetra.global.myuconnect.model.Pin

/** The wearable's remote command message (paths [Path.REMOTE], [Path.CHARGE_NOW]): the vehicle, the service to run and the PIN token the watch holds. */
@Keep
data class RemoteMessage(
    val vin: String,
    val serviceCode: String,
    val pin: Pin
)
