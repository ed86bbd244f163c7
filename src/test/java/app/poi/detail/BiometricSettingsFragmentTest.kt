package app.poi.detail

import android.app.Application
import android.os.Looper
import android.view.View
import app.util.AndroidKeyStoreStandIn
import app.vehicle.viewmodel.AccountProfileHost
import com.fca.myconnect.iap.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The PIN and biometric settings of the account profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricSettingsFragmentTest {

    private lateinit var profile: AccountProfileHost

    @Before
    fun setUp() {
        // the screen reads the biometric setting from the secure preferences, whose key is kept in the device's key store
        AndroidKeyStoreStandIn.install()
        profile = AccountProfileHost()
    }

    @After
    fun tearDown() = profile.close()

    @Test
    fun tappingSecureDeliveryTwiceOpensItOnce() {
        val activity = profile.open()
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
