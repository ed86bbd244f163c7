package com.zaldetra.global.myuconnect.model.schedule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.ChargePowerPreference

/** The charge power preference call of plug-in hybrids. */
class PHEVPutPreferenceModel {
    class Put {
        /** The [preference] for the charge profile [profileId], with the command body some vehicles need. */
        @Keep
        data class Request(
            @SerializedName("preference") val preference: ChargePowerPreference,
            @SerializedName("profileId") val profileId: String,
            @SerializedName("body") val body: String?
        )
    }
}
