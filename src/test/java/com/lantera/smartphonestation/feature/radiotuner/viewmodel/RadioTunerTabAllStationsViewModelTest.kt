/*
 * Reuses TunerHeadUnit, startTunerOver, awaitValue, awaitCalls, info, sources and the source
 * constants from RadioTunerTabFavouritesViewModelTest. startTunerOver returns the tuner repository
 * and a CoroutineScope. The scope is kept in a field and cancelled after each test, so its
 * routines stop before the next test starts. Each check passes the expected value to awaitValue or
 * awaitCalls and compares the result with it. The tests cover the playing DAB preset shown with
 * its heart and service counter, the FM bar that appears only while enabled, and what the play
 * button does.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import android.app.Application
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationModelView
import com.lantera.smartphonestation.feature.radiotuner.model.SeekbarState
import com.lantera.smartphonestation.feature.radiotuner.model.TunerDABSeekbarState
import com.lantera.smartphonestation.feature.radiotuner.model.TunerSeekbarRange
import com.lantera.smartphonestation.feature.radiotuner.model.TunerSeekbarState
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.BLUETOOTH_SOURCE
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.FM_SOURCE
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.TunerHeadUnit
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.awaitCalls
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.awaitValue
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.info
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.sources
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerTabFavouritesViewModelTest.Companion.startTunerOver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The all-stations tab shows the station playing (a preset's heart, its DAB service counter or,
 * while enabled, the FM frequency bar), and its play button starts the tuner or mutes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioTunerTabAllStationsViewModelTest {
    /**
     * Null until a test starts the tuner. The null-safe cancel covers a test that failed before
     * that.
     */
    private var scope: CoroutineScope? = null

    @After
    fun stopRoutines() {
        scope?.cancel()
    }

    /**
     * An FM station with no sid, playing at 101200.
     */
    private val rockFm = info(null, PimsBand.FM, 101200, "Rock", "RCK")

    @Test
    fun theTabShowsTheDabStationPlayingAsAFavouriteWithItsServiceCounter() {
        // Slot 3 at 225648 on channel 12B. By PimsPreset's argument order, 5 is the service count
        // and 2 the service index.
        val jazzPreset = PimsPreset(0xD1, PimsBand.DAB, "Jazz", 3, 225648, "12B", 5, 2)
        // The playing station has the preset's sid 0xD1, so the tab shows it as a favourite.
        val jazz = info(0xD1, PimsBand.DAB, 225648, "Jazz", "12B", serviceIndex = 2, serviceCount = 5)
        val headUnit = TunerHeadUnit(listOf(jazzPreset), sources(null, jazz), RadioTunerTabFavouritesViewModelTest.DAB_SOURCE)
        scope = startTunerOver(headUnit).second
        val vm = RadioTunerTabAllStationsViewModel()

        // The expected row is built from the preset itself and marked as a favourite.
        val shown = RadioTunerStationModelView(toRadioTunerStation(jazzPreset), null, isFavorite = true)
        assertEquals(shown, awaitValue(vm.currentStationFlow, shown))
        // Service 2 of 5 on channel 12B.
        val counter: SeekbarState? = TunerDABSeekbarState(serviceIndex = 2, serviceCount = 5, channelName = "12B")
        assertEquals(counter, awaitValue(vm.seekerStateFlow, counter))
        assertEquals(true, awaitValue(vm.isHeartVisible, true))
    }

    @Test
    fun theFmFrequencyBarShowsTheBandsRangesOnlyWhileEnabled() {
        // One FM range, from 87500 to 87800.
        val ranges = mapOf("fm" to RadioFrequencyInfo(listOf(listOf(87500, 87800))))
        val headUnit = TunerHeadUnit(emptyList(), sources(rockFm, null), FM_SOURCE, ranges)
        val (tuner, routines) = startTunerOver(headUnit)
        scope = routines
        val vm = RadioTunerTabAllStationsViewModel()

        // No bar is shown until it is enabled.
        assertEquals(null, awaitValue(vm.seekerStateFlow, null))
        tuner.setFrequencyBarEnabled(true)
        // The range is laid out in steps of 100, so 87500 to 87800 gives four points, and the bar
        // sits at the playing 101200.
        val bar: SeekbarState? = TunerSeekbarState(RadioTunerBand.FM, 101200, TunerSeekbarRange(100, listOf(87500, 87600, 87700, 87800)))
        assertEquals(bar, awaitValue(vm.seekerStateFlow, bar))
    }

    @Test
    fun playMutesTheTunerPlayingAndStartsItUnmutedOnItsBandFromAnotherSource() {
        val headUnit = TunerHeadUnit(emptyList(), sources(rockFm, null), FM_SOURCE)
        val (tuner, routines) = startTunerOver(headUnit)
        scope = routines
        val vm = RadioTunerTabAllStationsViewModel()
        // Waits until the tuner reports itself as the current source.
        assertEquals(true, awaitValue(tuner.isTunerSourceFlow(), true))

        // While the tuner is the source, play only mutes it.
        vm.playOrPause()
        assertEquals(listOf("mute true"), awaitCalls(headUnit, listOf("mute true")))

        // Switches the head unit to another source and waits for the tuner flow to see it.
        headUnit.currentSource.value = BLUETOOTH_SOURCE
        assertEquals(false, awaitValue(tuner.isTunerSourceFlow(), false))
        vm.playOrPause()
        // Calls accumulate, so the earlier mute comes first. From another source, play selects the
        // FM source and then unmutes.
        val expected = listOf("mute true", "source $FM_SOURCE", "mute false")
        assertEquals(expected, awaitCalls(headUnit, expected))
    }
}
