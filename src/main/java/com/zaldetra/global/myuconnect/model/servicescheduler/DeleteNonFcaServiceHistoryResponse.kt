package com.zaldetra.global.myuconnect.model.servicescheduler

/** The answer to removing a service record: its status message. */
data class DeleteNonFcaServiceHistoryResponse(
    val status: String = ""
)
