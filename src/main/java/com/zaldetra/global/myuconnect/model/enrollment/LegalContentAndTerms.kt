package com.zaldetra.global.myuconnect.model.enrollment

import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.legal.LegalTerms

/**
 * A legal document: where and how it is shown ([legalTerms]) and, when it was fetched for showing
 * in the app, its content.
 */
data class LegalContentAndTerms(
    val legalContent: GetLegalContentResponse?,
    val legalTerms: LegalTerms,
)
