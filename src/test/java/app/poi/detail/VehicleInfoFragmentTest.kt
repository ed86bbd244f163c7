package app.poi.detail

import android.app.Application
import android.os.Looper
import app.vehicle.viewmodel.AccountProfileHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The vehicle info (dashboard) screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleInfoFragmentTest {

    private lateinit var profile: AccountProfileHost

    @Before
    fun setUp() {
        profile = AccountProfileHost()
    }

    @After
    fun tearDown() = profile.close()

    @Test
    fun theScreenResumesBeforeTheVehicleDetailsLoad() {
        val activity = profile.open()
        // shown in a home activity, as in its own, while the repository holds no vehicle details yet
        val info = VehicleInfoFragment()
        activity.showFragment(info)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(info.isResumed)
    }
}
