/*
 * Runs the settings view model over RadioTunerPresetsTest's HeadUnit, started through tunerOver,
 * and compares what it shows and writes with the head unit's settings. The test thread drives the
 * main looper by hand through runMainUntil. Each check loops until the view model's work has
 * reached the flow or the head unit. Then the whole RadioSettings is compared, so a field changed
 * by mistake fails the test as well as a missing write.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel.settings

import android.app.Application
import android.os.Looper
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioSettings
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerSettings
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerPresetsTest.Companion.HeadUnit
import com.lantera.smartphonestation.feature.radiotuner.repository.RadioTunerPresetsTest.Companion.tunerOver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tuner settings screen shows the car's settings and writes a switched one with the others kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioTunerSettingsSubsectionViewModelTest {
    /**
     * Up to 500 rounds of running queued main-looper tasks, testing done, then sleeping 10 ms,
     * about 5 s in all. It returns without error on timeout, and the following assertion fails
     * with the real values.
     */
    private fun runMainUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun switchingTrafficAnnouncementsOnKeepsTheOtherSettings() {
        val headUnit = HeadUnit(emptyList(), emptyList()).apply {
            settings = RadioSettings(alternativeFrequency = true, trafficAnnouncements = false, sourceHandover = false, serviceAnnouncements = true)
        }
        tunerOver(headUnit)
        val vm = RadioTunerSettingsSubsectionViewModel()

        vm.fetchSettings()
        var shown: RadioTunerSettings? = null
        // Waits only 1 ms per round for the flow's first value. A longer block here would stop the
        // loop from idling the looper that has to produce the value; null simply means another
        // round.
        runMainUntil { shown = runBlocking { withTimeoutOrNull(1) { vm.settingsFlow.first() } }; shown != null }
        assertEquals(RadioTunerSettings(alternativeFrequency = true, trafficAnnouncements = false, sourceHandover = false, serviceAnnouncements = true), shown)

        // Only traffic announcements change; alternative frequency and service announcements must
        // still be true afterwards.
        vm.setTrafficAnnouncementActive(true)
        runMainUntil { headUnit.settings.trafficAnnouncements == true }
        assertEquals(RadioSettings(alternativeFrequency = true, trafficAnnouncements = true, sourceHandover = false, serviceAnnouncements = true), headUnit.settings)
    }

    @Test
    fun twoSwitchesToggledQuicklyAreBothWritten() {
        val headUnit = HeadUnit(emptyList(), emptyList()).apply {
            settings = RadioSettings(alternativeFrequency = false, trafficAnnouncements = false, sourceHandover = false, serviceAnnouncements = false)
        }
        tunerOver(headUnit)
        val vm = RadioTunerSettingsSubsectionViewModel()

        vm.fetchSettings()
        runMainUntil { runBlocking { withTimeoutOrNull(1) { vm.settingsFlow.first() } } != null }

        // Two writes back to back. Both fields are expected true, so the second write cannot be
        // built from settings read before the first one was stored.
        vm.setTrafficAnnouncementActive(true)
        vm.setSourceHandoverActive(true)
        runMainUntil { headUnit.settings.trafficAnnouncements == true && headUnit.settings.sourceHandover == true }
        assertEquals(RadioSettings(alternativeFrequency = false, trafficAnnouncements = true, sourceHandover = true, serviceAnnouncements = false), headUnit.settings)
    }
}
