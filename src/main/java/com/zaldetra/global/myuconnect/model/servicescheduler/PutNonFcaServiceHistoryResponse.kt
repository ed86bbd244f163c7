package com.zaldetra.global.myuconnect.model.servicescheduler

/** The answer to saving a service record: its status message. */
data class PutNonFcaServiceHistoryResponse(
    val status: String = ""
)
