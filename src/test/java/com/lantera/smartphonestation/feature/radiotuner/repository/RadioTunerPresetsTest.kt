/*
 * HeadUnit keeps its presets in a mutable list: savePreset appends, and removePreset drops by slot
 * and band, so the tests check the head unit's own state. tunerOver registers a HeadUnit as
 * IPimsRepository, initialises RadioTunerFacade and resolves IRadioTunerRepository. A station's
 * twin is the one with the same sid on the other band of FM and DAB. The tests cover saving a
 * favourite and its twin into free slots, removing both again, and refusing a new favourite when
 * the band is full.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository

import android.app.Application
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.exposed.PimsBundle
import com.lantera.smartphonestation.exposed.PimsProvider
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsBand
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsPreset
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsStation
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.pimswrapper.repository.PimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.RadioTunerFacade
import com.lantera.smartphonestation.feature.radiotuner.model.PresetLimitExceededException
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.toRadioTunerStation
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Favouriting a tuner station stores it in a free preset slot of its band on the head unit (with its
 * FM/DAB twin of the same sid), favouriting it again removes both, and a full band refuses a new one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioTunerPresetsTest {
    companion object {
        /** The head unit's station list, presets and settings; every other call is the stand-in's. */
        class HeadUnit(val stations: List<PimsStation>, presets: List<PimsPreset>) : IPimsRepository by PimsRepository(
            PimsBundle(Proxy.newProxyInstance(PimsProvider::class.java.classLoader, arrayOf(PimsProvider::class.java)) { _, _, _ ->
                error("no head unit")
            } as PimsProvider, flowOf(false)),
        ) {
            // Copied into a mutable list that savePreset and removePreset change. Calls that reach
            // the proxied PimsProvider throw "no head unit".
            val presets = presets.toMutableList()
            // Every field starts null. setRadioSettings replaces the value that getRadioSettings
            // returns.
            var settings = RadioSettings(alternativeFrequency = null, trafficAnnouncements = null, sourceHandover = null, serviceAnnouncements = null)
            override suspend fun requestDabFmStations() = stations
            // toList hands out a copy, so later saves don't change a list already returned.
            override suspend fun requestDabFmFavourites() = presets.toList()
            override suspend fun savePreset(
                stationSid: Long?, band: PimsBand, stationName: String, preset: Int, frequency: Int,
                channelName: String?, serviceIndex: Int?, serviceCount: Int?,
            ): Result<Boolean> {
                presets += PimsPreset(stationSid, band, stationName, preset, frequency, channelName, serviceCount, serviceIndex)
                return Result.success(true)
            }
            override suspend fun removePreset(preset: Int, band: PimsBand): Result<Boolean> {
                // Removes every preset with that slot and band, duplicates included.
                presets.removeAll { it.preset == preset && it.band == band }
                return Result.success(true)
            }
            override suspend fun getRadioSettings() = Result.success(settings)
            override suspend fun setRadioSettings(settings: RadioSettings): Result<Boolean> {
                this.settings = settings
                return Result.success(true)
            }
        }

        /** The radio tuner as the SDK joins it (RadioTunerFacade's module) over [headUnit]. */
        fun tunerOver(headUnit: HeadUnit): IRadioTunerRepository {
            val context = RuntimeEnvironment.getApplication()
            SpsKoinContext.init(context)
            // The head unit is registered before the facade's init.
            SpsKoinContext.getKoin().loadModules(listOf(module { single<IPimsRepository> { headUnit } }))
            RadioTunerFacade(isK9 = false).init(context)
            return SpsKoinContext.getKoin().get()
        }
    }

    /**
     * Only sid, frequency, name and band vary. The other fields are fixed.
     */
    private fun station(sid: Long, band: PimsBand, frequency: Int, name: String) =
        PimsStation(sid, null, frequency, -1, name, "", null, null, 0, band)

    /**
     * Builds preset fields from the slot. Slot 7 gives sid 107, name "P7" and frequency 87600 +
     * 700 = 88300.
     */
    private fun preset(slot: Int, band: PimsBand) = PimsPreset(100L + slot, band, "P$slot", slot, 87600 + slot * 100, null, null, null)

    /**
     * The FM and DAB stations share a sid, so each is the other's twin.
     */
    private val classicFm = station(0xF201, PimsBand.FM, 98500, "Classic")
    private val classicDab = station(0xF201, PimsBand.DAB, 0, "Classic DAB")

    @Test
    fun aFavouriteTakesTheFreeSlotOfItsBandWithItsTwinAndGoesAgainWithIt() = runBlocking {
        // FM slots 0 to 11 are taken except 7, which is the only free FM slot (11 presets).
        val takenFm = (0..11).filter { it != 7 }.map { preset(it, PimsBand.FM) }
        val headUnit = HeadUnit(listOf(classicFm, classicDab, station(2, PimsBand.FM, 101200, "Rock")), takenFm)
        val tuner = tunerOver(headUnit)

        assertTrue(tuner.updateRadioTunerFavoriteList(toRadioTunerStation(classicFm), isPlaying = false))
        // Subtracting the old presets leaves the two new ones, in the order they were saved.
        val saved = headUnit.presets - takenFm.toSet()
        // The DAB slot is compared with itself, so only its band is checked here. The FM one must
        // take slot 7.
        assertEquals(listOf(PimsBand.FM to 7, PimsBand.DAB to saved[1].preset), saved.map { it.band to it.preset })
        // Both saved presets carry the shared sid.
        assertEquals(listOf(0xF201L, 0xF201L), saved.map { it.sid })
        // Reads back the FM preset at 98500.
        val favourite = tuner.getRadioTunerPresets(RadioTunerBand.FM).first().single { it.frequency == 98500 }
        assertEquals(7, favourite.preset)

        // Calling it again with the favourite returns false. Both the FM and the DAB presets are
        // removed, and the head unit is left as it was.
        assertFalse(tuner.updateRadioTunerFavoriteList(favourite, isPlaying = false))
        assertEquals(takenFm, headUnit.presets)
        // With a null band the presets of every band come back. Sorted by slot, they match takenFm
        // mapped to tuner stations.
        assertEquals(takenFm.map(::toRadioTunerStation), tuner.getRadioTunerPresets(null).first().sortedBy { it.preset })
    }

    @Test
    fun aFullBandRefusesANewFavouriteWhileOtherBandsStillTakeOne() = runBlocking {
        // All 12 FM slots, 0 to 11, are taken.
        val fullFm = (0..11).map { preset(it, PimsBand.FM) }
        val am = station(7, PimsBand.AM, 999, "Talk")
        val headUnit = HeadUnit(listOf(classicFm, classicDab, am), fullFm)
        val tuner = tunerOver(headUnit)

        // runCatching captures the exception that a full band throws.
        val refused = runCatching { tuner.updatePresets(toRadioTunerStation(classicFm)) }.exceptionOrNull()
        assertEquals("RT_07", (refused as PresetLimitExceededException).labelKey)
        // Nothing was saved, not even the DAB twin.
        assertEquals(fullFm, headUnit.presets)

        // The AM station has no twin, so it takes one AM slot even though FM is full.
        assertTrue(tuner.updatePresets(toRadioTunerStation(am)))
        assertEquals(listOf(PimsBand.AM to 7L), (headUnit.presets - fullFm.toSet()).map { it.band to it.sid })
    }

    @Test
    fun aFavouriteTakesTheFirstFreeSlotOfItsBandAndOfItsTwinsBand() = runBlocking {
        // FM slots 0, 1 and 5 are taken, so the lowest free one is 2, not 6 after the last taken.
        // DAB is empty, so its twin gets 0.
        val takenFm = listOf(preset(0, PimsBand.FM), preset(1, PimsBand.FM), preset(5, PimsBand.FM))
        val headUnit = HeadUnit(listOf(classicFm, classicDab), takenFm)
        val tuner = tunerOver(headUnit)

        assertTrue(tuner.updateRadioTunerFavoriteList(toRadioTunerStation(classicFm), isPlaying = false))
        assertEquals(listOf(PimsBand.FM to 2, PimsBand.DAB to 0), (headUnit.presets - takenFm.toSet()).map { it.band to it.preset })
    }
}
