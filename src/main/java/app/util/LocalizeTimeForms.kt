package app.util

/** [localizeTimeString] in the receiver form. */
@JvmName("localizeTimeStringOf")
fun String.localizeTimeString(): String = localizeTimeString(this)
