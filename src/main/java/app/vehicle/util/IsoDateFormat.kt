package app.vehicle.util

import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Converts a java.util.Date to an ISO-8601 timestamp in UTC,
 * with milliseconds precision.
 *
 * Example output: "2025-09-30T15:23:22.239Z"
 */
fun format(date: java.util.Date?): String {
    // A null date gives an empty string instead of throwing.
    if (date == null) return ""
    // When the milliseconds are zero, ISO_INSTANT leaves the fraction out entirely.
    return date.toInstant()
        .atZone(ZoneId.of("UTC"))
        .truncatedTo(java.time.temporal.ChronoUnit.MILLIS) // enforce 3 digits max
        .format(DateTimeFormatter.ISO_INSTANT)
}
