package com.zaldetra.global.myuconnect.model.enrollment

/**
 * The user's answer to a legal document, in the two forms the servers take: AGREE/DISAGREE and
 * accepted/rejected (the latter for documents whose decision is recorded that way).
 */
@Suppress("EnumEntryName")
enum class TcStatus {
    AGREE,
    DISAGREE,
    accepted,
    rejected
}
