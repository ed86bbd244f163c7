package com.lantera.smartphonestation.repository

import android.content.Context
import android.content.SharedPreferences
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Manages the storage repository of NFC update parameters
 *
 * @property context from constructor of NfcUpdateRepository
 * @property globalStartupRepository from constructor of NfcUpdateRepository
 */
class NfcUpdateRepository(
    private val context: Context,
    private val globalStartupRepository: GlobalStartupRepository,
) {
    private val preferences: SharedPreferences by lazy {
        SharedPreferenceManager.get(context)
    }

    /**
     * Called to remember that the NFC tag was updated for the currently connected vehicle.
     */
    fun setNfcTagUpdated() {
        // Keys are per vehicle, e.g. VIN "ABC" gives "pref_is_nfc_updated_ABC"; with no known VIN
        // nothing is stored.
        globalStartupRepository.getVehicleVin()?.let {
            preferences.edit().putBoolean(String.format(PREF_IS_NFC_UPDATED, it), true).apply()
        }
    }

    /**
     * Check if the NFC tag was updated for the currently connected vehicle.
     *
     * @return true if the NFC tag was updated, false if not or if no vehicle VIN is known
     */
    fun isNfcTagUpdated(): Boolean {
        globalStartupRepository.getVehicleVin()?.let {
            return preferences.getBoolean(String.format(PREF_IS_NFC_UPDATED, it), false)
        }
        return false
    }

    /**
     * Called when the user wishes to opt-out from the reminder for re-writing the NFC tag
     * of the current vehicle.
     */
    fun setNeverShowPopup2Again() {
        globalStartupRepository.getVehicleVin()?.let {
            preferences.edit().putBoolean(String.format(PREF_NEVER_SHOW_NFC_UPDATE_POPUP2, it), true).apply()
        }
    }

    /**
     * Retrieves whether the user has chosen to opt-out from the reminder for re-writing the NFC tag.
     *
     * @return true if the user opted out for the current vehicle
     */
    fun getNeverShowPopup2Again(): Boolean {
        globalStartupRepository.getVehicleVin()?.let {
            return preferences.getBoolean(String.format(PREF_NEVER_SHOW_NFC_UPDATE_POPUP2, it), false)
        }
        return false
    }

    /**
     * Keeps record of the last time that a reminder for re-writing the NFC tag was shown
     * for the current vehicle.
     */
    fun setLastTimePopup2Shown() {
        globalStartupRepository.getVehicleVin()?.let {
            preferences.edit().putLong(String.format(PREF_LAST_TIME_POPUP2_SHOWN, it), System.currentTimeMillis()).apply()
        }
    }

    /**
     * Retrieves whether a reminder for re-writing the NFC tag may be shown again:
     * true if it was never shown or at least one whole day has passed since.
     */
    fun isTimeElapsedToShowPopup2(): Boolean {
        val time = System.currentTimeMillis()
        // -1 marks "never shown"; an unknown VIN also leaves this null.
        val lastTimeDialogShown = globalStartupRepository.getVehicleVin()?.let {
            preferences.getLong(String.format(PREF_LAST_TIME_POPUP2_SHOWN, it), -1L)
        }

        // Unknown VIN or never shown gives true. Days are truncated: 23h59m elapsed gives 0
        // (false), 24h gives 1 (true); a clock set back gives a negative count (false).
        return lastTimeDialogShown?.takeIf { value -> value != -1L }?.let {
            (time - it).toDuration(DurationUnit.MILLISECONDS).inWholeDays >= 1L
        } ?: true
    }

    companion object {
        /**
         * Each key holds one %s filled with the vehicle VIN.
         */
        private const val PREF_IS_NFC_UPDATED = "pref_is_nfc_updated_%s"
        private const val PREF_NEVER_SHOW_NFC_UPDATE_POPUP2 = "pref_never_show_nfc_update_popup2_%s"
        private const val PREF_LAST_TIME_POPUP2_SHOWN = "pref_last_time_popup2_shown_%s"
    }
}
