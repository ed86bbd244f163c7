package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The vehicle's owner key: its id, the name its holder gave it and its state. */
@Keep
data class DigitalKeyOwnerKeyIdResponse(
    @SerializedName("ownerKeyId") val ownerKeyId: String? = null,
    @SerializedName("friendlyKeyName") val friendlyKeyName: String? = null,
    @SerializedName("status") val status: DigitalKeyStatus? = null
)
