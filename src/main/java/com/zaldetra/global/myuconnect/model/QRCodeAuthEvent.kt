package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A scanned vehicle QR code and whether the torch was on while it was scanned. */
@Keep
data class QRCodeAuthEvent(
    @SerializedName("code") val code: String,
    @SerializedName("torchEnabled") val torchEnabled: Boolean
)
