package com.zaldetra.global.myuconnect.model.enrollment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The connected services terms of a vehicle; registration carries the state of their acceptance. */
data class TermsAndConditions(
    @SerializedName("registration")
    val registration: Registration? = null
) : Serializable {
    data class Registration(
        @SerializedName("status")
        val status: String? = null
    ) : Serializable
}
