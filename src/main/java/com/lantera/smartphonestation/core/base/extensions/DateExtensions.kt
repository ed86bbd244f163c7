/*
 * Converts between kotlinx LocalDateTime, epoch milliseconds and formatted text, and adds Int and
 * Long helpers that turn hours, minutes and seconds into milliseconds and milliseconds into
 * nanoseconds. Conversions through Calendar or TimeZone.currentSystemDefault() use the device's
 * default zone, so a millisecond value and its LocalDateTime match up only while that zone stays
 * the same.
 */
package com.lantera.smartphonestation.core.base.extensions

import com.lantera.smartphonestation.core.managers.SpsLocaleManager

import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

/**
 * Pattern letters follow java.time DateTimeFormatter, and the locale decides month and weekday
 * names; for example "EEE" gives a localized short weekday.
 */
fun LocalDateTime.toString(pattern: String, locale: Locale = SpsLocaleManager.locale): String {
    val formatter = DateTimeFormatter.ofPattern(pattern, locale)
    return toJavaLocalDateTime().format(formatter)
}

@OptIn(ExperimentalTime::class)
fun LocalDateTime(millis: Long, timeZone: TimeZone = TimeZone.currentSystemDefault()) = Instant.fromEpochMilliseconds(millis).toLocalDateTime(timeZone)

fun Long.toLocalDateTime(): LocalDateTime {
    val calendar = Calendar.getInstance()
    calendar.setTimeInMillis(this)
    // Calendar months are zero-based, hence the +1. Milliseconds are scaled to nanoseconds, so 250
    // ms becomes 250000000.
    return LocalDateTime(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH] + 1,
        calendar[Calendar.DAY_OF_MONTH],
        calendar[Calendar.HOUR_OF_DAY],
        calendar[Calendar.MINUTE],
        calendar[Calendar.SECOND],
        1000000 * calendar[Calendar.MILLISECOND]
    )
}

@OptIn(ExperimentalTime::class)
fun LocalDateTime.Companion.now(): LocalDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

val LocalDateTime.millis: Long
    get() {
        val calendar = Calendar.getInstance()
        // This sets year, zero-based month, day, hour, minute and second in one call, so March (3)
        // becomes Calendar month 2. The next line drops any sub-millisecond nanoseconds.
        calendar[year, monthNumber - 1, dayOfMonth, hour, minute] = second
        calendar[Calendar.MILLISECOND] = nanosecond / 1000000
        return calendar.timeInMillis
    }

@OptIn(ExperimentalTime::class)
fun LocalDateTime.isToday(): Boolean = date == Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

fun LocalDateTime.withTime(hour: Int, minute: Int, second: Int, nanosecond: Int) =
    LocalDateTime(date, LocalTime(hour, minute, second, nanosecond))

val Int.h: Long
    get() {
        // Example: 2.h is 7200000.
        return this.toLong() * 3600000
    }

val Int.min: Long
    get() {
        return this.toLong() * 60000
    }

val Int.sec: Long
    get() {
        return this.toLong() * 1000
    }

val Long.toNanos: Long
    get() {
        return this * 1000000
    }
