package com.zaldetra.global.myuconnect.model.servicescheduler

import com.xtn.seapsdk.DSADF

/**
 * How long before an appointment a reminder is sent: [timeLong] in milliseconds, with the keys of
 * its long and short labels.
 */
enum class ReminderElements(val timeLong: Long, val timeString: String, val timeShortString: String) {
    MIN10(10 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    MIN20(20 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    MIN30(30 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    HOUR1(60 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    HOUR2(2 * 60 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    DAY1(24 * 60 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    DAY2(2 * 24 * 60 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    DAY7(7 * 24 * 60 * 60_000L, DSADF.dsadg("", ""), DSADF.dsadg("", ""))
}
