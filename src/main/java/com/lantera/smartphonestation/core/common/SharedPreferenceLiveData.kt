package com.lantera.smartphonestation.core.common

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * A LiveData over one key of [preferences]: while observed it holds the key's value, read through
 * [getValueFromPreferences] with [defValue] as the default, and reads it again each time the key
 * changes.
 */
abstract class SharedPreferenceLiveData<T>(
    val preferences: SharedPreferences,
    val key: String,
    val defValue: T,
) : LiveData<T>() {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            value = getValueFromPreferences(key, defValue)
        }
    }

    abstract fun getValueFromPreferences(key: String, defaultValue: T): T

    override fun onActive() {
        super.onActive()
        value = getValueFromPreferences(key, defValue)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}
