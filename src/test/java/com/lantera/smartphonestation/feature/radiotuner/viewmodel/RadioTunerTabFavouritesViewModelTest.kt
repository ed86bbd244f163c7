/*
 * Starts the real radio tuner over a fake head unit and checks what the favourites tab's view
 * model shows and which head-unit calls its actions cause. TunerHeadUnit passes most of
 * IPimsRepository to HeadUnit. It serves a fixed source list, a switchable current source and a
 * mute flow, and records each source, mute and preset request as a string. startTunerOver
 * registers that head unit in Koin and starts the facade's routines on an IO scope. Each test then
 * creates the view model and waits through awaitValue or awaitCalls, because those routines run on
 * other threads. The scope is kept in a field so that stopRoutines cancels it after each test.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import android.app.Activity
import android.app.Application
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.ILocalPlayerHandler
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSourceType
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioFrequencyInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.RadioTunerFacade
import com.lantera.smartphonestation.feature.radiotuner.model.BandSwitch
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerStationModelView
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerStation
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerPresetsTest.Companion.HeadUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The favourites tab shows the presets of the band playing with the playing one marked, tunes a
 * preset on its band only while the tuner is silent, and shows the tuner muted and the band switch
 * as the head unit's source gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioTunerTabFavouritesViewModelTest {
    companion object {
        /**
         * Ids the fake car gives its sources; they reach the recorded calls as text, so a switch
         * to DAB logs "source 12".
         */
        const val AM_SOURCE = 10
        const val FM_SOURCE = 11
        const val DAB_SOURCE = 12
        const val BLUETOOTH_SOURCE = 20

        /** A head unit whose audio sources, mute and tuning answer as a car's do; the rest is [HeadUnit]'s. */
        class TunerHeadUnit(
            presets: List<PimsPreset>,
            private val sources: List<AudioSource>,
            source: Int,
            private val ranges: Map<String, RadioFrequencyInfo> = emptyMap(),
        ) : IPimsRepository by HeadUnit(emptyList(), presets) {
            /**
             * Mutable so that a test can switch the source from outside, as the last test does
             * with Bluetooth, and so that setAudioSource can show its own switch on
             * currentAudioSourceIdFlow.
             */
            val currentSource = MutableStateFlow(source)
            /**
             * Starts unmuted; a test that needs a silent tuner sets it before startTunerOver.
             */
            val mute = MutableStateFlow(false)
            /**
             * Each write and read holds the list's lock, because setters run on the routines' IO
             * threads while the test thread reads.
             */
            val calls = mutableListOf<String>()
            override suspend fun getAvailableMediaSources() = Result.success(sources)
            override val currentAudioSourceIdFlow: Flow<Int> get() = currentSource
            override val muteFlow: Flow<Boolean> get() = mute
            override suspend fun requestBvaFrequencyRanges() = ranges
            /**
             * Records the request first and then moves the current source, so a caller that waits
             * on the source flow finds the call already logged; the switch always succeeds.
             */
            override suspend fun setAudioSource(audioSourceId: Int): Result<Boolean> {
                synchronized(calls) { calls += "source $audioSourceId" }
                currentSource.value = audioSourceId
                return Result.success(true)
            }
            override suspend fun setMute(muted: Boolean): Result<Boolean> {
                synchronized(calls) { calls += "mute $muted" }
                mute.value = muted
                return Result.success(true)
            }
            /**
             * Only records band and preset; source and mute stay as they are, so the order in an
             * expected list is the order in which the tuner asked. The jazz preset is expected to
             * log "preset DAB 3".
             */
            override suspend fun startPreset(preset: Int, band: PimsBand): Result<Boolean> {
                synchronized(calls) { calls += "preset $band $preset" }
                return Result.success(true)
            }
            /**
             * Copies under the lock, so a comparison never sees the list while a routine appends
             * to it.
             */
            fun callsNow() = synchronized(calls) { calls.toList() }
        }

        /**
         * Builds a RadioInfo whose station and outer fields share the same band and frequency; a
         * null sid is what the FM station here uses.
         */
        fun info(sid: Long?, band: PimsBand, frequency: Int, name: String, channel: String, serviceIndex: Int? = null, serviceCount: Int? = null) =
            RadioInfo(PimsStation(sid, channel, frequency, -1, name, "", serviceCount, serviceIndex, 0, band), band, frequency, emptyList())

        /** The car's sources: AM, FM (with what it last played on FM and DAB), DAB and Bluetooth. */
        fun sources(lastFm: RadioInfo?, lastDab: RadioInfo?) = listOf(
            AudioSource(AM_SOURCE, AudioSourceType.TUNER_AM),
            AudioSource(FM_SOURCE, AudioSourceType.TUNER_FM, lastPowSourceFm = lastFm, lastPowSourceDab = lastDab),
            AudioSource(DAB_SOURCE, AudioSourceType.TUNER_DAB),
            AudioSource(BLUETOOTH_SOURCE, AudioSourceType.BLUETOOTH),
        )

        /** The tuner as the SDK joins and starts it (RadioTunerFacade's module and routines) over [headUnit]. */
        fun startTunerOver(headUnit: TunerHeadUnit): Pair<IRadioTunerRepository, CoroutineScope> {
            // The head unit, an SDK manager and a player handler that pauses, stops and emits
            // nothing are loaded into Koin before the facade is created and initialised.
            // IRadioTunerRepository is not in this module; it is fetched from Koin only after
            // init.
            val context = RuntimeEnvironment.getApplication()
            SpsKoinContext.init(context)
            SpsKoinContext.getKoin().loadModules(listOf(module {
                single<IPimsRepository> { headUnit }
                single { SpsSdkManager(context, Activity::class.java) }
                single<ILocalPlayerHandler> {
                    object : ILocalPlayerHandler {
                        override fun pause() = Unit
                        override fun stop() = Unit
                        override fun getPlayerEvents() = emptyFlow<Nothing?>()
                    }
                }
            }))
            val facade = RadioTunerFacade(isK9 = false).apply { init(context) }
            // A SupervisorJob keeps one failed routine from cancelling the rest, and the empty
            // exception handler drops uncaught errors instead of crashing the test thread. The IO
            // dispatcher is why the helpers below poll.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
            facade.startRoutines(context, scope)
            // The caller owns the returned scope and must cancel it, as stopRoutines does through
            // the scope field.
            return SpsKoinContext.getKoin().get<IRadioTunerRepository>() to scope
        }

        /** The first value of [flow] (collected anew) that is [expected], else the last one seen within 20 s (a loaded CI machine starts the tuner slowly). */
        fun <T> awaitValue(flow: Flow<T>, expected: T): T? {
            // Waits up to 20 s for a value equal to expected. On timeout it collects again for at
            // most 200 ms and returns the first value then, or null, so the assertion reports what
            // was really shown. If the band stays DAB, it returns DAB and the check fails against
            // FM.
            val found = runBlocking { withTimeoutOrNull(20000) { flow.first { it == expected }; true } }
            return if (found == true) expected else runBlocking { withTimeoutOrNull(200) { flow.first() } }
        }

        /**
         * Polls up to 1000 times at 20 ms, about 20 s, for an exact match of the whole list. On
         * timeout it returns the calls seen, so the assertion prints the difference.
         */
        fun awaitCalls(headUnit: TunerHeadUnit, expected: List<String>): List<String> {
            repeat(1000) {
                if (headUnit.callsNow() == expected) return expected
                Thread.sleep(20)
            }
            return headUnit.callsNow()
        }
    }

    /**
     * Set by every test so that the routines started over that test's head unit stop before the
     * next test loads its own modules.
     */
    private var scope: CoroutineScope? = null

    @After
    fun stopRoutines() {
        scope?.cancel()
    }

    /**
     * Same name and frequency (101200) as the second FM preset, so that preset is the one shown as
     * playing.
     */
    private val rockFm = info(null, PimsBand.FM, 101200, "Rock", "RCK")
    private val fmPresets = listOf(
        PimsPreset(null, PimsBand.FM, "Classic", 0, 98500, null, null, null),
        PimsPreset(null, PimsBand.FM, "Rock", 1, 101200, null, null, null),
    )
    /**
     * A DAB preset, so it must not appear while FM plays; it is the station the tuning test picks.
     */
    private val jazzDabPreset = PimsPreset(0xD1, PimsBand.DAB, "Jazz", 3, 225648, "12B", 5, 2)

    @Test
    fun theTabShowsThePresetsOfTheBandPlayingWithThePlayingOneMarked() {
        val headUnit = TunerHeadUnit(fmPresets + jazzDabPreset, sources(rockFm, null), FM_SOURCE)
        scope = startTunerOver(headUnit).second
        val vm = RadioTunerTabFavouritesViewModel()

        // Of the three presets only the two FM ones pass, each marked favourite. Rock at 101200
        // gives currentPlayingIndex 1, with lastPresetIndex -1 and hasBandChanged true at the same
        // time.
        val expected = listOf(
            RadioTunerBand.FM,
            fmPresets.map { RadioTunerStationModelView(toRadioTunerStation(it), null, isFavorite = true) },
            1, -1, true,
        )
        // Folds the five fields into one list, so a single equality checks them together and
        // awaitValue can wait for all of them at once.
        val shown = vm.radioTunerFavoriteCarouselStateFlow.map { state ->
            listOf(state.band, state.list, state.currentPlayingIndex, state.lastPresetIndex, state.hasBandChanged)
        }
        assertEquals(expected, awaitValue(shown, expected))
    }

    @Test
    fun aPresetIsTunedOnItsBandAndUnmutedOnlyWhileTheTunerIsSilent() {
        val headUnit = TunerHeadUnit(fmPresets + jazzDabPreset, sources(rockFm, null), FM_SOURCE)
        val (tuner, routines) = startTunerOver(headUnit)
        scope = routines
        val vm = RadioTunerTabFavouritesViewModel()
        val jazz = toRadioTunerStation(jazzDabPreset)
        // The view model acts only after the routines have seen the FM source; otherwise the first
        // startStation would meet a tuner that is not yet known to play.
        assertEquals(true, awaitValue(tuner.isTunerSourceFlow(), true))

        // The tuner plays aloud: the carousel's own choice does not cut in.
        vm.startStation(jazz, alsoUnMute = true, deferIfAudioPlaying = true)
        // The absence of calls cannot be polled for, so the routines get a fixed 500 ms; FM is
        // playing unmuted, and the deferred request is expected to leave the head unit untouched.
        Thread.sleep(500)
        assertEquals(emptyList<String>(), headUnit.callsNow())

        // Pausing is expected to mute the head unit. After that the same request goes through:
        // source DAB first, then the preset, then unmute, in that order.
        vm.pause()
        assertEquals(listOf("mute true"), awaitCalls(headUnit, listOf("mute true")))
        vm.startStation(jazz, alsoUnMute = true, deferIfAudioPlaying = true)
        val expected = listOf("mute true", "source $DAB_SOURCE", "preset DAB 3", "mute false")
        assertEquals(expected, awaitCalls(headUnit, expected))
    }

    @Test
    fun theStationAlreadyPlayingIsNotTunedAgainButUnmuted() {
        // The head unit starts muted while FM plays Rock, and Rock is the preset chosen below.
        val headUnit = TunerHeadUnit(fmPresets, sources(rockFm, null), FM_SOURCE).apply { mute.value = true }
        val (tuner, routines) = startTunerOver(headUnit)
        scope = routines
        val vm = RadioTunerTabFavouritesViewModel()
        assertEquals(true, awaitValue(tuner.isTunerSourceFlow(), true))

        vm.startStation(toRadioTunerStation(fmPresets[1]), alsoUnMute = true)
        // Exactly one call is expected: no source switch and no preset start, only the unmute.
        assertEquals(listOf("mute false"), awaitCalls(headUnit, listOf("mute false")))
    }

    @Test
    fun theTunerShowsMutedWhileAnotherSourcePlaysAndTheBandSwitchOnlyOnTheBandChosen() {
        // DAB is chosen and the head unit plays the station from FM.
        val headUnit = TunerHeadUnit(emptyList(), sources(rockFm, null), DAB_SOURCE)
        // The source id is DAB, but the FM source's last FM station is Rock, so the band switch is
        // expected to show FM.
        scope = startTunerOver(headUnit).second
        val vm = RadioTunerTabFavouritesViewModel()

        assertEquals(BandSwitch.FM_BAND_SWITCH, awaitValue(vm.bandSwitchFlow, BandSwitch.FM_BAND_SWITCH))
        assertEquals(false, awaitValue(vm.isTunerMuteFlow, false))

        headUnit.currentSource.value = BLUETOOTH_SOURCE
        // With Bluetooth current, the tuner reads as muted and the band switch is cleared.
        assertEquals(true, awaitValue(vm.isTunerMuteFlow, true))
        assertEquals(null, awaitValue(vm.bandSwitchFlow, null))
        // The head unit's own mute was never set, so the muted state shown comes from the source
        // change alone.
        assertEquals(false, headUnit.mute.value)
    }
}
