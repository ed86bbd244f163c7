package app.ev.viewmodel

import android.os.Looper
import app.network.request.UserSession
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import app.vehicle.viewmodel.signInAs
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.model.routing.RoutingPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The charging route screen: a route that cannot be asked for ends its loading, so the screen takes the next action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TorreRelViewModelTest {

    private val session = UserSession()
    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) }, session)
        // a signed-in user with a selected vehicle
        session.signInAs("user")
        session.vehicle.vin = "VIN1"
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun recalculatingWithNoOriginOrNoVehicleLocationEndsTheLoading() {
        val viewModel = TorreRelViewModel(host.repository)
        viewModel.recalculateRoute()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.loading.value)

        // an origin but no destination, and no stored location of the vehicle to start from
        viewModel.setOriginPoint(RoutingPoint(45.0, 7.0))
        viewModel.recalculateRoute()
        assertEquals(false, awaitMain { viewModel.loading.value?.takeUnless { it } })
    }
}
