package com.zaldetra.global.myuconnect.activity

/**
 * Where the driving reports were opened from; its ordinal travels in the intent and picks the
 * page the reports open on.
 */
enum class RalleBexEntryPoint {
    EMPTY_ACCESS,
    TRIP_ACCESS,
    ECO_ACCESS,
    DRIVING_ACCESS,
    TRIP_ACCESS_ALL_TRIPS,
    TRIP_ACCESS_DETAILS_PAGE,
}
