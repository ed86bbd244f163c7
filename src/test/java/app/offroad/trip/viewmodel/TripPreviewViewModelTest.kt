/*
 * Drives the trip preview view model through edit mode, a two-segment selection and a delete, and
 * then waits on the main thread for the delete result. The network deletes only segment a1. The
 * host is built fresh in setUp with a signed-in session and closed in tearDown, so each test
 * starts from an empty repository.
 */
package app.offroad.trip.viewmodel

import app.data.repository.ApiResult
import app.network.request.UserSession
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import app.vehicle.viewmodel.signInAs
import com.android.volley.Network
import com.android.volley.NetworkResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Deleting the selected trip segments of the off-road pages list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripPreviewViewModelTest {

    private lateinit var host: VehicleRepositoryHost

    /** The server stand-in deletes segment "a1" and answers every other delete with no segment deleted; a user is signed in. */
    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { request ->
            val deleted = if (String(request.body).contains("a1")) "[\"a1\"]" else "[]"
            NetworkResponse(200, "{\"successes\":$deleted}".toByteArray(), false, 0, emptyList())
        }, UserSession().also { it.signInAs("user1") })
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun aDeleteThatRemovesNothingWithoutFailingIsReportedAsAFailure() {
        val viewModel = TripPreviewViewModel(host.repository)
        viewModel.toggleEditMode()
        viewModel.toggleSelection("trip1", "a1", true)
        viewModel.toggleSelection("trip2", "b1", true)
        viewModel.startDelete()
        val result = awaitMain { viewModel.deleteResultData.value }?.peekContent()
        assertTrue(result is ApiResult.Failure)
    }
}
