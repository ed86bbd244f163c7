/*
 * Stores one as the only favourite, builds the web radio over a directory of rock and one, and
 * reads the first state of RadioListViewModel's list. It then toggles hearts and checks the result
 * in both the repository's favourites flow and the stored preferences. The rule under test is that
 * removing the last favourite is refused, while a removal succeeds once another favourite exists.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import android.app.Application
import com.lantera.smartphonestation.feature.radioplayerweb.persistence.RadioPreferences
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Companion.one
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Companion.rock
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Companion.webRadioOver
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepositoryTest.Directory
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem.HeaderItem
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem.StationItem
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState.STOP
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The web radio's list screen: every station under its letter with its heart, and the heart toggled from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioListViewModelTest {
    @Test
    fun stationsAreListedUnderTheirLetterAndTheLastFavouriteStays() = runBlocking {
        RadioPreferences(RuntimeEnvironment.getApplication(), commit = true).favoriteRadioStations = listOf(one)
        // The directory gives rock before one, so the list must sort them by name.
        val webRadio = webRadioOver(Directory(listOf(rock, one)))
        val vm = RadioListViewModel()

        // The timeout turns a missing emission into a failure instead of a hang.
        val state = withTimeout(10_000) { vm.radioListStateFlow.first() }
        val oneRow = StationItem(one, isFavorite = true, playingStatus = STOP)
        val rockRow = StationItem(rock, isFavorite = false, playingStatus = STOP)
        // Each first letter gets a header row placed before its stations.
        assertEquals(listOf(HeaderItem("O"), oneRow, HeaderItem("R"), rockRow), state.list)
        // Maps each header letter to its index in the list: O at 0 and R at 2.
        assertEquals(mapOf("O" to 0, "R" to 2), state.abcFilterHeaders)
        // -1 means no station is playing.
        assertEquals(-1, state.currentPlayingIndex)

        assertFalse("the last favourite can't be taken out", vm.updateFavoriteStation(oneRow))
        // Adding rock returns true, and one stays a favourite.
        assertTrue(vm.updateFavoriteStation(rockRow))
        // With rock also a favourite, one can now be taken out.
        assertTrue(vm.updateFavoriteStation(oneRow))
        assertEquals(listOf(rock), webRadio.getFavoriteStationsStateFlow().value)
        assertEquals(listOf(rock), RadioPreferences(RuntimeEnvironment.getApplication()).favoriteRadioStations)
    }
}
