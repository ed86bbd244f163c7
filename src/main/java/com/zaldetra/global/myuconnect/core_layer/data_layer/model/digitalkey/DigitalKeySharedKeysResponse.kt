package com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The keys the owner key shared with other users. */
@Keep
data class DigitalKeySharedKeysResponse(@SerializedName("sharedKeys") val sharedKeys: List<SharedKey> = emptyList()) {

    /** One shared key: its id, the name its holder gave it and its state. */
    @Keep
    data class SharedKey(
        @SerializedName("keyId") val keyId: String? = null,
        @SerializedName("friendlyKeyName") val friendlyKeyName: String? = null,
        @SerializedName("status") val status: DigitalKeyStatus? = null
    )
}
