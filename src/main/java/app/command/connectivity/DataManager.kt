package app.command.connectivity

import android.content.Context
import android.content.SharedPreferences
import com.inetpsa.mmx.foundation.tools.StoreMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * A plugin's key-value storage: one private preferences file per [StoreMode]. Values (strings,
 * numbers, booleans, maps and lists of them) are kept as JSON and read back as the same kinds,
 * maps as MutableMap and lists as List.
 */
class DataManager(private val context: Context, private val owner: String) {

    private fun preferences(mode: StoreMode): SharedPreferences =
        context.getSharedPreferences("$owner.${mode.name.lowercase()}", Context.MODE_PRIVATE)

    fun store(key: String, value: Any?, mode: StoreMode) {
        if (value == null) return remove(key, mode)
        val json = JSONObject().put(VALUE, JSONObject.wrap(value))
        preferences(mode).edit().putString(key, json.toString()).apply()
    }

    fun read(key: String, mode: StoreMode): Any? {
        val json = preferences(mode).getString(key, null) ?: return null
        return fromJson(JSONObject(json).opt(VALUE))
    }

    fun remove(key: String, mode: StoreMode) {
        preferences(mode).edit().remove(key).apply()
    }

    fun put(key: String, value: Any?, mode: StoreMode) = store(key, value, mode)
    fun get(key: String, mode: StoreMode): Any? = read(key, mode)

    private fun fromJson(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWithTo(mutableMapOf()) { fromJson(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { fromJson(value.opt(it)) }
        else -> value
    }

    private companion object {
        const val VALUE = "value"
    }
}
