/*
 * Wraps an existing SharedPreferences so that reads, contains checks and listener registration go
 * straight to localPrefs, while its editor also mirrors typed writes to MigrationManager under
 * this instance's scopeId. Each put writes to the local editor first, then calls syncToDb with the
 * value as a string plus a MigrationManager.Type tag. The sync is issued at put time, not when
 * commit or apply runs.
 */
package com.lantera.smartphonestation.core.common

import android.content.Context
import android.content.SharedPreferences
import com.lantera.smartphonestation.core.managers.MigrationManager

/**
 * context and scopeId are read by the inner editor class on every sync call.
 */
class MigrationSharedPreferences(
    private val context: Context,
    private val localPrefs: SharedPreferences, // Existing SharedPreferences
    private val scopeId: String,
) : SharedPreferences {

    /**
     * Nothing in this class reads back from the database side, so all values come from localPrefs.
     */
    override fun getAll(): Map<String, *> =
        localPrefs.all

    override fun getString(key: String?, defValue: String?): String? =
        localPrefs.getString(key, defValue)

    override fun getInt(key: String?, defValue: Int): Int = localPrefs.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = localPrefs.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = localPrefs.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        localPrefs.getBoolean(key, defValue)

    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? =
        localPrefs.getStringSet(key, defValues)

    override fun contains(key: String?): Boolean = localPrefs.contains(key)

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        localPrefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        localPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Each edit() call wraps a new local editor, so pending changes stay with that wrapper until
     * commit or apply.
     */
    override fun edit(): SharedPreferences.Editor = MigrationSharedPreferencesEditor(
        localPrefs.edit()
    )

    /**
     * Editor that syncs changes to the database.
     */
    inner class MigrationSharedPreferencesEditor(private val localEditor: SharedPreferences.Editor) :
        SharedPreferences.Editor {

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            localEditor.putString(key, value)
            syncToDb(key = key, value = value, type = MigrationManager.Type.String)
            // Returning this rather than the local editor's result keeps chained puts going
            // through the wrapper, so later puts in the chain are also synced.
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            localEditor.putBoolean(key, value)
            // Booleans, ints, longs and floats are sent as toString text, for example true becomes
            // "true" and 1.5f becomes "1.5".
            syncToDb(key = key, value = value.toString(), type = MigrationManager.Type.Boolean)
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            localEditor.putInt(key, value)
            syncToDb(key = key, value = value.toString(), type = MigrationManager.Type.Int)
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            localEditor.putLong(key, value)
            syncToDb(key = key, value = value.toString(), type = MigrationManager.Type.Long)
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            localEditor.putFloat(key, value)
            syncToDb(key = key, value = value.toString(), type = MigrationManager.Type.Float)
            return this
        }

        override fun putStringSet(
            key: String,
            values: MutableSet<String>?,
        ): SharedPreferences.Editor {
            localEditor.putStringSet(key, values)
            // A null set is synced as a null value; a non-null set is encoded as JSON by
            // MigrationManager.stringSetAdapter.
            syncToDb(
                key = key, value = values?.let {
                    MigrationManager.stringSetAdapter.toJson(it)
                }, type = MigrationManager.Type.StringSet,
            )
            return this
        }

        // Removal reaches only the local editor; no sync call is made.
        override fun remove(key: String): SharedPreferences.Editor {
            localEditor.remove(key)
            return this
        }

        // Clear likewise touches only the local editor, with no sync call.
        override fun clear(): SharedPreferences.Editor {
            localEditor.clear()
            return this
        }

        // Commit and apply persist only the local editor; the database sync calls were already
        // made by the puts.
        override fun commit(): Boolean = localEditor.commit()

        override fun apply() {
            localEditor.apply()
        }

        // The key parameter is nullable, although every caller in this class passes a non-null
        // String.
        private fun syncToDb(key: String?, value: String?, type: MigrationManager.Type) {
            // A null key names no row, so nothing is synced.
            key ?: return
            MigrationManager.syncToDbJob(context, scopeId, key, value, type)
        }
    }
}
