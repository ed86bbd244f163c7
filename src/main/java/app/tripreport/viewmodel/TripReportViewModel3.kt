/*
 * Builds paged trip and trip-group lists for the signed-in user's current vehicle over a time
 * window, then applies filter choices and one pending per-trip settings edit on top. Two Pagers
 * supply the raw pages, and two state flows hold the filter choices and the pending edit. The
 * derived flows are built with combine over these, so toggleFilter or setSettingsUpdate re-emits
 * them. Each flow is cached in viewModelScope so that its collectors share one upstream.
 * refreshEvent is posted whenever a non-null edit is applied.
 */
package app.tripreport.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.data.repository.TripReportGroupPagingSource
import app.data.repository.TripReportPagingSource
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Data
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportFilterType
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2TripListItemGroup
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2UpdatedSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlin.Pair

/**
 * isSearch only affects the group source, and startTime and endTime are passed unchanged to both
 * paging sources.
 */
class TripReportViewModel3 @JvmOverloads constructor(
    startTime: Long,
    endTime: Long,
    isSearch: Boolean,
    vehicleRepository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(vehicleRepository) {

    // State flow to hold the selected filters
    private val filterState = MutableStateFlow<List<TripReportFilterType>>(emptyList())
    /**
     * This is exposed read-only, so the selection changes only through toggleFilter.
     */
    val filters: Flow<List<TripReportFilterType>> = filterState

    // Paged trip groups and trips
    val tripGroups: Flow<PagingData<TripReportV2TripListItemGroup>>
    val trips: Flow<PagingData<TripReportV2Data>>

    /**
     * This block must stay above updatedTrips, filteredTrips and filteredTripsGroup, because
     * Kotlin runs initializers in textual order and those initializers read trips and tripGroups.
     */
    init {
        // Account and VIN are read once here and captured by both source factories, so every later
        // page load reuses these values.
        val accountId = userSession.userId()
        val vin = userSession.currentVehicle().vin

        // The factory lambda builds a fresh source on each invalidation, with pages of 100 and no
        // placeholders.
        tripGroups = Pager(
            PagingConfig(
                pageSize = 100,
                enablePlaceholders = false
            )
        ) {
            // ensureToday is the inverse of isSearch, so a search passes false.
            TripReportGroupPagingSource(
                repository = vehicleRepository,
                accountId = accountId,
                vehicleId = vin,
                ensureToday = !isSearch,
                startTime = startTime,
                endTime = endTime
            )
        }.flow
            .cachedIn(viewModelScope)

        trips = Pager(
            PagingConfig(
                pageSize = 100,
                enablePlaceholders = false
            )
        ) {
            TripReportPagingSource(
                repository = vehicleRepository,
                accountId = accountId,
                vehicleId = vin,
                startTime = startTime,
                endTime = endTime
            )
        }.flow
            .cachedIn(viewModelScope)
    }

    // Pending settings update for a single trip
    private val settingsUpdateState = MutableStateFlow<Pair<String, TripReportV2UpdatedSettings>?>(null)
    /**
     * Because this is typed as MutableStateFlow, callers can also write it directly instead of
     * going through setSettingsUpdate.
     */
    val settingsUpdates: MutableStateFlow<Pair<String, TripReportV2UpdatedSettings>?> = settingsUpdateState

    // Posted after a settings update was applied
    val refreshEvent: MutableLiveData<Event2<Unit>> = MutableLiveData()

    // Trips with a pending settings update applied
    val updatedTrips: Flow<PagingData<TripReportV2Data>> = combine(trips, settingsUpdates) { paging, settingsUpdate ->
        if (settingsUpdate != null) {
            // The matching trip object is mutated in place and the same instance is returned, so
            // each collector sees the changed flags.
            val updated = paging.map { trip ->
                if (trip.tripId == settingsUpdate.first) {
                    settingsUpdate.second.isBusiness?.let { trip.isBusinessTrip = it }
                    settingsUpdate.second.isFavorite?.let { trip.isFavouriteTrip = it }
                    settingsUpdate.second.cost?.let { trip.cost = it }
                }
                trip
            }
            // This runs on every emission while an edit is pending, including new pages from
            // trips, not just once per edit.
            refreshEvent.value = Event2(Unit)
            updated
        } else {
            paging
        }
    }.cachedIn(viewModelScope)

    // Combined Flow for UI Data
    val filteredTrips: Flow<PagingData<TripReportV2Data>> = combine(updatedTrips, filters) { paging, selectedFilters ->
        when {
            // The two-filter case is checked first, otherwise the single-filter branches below
            // would match it. For example, [FAVOURITE, BUSINESS] keeps only trips where both flags
            // are true.
            selectedFilters.containsAll(listOf(
                TripReportFilterType.BUSINESS,
                TripReportFilterType.FAVOURITE
            )) -> paging.filter { it.isBusinessTrip == true && it.isFavouriteTrip == true }

            // Only a flag equal to true passes, so a trip with a false or null flag is dropped.
            TripReportFilterType.BUSINESS in selectedFilters -> paging.filter { it.isBusinessTrip == true }
            TripReportFilterType.FAVOURITE in selectedFilters -> paging.filter { it.isFavouriteTrip == true }
            else -> paging
        }
    }.cachedIn(viewModelScope)

    // Combined Flow for UI Data
    val filteredTripsGroup: Flow<PagingData<TripReportV2TripListItemGroup>> = combine(tripGroups, filters, settingsUpdates) { paging, selectedFilters, settingsUpdate ->
        when {
            // With no filters and no edit, the original PagingData is passed through unchanged.
            selectedFilters.isEmpty() && settingsUpdate == null -> paging // No filters and no update, emit original
            else -> {
                // Groups are mapped rather than filtered, so a group whose trips all fail the
                // filter is still emitted, with an empty list.
                paging.map { tripGroup ->
                    // Filter trips within each group, not the groups themselves
                    val filteredTrips = tripGroup.trips.filter { trip ->
                        when {
                            selectedFilters.containsAll(listOf(
                                TripReportFilterType.BUSINESS,
                                TripReportFilterType.FAVOURITE
                            )) -> trip.isBusinessTrip == true && trip.isFavouriteTrip == true

                            TripReportFilterType.BUSINESS in selectedFilters -> trip.isBusinessTrip == true
                            TripReportFilterType.FAVOURITE in selectedFilters -> trip.isFavouriteTrip == true
                            else -> true
                        }
                    }

                    // Apply a pending settings update to the first matching trip
                    if (settingsUpdate != null) {
                        // Only the first matching trip inside this group's filtered list is
                        // edited, so a trip hidden by the filter is left unchanged.
                        filteredTrips.firstOrNull { it.tripId == settingsUpdate.first }?.let { trip ->
                            settingsUpdate.second.isBusiness?.let { trip.isBusinessTrip = it }
                            settingsUpdate.second.isFavorite?.let { trip.isFavouriteTrip = it }
                            settingsUpdate.second.cost?.let { trip.cost = it }
                        }
                        // This is posted once per mapped group while an edit is pending, even when
                        // no trip in that group matched.
                        refreshEvent.value = Event2(Unit)
                    }

                    // Copy of the group with the filtered trips
                    tripGroup.copy(trips = filteredTrips as MutableList<TripReportV2Data>)
                }
            }
        }
    }.cachedIn(viewModelScope)

    // Function to update the filter state (Add/Remove)
    fun toggleFilter(filterType: TripReportFilterType) {
        // Working on a copy and assigning a new list makes the StateFlow emit. The order of
        // selection has no effect, since the checks use containsAll and in.
        val currentFilters = filterState.value.toMutableList()
        if (currentFilters.contains(filterType)) {
            currentFilters.remove(filterType)
        } else {
            currentFilters.add(filterType)
        }
        filterState.value = currentFilters
    }

    // Function to update the settings
    fun setSettingsUpdate(settings: Pair<String, TripReportV2UpdatedSettings>?) {
        // Passing null clears the pending edit, so the derived flows go back to applying filters
        // only.
        settingsUpdateState.value = settings
    }

    companion object {
        fun createFactory(
            startTime: Long,
            endTime: Long,
            isSearch: Boolean
        ) = object : ViewModelProvider.Factory {
            // modelClass is ignored, and a TripReportViewModel3 with the default repository is
            // always built.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return TripReportViewModel3(
                    startTime = startTime,
                    endTime = endTime,
                    isSearch = isSearch
                ) as T
            }
        }
    }
}
