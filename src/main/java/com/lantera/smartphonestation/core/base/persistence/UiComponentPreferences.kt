/*
 * Stores two UI toggles, weather and time, in SharedPreferences, and both default to true. Each
 * toggle is mirrored in a MutableStateFlow. A setter writes the preference and then pushes the
 * value into the matching flow. Only writes made through this instance's setters reach the flows.
 */
package com.lantera.smartphonestation.core.base.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lantera.smartphonestation.core.common.MigrationSharedPreferences
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Preferences to access the data common to a specific group of element.
 */
class UiComponentPreferences(context: Context) {

    companion object {
        private const val WEATHER = "weather"
        private const val TIME = "time"
    }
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

    /**
     * Seeding the flows reads the getters during construction, which loads the lazy preferences at
     * that point.
     */
    val weatherFlow = MutableStateFlow(weatherCondition)
    val timeFlow = MutableStateFlow(timeCondition)

    var weatherCondition: Boolean
        get() = preferences.getBoolean(WEATHER, true)
        set(value) {
            // The write is applied asynchronously, but the flow is updated right away with the new
            // value.
            preferences.edit {
                putBoolean(WEATHER, value)
            }.also {
                // tryEmit on a MutableStateFlow always succeeds; a value equal to the current one
                // is not re-emitted.
                weatherFlow.tryEmit(value)
            }
        }

    var timeCondition: Boolean
        get() = preferences.getBoolean(TIME, true)
        set(value) {
            preferences.edit {
                putBoolean(TIME, value)
            }.also {
                timeFlow.tryEmit(value)
            }
        }
}
