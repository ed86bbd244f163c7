package com.zaldetra.global.myuconnect.model.enrollment

/** A fetched legal document together with the kind of document it is. */
class LabelledLegalContent(
    result: LegalContentAndTerms,
    val contentType: LegalContentType,
) {
    val legalContentAndTerms: LegalContentAndTerms = result
}
