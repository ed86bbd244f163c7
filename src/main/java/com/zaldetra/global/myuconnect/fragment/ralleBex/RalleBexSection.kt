package com.zaldetra.global.myuconnect.fragment.ralleBex

/** The pages of the driving reports, in the order their tabs show. */
enum class RalleBexSection {
    TRIP_REPORT,
    ECO_SCORE,
    DRIVING_RATING;

    /** The page's stable id in the pager. */
    val id: Long get() = ordinal.toLong()
}
