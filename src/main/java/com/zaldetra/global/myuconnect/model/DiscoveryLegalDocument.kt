package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.legal.LegalDocumentLevel
import java.io.Serializable

/**
 * A legal document listed by vehicle discovery, for the user or for one vehicle. level and titleId
 * are filled in by the app when the document is shown; acceptanceRequired is cleared once reviewed.
 */
data class DiscoveryLegalDocument(
    @SerializedName("documentType")
    val documentType: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("documentTitle")
    val documentTitle: String? = null,
    @SerializedName("acceptanceRequired")
    var acceptanceRequired: Boolean? = null,
    val level: LegalDocumentLevel? = null,
    val titleId: String? = null
) : Serializable
