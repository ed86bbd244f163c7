/*
 * Records in SharedPreferences whether the music player volume tutorial has been completed; it
 * reads false until a value is set.
 */
package com.lantera.smartphonestation.core.base.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lantera.smartphonestation.core.common.MigrationSharedPreferences
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager

class VolumeTutorialPreferences(context: Context) {
    /**
     * Preferences as a delegate that gets initiated upon first usage.
     */
    private val preferencesDelegate: Lazy<MigrationSharedPreferences> = lazy {
        // Opened on first access to preferences, so constructing this class does not touch
        // storage.
        SharedPreferenceManager.get(
            context = context
        )
    }

    private val preferences: SharedPreferences by preferencesDelegate

    fun getMusicPlayerVolumeTutorialCompleted(): Boolean =
        preferences.getBoolean(MUSIC_PLAYER_TUTORIAL, false)

    /**
     * Called with no argument, this marks the tutorial as completed; passing false makes it read
     * as not completed again.
     */
    fun setMusicPlayerVolumeTutorialCompleted(completed: Boolean = true) {
        preferences.edit {
            putBoolean(MUSIC_PLAYER_TUTORIAL, completed)
        }
    }

    companion object {
        private const val MUSIC_PLAYER_TUTORIAL = "music_player_tutorial"
    }
}
