/*
 * Persists audio player settings in shared preferences and exposes each one as a Flow: quality per
 * source, the equalizer on/off switch, and the equalizer settings as JSON. Each getter wraps an
 * anonymous LiveData that reads the current value when it gains an observer. While active, it
 * re-reads that value whenever its key changes. `asFlow` then adapts it into a Flow. Setters write
 * through `edit`, which fires those listeners, so collectors see every write. Missing or
 * unreadable stored values fall back to a default.
 */
package com.lantera.smartphonestation.feature.audioplayer.persistence

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality
import com.lantera.smartphonestation.feature.audioplayer.repository.model.EqualizerSettings

import kotlinx.coroutines.flow.Flow

class AudioPlayerPreferences(context: Context) {
    /**
     * Lazy, so shared preferences are fetched only on first use, through the captured context.
     */
    private val preferences: SharedPreferences by lazy { SharedPreferenceManager.get(context) }

    /**
     * `addLast` puts the reflective Kotlin adapter after any other adapters, so it is used only
     * when none of them handles a type.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    fun setAudioPlayerQuality(source: String, quality: Quality) {
        // Keys are per source, e.g. source "radio" gives "audio_player_quality_radio"; the getter
        // reads the string back with `valueOf`.
        preferences.edit { putString("${AUDIO_PLAYER_QUALITY}_$source", quality.toString()) }
    }

    fun getAudioPlayerQualityFlow(source: String): Flow<Quality> {
        val key = "${AUDIO_PLAYER_QUALITY}_$source"
        val default = Quality.LOW
        // Emits the stored value and re-emits whenever the key changes.
        return object : LiveData<Quality>() {
            /**
             * Held in a field so the same instance is unregistered later; SharedPreferences keeps
             * listeners only weakly, so this field also keeps it alive.
             */
            private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (changedKey == key) value = read()
            }

            private fun read(): Quality =
                preferences.getString(key, null)
                    ?.let { stored -> runCatching { Quality.valueOf(stored) }.getOrNull() }
                    ?: default

            override fun onActive() {
                super.onActive()
                // Reading on every activation picks up writes made while there was no observer and
                // no listener.
                value = read()
                preferences.registerOnSharedPreferenceChangeListener(listener)
            }

            override fun onInactive() {
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
                super.onInactive()
            }
        }.asFlow()
    }

    fun setAudioPlayerEqualizerEnabled(enable: Boolean) {
        preferences.edit { putBoolean(AUDIO_PLAYER_EQUALIZER_ENABLED, enable) }
    }

    fun getAudioPlayerEqualizerEnabledFlow(): Flow<Boolean> =
        // Emits the stored value and re-emits whenever the key changes.
        object : LiveData<Boolean>() {
            private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (changedKey == AUDIO_PLAYER_EQUALIZER_ENABLED) value = read()
            }

            // An absent key reads as false, so the equalizer starts disabled.
            private fun read(): Boolean = preferences.getBoolean(AUDIO_PLAYER_EQUALIZER_ENABLED, false)

            override fun onActive() {
                super.onActive()
                value = read()
                preferences.registerOnSharedPreferenceChangeListener(listener)
            }

            override fun onInactive() {
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
                super.onInactive()
            }
        }.asFlow()

    fun setAudioPlayerEqualizerSettings(equalizerSettings: EqualizerSettings) {
        preferences.edit {
            putString(
                AUDIO_PLAYER_EQUALIZER,
                runCatching { moshi.adapter(EqualizerSettings::class.java).toJson(equalizerSettings) }.getOrNull()
            )
        }
    }

    fun getAudioPlayerEqualizerSettingsFlow(): Flow<EqualizerSettings> {
        // One default instance per call, reused on every fallback read of that flow.
        val default = EqualizerSettings()
        // Emits the stored settings and re-emits whenever they change.
        return object : LiveData<EqualizerSettings>() {
            private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (changedKey == AUDIO_PLAYER_EQUALIZER) value = read()
            }

            private fun read(): EqualizerSettings =
                preferences.getString(AUDIO_PLAYER_EQUALIZER, null)
                    ?.let { json -> runCatching { moshi.adapter(EqualizerSettings::class.java).fromJson(json) }.getOrNull() }
                    ?: default

            override fun onActive() {
                super.onActive()
                value = read()
                preferences.registerOnSharedPreferenceChangeListener(listener)
            }

            override fun onInactive() {
                preferences.unregisterOnSharedPreferenceChangeListener(listener)
                super.onInactive()
            }
        }.asFlow()
    }

    companion object {
        /**
         * Used as a prefix; the full quality keys append an underscore and the source.
         */
        const val AUDIO_PLAYER_QUALITY = "audio_player_quality"
        const val AUDIO_PLAYER_EQUALIZER_ENABLED = "audio_player_equalizer_enabled"
        const val AUDIO_PLAYER_EQUALIZER = "audio_player_equalizer"
    }
}
