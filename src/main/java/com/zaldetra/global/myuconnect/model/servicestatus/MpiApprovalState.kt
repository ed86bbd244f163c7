package com.zaldetra.global.myuconnect.model.servicestatus

/** The user's answer to a proposed service; PENDING until the user answers. */
enum class MpiApprovalState {
    PENDING
}
