package com.zaldetra.global.myuconnect.model.callcenters

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.data.local.CallCenter

/** The assistance settings of a vehicle: the call centres it can reach. Stored in `assist`. */
@Keep
data class SettingsResponse(
    @SerializedName("callCenters")
    val callCenters: ArrayList<CallCenter>? = null
)

/** Whether there are no settings, or they name no call centre. */
fun SettingsResponse?.isNullOrEmpty(): Boolean = this?.callCenters.isNullOrEmpty()
