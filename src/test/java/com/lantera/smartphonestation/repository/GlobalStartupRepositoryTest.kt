/*
 * Exercises GlobalStartupRepository under Robolectric against a real GlobalPreferences and a
 * GlobalNetworkProvider built with no arguments. Initialization is checked to keep the stored
 * labels and their version stamp, to publish the labels through LabelManager, and to still offer
 * the vehicles bundled with the app. init is checked to drop only the labels' version stamp when
 * no label bundle is stored. Applying a vehicle is checked for the values saved and derived from
 * its code, for refusing an unknown code, and for what resetVehicle clears.
 */
package com.lantera.smartphonestation.repository

import android.app.Application
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig
import com.lantera.smartphonestation.persistence.GlobalPreferences
import com.lantera.smartphonestation.repository.network.GlobalNetworkProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The supported vehicles, the labels and the applied vehicle, with the SDK backend out of reach. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalStartupRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = GlobalPreferences(context)
    /**
     * Each test builds its own repository over this same preferences object, so whatever a test
     * writes to preferences is exactly what the repository reads.
     */
    private val repository = GlobalStartupRepository(context, preferences, GlobalNetworkProvider())

    @Test
    fun performInitializationKeepsTheStoredLabelsAndTheBundledVehiclesWhenTheNetworkFails() {
        // A bundle with a legend and one label is stored before initialization, so LabelManager is
        // expected to serve "Home" for home_title afterwards.
        preferences.labelBundle = LabelBundle(legend = listOf("en"), labels = mapOf("home_title" to listOf("Home")))
        // The labels carry version stamp 3, and the assert below expects the map unchanged after
        // initialization, neither raised nor dropped.
        preferences.globalTimestamp = mapOf(GlobalStartupRepository.LABEL_BUNDLE_KEY to 3L)
        runBlocking { repository.performInitialization() }
        assertEquals("Home", LabelManager.getLabel("home_title"))
        val codes = repository.getSupportedVehicleCodeList()
        // containsAll rather than equality, because the bundled list may hold more codes than
        // these three.
        assertTrue(codes.containsAll(listOf("1co2", "332", "1pk9")))
        assertEquals(mapOf(GlobalStartupRepository.LABEL_BUNDLE_KEY to 3L), preferences.globalTimestamp)
        // External codes stand for their internal entries.
        assertEquals("MY AMI PLAY", repository.getSupportedVehicleCode2SdkNameMap()["1co2"])
        // The two maps share the same external keys: 1co2 gives the SDK name MY AMI PLAY, and 332
        // gives the SDK code SDK_2.
        assertEquals("SDK_2", repository.getSupportedVehicleCode2SdkCodeMap()["332"])
    }

    @Test
    fun initForgetsTheLabelsVersionWhenTheLabelsHaveNoLegend() {
        // Both stamps are set, but this test writes no label bundle, so init finds labels without
        // a legend and is expected to remove LABEL_BUNDLE_KEY while keeping VEHICLES_KEY at 2.
        preferences.globalTimestamp = mapOf(GlobalStartupRepository.LABEL_BUNDLE_KEY to 3L, GlobalStartupRepository.VEHICLES_KEY to 2L)
        repository.init(context)
        assertEquals(mapOf(GlobalStartupRepository.VEHICLES_KEY to 2L), preferences.globalTimestamp)
    }

    @Test
    fun applyVehicleSavesTheVehicleAndAnUnsupportedCodeKeepsThePreviousOne() {
        val config = VehicleConfig(overrideLanguage = "fr", isWebRadioEnabled = true)
        // The first apply reports a change with true, and repeating the same code, config and VIN
        // returns false.
        assertTrue(repository.applyVehicle("1co2", config, "VIN0001"))
        assertFalse(repository.applyVehicle("1co2", config, "VIN0001"))
        assertEquals("1co2", repository.vehicleInfo.vehicleCode)
        // For 1co2, the assets folder is envAmi20, the internal code is o2c, the analytics
        // category is SPS_Citroen_O2C, and "envAmi20_" is expected among the preference prefixes.
        assertEquals("envAmi20", repository.vehicleInfo.assetsFolderName)
        assertEquals("o2c", repository.getVehicleInternalCode())
        assertEquals("1co2", repository.getSavedVehicleCode())
        assertEquals(config, repository.getSavedVehicleConfig())
        assertEquals("VIN0001", repository.getSavedVehicleVin())
        assertEquals("SPS_Citroen_O2C", repository.createOrchestrator().analyticsEventCategory)
        assertTrue("envAmi20_" in repository.getSupportedVehiclesPreferencesPrefixes())

        // An unknown code must throw a RuntimeException, and the check after the catch expects
        // 1co2 to stay applied.
        try {
            repository.applyVehicle("nope", config)
            fail("an unsupported vehicle code is refused")
        } catch (expected: RuntimeException) {
        }
        assertEquals("1co2", repository.getVehicleCode())

        // resetVehicle is expected to clear the live code as well as the saved code and config.
        repository.resetVehicle()
        assertNull(repository.getVehicleCode())
        assertNull(repository.getSavedVehicleCode())
        assertNull(repository.getSavedVehicleConfig())
    }

    @Test
    fun resetVehicleForgetsTheAppliedVin() {
        // A vehicle with a VIN is applied first, so the reset has a VIN to forget.
        assertTrue(repository.applyVehicle("1co2", VehicleConfig(), "VIN0001"))
        repository.resetVehicle()
        assertNull(repository.getVehicleVin())
    }
}
