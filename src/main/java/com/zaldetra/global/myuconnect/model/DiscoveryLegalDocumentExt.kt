package com.zaldetra.global.myuconnect.model

import com.fca.myconnect.utils.LegalDocStatus
import com.zaldetra.global.myuconnect.model.enrollment.LegalContent
import com.zaldetra.global.myuconnect.model.enrollment.LegalDocument
import com.zaldetra.global.myuconnect.model.enrollment.TcStatus

/** The user's answer [status] to this document, in the form the profile request carries terms and privacy policy. */
fun DiscoveryLegalDocument.toLegalContent(status: TcStatus): LegalContent =
    LegalContent(country = countryCode, tcStatus = status, version = null)

/** The user's decision [status] on this document, as a further legal document of the profile request. */
fun DiscoveryLegalDocument.toNewLegalDocument(status: LegalDocStatus): LegalDocument =
    LegalDocument(documentType = documentType, countryCode = countryCode, status = status)
