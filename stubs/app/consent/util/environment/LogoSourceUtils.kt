// Stand-in for the consent SDK's UI layer (not served by any registry): where the banner logo comes from (the SDK's settings).
package app.consent.util.environment

import android.content.Context
import app.consent.core.prefs.PreferenceUtils

object LogoSourceUtils {
    /** The app's own logo (OTConfiguration.pcLogo) is used instead of the banner data's logo URL. */
    fun useLocalLogo(context: Context?): Boolean = PreferenceUtils.isEnabled(context, "OT_LOGO_LOCAL")

    /** The app's own logo stands in for the remote one while the device is offline. */
    fun isLocalLogoFallbackEnabled(context: Context?): Boolean = PreferenceUtils.isEnabled(context, "OT_LOGO_LOCAL_FALLBACK")
}
