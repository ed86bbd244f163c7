/*
 * Drives the service-scheduler screen for the selected vehicle by deciding from its dealer whether
 * the user should find a dealer, open dealer details or start the scheduler, and by loading that
 * dealer's appointments. Dealer data moves from vehicleDetailsLiveData into dealerLiveData and
 * then into stateLiveData. From there it becomes a Flow that DealerMapFlow maps to a dealer and
 * ServiceActionFlow maps to a scheduler API, shared with a replay of one. refreshAppointments
 * collects that shared flow and writes Loading, then Success or Failure, into appointments; init
 * starts it once and retryAppointments restarts it.
 */
package app.servicescheduler.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.scheduler.appointment.AbstractServiceSchedulerRepository
import app.scheduler.appointment.ServiceSchedulerApi
import app.network.request.ChargeState
import app.util.ObjectUtils
import app.util.SubjectCache
import app.util.SubjectValue
import app.util2.combineLiveDataArray
import app.util2.findFirstValidFeature
import app.util2.toServiceSchedulerCase
import app.vehicle.viewmodel.MarketplaceViewModel

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.dealer.hasServiceScheduler
import com.zaldetra.global.myuconnect.model.servicescheduler.Appointment
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetServiceAppointmentHistoryEmeaMaseResponse
import com.zaldetra.global.myuconnect.viewmodel.serviceandmaintenance.ServiceSchedulerAction
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class ServiceSchedulerViewModel @JvmOverloads constructor(
    private val savedState: SavedStateHandle,
    private val schedulerFactory: ServiceSchedulerApi.ServiceSchedulerApiFactory = AbstractServiceSchedulerRepository.DealerCaseResolver(),
    vehicleRepository: VehicleRepository2 = FcaApplication.getVehicleRepository()
) : MarketplaceViewModel(vehicleRepository) {

    /**
     * Backed by SavedStateHandle, so a VIN set through setSelectedVin is written to saved state
     * and restored with it.
     */
    private val selectedVin = savedState.getLiveData<String?>(DSADF.dsadg("", ""))
    val vin: LiveData<String?> = selectedVin

    fun clearVin() {
        // The key is removed and the LiveData is nulled separately so that current observers also
        // see the cleared VIN.
        savedState.remove<String?>(DSADF.dsadg("", ""))
        selectedVin.value = null
    }

    private val loadingData = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean> = loadingData

    fun setLoading(loading: Boolean) {
        loadingData.value = loading
    }

    sealed class ServiceSchedulerState {
        data class Available(val dealer: GetMyDealerResponse) : ServiceSchedulerState()
        object NoDealer : ServiceSchedulerState()
        object Unavailable : ServiceSchedulerState()
    }

    /**
     * Nothing in this class sets or reads the flag except through isDealerFetched, so callers
     * decide what it means.
     */
    private var dealerFetched: Boolean = false

    fun setSelectedVin(vin: String?) {
        selectedVin.value = vin
    }

    var isDealerFetched: Boolean
        get() = dealerFetched
        set(wasFetched) {
            dealerFetched = wasFetched
        }

    /**
     * User id and VIN are read when called; the launched call is cancelled with viewModelScope and
     * its return value is not used here.
     */
    fun fetchDealer() {
        val shopId = userSession.getUserId()
        val vehicleVin = userSession.vehicle.vin
        viewModelScope.launch {
            vehicleRepository.fetchDealer(shopId, vehicleVin)
        }
    }

    /**
     * The key is built from the VIN read once at construction, so a later vehicle change does not
     * re-key this subscription.
     */
    private val dealerApiResults: LiveData<SubjectValue> = SubjectCache.obtain<ChargeState.ServiceStatusType>()
        .observeLiveData(ObjectUtils.identityKey(DSADF.dsadg("", ""), userSession.vehicle.vin))
    val canBookService = dealerApiResults.map { it.state is ChargeState.ServiceStatusType.Absent }
    /**
     * True only for ErrorState; stateLiveData turns true into Unavailable whatever the dealer is.
     */
    val canViewHistory = dealerApiResults.map { it.state is ChargeState.ServiceStatusType.ErrorState }

    /**
     * A null details object, vehicle or VIN gives switchMap no source, so it stops following the
     * previous VIN's dealer.
     */
    val dealerLiveData: LiveData<GetMyDealerResponse?> = vehicleDetailsLiveData.switchMap { details ->
        details?.vehicle?.vin?.let { vehicleRepository.observeDealerByVin(it) }
    }

    /**
     * Index 0 is the dealer and index 1 the case; with a dealer but no case yet,
     * hasServiceScheduler is checked with V1.
     */
    val actionLiveData = combineLiveDataArray(dealerLiveData, serviceSchedulerCaseLiveData) {
        if (it[0] == null) {
            ServiceSchedulerAction.FIND_DEALER
        } else {
            val dealer = it[0] as? GetMyDealerResponse
            val ssc = it[1] as? ServiceSchedulerCase ?: ServiceSchedulerCase.V1
            if (hasServiceScheduler(dealer, ssc)) {
                ServiceSchedulerAction.START_SERVICE_SCHEDULER
            } else ServiceSchedulerAction.OPEN_DEALER_DETAILS
        }
    }

    /**
     * The history flag is checked first: ErrorState with a dealer still gives Unavailable, while
     * no flag and no dealer gives NoDealer.
     */
    val stateLiveData = combineLiveDataArray(dealerLiveData, canViewHistory) {
        if (it[1] == true) {
            ServiceSchedulerState.Unavailable
        } else {
            val dealer = it[0]
            if (dealer == null) {
                ServiceSchedulerState.NoDealer
            } else {
                ServiceSchedulerState.Available(dealer as GetMyDealerResponse)
            }
        }
    }

    // Turns each dealer into the matching scheduler API for the current vehicle, or null without a dealer
    class ServiceActionFlow(
        val from: Flow<GetMyDealerResponse?>,
        private val viewModel: ServiceSchedulerViewModel
    ) : Flow<ServiceSchedulerApi?> {
        /**
         * Cold flow: each collect subscribes to the upstream again through a new
         * ServiceActionCollector.
         */
        override suspend fun collect(collector: FlowCollector<ServiceSchedulerApi?>) {
            from.collect(ServiceActionCollector(collector, viewModel))
        }
    }

    /**
     * Vehicle details are read as a snapshot at each emission and are not observed, so a feature
     * change alone does not produce a new API.
     */
    class ServiceActionCollector(
        private val collector: FlowCollector<ServiceSchedulerApi?>,
        private val viewModel: ServiceSchedulerViewModel
    ) : FlowCollector<GetMyDealerResponse?> {
        override suspend fun emit(value: GetMyDealerResponse?) {
            val s = value?.let {
                val vehicleDetails = viewModel.vehicleDetailsLiveData.value
                // Without vehicle details an empty list goes to findFirstValidFeature.
                val channelFeatures = vehicleDetails?.vehicle?.channelFeatures ?: emptyList()
                val feature = findFirstValidFeature(channelFeatures)
                val ssc = feature.toServiceSchedulerCase()
                // A new scheduler API is created for every dealer emitted, from the dealer and the
                // case derived from the vehicle's features.
                viewModel.schedulerFactory.create(it, ssc)
            }
            collector.emit(s)
        }
    }

    /**
     * Unlike actionLiveData there is no V1 default here: an unknown case gives false even when a
     * dealer is Available.
     */
    val bookServiceEnabled: LiveData<Boolean> = combineLiveDataArray(stateLiveData, serviceSchedulerCaseLiveData) {
        val state = it[0] as? ServiceSchedulerState
        val ssc = it[1] as? ServiceSchedulerCase
        if (ssc != null && state is ServiceSchedulerState.Available) {
            hasServiceScheduler(state.dealer, ssc)
        } else false
    }

    /** The service scheduler case of the vehicle (which tabs and scheduler its dealer has). */
    fun serviceSchedulerCase(): LiveData<ServiceSchedulerCase> = serviceSchedulerCaseLiveData

    /** [bookServiceEnabled], as the loyalty screens show their booking button by it. */
    val bookingAvailable: LiveData<Boolean>
        get() = bookServiceEnabled

    /**
     * Cancels the running load and subscribes again; the replayed latest API triggers a fresh
     * request.
     */
    fun retryAppointments() {
        refreshAppointments()
    }

    /**
     * Success(null) means there is no dealer or scheduler API, while Failure covers any unexpected
     * response.
     */
    private val appointments = MutableLiveData<ApiResult<List<Appointment?>?>>()
    val appointments2: LiveData<ApiResult<List<Appointment?>?>> = appointments

    private val recallDetailEvent = MutableLiveData<RecallDetail?>()
    val recallDetail: LiveData<RecallDetail?> = recallDetailEvent

    fun setRecallDetail(data: RecallDetail) {
        recallDetailEvent.value = data
    }

    val msg = MutableLiveData<String?>()
    val qandA: LiveData<String?> = msg
    fun setMessage(message: String?) {
        msg.value = message
    }

    /**
     * shareIn with WhileSubscribed runs the upstream chain only while appointmentsJob collects,
     * and replay = 1 hands a restarted collector the latest API at once.
     */
    private val stateFlow = ServiceActionFlow(DealerMapFlow(stateLiveData.asFlow()), this)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)
    private var appointmentsJob: Job? = null

    private fun refreshAppointments() {
        // Only one collector may write appointments; otherwise an older load could overwrite a
        // newer result.
        appointmentsJob?.cancel()
        appointmentsJob = viewModelScope.launch {
            stateFlow.collect {
                // Loading is published before every outcome, including the no-dealer case.
                appointments.value = ApiResult.Loading
                if (it == null) {
                    appointments.value = ApiResult.Success(null)
                    return@collect
                }
                appointments.value = when (val result = it.getAppointments()) {
                    is ApiResult.Success -> {
                        when (val data = result.data) {
                            is GetServiceAppointmentResponse -> {
                                ApiResult.Success(data.appointments)
                            }
                            is GetServiceAppointmentHistoryEmeaMaseResponse -> {
                                // The appointment list is converted to Appointment; a null list
                                // stays null, a null scheduledTime becomes 0 and a null status
                                // becomes the text "null".
                                ApiResult.Success(data.appointments?.map {
                                    Appointment(
                                        it.serviceId.toString(),
                                        DSADF.dsadg("", ""),
                                        it.scheduledTime?.toLong() ?: 0L,
                                        it.status?.name.toString()
                                    )
                                })
                            }
                            else -> {
                                // Success with any other response type is reported as Failure.
                                ApiResult.Failure()
                            }
                        }
                    }
                    else -> {
                        // Every non-Success result from getAppointments ends as Failure.
                        ApiResult.Failure()
                    }
                }
            }
        }
    }

    // Maps each scheduler state to its dealer, or null when no dealer is available
    class DealerMapFlow(
        private val from: Flow<ServiceSchedulerState?>
    ) : Flow<GetMyDealerResponse?> {
        override suspend fun collect(collector: FlowCollector<GetMyDealerResponse?>) {
            from.collect(DealerMapCollector(collector))
        }
    }

    class DealerMapCollector(
        private val collector: FlowCollector<GetMyDealerResponse?>
    ) : FlowCollector<ServiceSchedulerState?> {
        override suspend fun emit(value: ServiceSchedulerState?) {
            // Only Available carries a dealer, so NoDealer, Unavailable and null all emit null
            // downstream.
            val v = (value as? ServiceSchedulerState.Available)?.dealer
            collector.emit(v)
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this must stay after stateFlow and
     * appointments; placed earlier, refreshAppointments would find them uninitialized.
     */
    init {
        refreshAppointments()
    }
}
