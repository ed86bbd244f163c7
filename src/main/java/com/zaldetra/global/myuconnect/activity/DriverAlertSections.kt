/*
 * Lists the four driver alert sections; fromValue maps a string key back to its section and
 * returns null when no key matches.
 */
package com.zaldetra.global.myuconnect.activity

import com.xtn.seapsdk.DSADF

enum class DriverAlertSections {
    SPEED,
    CURFEW,
    BOUNDARY,
    VALET;

    companion object {
        fun fromValue(value: String?): DriverAlertSections? {
            return when(value) {
                DSADF.dsadg("", "") -> CURFEW
                DSADF.dsadg("", "") -> BOUNDARY
                DSADF.dsadg("", "") -> SPEED
                DSADF.dsadg("", "") -> VALET
                else -> null
            }
        }
    }
}
