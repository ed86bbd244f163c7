/*
 * Stores the radio feature's favorite stations and a volume-tutorial flag in the SharedPreferences
 * returned by SharedPreferenceManager. Moshi converts the station list to and from a JSON string.
 * Both setters use the same write path: they call commit() when the constructor flag is set and
 * apply() otherwise.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.persistence

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import java.lang.reflect.ParameterizedType

/**
 * When commit is true, each setter waits for commit() to finish its write; when it is false,
 * apply() queues the write and returns at once.
 */
class RadioPreferences(context: Context, private val commit: Boolean = false) {

    private val preferences: SharedPreferences by lazy {
        SharedPreferenceManager.get(context)
    }

    var favoriteRadioStations: List<Station>
        get() = preferences.getString(RADIO_STATIONS, "").let {
            // If the stored text can't be parsed, the adapter throws, and runCatching turns that
            // into an empty list instead of an exception.
            runCatching { moshi.adapter<ArrayList<Station>>(type).fromJson(it) }.getOrDefault(mutableListOf())
        }!!
        set(favoriteRadioStations) {
            val editor = preferences.edit()
            // If serialization fails, getOrNull passes null to putString instead of a JSON string.
            editor.putString(RADIO_STATIONS, runCatching { moshi.adapter<List<Station>>(type).toJson(favoriteRadioStations) }.getOrNull())
            if (commit) editor.commit() else editor.apply()
        }

    /**
     * Reads true until a value has been written.
     */
    var shouldShowVolumeTutorial: Boolean
        get() = preferences.getBoolean(RADIO_TUTORIAL_VOLUME, true)
        set(shouldShowRadioVolume) {
            val editor = preferences.edit()
            editor.putBoolean(RADIO_TUTORIAL_VOLUME, shouldShowRadioVolume)
            if (commit) editor.commit() else editor.apply()
        }

    private val moshi: Moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    }

    /**
     * Both adapters look up Moshi's converter with this MutableList<Station> type. The ArrayList
     * and List type arguments at the call sites only set the Kotlin result type.
     */
    private val type: ParameterizedType = Types.newParameterizedType(
        MutableList::class.java,
        Station::class.java
    )

    companion object {

        private const val RADIO_STATIONS = "radio_stations_favorite"
        private const val RADIO_TUTORIAL_VOLUME = "radio_tutorial_volume"
    }
}
