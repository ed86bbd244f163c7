/*
 * Directory answers with its station list, or throws IOException while its list is null.
 * webRadioOver initialises the DI container, adds the InternalCache and AudioPlayerHandler
 * singles, initialises RadioPlayerWebFacade over a directory and resolves the repository. The web
 * radio view model tests reuse that helper and the stations one and rock. The tests cover
 * filtering out stations with no stream, refreshing a stored favourite, serving the kept list
 * while offline, and fetching again when the kept list no longer parses.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.repository

import android.app.Application
import android.content.Context
import android.location.Location
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.common.InternalCache
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.radioplayerweb.RadioPlayerWebFacade
import com.lantera.smartphonestation.feature.radioplayerweb.persistence.RadioPreferences
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.OnAirInfo
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The web radio directory: playable stations are listed and kept, and served from the kept list while offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioPlayerRepositoryTest {
    /** The directory's answer; null while it can't be reached. */
    class Directory(var stations: List<Station>?) : IRadioPlayerEngine {
        /**
         * A null list surfaces as IOException, which is how the repository sees the directory
         * offline.
         */
        override suspend fun getStations(country: String) = stations ?: throw IOException("offline")
        override suspend fun getRecommendedStations(country: String, geo: Location?, rpuid: String?, signals: List<String>) =
            emptyList<Station>()
        override suspend fun getStationOnAirInfo(rpuid: String): OnAirInfo? = null
    }

    companion object {
        /**
         * one has a single https stream, so getValidLiveStreams keeps it and one counts as
         * playable.
         */
        val one = Station("r1", name = "One", liveStreams = listOf(
            Station.LiveStream(Station.BitRate(128), Station.StreamSource("https://127.0.0.1:9/one", "audio/aac"))))
        /**
         * rock takes one's valid streams, so it is playable too.
         */
        val rock = Station("r3", name = "Rock", liveStreams = one.getValidLiveStreams())

        /** The web radio's part as the SDK joins it (RadioPlayerWebFacade's module), over [directory]. */
        fun webRadioOver(directory: IRadioPlayerEngine): RadioPlayerRepository {
            val context = RuntimeEnvironment.getApplication()
            // The container is initialised and the singles are loaded before the facade's init.
            SpsKoinContext.init(context)
            SpsKoinContext.getKoin().loadModules(listOf(module {
                single { InternalCache() }
                single { AudioPlayerHandler() }
            }))
            RadioPlayerWebFacade(directory).init(context)
            // Resolves RadioPlayerRepository from the function's return type.
            return SpsKoinContext.getKoin().get()
        }
    }

    @Test
    fun theDirectoryGivesItsPlayableStationsRefreshesFavouritesAndIsKeptForOfflineUse() = runBlocking<Unit> {
        val context = RuntimeEnvironment.getApplication()
        // Stores a favourite with rpuid r1 under an old name. After the fetch it is expected to be
        // replaced by the directory's one.
        RadioPreferences(context, commit = true).favoriteRadioStations = listOf(Station("r1", name = "Old name"))
        val directory = Directory(listOf(one, Station("r2", name = "Silent")))

        val webRadio = webRadioOver(directory)
        // Silent (r2) has no live streams, so it is left out.
        assertEquals(listOf(one), webRadio.getStations("GB"))
        assertEquals(listOf(one), webRadio.getFavoriteStationsStateFlow().value)
        assertEquals(listOf(one), RadioPreferences(context).favoriteRadioStations)

        // The directory now throws, and the new repository built over it must answer from the kept
        // list.
        directory.stations = null
        val restarted = webRadioOver(directory)
        assertEquals(listOf(one), restarted.getStations("GB"))
        // skipCache bypasses the kept list, so the directory's IOException reaches the caller.
        assertThrows(IOException::class.java) { runBlocking { restarted.getStations("GB", skipCache = true) } }
    }

    @Test
    fun aKeptListThatNoLongerReadsIsFetchedAgain() = runBlocking<Unit> {
        val context = RuntimeEnvironment.getApplication()
        // The country suffix "_GB" is part of the key. The key names both the preferences file and
        // the entry, and the timestamp is stored under "timestamp_" plus the key.
        val key = "${RadioPlayerRepository.PERSISTENCE_KEY_CACHE_STATIONS}_GB"
        // The timestamp is current, so only the unreadable format can be what makes the repository
        // fetch again.
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit()
            .putString(key, "{\"stations\":\"old format\"}")
            .putLong("timestamp_$key", System.currentTimeMillis())
            .commit()

        val webRadio = webRadioOver(Directory(listOf(one)))
        assertEquals(listOf(one), webRadio.getStations("GB"))
    }
}
