package app.poi.detail

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.enrollment.service.PinRepositoryImpl
import app.pims.bridge.AppDemoHandlerImpl
import app.util.AndroidKeyStoreStandIn
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.signInAs
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The PIN and biometric settings of the account profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricSettingsFragmentTest {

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
        // the screen reads the biometric setting from the secure preferences, whose key is kept in the device's key store
        AndroidKeyStoreStandIn.install()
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
    fun tappingSecureDeliveryTwiceOpensItOnce() {
        val activity = Robolectric.buildActivity(AccountProfileActivity::class.java).also { screen = it }.setup(Bundle()).get()
        val settings = BiometricSettingsFragment()
        activity.showFragment(settings)
        shadowOf(Looper.getMainLooper()).idle()
        val button = settings.requireView().findViewById<View>(R.id.secure_delivery_button)
        button.performClick()
        button.performClick()
        // the answers arrive one by one, the screen changes that each asks for done before the next, as between frames
        val fragments = activity.supportFragmentManager
        val tag = AccountSecureDeliveryFragment::class.java.name
        val end = System.currentTimeMillis() + 10_000
        while (fragments.findFragmentByTag(tag) == null && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) else shadowOf(Looper.getMainLooper()).runOneTask()
            fragments.executePendingTransactions()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, (0 until fragments.backStackEntryCount).count { fragments.getBackStackEntryAt(it).name == tag })
    }
}
