// Stand-in for the consent SDK's UI layer (not served by any registry): colour strings of the banner data.
package app.consent.ui.tv

import android.graphics.Color

object ColorUtils {
    /** [color] ("#RRGGBB", "#AARRGGBB" or a colour name) as a colour int, or [default] when it is empty or unreadable. */
    fun parseColorOrDefault(default: Int, color: String?): Int {
        if (color.isNullOrEmpty()) return default
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            default
        }
    }
}
