// Stand-in for the consent SDK's UI layer (not served by any registry): one button of the banner data (text, colours, order, show flag).
package app.consent.core.model

import android.view.View
import org.json.JSONObject

class ButtonProperty(
    val text: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val focusTextColor: String? = null,
    val focusBackgroundColor: String? = null,
    val order: Int = 0,
    val show: String? = null
) {
    fun text(): String? = text

    fun textColor(): String? = textColor

    fun showFlag(): String? = show

    /** View.VISIBLE when the button is to be shown (show flag not "false") and has a text, else View.GONE. */
    fun visibility(): Int =
        if (!"false".equals(show, ignoreCase = true) && !text.isNullOrEmpty()) View.VISIBLE else View.GONE

    companion object {
        /** Reads {"text", "textColor", "backgroundColor", "focusTextColor", "focusBackgroundColor", "order", "show"}. */
        fun fromJson(json: JSONObject?): ButtonProperty? = json?.let {
            ButtonProperty(
                it.optStringOrNull("text"),
                it.optStringOrNull("textColor"),
                it.optStringOrNull("backgroundColor"),
                it.optStringOrNull("focusTextColor"),
                it.optStringOrNull("focusBackgroundColor"),
                it.optInt("order", 0),
                it.optStringOrNull("show")
            )
        }
    }
}
