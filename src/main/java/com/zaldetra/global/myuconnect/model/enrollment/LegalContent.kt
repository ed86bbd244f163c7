package com.zaldetra.global.myuconnect.model.enrollment

/**
 * The user's decision on a vehicle's legal document, as sent with the enrollment: the document's
 * country and version, the decision and, once accepted, when.
 */
class LegalContent(
    val country: String?,
    tcStatus: TcStatus,
    val version: String?,
) {
    var status: TcStatus = tcStatus

    var lastAcceptedOn: String? = null
}
