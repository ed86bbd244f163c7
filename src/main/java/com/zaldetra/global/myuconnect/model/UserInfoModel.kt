package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The user info call. */
class UserInfoModel {
    class Get {
        /** The user's info as the backend stores it, with the time it was last changed. */
        @Keep
        data class UserInfoResponse(@SerializedName("timestamp") val timestamp: Long? = null)
    }
}
