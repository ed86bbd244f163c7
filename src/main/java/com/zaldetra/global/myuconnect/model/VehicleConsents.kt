/*
 * Groups three nullable consent records that Gson maps from JSON keys.
 */
package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/**
 * Only fcaProfiling and lcfs are var, so just those two can be reassigned after parsing.
 */
data class VehicleConsents (
    @SerializedName("thirdPartyProfiling")
    val thirdPartyProfiling: ConsentProfiling?,
    @SerializedName("fcaProfiling")
    var fcaProfiling: ConsentProfiling?,
    @SerializedName("LCFS")
    var lcfs: ConsentProfiling?
)
