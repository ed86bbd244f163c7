package com.fca.myconnect.utils

/** The kinds of vehicle legal documents the app treats apart, with the documentType that discovery gives them. */
enum class LegalDocumentType(val docType: String) {
    TC_REGISTRATION("TC_REGISTRATION"),
    PP_ACTIVATION("PP_ACTIVATION")
}
