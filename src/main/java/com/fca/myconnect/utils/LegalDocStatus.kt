package com.fca.myconnect.utils

/** The user's decision on a legal document. */
enum class LegalDocStatus {
    ACCEPTED
}
