/*
 * Stores the one playlist tree URI chosen through the Storage Access Framework in the app's shared
 * preferences, reading it back as a Uri or null.
 */
package com.lantera.smartphonestation.feature.localmusic.repository.persistence

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

import org.koin.core.component.inject

/**
 * Data layer for the playlist tree folder managed with StorageAccessFramework.
 */
class StorageAccessFrameworkTreeRepository : SpsKoinComponent {
    private val context: Context by inject()
    private val preferences: SharedPreferences by lazy { SharedPreferenceManager.get(context) }

    /**
     * Each constant's name is used as the preference key, so renaming it makes earlier saved
     * values unreadable.
     */
    enum class Keys {
        PLAYLIST_TREES_URI_KEY
    }

    fun getPlaylistTreeUri(): Uri? {
        // A missing or blank stored string both yield null.
        val uri = preferences.getString(Keys.PLAYLIST_TREES_URI_KEY.name, null)?.ifBlank { null }
        return uri?.let { Uri.parse(it) }
    }

    /**
     * A null uri removes the key; apply() saves asynchronously.
     */
    fun setPlaylistTreeUri(uri: Uri?) = with(preferences.edit()) {
        putString(Keys.PLAYLIST_TREES_URI_KEY.name, uri?.toString())
        apply()
    }

    companion object {
        const val TAG = "StorageAccessFrameworkTreeRepository"
    }
}
