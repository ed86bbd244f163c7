package com.lantera.smartphonestation.core.view.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

private val HTML_TAG = Regex("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>|&(#[0-9]+|#x[0-9a-fA-F]+|[a-zA-Z]+);")

/** Whether the text holds HTML markup (a tag or an entity) rather than plain text. */
val String.isHtml: Boolean
    get() = HTML_TAG.containsMatchIn(this)

/** The text read as HTML: its tags become styles and its anchors URL spans. */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
