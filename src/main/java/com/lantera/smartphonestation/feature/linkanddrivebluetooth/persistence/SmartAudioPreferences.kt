/*
 * Saves and reads a single boolean flag in the SharedPreferences from SharedPreferenceManager,
 * with both methods using the same key constant.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.persistence

import android.content.Context
import android.content.SharedPreferences
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

class SmartAudioPreferences(context: Context) {

    private val preferences: SharedPreferences by lazy { SharedPreferenceManager.get(context) }

    fun setAlreadyStepsCompleted(completed: Boolean) {
        preferences.edit().apply {
            putBoolean(SMART_AUDIO_ONBOARDING_ALREADY_COMPLETED, completed)
            // Inside the scope block this is Editor.apply(), which writes to disk asynchronously;
            // later reads see the new value at once.
            apply()
        }
    }

    fun isAlreadyStepsCompleted(): Boolean {
        // False until a value has been stored.
        return preferences.getBoolean(SMART_AUDIO_ONBOARDING_ALREADY_COMPLETED, false)
    }

    companion object {
        const val SMART_AUDIO_ONBOARDING_ALREADY_COMPLETED = "smart_audio_onboarding_already_completed"
    }
}
