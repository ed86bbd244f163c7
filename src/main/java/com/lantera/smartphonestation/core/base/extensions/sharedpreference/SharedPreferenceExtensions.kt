/*
 * Preference values as flows: the current value first, then each change of the key.
 */
package com.lantera.smartphonestation.core.base.extensions.sharedpreference

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

fun SharedPreferences.getBooleanFlow(key: String, defaultValue: Boolean): Flow<Boolean> =
    valueFlow(key) { getBoolean(key, defaultValue) }

fun SharedPreferences.getStringFlow(key: String, defaultValue: String?): Flow<String?> =
    valueFlow(key) { getString(key, defaultValue) }

/**
 * The listener is held by the flow while it is collected (SharedPreferences keeps listeners only
 * weakly) and unregistered when the collection ends.
 */
private fun <T> SharedPreferences.valueFlow(key: String, read: SharedPreferences.() -> T): Flow<T> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, changedKey ->
        // A null key means the whole file was cleared.
        if (changedKey == key || changedKey == null) {
            trySend(preferences.read())
        }
    }
    registerOnSharedPreferenceChangeListener(listener)
    trySend(read())
    awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
}.distinctUntilChanged()
