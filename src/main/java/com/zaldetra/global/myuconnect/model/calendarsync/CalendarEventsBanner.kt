/*
 * Lists three calendar-event banner styles, each pairing a drawable, a color resource id and a
 * title key string; backgroundColor holds an R.color id, so it must be resolved before being used
 * as a color.
 */
package com.zaldetra.global.myuconnect.model.calendarsync

import androidx.annotation.DrawableRes
import com.fca.myconnect.iap.R

enum class CalendarEventsBanner(
    @DrawableRes val  drawableId: Int,
    val  backgroundColor: Int,
    val title: String = ""
) {
    InvalidAddress(
        R.drawable.ic_climate_alert,
        R.color.aa_orange,
        "CI_72"
    ),
    LateNotification(
        R.drawable.ic_empty_hourglass,
        R.color.aa_orange,
        "CI_84"
    ),
    LeaveNotification(
        R.drawable.ic_reminder_bell,
        R.color.black,
        "CI_83"
    )
}
