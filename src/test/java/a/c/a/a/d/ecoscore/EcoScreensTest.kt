/*
 * Robolectric tests that open eco detail fragments inside EcoScoreActivity and check their views.
 * setUp installs the global repository, a signed-in user and the styles on FcaApplication before
 * any screen is built. tearDown undoes these after each test. Every network call gets a 200 answer
 * with an empty JSON object, so the screens see a server with no data.
 */
package a.c.a.a.d.ecoscore

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.signInAs
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.VehiclesServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The eco detail screens open over the eco score screen as its pages open them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EcoScreensTest {

    /**
     * Owns the repository over the fake network; tearDown closes it.
     */
    private lateinit var host: VehicleRepositoryHost
    /**
     * Stays null until a test opens a screen, so tearDown only winds down an activity that was
     * built.
     */
    private var screen: ActivityController<EcoScoreActivity>? = null

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) })
        // Must be set before the activity is built, since the screens read the repository from
        // this global.
        FcaApplication.appRepository = host.repository
        // a signed-in user: the screens report it
        FcaApplication.cache.signInAs("user")
        FcaApplication.graphic = stylesWithDefaultFont()
    }

    @After
    fun tearDown() {
        // Walks the activity through pause, stop and destroy so it is not left running into the
        // next test.
        screen?.pause()?.stop()?.destroy()
        // Resets the globals so later tests do not inherit this test's styles or user.
        FcaApplication.graphic = null
        FcaApplication.cache.signInAs("")
        host.close()
    }

    /** Opens [page] over the eco score screen, for a vehicle with [services], as the eco pages open it; its view. */
    private fun open(page: EcoBaseFragment, vararg services: VehicleServiceType): View {
        // as restored: the eco score overview is not opened (its page looks for a navigation host this layout lacks)
        val activity = Robolectric.buildActivity(EcoScoreActivity::class.java).also { screen = it }.setup(Bundle()).get()
        // Runs work the activity posted while starting, before the vehicle is changed.
        shadowOf(Looper.getMainLooper()).idle()
        // Selects a vehicle after start-up with one enabled service entry per requested type;
        // MELLEDOR20 gives a single entry named "MELLEDOR20".
        host.repository.getSelectedVehicle().value =
            VehicleDetails(Vehicle("VIN1", "user", services = services.mapTo(ArrayList()) { VehiclesServices(it.name, serviceEnabled = true) }))
        activity.showFragment(page, R.id.eco_splash_container)
        // Lets the fragment transaction run so the page reaches the resumed state checked next.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isResumed)
        return page.requireView()
    }

    @Test
    fun theProfilePageOfAnAccountWithNoProfilesListsNone() {
        val list = open(EcoUserProfileFragment.newInstance()).findViewById<RecyclerView>(R.id.rv_user_profile)
        // With the server answering an empty object, the profile list has no rows.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun theDetailPageOpensInTheEco20Layout() {
        // For a vehicle with the MELLEDOR20 service, the detail page includes the
        // progress_eco_score_v2 view.
        assertNotNull(open(EcoScoreDetailFragment.newInstance(40, "ED_1"), VehicleServiceType.MELLEDOR20).findViewById(R.id.progress_eco_score_v2))
    }
}
