package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The AM/PM marker of this time in the device's locale, shown after a twelve-hour time. */
fun Date.formatAmPm(): String = SimpleDateFormat("a", Locale.getDefault()).format(this)
