/*
 * Opens the Bluetooth pairing feature page inside EcoScoreActivity, with the repository backed by
 * a Network that answers with one section holding one feature, and waits for the page's list to
 * show one row. setUp puts the host's repository, a signed-in user and a style into
 * FcaApplication's static fields. tearDown closes the activity and clears those fields again, so
 * later tests in the same process do not inherit them.
 */
package app.telvibex.navigation

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.pritarex.viewmodel.TelviBexViewModel
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import app.vehicle.viewmodel.signInAs
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.telvibex.BPPhone
import com.zaldetra.global.myuconnect.model.telvibex.BPTypeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The Bluetooth pairing feature page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothPairingHelpFragmentTest {

    private lateinit var host: VehicleRepositoryHost
    /**
     * This is nullable so tearDown can run even when the activity was never built.
     */
    private var screen: ActivityController<EcoScoreActivity>? = null

    @Before
    fun setUp() {
        // the server answers the feature request with one section of one feature
        val features = """{"featuresOverview":[{"section":"Calls","features":[{"topFeature":"Dial","result":"pass"}]}]}""".toByteArray()
        // No session is passed here, unlike the tests that hand the host their own session.
        host = VehicleRepositoryHost(Network { NetworkResponse(200, features, false, 0, emptyList()) })
        FcaApplication.appRepository = host.repository
        FcaApplication.cache.signInAs("user")
        // Views that read the application's styles find a default font.
        FcaApplication.graphic = stylesWithDefaultFont()
    }

    @After
    fun tearDown() {
        // The activity is taken down through pause, stop and destroy before the static fields it
        // may read are cleared.
        screen?.pause()?.stop()?.destroy()
        FcaApplication.graphic = null
        // Signing in as the empty user id undoes the sign-in from setUp.
        FcaApplication.cache.signInAs("")
        host.close()
    }

    @Test
    fun featuresLoadedForAPhoneWithNoneKeptAreListed() {
        val activity = Robolectric.buildActivity(EcoScoreActivity::class.java).also { screen = it }.setup(Bundle()).get()
        // the phone picked in the pairing guide, no features kept for it yet
        ViewModelProvider(activity)[TelviBexViewModel::class.java].setBluetoothPhone(BPPhone(deviceId = 2, testInstanceId = 1))
        // the page in a navigation host, as the pairing guide's pager shows it
        val navHost = NavHostFragment()
        activity.showFragment(navHost, R.id.eco_splash_container)
        // Idling the main looper runs the pending fragment transaction, so the navigation host has
        // its view and id before the page is added.
        shadowOf(Looper.getMainLooper()).idle()
        val page = BluetoothPairingHelpFragment.newInstance(null, BPTypeData.FEATURE)
        // commitNow adds the page into the host's own container synchronously, so its view exists
        // on the next line.
        navHost.childFragmentManager.beginTransaction().add(navHost.id, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.bp_step_recycler_view)
        // takeIf turns a zero count into null, so an empty list is treated the same as a missing
        // adapter until the feature row arrives.
        assertEquals(1, awaitMain { list.adapter?.itemCount?.takeIf { it > 0 } })
    }
}
