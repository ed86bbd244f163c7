/*
 * Checks that a stored service-reminder notification makes MaintenanceViewModel raise its warning,
 * even when the server answers every request with an empty JSON object. Each test gets a
 * VehicleRepositoryHost built over that Network and over the session below, and tearDown closes
 * it.
 */
package app.scheduler.reminder

import app.network.request.UserSession
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import app.vehicle.viewmodel.signInAs
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.data.local.Data
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.data.local.NotificationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The maintenance screen: a recent service reminder of the vehicle sets the warning. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MaintenanceViewModelTest {

    /**
     * The host is given this session, so signing it in below is what the repository sees.
     */
    private val session = UserSession()
    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        // the server answers each request with an empty object: the vehicle has no service history
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) }, session)
        // The user id here matches the user id in the notification's Data, and the VIN matches the
        // notification's VIN.
        session.signInAs("user1")
        session.vehicle.vin = "VIN1"
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun aVehicleWithNoServiceHistoryStillGetsItsReminderWarning() {
        // Only the id "N1" and the user id "user1" are set; every other field is null.
        val data = Data("N1", null, null, null, null, null, "user1", null, null, null, null, null, null, null, null, null, null, null)
        host.db.notificationDao().insert(
            NotificationData("n1", null, DSADF.dsadg("", ""), System.currentTimeMillis(), "VIN1", false, Notification(null, null, null, data, null))
        )
        val viewModel = MaintenanceViewModel(host.repository)
        // The warning LiveData is read once the view model has set it.
        assertEquals(true, awaitMain { viewModel.warning.value })
    }
}
