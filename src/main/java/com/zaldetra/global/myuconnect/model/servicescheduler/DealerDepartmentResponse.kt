package com.zaldetra.global.myuconnect.model.servicescheduler

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The dealer department that takes appointments for the chosen services. */
@Keep
data class DealerDepartmentResponse(
    @SerializedName("id")
    val id: String? = null
)
