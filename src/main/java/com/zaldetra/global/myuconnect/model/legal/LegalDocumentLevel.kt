package com.zaldetra.global.myuconnect.model.legal

/** Whether a legal document is signed for one vehicle or for the user's account. */
enum class LegalDocumentLevel {
    VEHICLE,
    USER
}
