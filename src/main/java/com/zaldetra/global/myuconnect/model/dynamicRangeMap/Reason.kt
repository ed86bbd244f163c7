package com.zaldetra.global.myuconnect.model.dynamicRangeMap

/** Why the range map is shown or not: the default state, a reset while the vehicle runs, or no range found. */
enum class Reason {
    DEFAULT,
    RESET,
    NOT_FOUND
}
