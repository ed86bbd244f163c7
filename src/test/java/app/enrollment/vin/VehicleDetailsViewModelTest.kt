/*
 * Checks enrollment through a view model backed by a repository whose Volley Network answers every
 * request with status 200 and the body "{}". The vehicle reaches the view model through its
 * SavedStateHandle under the key "vehicleDetails". The test calls enroll(), waits on the main
 * thread for a result, and then reads the in-progress flag, which must be false by then.
 */
package app.enrollment.vin

import androidx.lifecycle.SavedStateHandle
import app.network.request.UserSession
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.model.TcuType
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The add-vehicle screen's activation: enrolling a connected vehicle ends the in-progress state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehicleDetailsViewModelTest {

    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        // Each test gets a new host, so every repository starts from this network alone.
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) })
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun enrollingAConnectedVehicleEndsTheProgress() {
        val vehicle = VehicleDetailsFromVinResponse(vin = "1C4RJFBG0FC000001", tcuType = TcuType.BRIMENO_VEHICLES.value)
        val viewModel = VehicleDetailsViewModel(SavedStateHandle(mapOf("vehicleDetails" to vehicle)), host.repository, UserSession())
        viewModel.enroll()
        // awaitMain waits until the result is non-null, so the flag is read only after enrollment
        // has answered.
        assertNotNull(awaitMain { viewModel.enrollResultData.value })
        assertEquals(false, viewModel.inProgressData.value)
    }
}
