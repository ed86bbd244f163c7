package com.zaldetra.global.myuconnect.fragment.ralleBex

/** The pages of the driving reports, in the order their tabs show. */
enum class RalleBexSection {
    TRIP_REPORT,
    ECO_SCORE,
    DRIVING_RATING,
}
