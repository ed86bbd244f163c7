// Stand-in for the consent SDK's UI layer (not served by any registry): one text of the banner data (text, colour, show flag).
package app.consent.core.model

import org.json.JSONObject

class TextProperty(
    val text: String? = null,
    val color: String? = null,
    val show: String? = null
) {
    fun text(): String? = text

    fun textContent(): String? = text

    fun textColorCode(): String? = color

    companion object {
        /** Reads {"text", "color", "show"}; null when the object is absent. */
        fun fromJson(json: JSONObject?): TextProperty? = json?.let {
            TextProperty(it.optStringOrNull("text"), it.optStringOrNull("color"), it.optStringOrNull("show"))
        }
    }
}

/** The string value of [key], or null when the key is absent or JSON null. */
internal fun JSONObject.optStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) optString(key) else null
