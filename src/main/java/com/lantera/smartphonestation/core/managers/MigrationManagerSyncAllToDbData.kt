/*
 * Returns every entry of the given SharedPreferences as a map of the shape writeAllToDb accepts.
 */
package com.lantera.smartphonestation.core.managers

import android.content.SharedPreferences

internal suspend fun MigrationManager.syncAllToDbData(preferences: SharedPreferences): Map<String, Any?> = preferences.all
