/*
 * Backs a trip list screen for the selected vehicle. It serves a paged list of trip days from a
 * data source factory and a trip details stream that follows vehicle details. It also runs a
 * selection mode in which trips are picked per segment and then deleted in parallel. `busy` merges
 * paging loading with deleting, and the toggles and selection methods do nothing while it is true.
 * After a delete that fully succeeds while a day is open, `loadTrips` refetches every page through
 * `fetchTrips`, which merges days split across pages, then finds the open day again by date to
 * choose an exit action.
 */
package app.viewmodel.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData

import app.util.Event2 as Event
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.offroad.mapper.TripDayDataSource
import app.offroad.mapper.toTripsResponse
import app.util2.createDateFormat
import app.util2.getOrNull
import app.vehicle.viewmodel.ViewModelBase

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.offroadpagesV2.OffRoadPagesAPIVersion
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripsResponse
import com.xtn.seapsdk.DSADF

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class TripsViewModel(
    user: VehicleRepository2 = FcaApplication.service,
    io: CoroutineDispatcher = Dispatchers.IO
): ViewModelBase(user) {
    companion object {
        private fun loadTripDetails(
            service: VehicleRepository2,
            details: VehicleDetails?,
        ): LiveData<ORPV2TripDetails?>? {
            // Without a VIN this returns null, so the switchMap has no source to follow and emits
            // no details.
            val vin = details?.vehicle?.vin ?: return null
            return service.observeOffRoadTripDetailsV2(vin)
        }

        private fun selectPagingBusy(source: TripDayDataSource): LiveData<Boolean> {
            return source.loadingMore
        }

        private fun selectPagingLoading(source: TripDayDataSource): LiveData<Boolean> {
            return source.loading
        }

        /**
         * A null set and an empty set both count as no selection.
         */
        private fun isNonEmpty(ids: Set<String>?): Boolean {
            return ids?.isNotEmpty() ?: false
        }
    }

    /**
     * `loadTrips` sets POP when the open day is gone after a reload and CLOSE when the reload
     * found no days; `resetState` sets NONE.
     */
    enum class ExitAction {
        POP, CLOSE, NONE
    }

    val tripDetailsSource: LiveData<ORPV2TripDetails?> =
        vehicleDetailsLiveData.switchMap {
            loadTripDetails(user, it)
        }

    val tripDetails: LiveData<ORPV2TripDetails?> = tripDetailsSource

    private val deletingImpl = MutableLiveData<Boolean>()
    
    private val busyImpl = MediatorLiveData<Boolean>()
    val busy: LiveData<Boolean> = busyImpl
    /**
     * Each default reads the other flag's current value, so a source callback passes only the flag
     * that changed; for example, paging turning false while deleting is still true keeps busy
     * true.
     */
    fun updateBusy(
        paging: Boolean = this.pagingLoading.value ?: false,
        deleting: Boolean = this.deletingImpl.value ?: false
    ) {
        busyImpl.value = (paging || deleting)
    }

    private val loadingTripsImpl = MutableLiveData<Boolean>()
    val loadingTrips: LiveData<Boolean> = loadingTripsImpl

    private val exitActionImpl = MutableLiveData<ExitAction>()
    val exitAction: LiveData<ExitAction> = exitActionImpl

    private val selectionModeImpl = MutableLiveData<Boolean>()
    val selectionMode: LiveData<Boolean> = selectionModeImpl

    private val tripsLoadedImpl = MutableLiveData<Boolean>()
    val tripsLoaded: LiveData<Boolean> = tripsLoadedImpl
    /**
     * `loadTrips` reads and rewrites this plain field, and `currentDay_` publishes the result; a
     * successful delete reloads only when this is non-null.
     */
    var currentDay: ORPV2TripDay? = null
    private val currentDayImpl = MutableLiveData<ORPV2TripDay?>()
    val currentDay_: LiveData<ORPV2TripDay?> = currentDayImpl
    /**
     * The last day of the previous page, carried into the next page so that trips of one date
     * split across a page boundary end up in a single day.
     */
    private var lastDay: ORPV2TripDay? = null

    private val detailsOpenImpl = MutableLiveData<Boolean>()
    val detailsOpen: LiveData<Boolean> = detailsOpenImpl

    /**
     * `selectedIds` is a flat set of trip ids for the UI, while `selected` groups trip ids by
     * segment id, the shape the delete requests are built from.
     */
    private val selectedIdsImpl = MediatorLiveData<Set<String>>()
    val selectedIds: LiveData<Set<String>> = selectedIdsImpl
    private val selected: MutableMap<String, ArrayList<String>> = mutableMapOf()
    
    val hasSelection = selectedIds.map {
        isNonEmpty(it)
    }

    /**
     * Set only when a delete partly fails, to the number of failed segment requests.
     */
    var failureCount = 0
    private val deleteResultImpl = MutableLiveData<Event<ApiResult<Unit>>>()
    val deleteResult: LiveData<Event<ApiResult<Unit>>> = deleteResultImpl

    /**
     * Adds up the trips of every page fetched and is compared against the server's `totalRecords`
     * to tell whether more pages follow.
     */
    private var tripCount = 0

    val apiVersion = OffRoadPagesAPIVersion.fromVehicle(userSession)
    /**
     * The user id and VIN are read once here, when the view model is built.
     */
    val factory = TripDayDataSource.TripDayDataSourceFactory(
        apiVersion,
        vehicleId = userSession.getUserId(),
        vin = userSession.getSelectedVehicle().vin,
        service = user,
        dispatcher = io
    )
    var sources: LiveData<TripDayDataSource> = factory.source
    var trips: LiveData<PagedList<ORPV2TripDay>> = factory.toLiveData(
        PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(100)
        .build())

    val pagingBusy_: LiveData<Boolean> = sources.switchMap {
        selectPagingBusy(it)
    }
    val pagingLoading: LiveData<Boolean> = sources.switchMap {
        selectPagingLoading(it)
    }
    
    init {
        // `busy` is recomputed whenever paging loading or deleting changes.
        busyImpl.addSource(pagingLoading) {
            updateBusy(paging = it)
        }
        busyImpl.addSource(deletingImpl) {
            updateBusy(deleting = it)
        }
        selectedIdsImpl.addSource(selectionMode) {
            if (!it) { // exiting selection mode
                // Leaving selection mode drops both the flat id set and the per-segment map, so a
                // later selection starts empty.
                selectedIdsImpl.value = mutableSetOf()
                selected.values.clear()
                selected.clear()
            }
        }

        // Starting at false fires the selectionMode source above, which gives `selectedIds` an
        // empty initial set.
        selectionModeImpl.value = false
        loadingTripsImpl.value = false
    }

    /**
     * Used only by the `fetchTrips` coroutine; any exception there is reported as a failed delete
     * event and clears the loading flag.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        deleteResultImpl.value = Event(ApiResult.Failure())
        loadingTripsImpl.value = false
    }

    override fun onCleared() {
        // Invalidates the current paging source when the view model goes away.
        sources.value?.invalidate()
        super.onCleared()
    }

    fun toggleDetailsOpen() {
        if (busyImpl.value == true) return

        val d = detailsOpenImpl.value ?: false
        detailsOpenImpl.value = !d
    }

    fun toggleSelectionMode() {
        if (busyImpl.value == true) return

        val ds = selectionModeImpl.value ?: false
        selectionModeImpl.value = !ds
    }

    /**
     * Runs only in selection mode, with at least one segment selected and nothing busy.
     */
    fun deleteSelectedTrips() {
        if (busyImpl.value == true) return
        if (selectionModeImpl.value != true) return
        if (selected.isEmpty()) return

        deletingImpl.value = true

        val vin = userSession.getSelectedVehicle().vin
        val vehicleId = userSession.getUserId()
        viewModelScope.launch {
            // One request per segment runs concurrently; V2 deletes by segment id plus trip ids,
            // V2_1 by trip ids alone.
            val deletingTasks = selected.map {
                async {
                    when (apiVersion) {
                        OffRoadPagesAPIVersion.V2 -> service.deleteOffRoadSegment(
                            vehicleId, vin, it.key,
                            ORPDeleteRequest(it.value.toList())
                        )
                        OffRoadPagesAPIVersion.V2_1 -> service.deleteOffRoadTrips(
                            vehicleId, vin,
                            ORPV2DeleteTripsRequest(it.value.toList())
                        )
                    }
                }
            }.awaitAll()
            // A result counts as a success only if it carries a non-empty successes list; a
            // failure is any `ApiResult.Failure`. For example, with 3 segments, 2 successes and 1
            // failure, the else branch sets `failureCount` to 1 and reports the first failure's
            // error.
            val successes = deletingTasks.filter {
                it.getOrNull()?.successes?.isNotEmpty() ?: false
            }
            val failures = deletingTasks.filterIsInstance<ApiResult.Failure<*>>()
            when {
                successes.size == selected.size -> {
                    deleteResultImpl.value = Event(ApiResult.Success(Unit))
                    if (currentDay != null) {
                        loadTrips()
                    }
                }
                failures.size == selected.size -> {
                    deleteResultImpl.value = Event(ApiResult.Failure())
                }
                else -> {
                    failureCount = failures.size
                    deleteResultImpl.value = Event(
                        ApiResult.Failure(failures.first().error))

                }
            }
            // Runs after every outcome; turning selection mode off also clears the selection
            // through the source added in init.
            deletingImpl.value = false
            selectionModeImpl.value = false
            loadingTripsImpl.value = false
        }
    }

    /**
     * The `selected` parameter shadows the field, so the map is reached through `this.selected`.
     */
    fun setTripSelected(segmentId: String, tripId: String, selected: Boolean) {
        if (busyImpl.value == true) return
        if (selectionModeImpl.value != true) return

        val ids = selectedIdsImpl.value?.toMutableSet() ?: mutableSetOf()
        if (!selected) {
            ids.remove(tripId)
            this.selected[segmentId]?.remove(tripId)
            // Removes a segment whose list is now empty, so `selected.size` counts only segments
            // that still have trips, which the delete outcome checks depend on.
            if (this.selected[segmentId].isNullOrEmpty()) {
                this.selected.remove(segmentId)
            }
        }
        else {
            ids.add(tripId)
            if (this.selected.containsKey(segmentId)) {
                this.selected[segmentId]?.add(tripId)
            } else {
                this.selected[segmentId] = arrayListOf(tripId)
            }
        }
        selectedIdsImpl.value = ids
    }

    fun isTripSelected(tripId: String, segmentId: String): Boolean {
        // Outside selection mode nothing reports as selected, even if ids remain in the set.
        return if (selectionModeImpl.value != true) false
        else selectedIdsImpl.value?.contains(tripId) ?: false
    }

    /**
     * Refetches all pages; an empty result asks to close the screen, and the open day is looked up
     * again by its date, asking to pop when it no longer exists.
     */
    private fun loadTrips() {
        loadingTripsImpl.value = true
        fetchTrips(DSADF.dsadg("", ""), 100) { new ->
            if (new.isEmpty()) {
                exitActionImpl.value = ExitAction.CLOSE
            }
            tripsLoadedImpl.value = true
            currentDay?.let {
                currentDay = this.findDayInList(
                    it, new)
                if (currentDay == null) {
                    exitActionImpl.value = ExitAction.POP
                }
                currentDayImpl.value = currentDay
            }
            loadingTripsImpl.value = false
        }
    }

    fun resetState() {
        currentDayImpl.value = null
        tripsLoadedImpl.value = false
        exitActionImpl.value = ExitAction.NONE
    }

    /**
     * `key` only gates the fetch: a null key reports an empty list at once, and the first page is
     * always requested with a null key. `onLoaded` is called once with the accumulated days.
     */
    fun fetchTrips(key: String?, size: Int, onLoaded: (List<ORPV2TripDay>) -> Unit): Job {
        return viewModelScope.launch(exceptionHandler) {
            val new = mutableListOf<ORPV2TripDay>()
            if (key == null) {
                onLoaded(new)
                return@launch
            }

            var resp = fetchTripsPage(null, size)
            while (true) {
                // Sorted newest first, so the first day of a page continues the last day of the
                // previous page.
                val days = resp.days?.sortedByDescending { it.startTime }?.toMutableList()
                if (days.isNullOrEmpty()) {
                    onLoaded(new)
                    return@launch
                }
                tripCount += days.sumOf { it.trips?.size ?: 0 }

                val df = createDateFormat()
                val last = lastDay
                // If the carried-over day has the same formatted date as this page's first day,
                // its trips are put in front of that day's trips; otherwise the carried-over day
                // is inserted whole at the front.
                if (last != null && days.isNotEmpty()) {
                    val dayStart = last.startTime
                    val dayDate =
                        if (dayStart != null) df.format(Date(dayStart)) else null
                    val nextStart = days.first().startTime
                    val nextDate =
                        if (nextStart != null) df.format(Date(nextStart)) else null

                    if (dayDate.equals(nextDate)) {
                        last.trips?.let {
                            days.first().trips?.addAll(0, it.toMutableList())
                        }
                    } else {
                        days.add(0, last)
                    }
                }

                if (resp.days.isNotEmpty()) {
                    lastDay = days.last()
                }

                // While `totalRecords` is above the trips counted so far, the page's last day may
                // be incomplete, so it is held back; it is still `lastDay` and is merged or
                // re-added with the next page. For example, 250 records after 100 counted drops
                // it.
                if ((resp.totalRecords?.toInt() ?: 0) > tripCount)
                    days.removeLastOrNull()

                new.addAll(days)

                // The next page is keyed by the session id of the last trip of the held day; a
                // missing id ends the loop.
                val sessionId = lastDay?.trips?.last()?.sessionId
                if (sessionId == null) {
                    onLoaded(new)
                    return@launch
                }

                resp = fetchTripsPage(sessionId, size)
            }
        }
    }

    private suspend fun fetchTripsPage(
        key: String?,
        size: Int
    ): ORPV2TripsResponse {
        // trips of the last two years
        val now = System.currentTimeMillis() - 30000
        // Two 365-day years in milliseconds, 63,072,000,000, reached in Long only at the final
        // multiply by 1000L.
        val then = now - 2*365*24*3600*1000L
        val vehicleId = userSession.getUserId()
        val vin = userSession.getSelectedVehicle().vin
        // V2 daily results are mapped into the same response type that V2_1 returns directly.
        return when(apiVersion) {
            OffRoadPagesAPIVersion.V2 -> toTripsResponse(
                service.fetchDailyOffRoadTrips(vehicleId, vin, then, now, size, key, DSADF.dsadg("", ""))
            )
            OffRoadPagesAPIVersion.V2_1 -> service.fetchOffRoadTripsV2(vehicleId, vin, then, now, size, key, DSADF.dsadg("", ""))
        }
    }

    /**
     * Matches the first day in the list with the same formatted start date; two days that both
     * lack a start time also match, since null equals null.
     */
    fun findDayInList(day: ORPV2TripDay, list: List<ORPV2TripDay>): ORPV2TripDay? {
        val df = createDateFormat()
        val dayStart = day.startTime
        val dayDate = if (dayStart != null) df.format(Date(dayStart)) else null

        return list.find { item ->
            val itemStart = item.startTime
            val itemDate = if (itemStart != null) df.format(Date(itemStart)) else null
            dayDate.equals(itemDate)
        }
    }
}
