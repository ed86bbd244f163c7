/*
 * Builds TripReportViewModel3 on a VehicleRepositoryHost whose Volley Network answers every
 * request with the same one-trip body. It then watches filteredTrips through an
 * AsyncPagingDataDiffer, as a list screen would. setUp signs a user in and sets a VIN before the
 * view model exists. tearDown cancels the collecting scope before closing the host. The test waits
 * for trip t1 to appear, sets a settings update for it, and waits until the diffed list shows the
 * new business flag.
 */
package app.tripreport.viewmodel

import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.network.request.UserSession
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.awaitMain
import app.vehicle.viewmodel.signInAs
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Data
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2UpdatedSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The trip list: a trip's settings changed on its sheet show in the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TripReportViewModel3Test {

    private val session = UserSession()
    private lateinit var host: VehicleRepositoryHost
    /**
     * This scope owns the paging collection. It is cancelled in tearDown so that collectLatest
     * does not keep running after the test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        // the server answers each page of trips with one trip, not a business trip
        val trips = """{"trips":[{"tripId":"t1","isBusinessTrip":false}]}""".toByteArray()
        // Every request gets status 200 and the same body, so every page requested holds only trip
        // t1.
        host = VehicleRepositoryHost(Network { NetworkResponse(200, trips, false, 0, emptyList()) }, session)
        session.signInAs("user")
        session.vehicle.vin = "VIN1"
    }

    @After
    fun tearDown() {
        scope.cancel()
        host.close()
    }

    @Test
    fun aSettingsUpdateSetWhileTheListIsShownReachesItsTrip() {
        val viewModel = TripReportViewModel3(0L, 1L, true, host.repository)
        // the list as the trip list screen shows it
        val list = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<TripReportV2Data>() {
            override fun areItemsTheSame(oldItem: TripReportV2Data, newItem: TripReportV2Data) = oldItem.tripId == newItem.tripId
            override fun areContentsTheSame(oldItem: TripReportV2Data, newItem: TripReportV2Data) = oldItem == newItem
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        }, Dispatchers.Main, Dispatchers.Main)
        // collectLatest cancels submission of an older PagingData when a newer one is emitted, so
        // the list always follows the latest generation.
        scope.launch { viewModel.filteredTrips.collectLatest(list::submitData) }
        // Waits until the first page has loaded, so the update below changes a trip that is
        // already shown.
        awaitMain { list.snapshot().items.firstOrNull() }

        viewModel.setSettingsUpdate(Pair("t1", TripReportV2UpdatedSettings(isBusiness = true, isFavorite = null, cost = null)))
        // takeIf turns false into null, so the result is non-null only once the list shows t1 as a
        // business trip.
        assertEquals(true, awaitMain { list.snapshot().items.firstOrNull()?.isBusinessTrip?.takeIf { it } })
    }
}
