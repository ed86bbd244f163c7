package app.util2

/** The regular expression the string table holds under this key (a form field's validation rule). */
fun String.regexPatternOf(): String = lookupString()
