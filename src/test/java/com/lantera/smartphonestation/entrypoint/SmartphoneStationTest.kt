/*
 * Runs the station end to end under Robolectric. Preferences seeded with a saved vehicle code,
 * config and VIN make init restore that vehicle; the test then waits for isReady, walks the first
 * onboarding flows, opens the home route in an activity, switches vehicle with setVehicle and
 * finally resets it. The order matters: onboarding and home run once the vehicle's modules are
 * ready, and resetVehicle is checked to undo the code, readiness, skip flag and saved code that
 * setVehicle left. Work queued on the main looper only runs when the test idles it by hand.
 */
package com.lantera.smartphonestation.entrypoint

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.getCurrentFragment
import com.lantera.smartphonestation.constants.Environment
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.core.view.viewmodel.OnboardingMainViewModel
import com.lantera.smartphonestation.entrypoint.config.DefaultInitConfig
import com.lantera.smartphonestation.entrypoint.config.VehicleConfig
import com.lantera.smartphonestation.entrypoint.logger.ISmartphoneStationLogger
import com.lantera.smartphonestation.feature.magicbutton.constants.MagicButtonFlags
import com.lantera.smartphonestation.repository.GlobalStartupRepository
import com.lantera.smartphonestation.repository.StartupRepository
import com.lantera.smartphonestation.view.home.HomePartMultiplePagesFragment
import com.lantera.smartphonestation.view.home.HomePartSinglePageFragment
import com.lantera.smartphonestation.view.route.HomePageRouteAction
import com.lantera.smartphonestation.view.onboarding.groups.DisclaimerOnboardingStepHelper
import com.lantera.smartphonestation.view.onboarding.groups.MagicButtonOnboardingStepGroup
import com.lantera.smartphonestation.view.onboarding.groups.StartupDisclaimerStepGroup
import com.lantera.smartphonestation.viewmodel.MainModuleConnectorViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host app's start of the smartphone station: init restoring the last vehicle, its home, then a vehicle change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmartphoneStationTest {

    /**
     * Polls for up to 30 seconds, idling Robolectric's main looper each round so queued
     * main-thread work runs, then asserts readiness so a timeout fails here and not in a later
     * step.
     */
    private fun awaitReady() {
        val end = System.currentTimeMillis() + 30_000
        while (!SmartphoneStation.isReady.value && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("the vehicle's modules became ready", SmartphoneStation.isReady.value)
    }

    @Test
    fun initRestoresTheSavedVehicleAndSetVehicleSwitchesToAnother() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the saved vehicle is already stored when init reads
        // it.
        SharedPreferenceManager.getCommon(app).edit()
            .putString(GlobalStartupRepository.PERSISTENCE_CURRENT_VEHICLE_CODE, "1co2")
            .putString(GlobalStartupRepository.PERSISTENCE_CURRENT_VEHICLE_CONFIG, "{}")
            .putString(GlobalStartupRepository.PERSISTENCE_CURRENT_VEHICLE_VIN, "VIN0001")
            .commit()

        // As FcaApplication starts it: restoring the last vehicle; the SDK backend is unreachable here.
        val errors = object : ISmartphoneStationLogger {
            override fun log(priority: Int, tag: String, message: String) {
                // Only errors are printed, which keeps the output short while backend failures
                // stay visible.
                if (priority >= android.util.Log.ERROR) println("$tag: $message")
            }
        }
        SmartphoneStation.init(app, Environment.PRODUCTION, errors, true, DefaultInitConfig(false), null)
        assertEquals("1co2", SmartphoneStation.vehicleCode)
        assertEquals("VIN0001", SmartphoneStation.vehicleVin)
        // vehicleCode and vehicleVin are already set when init returns, while the modules become
        // ready later.
        awaitReady()
        // The vehicle's startup repository ran on its bundled configuration.
        val startup = SmartphoneStation.koinApplication.get<StartupRepository>()
        // first() suspends until the configuration flow emits, so the repository must have
        // produced one.
        runBlocking { startup.configuration.first() }

        // The SDK activity's first onboarding flow is the disclaimer; once accepted, the magic button's comes next.
        runBlocking {
            val connector = MainModuleConnectorViewModel()
            assertEquals(StartupDisclaimerStepGroup.NAME, connector.getNextOnboardingStep()?.groupTag)
            val flow = OnboardingMainViewModel()
            flow.init(StartupDisclaimerStepGroup.NAME)
            // The !! fails the test at once if the disclaimer group offers no step.
            val step = flow.getNextStepHelper()!!
            assertEquals(DisclaimerOnboardingStepHelper.TAG, step.stepContentTag)
            flow.goToNextStep()
            // The disclaimer group holds a single step, so no helper is left after it.
            assertNull(flow.getNextStepHelper())
            // Saving marks the disclaimer as shown, and that moves the connector on to the magic
            // button group.
            flow.saveOnboardingData()
            assertTrue(startup.isDisclaimerShowed())
            assertEquals(MagicButtonOnboardingStepGroup.NAME, connector.getNextOnboardingStep()?.groupTag)
        }

        // The station's home route, as the SDK activity takes it: the home opens with its part in its container.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.SmartphoneStation_MainTheme_AMI) }.setup().get()
        // Idling the looper after the route lets its pending fragment transactions complete before
        // the fragments are inspected.
        runBlocking { HomePageRouteAction().execute(activity) }
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires the home to hold exactly one child fragment.
        val part = activity.getCurrentFragment()!!.childFragmentManager.fragments.single()
        assertTrue(part is HomePartMultiplePagesFragment || part is HomePartSinglePageFragment)
        assertEquals(R.id.nestedFragmentContainerView, part.id)

        // As the NFC launcher does: another vehicle, its code in any case.
        SmartphoneStation.setVehicle("332", null, VehicleConfig(skipMagicButton = true))
        assertEquals("332", SmartphoneStation.vehicleCode)
        assertNull(SmartphoneStation.vehicleVin)
        assertTrue(MagicButtonFlags.IS_MAGIC_BUTTON_SKIP_ENABLED)
        awaitReady()
        // The new code is persisted in place of the restored one.
        assertEquals("332", SmartphoneStation.globalStartupRepository.getSavedVehicleCode())

        SmartphoneStation.resetVehicle()
        assertNull(SmartphoneStation.vehicleCode)
        assertFalse(SmartphoneStation.isReady.value)
        assertFalse(MagicButtonFlags.IS_MAGIC_BUTTON_SKIP_ENABLED)
        assertNull(SmartphoneStation.globalStartupRepository.getSavedVehicleCode())
    }
}
