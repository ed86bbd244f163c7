/*
 * Remembers, in the preferences from SharedPreferenceManager.get, whether the Link & Drive
 * hardware disclaimer has been seen.
 */
package com.lantera.smartphonestation.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

class LinkAndDrivePreferences(
    context: Context,
) {
    companion object {
        const val HARDWARE_DISCLAIMER_SEEN = "link_and_drive_hardware_disclaimer_seen"
    }

    private val preferences: SharedPreferences by lazy { SharedPreferenceManager.get(context) }

    fun setHardwareDisclaimerSeen() {
        // The core-ktx edit block applies asynchronously; nothing here ever sets the flag back to
        // false.
        preferences.edit {
            putBoolean(HARDWARE_DISCLAIMER_SEEN, true)
        }
    }

    fun isHardwareDisclaimerSeen(): Boolean {
        return preferences.getBoolean(HARDWARE_DISCLAIMER_SEEN, false)
    }
}
