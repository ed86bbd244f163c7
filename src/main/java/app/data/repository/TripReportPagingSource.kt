/*
 * Loads trip reports for one account and vehicle in pages of ten for the Paging library, with item
 * offsets as keys. Each page is fetched from the repository and its trips are sorted newest end
 * time first. That order holds only within a page, not across pages.
 */
package app.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import kotlin.jvm.Volatile

class TripReportPagingSource(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vehicleId: String,
    private val startTime: Long,
    private val endTime: Long
) : PagingSource<Int, TripReportModel.TripReportV2Data>() {

    /**
     * Holds the last trip of the most recent non-empty page.
     */
    @Volatile
    private var lastItem: TripReportModel.TripReportV2Data? = null

    override fun getRefreshKey(state: PagingState<Int, TripReportModel.TripReportV2Data>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(10)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(10)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TripReportModel.TripReportV2Data> {
        val offset = params.key ?: 0
        return try {
            val response = repository.fetchTripReportTrips(
                userId = accountId,
                vin = vehicleId,
                from = startTime,
                to = endTime,
                pageNumber = offset / 10,
                pageSize = 10
            )
            val trips = response.trips
            val trailSortedTrips = trips.sortTrips()

            if (trailSortedTrips.isNotEmpty()) {
                lastItem = trailSortedTrips.last()
            }

            // Fewer than 10 trips in a response ends paging. A full page asks for the next offset,
            // so a final page of exactly 10 trips leads to one more load.
            val nextKey = if ((trips?.size ?: 0) < 10) null else offset + 10
            LoadResult.Page(
                data = trailSortedTrips,
                prevKey = if (params.key == null) null else offset - 10,
                nextKey = nextKey
            )
        } catch (e: VolleyError) {
            LoadResult.Error(e)
        }
    }

    private companion object TripSortingHelper {

        /**
         * A null trip list becomes an empty mutable list.
         */
        fun List<TripReportModel.TripReportV2Data>?.sortTrips() =
            this
                ?.sortedByDescending { it.endTime }
                .orEmpty()
                .toMutableList()
    }
}
