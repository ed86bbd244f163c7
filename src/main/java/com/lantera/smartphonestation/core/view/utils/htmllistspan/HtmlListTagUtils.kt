package com.lantera.smartphonestation.core.view.utils.htmllistspan

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import com.lantera.smartphonestation.core.view.utils.toHtml
import kotlin.math.roundToInt

/**
 * HTML labels with lists (<ul>/<li>): each list item's bullet is spaced from its text in
 * proportion to the text size.
 */
object HtmlListTagUtils {

    fun fromHtml(html: String, textSizePx: Float): Spanned {
        val text = SpannableStringBuilder(html.toHtml())
        val gapWidth = (textSizePx / 2).roundToInt()
        text.getSpans(0, text.length, BulletSpan::class.java).forEach { bullet ->
            val start = text.getSpanStart(bullet)
            val end = text.getSpanEnd(bullet)
            val flags = text.getSpanFlags(bullet)
            text.removeSpan(bullet)
            text.setSpan(BulletSpan(gapWidth), start, end, flags)
        }
        return text
    }
}
