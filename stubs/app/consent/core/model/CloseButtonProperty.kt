// Stand-in for the consent SDK's UI layer (not served by any registry): the banner's close controls (close text button and close icon).
package app.consent.core.model

import android.view.View
import org.json.JSONObject

class CloseButtonProperty(
    val closeText: ButtonProperty = ButtonProperty(),
    val closeIcon: CloseIconProperty = CloseIconProperty(),
    /** The close text is the app's own wording, drawn as a link rather than as a button. */
    val hasCustomText: Boolean = false,
    /** 0: the close icon takes the focus when no button is visible; else the close text does. */
    val closeFocusType: Int = 0
) {
    fun iconVisibility(): Int = closeIcon.visibility

    fun closeTextProperty(): ButtonProperty = closeText

    companion object {
        /** Reads {"closeText": {...}, "closeIcon": {"text", "show"}, "customText", "focusType"}. */
        fun fromJson(json: JSONObject?): CloseButtonProperty {
            if (json == null) return CloseButtonProperty()
            return CloseButtonProperty(
                ButtonProperty.fromJson(json.optJSONObject("closeText")) ?: ButtonProperty(),
                CloseIconProperty.fromJson(json.optJSONObject("closeIcon")),
                json.optBoolean("customText", false),
                json.optInt("focusType", 0)
            )
        }
    }
}

class CloseIconProperty(
    private val label: String? = null,
    /** A View visibility: View.VISIBLE or View.GONE. */
    val visibility: Int = View.GONE
) {
    fun text(): String? = label

    companion object {
        fun fromJson(json: JSONObject?): CloseIconProperty {
            if (json == null) return CloseIconProperty()
            val shown = json.optBoolean("show", false)
            return CloseIconProperty(json.optStringOrNull("text"), if (shown) View.VISIBLE else View.GONE)
        }
    }
}
