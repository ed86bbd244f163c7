/*
 * Wraps the app's default SharedPreferences with typed write, read and remove helpers that share
 * one Gson instance. Writes choose a native setter from the runtime type of the value and store
 * anything else as a JSON string. Reads choose a getter from the reified requested type and parse
 * JSON for all other types. Every write, including removal, goes through editPreferences, so all
 * of them commit with apply.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.google.gson.Gson

object PreferenceStore {

    @JvmField
    val gson = Gson()

    fun getPreferences(context: Context = FcaApplication.getInstance().applicationContext): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getGson(): Gson {
        return gson
    }

    fun SharedPreferences.editPreferences(body: SharedPreferences.Editor.() -> Unit) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value even before it is saved.
        this.edit()
            .apply(body)
            .apply()
    }

    fun SharedPreferences.putValue(key: String, value: Any?) {
        // The nullable String case is checked first, so a null value of any type lands here as
        // putString with null, which SharedPreferences treats as removing the key.
        when (value) {
            is String? -> this.editPreferences { putString(key, value) }
            is Int -> this.editPreferences { putInt(key, value) }
            is Boolean -> this.editPreferences { putBoolean(key, value) }
            is Float -> this.editPreferences { putFloat(key, value) }
            is Long -> this.editPreferences { putLong(key, value) }
            else -> {
                // Any other type is stored as JSON
                val json = value?.let { gson.toJson(value) }
                // json is null only for a null value, which the first branch already takes, so
                // this branch always stores text.
                this.editPreferences { putString(key, json) }
            }
        }
    }

    /** [putValue] and [getValue] in the form the callers outside this object use. */
    @JvmName("putValueOf")
    fun putValue(preferences: SharedPreferences, key: String, value: Any?) = preferences.putValue(key, value)

    @JvmName("getValueOf")
    inline fun <reified T : Any> getValue(preferences: SharedPreferences, key: String, default: T? = null): T? =
        preferences.getValue(key, default)

    inline fun <reified T : Any> SharedPreferences.getValue(key: String, default: T? = null): T? {
        // The branch is chosen by the requested type, not by what is stored: asking for Int on a
        // key holding a String makes getInt throw ClassCastException.
        return when (T::class) {
            String::class -> {
                this.getString(key, if (default is String) default else null) as T?
            }
            Int::class -> {
                // A null default or one of another type becomes -1, so an absent Int key reads as
                // -1 rather than null; Float and Long do the same, and Boolean falls back to
                // false.
                val defVal = if (default is Int) default else -1
                this.getInt(key, defVal) as T?
            }
            Boolean::class -> {
                val defVal = if (default is Boolean) default else false
                this.getBoolean(key, defVal) as T?
            }
            Float::class -> {
                val defVal = if (default is Float) default else -1F
                this.getFloat(key, defVal) as T?
            }
            Long::class -> {
                val defVal = if (default is Long) default else -1L
                this.getLong(key, defVal) as T?
            }
            else -> {
                // Example: a stored {"a":1} read as a class with an Int field a yields an instance
                // with a = 1; an absent key returns default instead.
                this.getString(key, null)?.let {
                    val obj = this@PreferenceStore.getGson().fromJson(it, T::class.java)
                    obj
                } ?: default
            }
        }
    }

    fun SharedPreferences.removeValue(key: String) {
        this.editPreferences {
            remove(key)
        }
    }

    @JvmName("removeValueOf")
    fun removeValue(preferences: SharedPreferences, key: String) = preferences.removeValue(key)
}
