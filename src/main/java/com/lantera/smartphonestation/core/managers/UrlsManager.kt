/*
 * Keeps the http and https URLs of remote configurations by key; adding and clearing are
 * synchronized on this object.
 */
package com.lantera.smartphonestation.core.managers

import org.json.JSONObject

/**
 * The URLs the remote configuration names, by their key.
 */
object UrlsManager {

    private val urls = mutableMapOf<String, String>()

    @Synchronized
    fun addConfigUrls(configuration: JSONObject) {
        // Non-string values and other schemes are skipped; a repeated key overwrites its earlier
        // URL.
        configuration.keys().forEach { key ->
            (configuration.opt(key) as? String)
                ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
                ?.let { urls[key] = it }
        }
    }

    @Synchronized
    fun clear() {
        urls.clear()
    }
}
