package app.common.core.base.util2

import androidx.core.text.HtmlCompat

/** The text a screen reader reads: markup dropped and runs of white space (line breaks included) made one space. */
fun String.cleanDescription(): String =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace(Regex("\\s+"), " ").trim()
