package app.util

import java.util.Calendar
import java.util.TimeZone

// startOfDay / startOfDayMillis of AppUtils.kt in the receiver form the off-road pages call.

fun Calendar.startOfDay(): Calendar = startOfDay(this)

fun Long.startOfDayMillis(zone: TimeZone = TimeZone.getDefault()): Long = startOfDayMillis(this, zone)
