/*
 * Persists vehicle-related app state in one SharedPreferences instance. JSON-encoded values (a
 * string-to-long map, a JSONObject configuration and an ExternalAppBundle) go through a single
 * shared Moshi instance, while disclaimer, warning and condition values are stored as plain longs
 * and booleans. The preferences and Moshi are both created lazily on first use, so constructing
 * the class reads nothing. Each JSON getter returns null instead of throwing when its key is
 * absent or its content cannot be parsed, and assigning null clears the stored string.
 */
package com.lantera.smartphonestation.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.adapter.JSONObjectAdapter
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.model.app.ExternalAppBundle
import org.json.JSONObject

class VehiclePreferences(context: Context) {

    val preferences: SharedPreferences
        by lazy { SharedPreferenceManager.get(context) }

    /**
     * JSONObjectAdapter is added before KotlinJsonAdapterFactory, and addLast keeps the reflective
     * factory at the end. The explicit adapter therefore handles JSONObject, and reflection
     * handles only the remaining Kotlin classes.
     */
    val moshi: Moshi
        by lazy {
            Moshi.Builder()
                .add(JSONObjectAdapter)
                .addLast(KotlinJsonAdapterFactory())
                .build()
        }

    var timestamp: Map<String, Long>?
        get() = runCatching {
            val type = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Long::class.javaObjectType
            )
            moshi.adapter<Map<String, Long>>(type).fromJson(preferences.getString(TIMESTAMP, "")!!)
        }.getOrNull()
        set(timestamp) = preferences.edit {
            // Putting a null string removes the key in SharedPreferences, so assigning null wipes
            // the stored map.
            putString(
                TIMESTAMP,
                timestamp?.let {
                    val type = Types.newParameterizedType(
                        Map::class.java,
                        String::class.java,
                        Long::class.javaObjectType
                    )
                    moshi.adapter<Map<String, Long>>(type).toJson(it)
                }
            )
        }

    var configuration: JSONObject?
        get() = runCatching {
            moshi.adapter(JSONObject::class.java).fromJson(preferences.getString(CONFIGURATION, "")!!)
        }.getOrNull()
        set(configuration) = preferences.edit {
            putString(CONFIGURATION, configuration?.let { moshi.adapter(JSONObject::class.java).toJson(it) })
        }

    var externalAppBundle: ExternalAppBundle?
        get() = runCatching {
            moshi.adapter(ExternalAppBundle::class.java).fromJson(preferences.getString(APPS, "")!!)
        }.getOrNull()
        set(apps) = preferences.edit {
            putString(APPS, apps?.let { moshi.adapter(ExternalAppBundle::class.java).toJson(it) })
        }

    fun setDisclaimerTimestamp(timestamp: Long) {
        preferences.edit().putLong(DISCLAIMER_TIMESTAMP, timestamp).apply()
    }

    /**
     * -1 is the default for an absent key, and any negative value maps to null. For example, a
     * stored 0 returns 0, but a stored -5 returns null.
     */
    fun getDisclaimerTimestamp(): Long? = preferences.getLong(DISCLAIMER_TIMESTAMP, -1).let { timestamp ->
        return@let if (timestamp >= 0) timestamp else null
    }

    var isAlreadyInHomeWarningFlag: Boolean
        get() = preferences.getBoolean(ALREADY_IN_HOME_WARNING_FLAG, false)
        set(flag) = preferences.edit().putBoolean(ALREADY_IN_HOME_WARNING_FLAG, flag).apply()

    fun setHardwareDisclaimerSeen() {
        // Passing true commits synchronously, unlike the apply() used elsewhere, so the flag is
        // written before this returns.
        preferences.edit(true) {
            putBoolean(HARDWARE_DISCLAIMER_SEEN, true)
        }
    }

    val isHardwareDisclaimerSeen: Boolean
        get() = preferences.getBoolean(HARDWARE_DISCLAIMER_SEEN, false)

    fun setCondition(condition: Condition, boolean: Boolean) {
        preferences.edit { putBoolean(condition.key, boolean) }
    }

    fun clearCondition(condition: Condition) {
        preferences.edit { remove(condition.key) }
    }

    /**
     * A condition reads false both when it was never set and after clearCondition has removed its
     * key.
     */
    fun getCondition(condition: Condition): Boolean =
        preferences.getBoolean(condition.key, false)

    companion object {
        const val TIMESTAMP = "timestamp"
        const val CONFIGURATION = "configuration"
        const val APPS = "apps"
        const val DISCLAIMER_TIMESTAMP = "disclaimer_timestamp"
        const val ALREADY_IN_HOME_WARNING_FLAG = "already_in_home_warning_flag"
        const val HARDWARE_DISCLAIMER_SEEN = "link_and_drive_hardware_disclaimer_seen"
    }
}
