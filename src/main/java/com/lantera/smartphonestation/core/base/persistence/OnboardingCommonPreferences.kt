package com.lantera.smartphonestation.core.base.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lantera.smartphonestation.core.common.MigrationSharedPreferences
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

/**
 * Onboarding completion flags stored per group name.
 */
class OnboardingCommonPreferences(context: Context) {
    /**
     * Preferences as a delegate that gets initiated upon first usage.
     */
    private val preferencesDelegate: Lazy<MigrationSharedPreferences> = lazy {
        SharedPreferenceManager.get(
            context = context
        )
    }

    /**
     * Shared Preferences instance to store/read information.
     */
    private val preferences: SharedPreferences by preferencesDelegate

    //region Using OnboardingGroup Elements

    /**
     * Check if a group of onboarding is completed or not
     */
    fun isOnboardingGroupCompleted(group: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean("${KEY_PERSISTENCE_IS_COMPLETED_PREFIX}$group", defaultValue)

    /**
     * Update the status of specific Onboarding group is completed or not
     */
    fun setOnboardingGroupCompleted(group: String) {
        preferences.edit {
            putBoolean("${KEY_PERSISTENCE_IS_COMPLETED_PREFIX}$group", true)
        }
    }
    //endregion

    var isOnboardingFullSkip: Boolean
        get() = preferences.getBoolean(ONBOARDING_FULL_SKIP, false)
        set(value) = preferences.edit {
            putBoolean(ONBOARDING_FULL_SKIP, value)
        }


    companion object {
        /**
         * Renaming this prefix makes previously completed groups read as not completed.
         */
        private const val KEY_PERSISTENCE_IS_COMPLETED_PREFIX = "persistence_is_completed_prefix_"
        private const val ONBOARDING_FULL_SKIP = "onboarding_full_skip"
        /**
         * Group name for the main onboarding, for use with the group functions above.
         */
        const val ONBOARDING_MAIN = "Main"
    }
}
