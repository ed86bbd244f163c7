/*
 * Each test writes through one RadioPreferences instance and reads through a new one on the same
 * application context, so what is read must have been stored, not kept by the writing instance.
 * Writes pass commit = true, and the unreadable-data test writes the raw key itself.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.persistence

import android.app.Application
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Favourite web radio stations and the volume tutorial flag outlive the screen that set them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioPreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun favouritesAreReadBackByTheNextInstance() {
        // The station carries a cover image and a live stream, so the round trip has to keep
        // nested fields as well.
        val favourite = Station("r1", name = "One", multimedia = listOf(Station.Multimedia(600, "cover", 600)),
            liveStreams = listOf(Station.LiveStream(Station.BitRate(128), Station.StreamSource("https://s", "audio/aac"))))
        // Before anything is written, the favourites read as an empty list.
        assertEquals(emptyList<Station>(), RadioPreferences(context).favoriteRadioStations)
        RadioPreferences(context, commit = true).favoriteRadioStations = listOf(favourite, Station("r2"))

        val read = RadioPreferences(context).favoriteRadioStations
        assertEquals(listOf(favourite, Station("r2")), read)
        // The stored 600-wide image comes back as the cover.
        assertEquals("cover", read[0].getCover())
    }

    @Test
    fun unreadableFavouritesReadAsNone() {
        // Puts malformed text under the favourites key. Reading it gives an empty list instead of
        // throwing.
        SharedPreferenceManager.get(context).edit().putString("radio_stations_favorite", "{broken").commit()
        assertEquals(emptyList<Station>(), RadioPreferences(context).favoriteRadioStations)
    }

    @Test
    fun theVolumeTutorialShowsUntilDismissed() {
        // Defaults to true until false is stored.
        assertTrue(RadioPreferences(context).shouldShowVolumeTutorial)
        RadioPreferences(context, commit = true).shouldShowVolumeTutorial = false
        assertFalse(RadioPreferences(context).shouldShowVolumeTutorial)
    }
}
