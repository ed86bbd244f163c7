package com.zaldetra.global.myuconnect.model.string

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One entry of the versions answer. */
@Keep
data class DataWrapper(
    @SerializedName("data")
    val data: Data? = null
)
