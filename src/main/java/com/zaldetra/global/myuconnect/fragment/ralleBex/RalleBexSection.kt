package com.zaldetra.global.myuconnect.fragment.ralleBex

/** The tabs of the driving report screen. */
enum class RalleBexSection {
    ECO_SCORE,
    TRIP_REPORT,
    DRIVING_RATING
}
