/*
 * Stores, per vehicle VIN, whether the first connection has completed. The VIN is formatted into
 * the preference key, so each vehicle has its own flag. With no known VIN, setting does nothing
 * and reading returns false.
 */
package com.lantera.smartphonestation.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

class PimsOnboardingConnectionRepository(private val context: Context, private val globalStartupRepository: GlobalStartupRepository) {
    private val preferences: SharedPreferences by lazy {
        SharedPreferenceManager.get(context)
    }

    fun setFirstConnectionCompleted() {
        globalStartupRepository.getVehicleVin()?.let {
            // The androidx edit extension applies asynchronously by default, so the write is not
            // yet on disk when this returns.
            preferences.edit { putBoolean(String.format(PREF_IS_FIRST_CONNECTION_COMPLETED, it), true) }
        }
    }

    fun isFirstConnectionCompleted(): Boolean {
        globalStartupRepository.getVehicleVin()?.let {
            if (preferences.getBoolean(String.format(PREF_IS_FIRST_CONNECTION_COMPLETED, it), false)) {
                return true
            }
        }

        return false
    }

    companion object {
        private const val PREF_IS_FIRST_CONNECTION_COMPLETED =
            "pref_is_first_connection_completed_%s"
    }
}
