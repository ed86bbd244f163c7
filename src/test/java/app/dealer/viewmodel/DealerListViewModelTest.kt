package app.dealer.viewmodel

import app.data.repository.DistanceService
import app.vehicle.viewmodel.VehicleRepositoryHost
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.google.maps.model.Distance
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.DistanceMatrixElement
import com.google.maps.model.DistanceMatrixRow
import com.google.maps.model.LatLng
import com.google.maps.model.PlaceType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

/** The dealer list sorted by distance: the dealers whose distance is known come first, nearest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DealerListViewModelTest {

    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) })
    }

    @After
    fun tearDown() = host.close()

    /** The distance lookup: the matrix of [meters] (a null one: no distance for that place), or [failure] thrown. */
    private fun distances(vararg meters: Long?, failure: Exception? = null) = object : DistanceService {
        // The origin and destinations are ignored: every call gets the same matrix.
        override suspend fun distance(origin: LatLng, destinations: List<LatLng>): DistanceMatrix {
            // A failure is thrown before any matrix is built.
            failure?.let { throw it }
            val row = DistanceMatrixRow().apply {
                // There is one element per meters value, in order; a null value leaves that
                // element's distance null.
                elements = meters.map { m -> DistanceMatrixElement().apply { distance = m?.let { Distance().apply { inMeters = it } } } }.toTypedArray()
            }
            // Only the rows are filled; the origin and destination address arrays are empty.
            return DistanceMatrix(emptyArray(), emptyArray(), arrayOf(row))
        }
        // The other lookups throw if called.
        override suspend fun nearbySearch(type: PlaceType, location: LatLng) = throw UnsupportedOperationException()
        override suspend fun placeDetails(placeId: String) = throw UnsupportedOperationException()
        override suspend fun textSearch(query: String, optLoc: LatLng?) = throw UnsupportedOperationException()
    }

    private fun sortedByDistance(distanceService: DistanceService, vararg dealers: GetMyDealerResponse): List<String?> {
        val viewModel = DealerListViewModel(distanceRepository = distanceService, vehicleRepository = host.repository)
        viewModel.dealerListResponse.value = dealers.toList()
        // runBlocking waits until the re-sort from 45, 7 has finished before the list is read.
        runBlocking { viewModel.refreshSortedDealers(LatLng(45.0, 7.0), sortByDistance = true) }
        // The list was set above, so the value is not null here.
        return viewModel.dealerListResponse.value!!.map { it.dealerId }
    }

    @Test
    fun dealersOfUnknownDistanceComeAfterTheOthers() {
        // This dealer has no coordinates.
        val noPlace = GetMyDealerResponse(dealerId = "no place")
        val far = GetMyDealerResponse(dealerId = "far", latitude = 45.5, longitude = 7.5)
        val noDistance = GetMyDealerResponse(dealerId = "no distance", latitude = 45.2, longitude = 7.2)
        val near = GetMyDealerResponse(dealerId = "near", latitude = 45.1, longitude = 7.1)
        // The three elements line up with the three dealers that have coordinates, in list order:
        // far 9 000 m, no distance none, near 1 000 m. So near and far lead, and no place and no
        // distance follow in their list order.
        assertEquals(listOf("near", "far", "no place", "no distance"), sortedByDistance(distances(9_000L, null, 1_000L), noPlace, far, noDistance, near))
        // no distance known at all: the list stays in its order
        assertEquals(listOf("no place", "far", "near"), sortedByDistance(distances(failure = IOException("offline")), noPlace, far, near))
    }
}
