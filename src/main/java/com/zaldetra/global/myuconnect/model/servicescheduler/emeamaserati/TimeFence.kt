package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

/** The span of days that an agenda request covers. */
enum class TimeFence {
    DAY,
    WEEK,
    MONTH
}
