/*
 * Keeps two calendar settings in shared preferences: whether calendar notifications are on
 * (default true) and the package name of the chosen navigation app. Setters write through an
 * editor with apply. Readers get either a one-off value or a flow. The navigation app flow matches
 * the stored package name against the apps CalendarUtils lists, and clears a stored choice that no
 * longer fits.
 */
package com.lantera.smartphonestation.feature.calendar.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.sharedpreference.getBooleanFlow
import com.lantera.smartphonestation.core.base.extensions.sharedpreference.getStringFlow
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.koin.core.component.inject

class CalendarPreferences(context: Context) : SpsKoinComponent {
    /**
     * Fetched on first use, so constructing the class does not touch storage.
     */
    val preferences: SharedPreferences by lazy { SharedPreferenceManager.get(context) }

    private val calendarUtils: CalendarUtils by inject()

    fun setCalendarNotificationEnabled(state: Boolean) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(PREFERENCES_CALENDAR_IS_ENABLED, state)
        editor.apply()
    }

    val isCalendarNotificationEnabledFlow: Flow<Boolean>
        get() = preferences.getBooleanFlow(
            PREFERENCES_CALENDAR_IS_ENABLED,
            CALENDAR_IS_ENABLED_DEFAULT_VALUE,
        )

    /**
     * Synchronous snapshot; returns true when the setting was never written.
     */
    val isCalendarNotificationEnabled: Boolean
        get() = preferences.getBoolean(PREFERENCES_CALENDAR_IS_ENABLED, CALENDAR_IS_ENABLED_DEFAULT_VALUE)

    /**
     * A null app stores null, which Android treats as removing the key, so the choice falls back
     * to none.
     */
    fun setCalenderNavigationApp(app: ExternalApp?) {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(PREFERENCES_CALENDAR_NAVIGATION_APP, app?.packageName)
        editor.apply()
    }

    fun getCalendarNavigationAppFlow(): Flow<ExternalApp?> {
        // combine re-runs the lambda whenever either the app list or the stored name emits. For
        // example, a stored "x.y" whose app is listed without a deep link action yields null and
        // removes the key.
        return calendarUtils.calendarAvailableNavigationApps.combine(
            preferences.getStringFlow(PREFERENCES_CALENDAR_NAVIGATION_APP, null),
        ) { navigationApps, appPackageName ->
            val app = navigationApps.firstOrNull { it.packageName == appPackageName && it.deepLinkAction != null }
            // Reset setting if needed
            if (app == null && preferences.getString(PREFERENCES_CALENDAR_NAVIGATION_APP, null) != null) {
                // Only clears while a value is still stored, so an absent choice causes no extra
                // write.
                val editor: SharedPreferences.Editor = preferences.edit()
                editor.remove(PREFERENCES_CALENDAR_NAVIGATION_APP)
                editor.apply()
            }
            app
        }
    }

    companion object {
        @VisibleForTesting
        const val PREFERENCES_CALENDAR_IS_ENABLED = "preferences_calendar_is_enabled"

        @VisibleForTesting
        const val PREFERENCES_CALENDAR_NAVIGATION_APP = "preferences_calendar_navigation_app"

        @VisibleForTesting
        const val CALENDAR_IS_ENABLED_DEFAULT_VALUE = true
    }
}
