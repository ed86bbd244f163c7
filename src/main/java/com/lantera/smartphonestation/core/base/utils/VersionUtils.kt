package com.lantera.smartphonestation.core.base.utils

import android.content.Context
import androidx.core.content.edit
import com.lantera.smartphonestation.core.base.extensions.getPackageInfoCompat
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

object VersionUtils {
    const val KEY_SAVED_VERSION_NAME = "saved_version_name"

    /**
     * Compare two version strings (e.g., "1.2.3")
     * Return true if currVersion is newer than version A
     */
    fun isVersionHigher(versionA: String?, currVersion: String): Boolean {
        // If no saved version at all, treat it as an update
        val savedVersion = versionA ?: return true

        val savedParts = savedVersion.split(".")
        val currParts = currVersion.split(".")

        // This stays true only while every compared part matches. A longer current version then
        // counts as newer, so "1.2.1" beats "1.2".
        var isEqualSoFar = true
        for ((curr, saved) in currParts.zip(savedParts)) {

            val currNum = curr.toIntOrNull()
            val savedNum = saved.toIntOrNull()
            val cmp = if (currNum != null && savedNum != null) currNum.compareTo(savedNum) else curr.compareTo(saved)
            if (cmp > 0) {
                // curr part > baseline part slot is newer → upgrade!
                return true
            }
            if (cmp < 0) return false
            // Remember whether all compared parts are equal so far
            isEqualSoFar = isEqualSoFar && curr == saved
        }
        // Same prefix, but the current version has more parts
        return isEqualSoFar && currParts.size > savedParts.size
    }

    /**
     * Compares two version strings to check if the first is greater than the second
     * @param version1 First version string (e.g., "261.0.0.22.1")
     * @param version2 Second version string (e.g., "261.0.0.2.0")
     * @return true if version1 > version2, false otherwise
     */
    fun isVersionGreater(version1: String, version2: String): Boolean {
        // Every part must parse as an Int, otherwise toInt throws NumberFormatException to the
        // caller.
        val parts1 = version1.split(".").map { it.toInt() }
        val parts2 = version2.split(".").map { it.toInt() }

        val maxLength = maxOf(parts1.size, parts2.size)

        // Missing trailing parts count as 0, so "1.2" and "1.2.0" are equal and give false.
        // "261.0.0.22.1" beats "261.0.0.2.0" at the fourth part, since 22 > 2.
        for (i in 0 until maxLength) {
            val part1 = if (i < parts1.size) parts1[i] else 0
            val part2 = if (i < parts2.size) parts2[i] else 0

            if (part1 > part2) return true
            if (part1 < part2) return false
        }

        return false // Equal versions
    }

    /**
     * Executes functions at app version update.
     *    @param [otherFn] - Functions to execute when the version check passed, before [executeFn].
     *    @param [executeFn] - Function to execute after version check passed.
     */
    inline fun executeAtVersionUpdate(
        context: Context,
        shouldStoreVersion: Boolean = true,
        vararg otherFn: () -> Unit,
        noinline executeFn: (() -> Unit)? = null,
    ) {
        val prefs = SharedPreferenceManager.getCommon(context)
        val savedVersion = prefs.getString(KEY_SAVED_VERSION_NAME, null)

        runCatching {
            // A null versionName becomes "", which is then compared against the saved version.
            val currentVersion = context.packageManager
                .getPackageInfoCompat(context.packageName, 0).versionName ?: ""

            // otherFn runs in vararg order, then executeFn, all before the new version is stored.
            if (isVersionHigher(savedVersion, currentVersion)) {
                // Execute pre-functions
                otherFn.forEach { it.invoke() }

                // Execute your main logic
                executeFn?.invoke()
            }

            // The version is stored even when no update ran, so the next run compares against it.
            // If any function throws, storing is skipped and the update runs again next time.
            if (shouldStoreVersion) {
                prefs.edit {
                    putString(KEY_SAVED_VERSION_NAME, currentVersion)
                }
            }

        }.onFailure {
            // Failures, including those from otherFn or executeFn, are only logged at DEBUG and
            // never rethrown.
            val priority = LogPriority.DEBUG
            SpsLogger.logger?.log(priority, "SmartphoneStationSDK", it.stackTraceToString())
        }
    }
}
