// Stand-in for the consent SDK's UI layer (not served by any registry): the SDK's own settings, kept in one SharedPreferences file.
package app.consent.core.prefs

import android.content.Context
import android.content.SharedPreferences

object PreferenceUtils {
    private const val PREFS_NAME = "app.consent.sdk"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Whether the SDK's setting [key] is on; off without a context or when never set. */
    fun isEnabled(context: Context?, key: String): Boolean =
        context != null && prefs(context).getBoolean(key, false)

    /** The SDK's stored text [key] (such as the banner data JSON), or null. */
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)
}
