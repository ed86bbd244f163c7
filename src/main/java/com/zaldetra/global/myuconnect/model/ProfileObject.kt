package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The eco profile a trip score is asked for. */
@Keep
data class ProfileObject(@SerializedName("profileId") val profileId: String? = null)
