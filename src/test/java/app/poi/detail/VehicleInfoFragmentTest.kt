package app.poi.detail

import android.app.Application
import android.os.Bundle
import android.os.Looper
import app.enrollment.service.PinRepositoryImpl
import app.pims.bridge.AppDemoHandlerImpl
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.signInAs
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The vehicle info (dashboard) screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleInfoFragmentTest {

    private lateinit var host: VehicleRepositoryHost
    private var screen: ActivityController<AccountProfileActivity>? = null

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "[]".toByteArray(), false, 0, emptyList()) })
        FcaApplication.appRepository = host.repository
        // the demo mode off, kept as the application keeps it
        FcaApplication.getApplication().config = AppDemoHandlerImpl(RuntimeEnvironment.getApplication())
        FcaApplication.enrollmentService = PinRepositoryImpl()
        FcaApplication.cache.signInAs("user")
        FcaApplication.graphic = stylesWithDefaultFont()
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        FcaApplication.graphic = null
        FcaApplication.enrollmentService = null
        FcaApplication.cache.signInAs("")
        host.close()
    }

    @Test
    fun theScreenResumesBeforeTheVehicleDetailsLoad() {
        val activity = Robolectric.buildActivity(AccountProfileActivity::class.java).also { screen = it }.setup(Bundle()).get()
        // shown in a home activity, as in its own, while the repository holds no vehicle details yet
        val info = VehicleInfoFragment()
        activity.showFragment(info)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(info.isResumed)
    }
}
