package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings of the link SDK, kept in the same preferences file as its configuration
 * (DraleLixHandlerImpl.loadSmartAudioConfig); an unset key reads as its default.
 */
class DraleLixSettings(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}-DraleLixSdk", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
}
