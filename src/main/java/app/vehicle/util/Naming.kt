package app.vehicle.util

import java.util.Locale

/**
 * Converts a snake_case string to camelCase.
 * Example: "utc_timezone_id" -> "utcTimezoneId"
 */
internal fun String.toCamelCase(): String {
    // Each part is lowercased and then capitalised, so "UTC_ZONE" gives "utcZone". Empty parts
    // from "__" add nothing, so "a__b" gives "aB".
    return split("_")
        .joinToString("") { it.lowercase(Locale.US).replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase(Locale.US) else c.toString() } }
        .replaceFirstChar { it.lowercase(Locale.US) }
}
