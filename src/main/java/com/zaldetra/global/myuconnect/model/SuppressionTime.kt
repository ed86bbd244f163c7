package com.zaldetra.global.myuconnect.model

/** The durations theft alarm notifications can be suppressed for. */
enum class SuppressionTime {
    TWOHOURS,
    FOURHRS,
    TWELVEHRS,
    TWENTYFOURHRS,
    THREEDAYS,
    SEVENDAYS
}
