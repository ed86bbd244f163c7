/*
 * Builds MigrationSharedPreferences wrappers over private SharedPreferences files: get opens one
 * file per prefix, and getCommon opens one shared file tagged with the prefix "GLOBAL".
 */
package com.lantera.smartphonestation.core.managers

import android.content.Context
import com.lantera.smartphonestation.core.common.MigrationSharedPreferences

object SharedPreferenceManager {
    const val PREFERENCES_NAME = "internal_pref_mode_private"
    const val PREFERENCES_NAME_COMMON = "internal_pref_mode_private_COMMON"

    /**
     * Default prefix for get; it is prepended to the file name, so each distinct prefix opens its
     * own preferences file.
     */
    internal var _PREFERENCE_PREFIX: String = ""

    fun get(context: Context, prefix: String = _PREFERENCE_PREFIX): MigrationSharedPreferences {
        val preferences = context.getSharedPreferences(prefix + PREFERENCES_NAME, Context.MODE_PRIVATE)
        return MigrationSharedPreferences(
            context,
            preferences,
            prefix
        )
    }

    /**
     * The common file name ignores any prefix, so every caller reaches the same file.
     */
    fun getCommon(context: Context): MigrationSharedPreferences {
        val preferences = context.getSharedPreferences(
            PREFERENCES_NAME_COMMON,
            Context.MODE_PRIVATE
        )
        return MigrationSharedPreferences(
            context,
            preferences,
            "GLOBAL"
        )
    }
}
