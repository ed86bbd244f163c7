/*
 * Consent payload for data sharing, serialized with the keys thirdPartyProfiling and uppercase
 * LCFS.
 */
package com.zaldetra.global.myuconnect.model.dataConsent

import com.google.gson.annotations.SerializedName

data class PostDataSharingRequest(
    @SerializedName("thirdPartyProfiling")
    val thirdPartyProfiling: String?,
    @SerializedName("LCFS")
    val lcfs: String? = null
)
