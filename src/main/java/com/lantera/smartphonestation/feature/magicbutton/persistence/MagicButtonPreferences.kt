/*
 * Keeps the magic button's setup and tutorial flags as booleans in the SharedPreferences returned
 * by SharedPreferenceManager. Each flag has a private key, and reads fall back to false when the
 * key was never written. The setup flag is written with apply(), which writes to disk in the
 * background. The tutorial flags are written with commit(), which writes synchronously on the
 * calling thread. Three tutorial flags can also be observed as a Flow through the getBooleanFlow
 * extension.
 */
package com.lantera.smartphonestation.feature.magicbutton.persistence

import android.content.Context
import android.content.SharedPreferences

import com.lantera.smartphonestation.core.base.extensions.sharedpreference.getBooleanFlow
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

import kotlinx.coroutines.flow.Flow

class MagicButtonPreferences(context: Context) {

    /**
     * SharedPreferenceManager is only asked for the instance on the first access, and that
     * instance is reused afterwards.
     */
    private val migrationPreferences by lazy {
        SharedPreferenceManager.get(context)
    }

    /**
     * Every read and write in this class goes through this getter, so all of them share the single
     * lazily obtained instance.
     */
    val preferences: SharedPreferences get() = migrationPreferences

    /**
     * apply() updates the in-memory value at once and persists it asynchronously, so a later read
     * in the same process sees the new value.
     */
    fun setAlreadyStepsCompleted(completed: Boolean) {
        preferences.edit().apply {
            putBoolean(MAGIC_BUTTON_ALREADY_COMPLETED, completed)
            apply()
        }
    }

    fun isAlreadyStepsCompleted(): Boolean {
        return preferences.getBoolean(MAGIC_BUTTON_ALREADY_COMPLETED, false)
    }

    fun isHomeConnectedTutorialSeenFlow(): Flow<Boolean> {
        return preferences.getBooleanFlow(MAGIC_BUTTON_HOME_CONNECTED_TUTORIAL_SEEN, false)
    }

    /**
     * Only ever stores true, so once set, this tutorial flag cannot be reset through this class.
     */
    fun setHomeConnectedTutorialSeen() {
        preferences.edit().apply {
            putBoolean(MAGIC_BUTTON_HOME_CONNECTED_TUTORIAL_SEEN, true)
            commit()
        }
    }

    fun isHomeDisconnectedTutorialSeenFlow(): Flow<Boolean> {
        return preferences.getBooleanFlow(MAGIC_BUTTON_HOME_DISCONNECTED_TUTORIAL_SEEN, false)
    }

    fun setHomeDisconnectedTutorialSeen() {
        preferences.edit().apply {
            putBoolean(MAGIC_BUTTON_HOME_DISCONNECTED_TUTORIAL_SEEN, true)
            commit()
        }
    }

    fun isHomeBatteryLowTutorialSeenFlow(): Flow<Boolean> {
        return preferences.getBooleanFlow(MAGIC_BUTTON_HOME_BATTERY_LOW_TUTORIAL_SEEN, false)
    }

    /**
     * This is a one-off synchronous read, unlike the Flow variant above; it returns false until a
     * value is stored.
     */
    fun isHomeBatteryLowTutorialSeen(): Boolean {
        return preferences.getBoolean(MAGIC_BUTTON_HOME_BATTERY_LOW_TUTORIAL_SEEN, false)
    }

    /**
     * Unlike the connected and disconnected tutorial flags, this one can be cleared by passing
     * false.
     */
    fun setHomeBatteryLowTutorialSeen(seen: Boolean) {
        preferences.edit().apply {
            putBoolean(MAGIC_BUTTON_HOME_BATTERY_LOW_TUTORIAL_SEEN, seen)
            commit()
        }
    }

    private companion object {
        private const val MAGIC_BUTTON_ALREADY_COMPLETED = "magic_button_already_completed"
        private const val MAGIC_BUTTON_HOME_CONNECTED_TUTORIAL_SEEN =
            "magic_button_home_connected_tutorial_seen"
        private const val MAGIC_BUTTON_HOME_DISCONNECTED_TUTORIAL_SEEN =
            "magic_button_home_disconnected_tutorial_seen"
        private const val MAGIC_BUTTON_HOME_BATTERY_LOW_TUTORIAL_SEEN =
            "magic_button_home_battery_low_tutorial_seen"
    }
}
