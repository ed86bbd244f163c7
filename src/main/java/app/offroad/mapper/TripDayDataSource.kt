/*
 * Pages off-road trips grouped by day for the Paging library, drawn from a repository over a
 * two-year window that ends 30 seconds before each request. The API version decides whether
 * fetchDailyTrips or fetchTrips serves a page. Both run in the source's own coroutine scope and
 * merge each response with the day held back from the previous page. Both then hand the paging
 * callback that page's days and a next key, which is the last session id of the held-back day.
 * currentDay and tripCount persist across loadInitial and loadAfter, and loadInitial clears them
 * first. The factory publishes every source it creates so observers can reach its loading and
 * error LiveData.
 */
package app.offroad.mapper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import app.data.repository.VehicleRepository2
import app.util2.createDateFormat
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.offroadpagesV2.OffRoadPagesAPIVersion
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.xtn.seapsdk.DSADF
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TripDayDataSource(
    private val apiVersion: OffRoadPagesAPIVersion,
    private val service: VehicleRepository2,
    private val vin: String,
    private val vehicleId: String,
    dispatcher: CoroutineDispatcher
) : PageKeyedDataSource<String, ORPV2TripDay>() {

    /**
     * SupervisorJob keeps one failed page request from cancelling the other coroutines in this
     * scope; invalidate cancels the whole scope.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableLoadingMore = MutableLiveData<Boolean>()
    val loadingMore: LiveData<Boolean> = mutableLoadingMore

    private val mutableError: MutableLiveData<VolleyError> = MutableLiveData()
    val error: LiveData<VolleyError> = mutableError

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, ORPV2TripDay>
    ) {
        // postValue is used because paging may call this off the main thread.
        mutableLoading.postValue(true)
        reset()

        when (apiVersion) {
            OffRoadPagesAPIVersion.V2 -> {
                // The previous key is always null, so paging only ever moves forward from the
                // first page.
                fetchDailyTrips(
                    lastSessionId = null,
                    limit = params.requestedLoadSize
                ) { nextPage, result ->
                    callback.onResult(
                        result, null, nextPage
                    )
                }
            }
            OffRoadPagesAPIVersion.V2_1 -> {
                fetchTrips(
                    lastSessionId = null,
                    limit = params.requestedLoadSize
                ) { nextPage, result ->
                    callback.onResult(
                        result, null,  nextPage
                    )
                }
            }
        }
    }

    /**
     * Left empty: loadInitial passes a null previous key, so paging never asks for an earlier
     * page.
     */
    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ORPV2TripDay>
    ) {}

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ORPV2TripDay>
    ) {
        mutableLoadingMore.postValue(true)

        when (apiVersion) {
            OffRoadPagesAPIVersion.V2 -> {
                fetchDailyTrips(
                    lastSessionId = params.key,
                    limit = params.requestedLoadSize
                ) { nextPage, result ->
                    callback.onResult(
                        result, nextPage
                    )
                }
            }
            OffRoadPagesAPIVersion.V2_1 -> {
                fetchTrips(
                    lastSessionId = params.key,
                    limit = params.requestedLoadSize
                ) { nextPage, result ->
                    callback.onResult(
                        result, nextPage
                    )
                }
            }
        }
    }

    /**
     * The last day of the latest response, held back because its trips may continue on the next
     * page.
     */
    private var currentDay: ORPV2TripDay? = null
    /**
     * Running count of trips received so far, compared with totalRecords to tell whether more
     * pages remain.
     */
    private var tripCount = 0

    /**
     * Must run before a fresh first page, or a stale day would be merged into it.
     */
    fun reset() {
        currentDay = null
        tripCount = 0
    }

    fun fetchDailyTrips(
        lastSessionId: String?,
        limit: Int,
        callback: suspend (next: String?, data: List<ORPV2TripDay>) -> Unit
    ): Job = scope.launch {
        try {
            val endDate = System.currentTimeMillis() - 30000
            // 24*60*60*1000*365*2 = 63,072,000,000 ms, two 365-day years; the leading L keeps the
            // product from overflowing Int.
            val startDate = endDate - (24L * 60 * 60 * 1000 * 365 * 2)

            val response = service.fetchDailyOffRoadTrips(
                vin = vin,
                userId = vehicleId,
                startTime = startDate,
                endTime = endDate,
                pageSize = limit,
                sortKey = lastSessionId,
                sortOrder = DSADF.dsadg("", "")
            )

            // Mutable because the carried-over day may be inserted or merged at the front and the
            // last day removed.
            val newTrips = toTripDays(response.days).toMutableList()
            // Counts trips as received, before any merging, so trips carried over from earlier
            // pages are not counted twice.
            newTrips.forEach { tripCount += it.trips?.size ?: 0 }

            // Two start times count as the same day when this formatter renders them to the same
            // string.
            var dailyTripFormatter = createDateFormat()

            var nextPageKey: String? = null

            currentDay?.let {
                if (newTrips.isNotEmpty()) {
                    // Same day: the held-back trips are prepended to the first new day. Otherwise
                    // the held-back day is emitted on its own at the front.
                    if ((it.startTime?.let { time -> dailyTripFormatter.format(Date(time)) })
                            .equals(newTrips.first().startTime?.let { time -> dailyTripFormatter.format(Date(time)) })
                    ) {
                        it.trips?.let { previousTrips ->
                            newTrips.first().trips?.addAll(0, previousTrips.toMutableList())
                        }
                    } else {
                        newTrips.add(0, it)
                    }
                }
            }

            if (response.days.isNotEmpty()) {
                // The last day becomes the carry-over even when it is later removed from this
                // page's output.
                currentDay = newTrips.last()
            }

            // Example: totalRecords 10 and tripCount 6 means more trips remain, so the last day is
            // withheld and re-emitted, merged if needed, on the next page. Once tripCount reaches
            // 10, the last day stays in the list.
            if ((response.totalRecords ?: 0).toInt() > tripCount) newTrips.removeLastOrNull()
            // This session id goes back to the repository as sortKey for the next page.
            if (currentDay != null) nextPageKey = currentDay?.trips?.last()?.sessionId

            callback(nextPageKey, newTrips)
        } catch (e: VolleyError) {
            mutableError.postValue(e)
        } finally {
            mutableLoading.postValue(false)
            mutableLoadingMore.postValue(false)
        }
    }

    /**
     * Same flow as fetchDailyTrips against the other endpoint, using response days directly; null
     * days become an empty list.
     */
    fun fetchTrips(
        lastSessionId: String?,
        limit: Int,
        callback: suspend (next: String?, data: List<ORPV2TripDay>) -> Unit
    ): Job = scope.launch {
        try {
            val endDate = System.currentTimeMillis() - 30000
            val startDate = endDate - (24L * 60 * 60 * 1000 * 365 * 2)

            val response = service.fetchOffRoadTripsV2(
                vin = vin,
                userId = vehicleId,
                startTime = startDate,
                endTime = endDate,
                pageSize = limit,
                sortKey = lastSessionId,
                sortOrder = DSADF.dsadg("", "")
            )

            val newTrips = response.days?.toMutableList() ?: mutableListOf()
            newTrips.forEach { tripCount += it.trips?.size ?: 0 }
            var dailyTripFormatter = createDateFormat()
            var nextPageKey: String? = null

            currentDay?.let {
                if (newTrips.isNotEmpty()) {
                    if ((it.startTime?.let { time -> dailyTripFormatter.format(Date(time)) })
                            .equals(newTrips.first().startTime?.let { time -> dailyTripFormatter.format(Date(time)) })
                    ) {
                        it.trips?.let { previousTrips ->
                            newTrips.first().trips?.addAll(0, previousTrips.toMutableList())
                        }
                    } else {
                        newTrips.add(0, it)
                    }
                }
            }

            // Unlike fetchDailyTrips, this checks the merged list, so a held-back day alone can
            // remain the carry-over.
            if (newTrips.isNotEmpty()) {
                currentDay = newTrips.last()
            }

            if ((response.totalRecords ?: 0).toInt() > tripCount) newTrips.removeLastOrNull()
            if (currentDay != null) nextPageKey = currentDay?.trips?.last()?.sessionId

            callback(nextPageKey, newTrips)
        } catch (e: VolleyError) {
            mutableError.postValue(e)
        } finally {
            mutableLoading.postValue(false)
            mutableLoadingMore.postValue(false)
        }
    }

    /**
     * Cancelling the scope stops in-flight requests before paging replaces this source through the
     * factory.
     */
    override fun invalidate() {
        scope.cancel()
        super.invalidate()
    }

    class TripDayDataSourceFactory(
        private val apiVersion: OffRoadPagesAPIVersion,
        private val vin: String,
        private val vehicleId: String,
        private val service: VehicleRepository2,
        private val dispatcher: CoroutineDispatcher
    ) : DataSource.Factory<String, ORPV2TripDay>() {

        /**
         * The most recent source created, so the UI can observe the loading and error state of the
         * current one.
         */
        private val mutableSource: MutableLiveData<TripDayDataSource> = MutableLiveData()
        val source: LiveData<TripDayDataSource> = mutableSource

        override fun create(): TripDayDataSource {
            val result = TripDayDataSource(apiVersion, service, vin, vehicleId, dispatcher)
            // Posted rather than set because create may run on a background thread.
            mutableSource.postValue(result)
            return result
        }
    }
}
