package com.zaldetra.global.myuconnect.view.servicestatus

/** Where a step of a service visit stands in the progress list: done, the current one, still to come, or the visit's end. */
enum class Status {
    STEP_COMPLETED,
    CURRENT_STEP,
    UPCOMING_STEP,
    COMPLETED
}
