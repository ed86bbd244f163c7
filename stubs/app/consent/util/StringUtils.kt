// Stand-in for the consent SDK's UI layer (not served by any registry): its text checks and the custom theme setting.
package app.consent.util

import android.content.Context
import app.consent.core.prefs.PreferenceUtils

object StringUtils {
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** Whether the app asked the SDK to draw its screens in the app's own theme (setting "OT_UI_CUSTOM_THEME"). */
    fun hasCustomTheme(context: Context): Boolean = PreferenceUtils.isEnabled(context, "OT_UI_CUSTOM_THEME")
}
