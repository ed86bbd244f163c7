package app.util2

import java.util.Locale

/** A numeric string shown with [decimals] decimals in the device's locale; text that is no number stays as it is. */
fun String.formatFixedDecimal(decimals: Int = 2): String =
    toDoubleOrNull()?.let { String.format(Locale.getDefault(), "%.${decimals}f", it) } ?: this
