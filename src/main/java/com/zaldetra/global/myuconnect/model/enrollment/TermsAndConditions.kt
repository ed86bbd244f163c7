package com.zaldetra.global.myuconnect.model.enrollment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The connected services terms of a vehicle; registration carries the state of their acceptance. */
data class TermsAndConditions(
    @SerializedName("registration")
    val registration: Registration? = null
) : Serializable {
    /** The user's answer to the terms [registration], as a completed profile sends it (the fields of its LegalContent). */
    constructor(registration: LegalContent?) : this(
        registration?.let { Registration(it.status.name, it.country, it.version, it.lastAcceptedOn) }
    )

    data class Registration(
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("country")
        val country: String? = null,
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("lastAcceptedOn")
        val lastAcceptedOn: String? = null
    ) : Serializable
}
