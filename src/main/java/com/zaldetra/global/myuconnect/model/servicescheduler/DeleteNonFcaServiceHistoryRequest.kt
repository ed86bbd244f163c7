package com.zaldetra.global.myuconnect.model.servicescheduler

/** Removes the user's service record [recordId]. */
data class DeleteNonFcaServiceHistoryRequest(
    val recordId: String
)
