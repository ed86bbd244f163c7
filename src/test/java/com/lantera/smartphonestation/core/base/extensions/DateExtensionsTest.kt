/*
 * Exercises the time extensions: conversions between milliseconds and LocalDateTime, pattern
 * formatting, the h, min, sec and toNanos unit extensions, and the ISO text that format produces.
 */
package com.lantera.smartphonestation.core.base.extensions

import app.vehicle.util.format
import java.util.Date
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** Times move between epoch milliseconds, local date-times and text without losing a millisecond. */
class DateExtensionsTest {

    @Test
    fun millisAndLocalDateTimeConvertBothWays() {
        val millis = 1_759_245_802_239L
        val local = millis.toLocalDateTime()
        // The 239 ms fraction of the instant comes through as 239,000,000 nanoseconds.
        assertEquals(239_000_000, local.nanosecond)
        assertEquals(local, LocalDateTime(millis))
        assertEquals(millis, local.millis)
        val march = LocalDateTime(2026, 3, 5, 7, 8, 9, 250_000_000)
        assertEquals(march, march.millis.toLocalDateTime())
        assertEquals("05 Mar 2026 07:08", march.toString("dd MMM yyyy HH:mm", Locale.ENGLISH))
    }

    @Test
    fun durationsAreInMilliseconds() {
        // Each unit gives milliseconds, so 2 hours is 2 × 3,600,000. toNanos treats its receiver
        // as milliseconds, so 5 gives 5,000,000.
        assertEquals(7_200_000L, 2.h)
        assertEquals(180_000L, 3.min)
        assertEquals(4_000L, 4.sec)
        assertEquals(5_000_000L, 5L.toNanos)
    }

    @Test
    fun isoTimestampsAreUtcWithMillisecondsWhenThereAreAny() {
        assertEquals("2025-09-30T15:23:22.239Z", format(Date(1_759_245_802_239L)))
        // A whole second drops the fraction, and null gives empty text.
        assertEquals("2025-09-30T15:23:22Z", format(Date(1_759_245_802_000L)))
        assertEquals("", format(null))
    }
}
