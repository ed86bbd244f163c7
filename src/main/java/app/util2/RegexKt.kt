package app.util2

import com.xtn.seapsdk.DSADF

// The app's numbered patterns: video links, product store links, analytics page names and
// partner lists (the fifth to seventh stand in CommonUtilsKt). Their sources are hidden strings, compiled once when first used.

private val firstRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

private val thirdRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

/** Whether the text holds a match of the first pattern. */
fun String.matchesFirstRegex(): Boolean = firstRegex.containsMatchIn(this)

/** Whether the text holds a match of the third pattern; false for no text. */
fun String?.matchesThirdRegex(): Boolean = this != null && thirdRegex.containsMatchIn(this)
