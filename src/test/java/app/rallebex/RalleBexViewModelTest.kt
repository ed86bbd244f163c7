package app.rallebex

import android.app.Application
import app.network.request.UserSession
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import app.vehicle.viewmodel.signInAs
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDiscovery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The trip report and eco coaching screens' view model: what it offers follows the selected vehicle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RalleBexViewModelTest {

    private val session = UserSession()
    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) }, session)
        session.signInAs("user")
        session.vehicle.vin = "VIN1"
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun serviceFlagsFollowVehicleDetailsLoadedAfterTheViewModel() {
        val viewModel = RalleBexViewModel(host.repository, null, null)
        viewModel.hasTripReportService.observeForever {}
        viewModel.hasMelleDorService.observeForever {}
        // the vehicle is stored after the view model is made, of the fuel type that the checks name (the hidden strings'
        // stand-in); the repository selects it
        host.db.discoveryVehiclesDao().insert(VehicleDiscovery("user", 1, null, null))
        host.db.vehicleDao().insertOrUpdate(Vehicle("VIN1", "user", fuelType = DSADF.dsadg("", "")))
        assertEquals(true, awaitMain { viewModel.hasTripReportService.value?.takeIf { it } })
        assertEquals(true, viewModel.hasMelleDorService.value)
    }
}
