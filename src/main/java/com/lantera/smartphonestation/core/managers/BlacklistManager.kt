package com.lantera.smartphonestation.core.managers

import org.json.JSONObject

/**
 * Tells which features are turned off. The remote configuration turns a feature off with a false
 * value under its key; a value forced by the host app (vehicle config) wins over it. A feature
 * named nowhere is enabled.
 */
object BlacklistManager {

    private val configuredValues = mutableMapOf<String, Boolean>()
    private val forcedValues = mutableMapOf<String, Boolean>()

    @Synchronized
    fun init(configuration: JSONObject) {
        configuredValues.clear()
        configuration.keys().forEach { key ->
            (configuration.opt(key) as? Boolean)?.let { configuredValues[key] = it }
        }
    }

    /**
     * A null [value] forces nothing.
     */
    @Synchronized
    fun addForcedValue(key: String, value: Boolean?) {
        if (value == null) forcedValues.remove(key) else forcedValues[key] = value
    }

    @Synchronized
    fun isFeatureEnabled(key: String): Boolean = forcedValues[key] ?: configuredValues[key] ?: true

    @Synchronized
    fun clear() {
        configuredValues.clear()
        forcedValues.clear()
    }
}
