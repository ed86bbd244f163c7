/*
 * Persists the on/off state of auto launch in the SharedPreferences returned by
 * SharedPreferenceManager, which are opened lazily on first use. The one-off read and the flow
 * both use the same key and both fall back to autoLaunchEnabledDefault from CoreFacade, so they
 * agree until a value has been stored.
 */
package com.lantera.smartphonestation.core.base.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lantera.smartphonestation.core.CoreFacade
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.sharedpreference.getBooleanFlow
import com.lantera.smartphonestation.core.common.MigrationSharedPreferences
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import kotlinx.coroutines.flow.Flow

class GenericSettingsPreferences(context: Context) {

    companion object {
        private const val AUTO_LAUNCH_ENABLED = "auto_launch_enabled"
    }

    /**
     * Preferences as a delegate that gets initiated upon first usage.
     */
    private val preferencesDelegate: Lazy<MigrationSharedPreferences> = lazy {
        // Runs only on the first access to preferences, on whatever thread makes that access.
        SharedPreferenceManager.get(
            context = context
        )
    }

    /**
     * Shared Preferences instance to store/read information.
     */
    private val preferences: SharedPreferences by preferencesDelegate


    /**
     * Check the auto launch component status.
     */
    fun isAutoLaunchEnabled(): Boolean = preferences.getBoolean(
        AUTO_LAUNCH_ENABLED,
        SpsKoinContext.getKoin().get<CoreFacade>().autoLaunchEnabledDefault
    )

    /**
     * The default is looked up from Koin on every call, so the Koin context must already be
     * started.
     */
    fun isAutoLaunchEnabledFlow(): Flow<Boolean> = preferences.getBooleanFlow(
        AUTO_LAUNCH_ENABLED,
        SpsKoinContext.getKoin().get<CoreFacade>().autoLaunchEnabledDefault
    )

    /**
     * Update the [isAutoLaunchEnabled] status.
     * Default param is true.
     */
    fun setAutoLaunchEnabled(enabled: Boolean = true) {
        // The androidx edit applies the change asynchronously by default; the in-memory value is
        // visible to reads at once.
        preferences.edit {
            putBoolean(AUTO_LAUNCH_ENABLED, enabled)
        }
    }
}
