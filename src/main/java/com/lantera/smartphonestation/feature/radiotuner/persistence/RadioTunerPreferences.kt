/*
 * Stores the radio tuner's settings on the device. The JSON-encoded configuration and stations
 * info go in the common shared-preferences store, and the tutorial-seen flags go in the feature
 * store. Both stores and the Moshi instance are built lazily on first use, so Koin must already
 * hold a Context by then. The JSON readers turn any read or parse failure into null instead of
 * throwing. The flag setters commit synchronously, while the JSON setters use an asynchronous
 * apply.
 */
package com.lantera.smartphonestation.feature.radiotuner.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.sharedpreference.getBooleanFlow
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerConfiguration
import com.lantera.smartphonestation.feature.radiotuner.model.StationsInfo
import kotlinx.coroutines.flow.Flow

class RadioTunerPreferences {
    companion object {
        const val RADIO_TUNER_STATIONS_INFO = "radio_tuner_stations_info"
        const val RADIO_TUNER_SCAN_TUTORIAL_SEEN = "radio_tuner_first_tutorial_seen"
        const val RADIO_TUNER_FAVORITE_TUTORIAL_SEEN = "radio_tuner_favorite_tutorial_seen"
        const val RADIO_TUNER_VOLUME_TUTORIAL_SEEN = "radio_tuner_volume_tutorial_seen"
        const val RADIO_TUNER_CONFIGURATION = "radio_tuner_configuration"
        const val RADIO_TUNER_SLIDESHOW_TUTORIAL_SEEN = "radio_tuner_slideshow_tutorial_seen"
    }

    /**
     * Built once and shared by every JSON read and write below; KotlinJsonAdapterFactory is added
     * last so adapters already registered for a type take precedence.
     */
    val moshi: Moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    }

    /**
     * Resolves the Context from the Koin root scope the first time it is used, so reading it
     * before Koin is started throws instead of returning a store.
     */
    val preferences: SharedPreferences by lazy {
        SharedPreferenceManager.get(SpsKoinContext.koin.scopeRegistry.rootScope.get(Context::class, null, null))
    }

    /**
     * A separate store from preferences, opened the same lazy way; it holds only the configuration
     * and stations info entries.
     */
    val commonPreferences: SharedPreferences by lazy {
        SharedPreferenceManager.getCommon(SpsKoinContext.koin.scopeRegistry.rootScope.get(Context::class, null, null))
    }

    /**
     * Reading builds a new adapter and decodes the stored JSON on every access, so callers get a
     * fresh object each time rather than a cached instance.
     */
    var radioTunerConfiguration: RadioTunerConfiguration?
        get() {
            // Any exception from reading or decoding is caught here and becomes null, so a corrupt
            // or absent entry cannot crash the caller.
            return kotlin.runCatching {
                val adapter: JsonAdapter<RadioTunerConfiguration> =
                    moshi.adapter(RadioTunerConfiguration::class.java)
                adapter.fromJson(
                    commonPreferences.getString(
                        RADIO_TUNER_CONFIGURATION,
                        ""
                    )!!
                )
            }.getOrNull()
        }
        set(value) {
            // Uses the default non-committing edit, so the write is applied asynchronously and the
            // method returns before it reaches disk.
            commonPreferences.edit {
                putString(
                    RADIO_TUNER_CONFIGURATION,
                    value?.let { moshi.adapter(RadioTunerConfiguration::class.java).toJson(it) }
                )
            }
        }

    /**
     * Stations Info
     */
    fun getStationsInfo(): StationsInfo? {
        return kotlin.runCatching {
            // A missing key returns null before any parsing is attempted; a present but malformed
            // value is caught by runCatching and also ends as null.
            val stationInfo = commonPreferences.getString(RADIO_TUNER_STATIONS_INFO, null)
            if (stationInfo != null) {
                moshi.adapter(StationsInfo::class.java).fromJson(stationInfo)
            } else {
                null
            }
        }.getOrNull()
    }

    /**
     * Takes a non-null value, so this class offers no way to clear stored stations info.
     */
    fun setStationsInfo(stationsInfo: StationsInfo) {
        commonPreferences.edit {
            putString(
                RADIO_TUNER_STATIONS_INFO,
                moshi.adapter(StationsInfo::class.java).toJson(stationsInfo)
            )
        }
    }

    /**
     * RADIO TUNER CATEGORY
     */
    /* Tutorial for scan */
    fun setRadioTunerScanTutorialSeen() {
        // commit = true writes synchronously, so a read made right after this call already returns
        // true; the flag is never reset to false here.
        preferences.edit(commit = true) {
            putBoolean(RADIO_TUNER_SCAN_TUTORIAL_SEEN, true)
        }
    }

    fun isRadioTunerScanTutorialSeen(): Boolean {
        // Defaults to false, so a flag that was never set counts as an unseen tutorial.
        return preferences.getBoolean(RADIO_TUNER_SCAN_TUTORIAL_SEEN, false)
    }


    /* Tutorial for favorites */
    fun setRadioTunerFavoriteTutorialSeen() {
        preferences.edit(commit = true) {
            putBoolean(RADIO_TUNER_FAVORITE_TUTORIAL_SEEN, true)
        }
    }

    fun isRadioTunerFavoriteTutorialSeen(): Boolean {
        return preferences.getBoolean(RADIO_TUNER_FAVORITE_TUTORIAL_SEEN, false)
    }

    /* Tutorial for volume */
    fun setRadioTunerVolumeTutorialSeen() {
        preferences.edit(commit = true) {
            putBoolean(RADIO_TUNER_VOLUME_TUTORIAL_SEEN, true)
        }
    }

    fun isRadioTunerVolumeTutorialSeen(): Boolean {
        return preferences.getBoolean(RADIO_TUNER_VOLUME_TUTORIAL_SEEN, false)
    }

    /**
     * Unlike the other readers, this exposes the volume flag as a Flow built by the getBooleanFlow
     * extension, with false as its default.
     */
    fun isRadioTunerVolumeTutorialSeenFlow(): Flow<Boolean> {
        return preferences.getBooleanFlow(RADIO_TUNER_VOLUME_TUTORIAL_SEEN, false)
    }

    /* Tutorial for slideshow */
    fun setRadioTunerSlideshowTutorialSeen() {
        preferences.edit(commit = true) {
            putBoolean(RADIO_TUNER_SLIDESHOW_TUTORIAL_SEEN, true)
        }
    }

    fun isRadioTunerSlideshowTutorialSeen(): Boolean {
        return preferences.getBoolean(RADIO_TUNER_SLIDESHOW_TUTORIAL_SEEN, false)
    }
}

/** [RadioTunerPreferences.isRadioTunerScanTutorialSeen] in the property form. */
val RadioTunerPreferences.isRadioTunerScanTutorialSeen: Boolean
    get() = isRadioTunerScanTutorialSeen()

/** [RadioTunerPreferences.isRadioTunerFavoriteTutorialSeen] in the property form. */
val RadioTunerPreferences.isRadioTunerFavoriteTutorialSeen: Boolean
    get() = isRadioTunerFavoriteTutorialSeen()
