/*
 * Checks SmartAudioRecentCallTimestamp.from, which splits a yyyyMMddTHHmmss stamp into text
 * fields, and its toString, which renders the stamp relative to the current date. stamp builds a
 * stamp a given number of days back at 09:05:30, so each display rule can be reached from today.
 * The expected texts come from the same formatters and the label lookup, so they follow the locale
 * of the machine running the test.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

import com.lantera.smartphonestation.core.managers.LabelManager
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A recent call's head-unit stamp (yyyyMMddTHHmmss) shows as a time today, a label yesterday, a weekday this week, a date before. */
class SmartAudioRecentCallTimestampTest {
    private fun stamp(daysAgo: Long): Pair<LocalDateTime, String> {
        val at = LocalDateTime.now().minusDays(daysAgo).withHour(9).withMinute(5).withSecond(30)
        return at to at.format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"))
    }

    @Test
    fun onlyAFullStampParses() {
        // Four time digits are too few, so from returns null rather than a partial stamp.
        assertNull(SmartAudioRecentCallTimestamp.from("20240115T1345"))
        val parsed = SmartAudioRecentCallTimestamp.from("20240115T134530")!!
        // The seconds come back in the milliSecond field, still as text.
        assertEquals(listOf("2024", "01", "15", "13", "45", "30"),
            listOf(parsed.year, parsed.month, parsed.day, parsed.hour, parsed.minute, parsed.milliSecond))
    }

    @Test
    fun theCallIsShownRelativeToToday() {
        assertEquals("09:05", SmartAudioRecentCallTimestamp.from(stamp(0).second).toString())
        assertEquals(LabelManager.getLabel("PP_17"), SmartAudioRecentCallTimestamp.from(stamp(1).second).toString())
        val (threeDaysAgo, s3) = stamp(3)
        assertEquals(threeDaysAgo.format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault())),
            SmartAudioRecentCallTimestamp.from(s3).toString())
        val (monthAgo, s30) = stamp(30)
        assertEquals(monthAgo.format(DateTimeFormatter.ofPattern("dd/MM/yy")), SmartAudioRecentCallTimestamp.from(s30).toString())
    }
}
