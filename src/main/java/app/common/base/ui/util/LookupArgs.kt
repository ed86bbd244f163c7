package app.common.base.ui.util

import app.util2.lookupString

/** The localized text behind this key, handed as an argument to a looked-up pattern (DaysSelector's day labels). */
fun String.lookupArgs(): String = lookupString()
