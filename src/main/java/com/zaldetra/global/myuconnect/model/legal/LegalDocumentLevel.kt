package com.zaldetra.global.myuconnect.model.legal

/** Whom a legal document binds: the user's account or one vehicle. */
enum class LegalDocumentLevel {
    USER, VEHICLE
}
