// Stand-in for the consent SDK's UI layer (not served by any registry): sets a banner text, HTML (links) included.
package app.consent.core.style

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

object TextStyler {
    private val TAG = Regex("<[a-zA-Z/][^>]*>")

    /** Shows [text] in [view]; text with HTML tags is rendered, and its links open when clicked. */
    fun applyTextStyle(context: Context, view: TextView, text: String?) {
        if (text == null || !TAG.containsMatchIn(text)) {
            view.text = text
            return
        }
        view.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (text.contains("href")) {
            view.movementMethod = LinkMovementMethod.getInstance()
            view.setLinkTextColor(view.currentTextColor)
        }
    }
}
