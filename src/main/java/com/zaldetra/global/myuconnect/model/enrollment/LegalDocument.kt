package com.zaldetra.global.myuconnect.model.enrollment

import com.fca.myconnect.utils.LegalDocStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The user's decision on one further legal document of the vehicle, sent with a completed profile. */
data class LegalDocument(
    @SerializedName("documentType")
    val documentType: String?,
    @SerializedName("countryCode")
    val countryCode: String?,
    @SerializedName("status")
    val status: LegalDocStatus
) : Serializable
