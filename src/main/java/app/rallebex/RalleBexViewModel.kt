/*
 * Backs a driving-report screen with two sections, a trip report and an eco score, and shows each
 * one only when the current vehicle has the matching service. Vehicle details from the base class
 * feed LiveData loaders for the trip report and the eco-coaching data, and those loaders decide
 * which sections are available. The screen then drives three pieces of mutable state: the selected
 * date, the period kind and the chosen section. These are combined into flows that call the
 * repositories and publish Loading, then the result. The trip-report summary waits on a syncing
 * flag that starts null, so a summary is fetched only after refresh finishes or syncingProperty is
 * set to false.
 */
package app.rallebex

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.service.MelleDorRepository2
import app.service.TripReportRepository
import app.util.Event2
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.zipLiveData2
import app.util2.zipLiveData3
import app.vehicle.viewmodel.ViewModelBase
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.fragment.ralleBex.RalleBexSection
import com.zaldetra.global.myuconnect.model.EcoAssessment
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * The repositories default to application-wide instances, and either may be null. Every loader
 * below then yields null or Failure instead of calling it.
 */
class RalleBexViewModel(
    repo: VehicleRepository2 = FcaApplication.service,
    internal val tripReportRepository: TripReportRepository? =
        FcaApplication.createRemoteOperationsCache()?.tripReportRepository(),
    internal val melleDorRepository: MelleDorRepository2? =
        FcaApplication.createRemoteOperationsCache()?.melleDorRepository()
) : ViewModelBase(repo) {

    /**
     * Starts as null. A null date is what lets bestTripState load, and it makes a PeriodGroup in
     * tripsState resolve to Failure.
     */
    private val selectedDate: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Read-only view for the screen. It stops following selectedDate five seconds after its last
     * collector leaves and keeps the last value it saw.
     */
    val selectedDateFlow: StateFlow<String?> = selectedDate.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    /**
     * Reloaded for each vehicle-details emission. The fetch uses the session's current VIN rather
     * than anything in the emitted details.
     */
    val tripReport: LiveData<TripReportModel.TripReportV2?> =
        vehicleDetailsLiveData.switchMap { vehicleDetails ->
            liveData {
                val hasTripReportAdvanced =
                    VehicleMapUtils.hasAnyService(
                        vehicleDetails,
                        VehicleServiceType.TRIPREPORTADA
                    )
                val hasTripReport =
                    VehicleMapUtils.hasAnyService(vehicleDetails, VehicleServiceType.TRIPREPORT)

                // Either trip-report service is enough to fetch. With neither service, the
                // LiveData emits null without a network call.
                if (hasTripReport || hasTripReportAdvanced) {
                    val data = tripReportRepository?.getTripReport(
                        repository.language(),
                        userSession.currentVehicle().vin
                    )
                    // Loading, Failure or any other non-Success result collapses to null, and so
                    // does a missing repository. Consumers therefore cannot tell a failed load
                    // from an absent service.
                    emit((data as? ApiResult.Success)?.data)
                } else {
                    emit(null)
                }
            }
        }

    /**
     * Resolved once, when the view model is built, and never looked up again.
     */
    var title: String =
        lookupString(DSADF.dsadg("", ""))

    /**
     * Same pattern as tripReport, gated on the MELLEDOR20 service alone. Its null-on-failure
     * result is what availableSections checks before adding the eco score.
     */
    private val ECO_COACHING: LiveData<MelleDorModel.MelleDorV2?> =
        vehicleDetailsLiveData.switchMap { vehicleDetails ->
            liveData {
                if (VehicleMapUtils.hasAnyService(vehicleDetails, VehicleServiceType.MELLEDOR20)) {
                    val data = melleDorRepository?.getMelleDor(
                        repository.language(),
                        userSession.currentVehicle().vin
                    )
                    emit((data as? ApiResult.Success)?.data)
                } else
                    emit(null)
            }
        }

    /**
     * Builds a fresh list on each emission, and TRIP_REPORT is always added before ECO_SCORE.
     * Example: a vehicle with TRIPREPORTADA only and a report that failed to load gives an empty
     * list. TRIPREPORT alone gives TRIP_REPORT even when no report exists.
     */
    val availableSections: StateFlow<List<RalleBexSection>> =
        this.vehicleDetailsLiveData.zipLiveData3(
            ECO_COACHING,
            tripReport,
        ) { vehicleDetails: VehicleDetails?, melleDor: MelleDorModel.MelleDorV2?,
            tripReportData: TripReportModel.TripReportV2? ->
            val sections = mutableListOf<RalleBexSection>()

            // The advanced trip report only counts once a report has been loaded
            if (VehicleMapUtils.hasAnyService(
                    vehicleDetails,
                    VehicleServiceType.TRIPREPORT
                ) || (VehicleMapUtils.hasAnyService(
                    vehicleDetails,
                    VehicleServiceType.TRIPREPORTADA
                ) && tripReportData != null)
            )
                sections.add(RalleBexSection.TRIP_REPORT)

            // The eco score needs both the service and eco-coaching data that loaded successfully.
            if (VehicleMapUtils.hasAnyService(
                    vehicleDetails,
                    VehicleServiceType.MELLEDOR20
                ) && melleDor != null
            )
                sections.add(RalleBexSection.ECO_SCORE)

            // Lists are compared by content downstream, so an unchanged set of sections is not
            // emitted again. Before any data arrives, the StateFlow holds an empty list.
            sections
        }.asFlow().distinctUntilChanged().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList<RalleBexSection>()
        )

    /**
     * A null details value passes a null vehicle to the check. fuelConsumptionVisible needs this
     * value to be exactly false.
     */
    val hasTripReportService: LiveData<Boolean> = vehicleDetailsLiveData.map {
        VehicleMapUtils.isFuelTypeOne(it?.vehicle)
    }

    /**
     * Used only by energyConsumptionVisible, where true allows the energy row.
     */
    val hasMelleDorService: LiveData<Boolean> = vehicleDetailsLiveData.map {
        VehicleMapUtils.isFuelTypeTwo(it?.vehicle)
    }

    /**
     * Starts at AllTime, so the first summary and trip queries cover all time.
     */
    private val mutableLoadState: MutableStateFlow<CoachingAction> =
        MutableStateFlow(CoachingAction.AllTime)

    val loadState: StateFlow<CoachingAction> = mutableLoadState

    /** The date picked on the screen, as the eco coaching suggestions are asked for it. */
    val dateSelection: DateSelection get() = DateSelection(selectedDate.value ?: DSADF.dsadg("", ""))

    data class DateSelection(val date: String)

    /** The period shown, as the range label of the trip report collects it. */
    val dateRangeState: StateFlow<CoachingAction> get() = loadState

    /**
     * Every period-dependent flow below recomputes from this value. Assigning an equal value is
     * dropped by the StateFlow.
     */
    fun setLoadState(value: CoachingAction) {
        mutableLoadState.value = value
    }

    /** The range spinner's options, in their order: all the time, a day, a week, a month. */
    fun onRangeOptionSelected(position: Int) {
        // Positions outside 0 to 3 are ignored and leave the current period unchanged. Each option
        // builds a new instance through create(), whose start and end become the bounds of the
        // requests below.
        when (position) {
            0 -> setLoadState(CoachingAction.AllTime)
            1 -> setLoadState(CoachingAction.PeriodGroup.ChartModeGroup.create())
            2 -> setLoadState(CoachingAction.PeriodGroup.Month.create())
            3 -> setLoadState(CoachingAction.PeriodGroup.Monthly.create())
        }
    }

    /**
     * Null until setSection runs. tripsState and tripReportSummaryState do nothing until it names
     * their section.
     */
    private val mutableSection: MutableStateFlow<RalleBexSection?> =
        MutableStateFlow(null)

    val section: StateFlow<RalleBexSection?> = mutableSection

    fun setSection(section: RalleBexSection) {
        mutableSection.value = section
    }

    /**
     * Tri-state flag: null before any refresh, true while refresh runs, and false afterward. Only
     * false lets tripReportSummaryState fetch.
     */
    private val mutableSyncing: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /** Whether the time zone of the trip summaries is being stored, as the time zone saver clears it. */
    internal val syncingProperty: MutableStateFlow<Boolean?> get() = mutableSyncing

    // Emits only when the kind of period changes, not its bounds
    val distinctLoadState: Flow<CoachingAction> =
        loadState.distinctUntilChanged { old, new ->
            old.javaClass == new.javaClass
        }

    /**
     * Example: calling twice with the same date leaves the state untouched, so tripsState and
     * bestTripState do not reload.
     */
    fun setSelectedDate(date: String?) {
        if (selectedDate.value != date)
            selectedDate.value = date
    }

    /**
     * While another section is chosen, nothing is emitted and the StateFlow keeps its last value,
     * which is Loading at first. Example: AllTime with any date asks for the best or last trip for
     * that date. Month with a date set asks for page 0 of up to 100 trips between its bounds. A
     * period with no date is a Failure.
     */
    val tripsState: StateFlow<ApiResult<MelleDorModel.GetTripsV2?>> =
        combineTransform(
            selectedDate,
            loadState,
            section
        ) { date, state, section ->
            if (section != RalleBexSection.ECO_SCORE) return@combineTransform
            // Language and VIN are read at each recomputation, so a vehicle switch is picked up
            // only when one of the three inputs changes.
            val language = repository.language()
            val vin = userSession.currentVehicle().vin
            // Loading is published before every query, so collectors see a loading state on each
            // change.
            emit(ApiResult.Loading)
            val cache = melleDorRepository

            when {
                cache == null ->
                    emit(ApiResult.Failure())

                state == CoachingAction.AllTime ->
                    emit(cache.getBestOrLastTrip(language, vin, MelleDorModel.GetBestOrLastTripV2(date)))

                state is CoachingAction.PeriodGroup && date != null -> {
                    val trips = MelleDorModel.GetTripsV2Body(
                        state.start,
                        state.end,
                        0,
                        100,
                        date
                    )
                    emit(cache.getTrips(language, vin, trips))
                }

                else ->
                    emit(ApiResult.Failure())
            }
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000),
            initialValue = ApiResult.Loading
        )

    /**
     * Loads only when no date is selected. Choosing a date emits nothing, so the last best-trip
     * result stays in place, and clearing the date loads it again.
     */
    val bestTripState: StateFlow<ApiResult<MelleDorModel.GetBestTripV2Response?>> =
        selectedDate.transform {
            if (it != null) return@transform
            emit(ApiResult.Loading)

            val language = repository.language()
            val vin = userSession.currentVehicle().vin
            val cache = melleDorRepository

            // A missing repository turns into Failure.
            emit(cache?.getBestTrip(language, vin) ?: ApiResult.Failure())
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000),
            initialValue = ApiResult.Loading
        )

    /**
     * Only the TRIP_REPORT section triggers work. Each period kind maps to its own repository
     * call, each asking for page 0 with up to five entries between the period's bounds. AllTime
     * asks for the overall summary instead.
     */
    val tripReportSummaryState: StateFlow<ApiResult<TripReportModel.TripReportSummary>?> =
        combineTransform(
            loadState,
            section,
            mutableSyncing
        ) { loadState, section, syncing ->
            if (section != RalleBexSection.TRIP_REPORT) return@combineTransform
            // Any syncing value other than false, including the initial null, keeps the state at
            // Loading. The summary is therefore fetched only once the flag reads false.
            when (syncing) {
                false -> {
                    val language = repository.language()
                    val vin = userSession.currentVehicle().vin
                    val cache = tripReportRepository
                    emit(ApiResult.Loading)

                    when (loadState) {
                        is CoachingAction.PeriodGroup.Month -> {
                            // Without a repository, the state becomes null after Loading, and
                            // tripReportTime treats that as no report.
                            if (cache == null) {
                                emit(null)
                                return@combineTransform
                            }

                            emit(
                                cache.getRangeSummary(
                                    language,
                                    vin,
                                    loadState.start,
                                    loadState.end,
                                    0,
                                    5
                                )
                            )
                        }

                        is CoachingAction.PeriodGroup.ChartModeGroup -> {
                            if (cache == null) {
                                emit(null)
                                return@combineTransform
                            }

                            emit(
                                cache.getDateSummary(
                                    language,
                                    vin,
                                    loadState.start,
                                    loadState.end,
                                    0,
                                    5
                                )
                            )
                        }

                        is CoachingAction.PeriodGroup.Monthly -> {
                            if (cache == null) {
                                emit(null)
                                return@combineTransform
                            }

                            emit(
                                cache.getPeriodSummary(
                                    language,
                                    vin,
                                    loadState.start,
                                    loadState.end,
                                    0,
                                    5
                                )
                            )
                        }

                        is CoachingAction.AllTime -> {
                            if (cache == null) {
                                emit(null)
                                return@combineTransform
                            }

                            emit(cache.getTripReportSummary(language, vin))
                        }
                    }
                }

                // Not synced yet or still syncing
                else -> {
                    emit(ApiResult.Loading)
                }
            }
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000),
            initialValue = ApiResult.Loading
        )

    /**
     * Example: a period with start a and end b gives the text a-b, while AllTime gives null. Equal
     * consecutive texts are dropped by the LiveData.
     */
    val statusMessage: LiveData<String?> =
        loadState
            .map {
                when (it) {
                    is CoachingAction.PeriodGroup ->
                        "${it.start}-${it.end}"

                    CoachingAction.AllTime ->
                        null
                }
            }
            .asLiveData().distinctUntilChanged()

    /**
     * Picks the slice of the current summary that matches the period kind. Any non-Success or null
     * summary yields null. A change to either input re-runs the selection.
     */
    val tripReportTime: Flow<TripReportModel.TripReportTime?> =
        combineTransform(loadState, tripReportSummaryState) { state, summary ->
            val report = (summary as? ApiResult.Success)?.data
            when (state) {
                is CoachingAction.PeriodGroup.Month -> {
                    emit(report?.firstTripTime())
                }

                is CoachingAction.PeriodGroup.ChartModeGroup -> {
                    // Day and period lookups are keyed by the period's start bound only.
                    emit(report?.tripTimeForDate(state.start))
                }

                is CoachingAction.PeriodGroup.Monthly -> {
                    emit(report?.tripTimeForPeriod(state.start))
                }

                is CoachingAction.AllTime -> {
                    emit(report?.tripReportTime)
                }
            }
        }

    /**
     * Null unless the trip-report section is available and the list has entries, so an empty list
     * never reaches the screen.
     */
    val ecoScores: Flow<List<TripReportModel.EcoScore>?> =
        combine(tripReportTime, availableSections) { tripReportTime, available ->
            tripReportTime?.ecoScores?.takeIf {
                RalleBexSection.TRIP_REPORT in available && it.isNotEmpty()
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = null)

    /**
     * Periods use the summary message and AllTime uses the range statistics. A missing time gives
     * an empty string rather than null.
     */
    val summaryText: LiveData<String> = combineTransform(
        tripReportTime,
        loadState
    ) { tripReportTime, loadState ->
        when (loadState) {
            is CoachingAction.PeriodGroup -> {
                emit(tripReportTime?.summaryMessage() ?: "")
            }

            is CoachingAction.AllTime -> {
                if (tripReportTime != null) {
                    emit(tripReportTime.rangeStatsMessage())
                } else
                    emit("")
            }
        }
    }.asLiveData()

    /**
     * Example: hasTripReportService false with a rate of 6.5 shows the row. A null service flag, a
     * null rate or a rate of -1.0 hides it.
     */
    val fuelConsumptionVisible: LiveData<Boolean> = tripReportTime.asLiveData().zipLiveData2(
        hasTripReportService
    ) { tripReportTime: TripReportModel.TripReportTime?, hasTripReportService: Boolean? ->
        hasTripReportService == false && tripReportTime?.fuelConsumptionRate != null
                && tripReportTime.fuelConsumptionRate != -1.0
    }

    /**
     * The elvis operator binds before the comparison, so a null rate becomes -1.0 and hides the
     * row. Either service flag being true is enough, and null flags count as not true.
     */
    val energyConsumptionVisible: LiveData<Boolean> = tripReportTime.asLiveData().zipLiveData3(
        hasMelleDorService,
        hasTripReportService
    ) { tripReportTime: TripReportModel.TripReportTime?, hasMelleDorService: Boolean?,
        hasTripReportService: Boolean? ->

        (hasTripReportService == true || hasMelleDorService == true)
                && tripReportTime?.energyConsumptionRate ?: -1.0 != -1.0
    }

    /**
     * Only a successful trips result with data becomes assessments. It is rewrapped as Success and
     * passed to the builder with the latest vehicle details; every other state gives null.
     */
    val ecoAssessments: StateFlow<java.util.ArrayList<EcoAssessment>?> =
        combine(tripsState, this.vehicleDetailsLiveData.asFlow()) { trips, vehicleDetails ->
            (trips as? ApiResult.Success)?.data?.let { EcoAssessmentBuilder()(ApiResult.Success(it), vehicleDetails) }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = null)

    /**
     * Unlike the other flows, this one is shared Lazily. The request starts with the first
     * collector and then follows vehicle details for the view model's lifetime. A missing
     * repository emits null after Loading.
     */
    val melleDorSuggestions: StateFlow<ApiResult<MelleDorModel.MelleDorSuggestions>?> =
        vehicleDetailsLiveData.asFlow().transform { vehicleDetails ->
            if (!VehicleMapUtils.hasAnyService(vehicleDetails, VehicleServiceType.MELLEDOR20)) {
                emit(null)
                return@transform
            }

            emit(ApiResult.Loading)
            emit(
                melleDorRepository?.getSuggestions(
                    repository.language(),
                    userSession.currentVehicle().vin
                )
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            initialValue = null
        )

    private val mutableEvent: MutableStateFlow<Event2<CoachingAction>?> =
        MutableStateFlow(null)
    private val mutableRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * An event passes only while refreshing is true, and collectors get null otherwise. A stored
     * event shows up again whenever refreshing turns true.
     */
    val event: Flow<Event2<CoachingAction>?> =
        combine(mutableEvent, mutableRefreshing) { mutableEvent, refreshing ->
            mutableEvent?.takeIf { refreshing }
        }

    /**
     * Snapshot read of the latest tripsState value; null unless that value is Success.
     */
    fun getTrips(): MelleDorModel.GetTripsV2? = (tripsState.value as? ApiResult.Success)?.data

    /**
     * Each call stores a new wrapper, which is visible through event only while refreshing is
     * true.
     */
    fun postEvent(value: CoachingAction) {
        this.mutableEvent.value = Event2(value)
    }

    fun setRefreshing(refreshing: Boolean) {
        mutableRefreshing.value = refreshing
    }

    /**
     * Ignored while a refresh is already running. The flag goes true first, which turns the
     * summary state to Loading. The finally block resets the flag even if the call throws or is
     * cancelled, and that lets tripReportSummaryState fetch again. The call's own result is
     * discarded here.
     */
    fun refresh() {
        if (mutableSyncing.value == true) return

        val vin = userSession.currentVehicle().vin
        val language = repository.language()

        mutableSyncing.value = true

        viewModelScope.launch {
            try {
                tripReportRepository?.getTripReportSummary(language, vin)
            } finally {
                mutableSyncing.value = false
            }
        }
    }
}
