package app.enrollment.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The credit card capture of the enrollment: when the vehicle's VIN can't be had, the screen stops being busy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnrollmentViewModel2Test {

    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        // the VIN look-up answers with no VIN
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) })
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun aBlankOrUnknownVinEndsTheBusyState() {
        // The VINs are blank, and eight characters rather than the seventeen of the VINs used in
        // the other tests.
        for (vin in listOf("", "12345678")) {
            val viewModel = EnrollmentViewModel2(SavedStateHandle(), host.repository)
            viewModel.vehicleDetails = VehicleDetailsFromVinResponse(vin = vin)
            // The observer is attached before the flow starts, so anyLoading stays active through
            // it.
            viewModel.anyLoading.observeForever { }
            viewModel.startArbitrationFlow(registerArbitration = false, registerCardCapture = false)
            // The VIN serves as the assertion message, showing which case failed.
            assertNotNull(vin, awaitMain { viewModel.resendResultData.value })
            // Runs what is still queued on the main looper, so updates posted after the result are
            // in place before anyLoading is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(vin, false, viewModel.anyLoading.value)
        }
    }
}
