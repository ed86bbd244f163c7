/*
 * Loads trip reports for one account and vehicle in pages of ten and turns each page into day
 * groups, newest day first, for the Paging library. Each load fetches a page, groups its trips by
 * day, merges a day that spans the page boundary into the previous page's last group, and sets
 * hasNext/hasPrevious links between consecutive days. The lastGroup field carries that boundary
 * group from one load to the next, so merging and linking rely on pages being loaded in order.
 */
package app.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.util.AppUtils
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2TripListItemGroup
import java.util.Calendar
import kotlin.jvm.Volatile

class TripReportGroupPagingSource(
    private val repository: VehicleRepository2,
    private val accountId: String,
    private val vehicleId: String,
    private val ensureToday: Boolean = true,
    private val startTime: Long,
    private val endTime: Long
) : PagingSource<Int, TripReportV2TripListItemGroup>() {

    /**
     * Last group of the most recently loaded non-empty page. The next page uses it as the anchor,
     * both to merge a group from the same day and to link groups across the page boundary.
     */
    @Volatile
    private var lastGroup: TripReportV2TripListItemGroup? = null

    override fun getRefreshKey(state: PagingState<Int, TripReportV2TripListItemGroup>): Int? {
        // Keys are item offsets in steps of ten, so the anchor page's own key is its prevKey plus
        // 10 or its nextKey minus 10. For a page at offset 20, a prevKey of 10 gives 20.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(10)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(10)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TripReportV2TripListItemGroup> {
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
            val orderedGroups = buildDayGroups(lastGroup, trips)
            setNavigationFlags(lastGroup, orderedGroups)

            if (orderedGroups.isNotEmpty()) {
                lastGroup = orderedGroups.last()
            }

            // The next key depends on the raw trip count, not the group count. A full page of 10
            // trips yields offset + 10 even if they form one group, and fewer than 10 ends paging.
            val nextKey = if ((trips?.size ?: 0) < 10) null else offset + 10
            // Today's placeholder is added after setNavigationFlags has run, so that pass sets no
            // flags on it.
            val finalGroups = if (params.key == null && ensureToday) ensureTodayGroup(orderedGroups) as MutableList<TripReportV2TripListItemGroup> else orderedGroups
            LoadResult.Page(
                data = finalGroups,
                prevKey = if (params.key == null) null else offset - 10,
                nextKey = nextKey
            )
        } catch (e: VolleyError) {
            LoadResult.Error(e)
        }
    }

    private companion object TripGroupingHelper {
        fun buildDayGroups(
            anchorGroup: TripReportV2TripListItemGroup?,
            trips: List<TripReportModel.TripReportV2Data>?
        ): List<TripReportV2TripListItemGroup> {
            val calendar = Calendar.getInstance()
            return trips
                ?.groupBy { trip ->
                    // Trips are keyed by the start of the day on which they ended
                    calendar.timeInMillis = AppUtils.parseDate(trip.localEndTime)?.time ?: trip.endTime!!
                    AppUtils.startOfDay(calendar)
                    calendar.timeInMillis
                }
                ?.map { TripReportV2TripListItemGroup(it.key, it.value.toMutableList()) }
                ?.sortedByDescending { it.timestamp }
                ?.toMutableList()
                ?.also { groups ->
                    anchorGroup?.takeIf { group ->
                        groups.firstOrNull()?.timestamp == group.timestamp
                    }?.trips?.addAll(groups.first().trips)?.also {
                        // This runs only when the anchor falls on the same day as the first new
                        // group. The new group's trips are appended to the anchor, and the
                        // duplicate day is dropped from this page.
                        groups.removeAt(0)
                    }
                }
                ?: ArrayList()
        }

        // Links each group with the following one when they are exactly one day apart,
        // starting from the last group of the previous page
        fun setNavigationFlags(
            anchorGroup: TripReportV2TripListItemGroup?,
            orderedGroups: List<TripReportV2TripListItemGroup>
        ) {
            var current = anchorGroup
            var next = orderedGroups.firstOrNull()
            var index = 0
            while (true) {
                if (current != null) {
                    // Two groups are linked only when their start-of-day timestamps differ by
                    // exactly 86,400,000 ms, one day. The loop runs one step past the last group,
                    // so that group ends with hasNext false until a later page re-links it as the
                    // anchor.
                    current.hasNext = next != null && current.timestamp - next.timestamp == 86400000L
                    next?.hasPrevious = current.hasNext
                }
                index++
                val following = orderedGroups.getOrNull(index)
                if (index > orderedGroups.size) {
                    return
                }
                current = next
                next = following
            }
        }

        fun ensureTodayGroup(groups: List<TripReportV2TripListItemGroup>): List<TripReportV2TripListItemGroup> {
            val today = AppUtils.startOfDay(Calendar.getInstance())
            val firstGroup = groups.firstOrNull()
            return if (firstGroup?.timestamp == today.timeInMillis) groups
            else {
                mutableListOf(TripReportV2TripListItemGroup(today.timeInMillis, ArrayList()))
                    .apply { addAll(groups) }
            }
        }
    }
}
