package com.lantera.smartphonestation.repository

import android.content.Context
import android.content.SharedPreferences
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

/**
 * Manages the storage repository of NFC startup parameters
 *
 * @property context from constructor of NfcStartupRepository
 */
class NfcStartupRepository(private val context: Context) {

    /**
     * Preferences are fetched only on first access, not at construction.
     */
    private val preferences: SharedPreferences by lazy {
        SharedPreferenceManager.get(context)
    }

    /**
     * Called to signals that Nfc Startup action is completed
     */
    fun setNfcStartupExecuted() {
        // apply() writes asynchronously; this class only ever sets the flag to true, never back to
        // false.
        preferences.edit().apply {
            putBoolean(PREF_IS_NFC_STARTUP_EXECUTED, true)
            apply()
        }
    }

    /**
     * Check if Nfc Startup action is executed
     *
     * @return true if Nfc Startup action is executed
     */
    fun isNfcStartupExecuted(): Boolean {
        return preferences.getBoolean(PREF_IS_NFC_STARTUP_EXECUTED, false)
    }

    companion object {
        private const val PREF_IS_NFC_STARTUP_EXECUTED = "pref_is_nfc_startup_executed"
    }
}
