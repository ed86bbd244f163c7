package com.zaldetra.global.myuconnect.model

/** Whether theft alarm notifications are suppressed. */
enum class SuppressionStatus {
    SUPPRESSED,
    NOTSUPPRESSED
}
