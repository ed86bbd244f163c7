// Stand-in for the consent SDK's UI layer (not served by any registry): reads the banner data's policy settings.
package app.consent.util

object PolicyUtils {
    /** A setting is in force when it is given and is not "false". */
    fun isValidPolicy(setting: String?): Boolean =
        !setting.isNullOrBlank() && !setting.equals("false", ignoreCase = true)
}
