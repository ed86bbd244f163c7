package com.zaldetra.global.myuconnect.model.legal

/** A legal document of the legal-terms file: its web address, how it is shown ([mode]), its PDF and its title's key. */
data class LegalTerms(
    val url: String? = null,
    val mode: String? = null,
    val pdf: String? = null,
    val titleId: String? = null
)
