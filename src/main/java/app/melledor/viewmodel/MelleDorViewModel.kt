/*
 * Backs the eco coaching screens by exposing a loading flag, one-shot sync and error events,
 * driver profiles, the selected person and last-trip eco scores as LiveData. Requests go to the
 * repository's service from coroutines in viewModelScope, and their results are written into
 * LiveData. Failed coaching loads raise an Event2 on syncError. Changing the selected person
 * re-runs both last-trip score queries through switchMap, using the session's application and vin.
 * The marketplace partners follow the vehicle details and are combined with the Kiri BEV data into
 * kiriBevState.
 */
package app.melledor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.Event2
import app.util2.hasAnyService
import app.util2.zipLiveData2
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.LastTripEco2
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.melledor.MelleDorProfiles
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toEntity
import com.zaldetra.global.myuconnect.model.kiri.KiriBevData
import com.zaldetra.global.myuconnect.model.kiri.SubscriptionStatus
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ioDispatcher3 is the dispatcher for the local DAO read in fetchMelleDorV2Entity and for
 * syncMelleDor, so passing another one moves that work elsewhere.
 */
class MelleDorViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.service,
    val ioDispatcher3: CoroutineDispatcher = Dispatchers.IO,
) : ViewModelBase(repository) {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * refreshEcoData emits here whenever the profile request returns anything other than
     * ApiResult.Success.
     */
    private val syncResultState = MutableLiveData<Event2<Unit>>()
    val syncResult: LiveData<Event2<Unit>> = syncResultState

    /**
     * fetchMelleDorV2Entity and retryMelleDor each emit a new Event2 here when their request
     * returns ApiResult.Failure.
     */
    private val syncErrorState = MutableLiveData<Event2<Unit>>()
    val syncError: LiveData<Event2<Unit>> = syncErrorState




    private val _melleDorProfiles = MutableLiveData<MelleDorProfiles>()
    val profiles: LiveData<MelleDorProfiles> = _melleDorProfiles

    var marketplacePartners: LiveData<Array<MarketplaceModel.MarketplacePartner>?>
    private val mutableSelectedPerson = MutableLiveData<String?>()
    val selectedPerson: LiveData<String?> = mutableSelectedPerson


    val lastTripEco2: LiveData<ApiResult<LastTripEco2>>
    val lastTripEco2Fallback: LiveData<ApiResult<LastTripEco2>>

    /**
     * Holds the last non-null list given to setVinList and starts empty.
     */
    private var vinList = emptyList<String>()
    fun isMelleDor20Enabled() = vehicleDetailsLiveData.value.hasAnyService(VehicleServiceType.MELLEDOR20)

    fun fetchMelleDorV2(
        application: String,
        vin: String,
        locale: String,
        modelYear: Int = 0
    ): LiveData<MelleDorModel.MelleDorV2> {
        return service.getMelleDorV2(application, vin, locale, modelYear)
    }

    /**
     * Loads the MelleDorV2 entity for the selected person, either remotely or from the local store.
     */
    fun fetchMelleDorV2Entity(
        application: String,
        vin: String,
        locale: String,
        modelYear: Int = 0,
        callerInput: String? = null
    ): LiveData<MelleDorV2Entity> {

        val liveData = MutableLiveData<MelleDorV2Entity>()

        viewModelScope.launch {

            // callerInput replaces the person for this request only and does not change
            // mutableSelectedPerson, so selectedPerson observers and the last-trip queries are not
            // triggered.
            var selectedPerson = mutableSelectedPerson.value
            if (callerInput != null) {
                AppLog.appendLog("ECO2.0 - View Model - Change selected person. Old = $selectedPerson")
                selectedPerson = callerInput
            }

            AppLog.appendLog("ECO2.0 - View Model - selected person: " + selectedPerson + " - requesting data...")

            val result =
                when {
                    // The source is chosen in this order: a locale that differs from the DSADF
                    // value goes to service.fetchMelleDorV2; otherwise a non-blank person goes to
                    // the remote fetch; otherwise the stored row is read.
                    locale != DSADF.dsadg("", "") -> {
                        service.fetchMelleDorV2(
                            application,
                            vin = vin,
                            locale,
                            modelYear,
                            selectedPerson
                        )
                    }
                    !selectedPerson.isNullOrBlank() -> {
                        service.fetchMelleDorV2Remote(
                            application,
                            vin = vin,
                            locale,
                            modelYear,
                            selectedPerson
                        )
                    }
                    else -> {
                        // The DAO read runs on ioDispatcher3, and the coroutine then resumes on
                        // viewModelScope's dispatcher before the result is handled.
                        val entity = withContext(ioDispatcher3) {
                            service.melleDorV2Dao.getSyncV2(vin, locale)
                        }
                        // A missing row becomes Success(null), which posts nothing and raises no
                        // error, so the returned LiveData gets no value.
                        ApiResult.Success(entity?.toDomain())
                    }
                }
            // Only a non-null Success value is posted, and result types other than Success and
            // Failure are ignored.
            if (result is ApiResult.Success) {
                val value = result.value
                if (value != null) {
                    liveData.postValue(value.toEntity(locale))
                }
            }
            else if (result is ApiResult.Failure) {
                syncErrorState.value = Event2(Unit)
            }
        }

        // Returned before the coroutine finishes, and each call builds a new LiveData, so
        // observers of an earlier call never see later results.
        return liveData
    }

    /** Whether the vehicle has the eco coaching 2.0 service (the eco score pages then show its layouts). */
    fun isMelleDorV2() = isMelleDor20Enabled()

    /** The driver profile chosen on the eco pages. */
    fun getUserProfile(): LiveData<String?> = selectedPerson

    /** The best score of the vehicle, shown in the eco score page's header (the last trip eco score of the chosen profile). */
    fun getBestTrip(): LiveData<ApiResult<LastTripEco2>> = lastTripEco2

    /** A failed eco coaching load. */
    fun getErrorEvent(): LiveData<Event2<Unit>> = syncError

    /**
     * Keys are "vin/type/groupId". Nothing removes them, so each key triggers at most one server
     * request for the life of this view model, while retryMelleDor asks again without checking
     * them.
     */
    private val requestedPages = HashSet<String>()

    /**
     * The stored eco coaching of [vin] in the [type] grouping; the page from [groupId] on is asked of the server
     * the first time it is wanted here (its answer is stored, so the stored coaching's observers get it).
     */
    fun getMelleDorV2(application: String, vin: String, type: String, groupId: Int = 0): LiveData<MelleDorV2Entity?> {
        // add is true only for a new key, so getMelleDorV2(app, "V1", "T", 0) twice sends one
        // request, and a later call with groupId 1 sends a second one.
        if (requestedPages.add("$vin/$type/$groupId")) {
            retryMelleDor(application, vin, type, groupId)
        }
        // The stored LiveData depends only on vin and type, so every groupId of one vin and type
        // shares the same observed row.
        return service.melleDorV2Dao.getV2(vin, type)
    }

    /** [getMelleDorV2] as the first eco score pages show it. */
    fun getMelleDor(application: String, vin: String, type: String, groupId: Int = 0): LiveData<MelleDorModel.MelleDorV2?> =
        getMelleDorV2(application, vin, type, groupId).map { entity -> entity?.toDomain() }

    /** The eco coaching of [vin] in the [type] grouping, loaded again by the repository. */
    fun fetchMelleDor(application: String, vin: String, type: String): LiveData<MelleDorModel.MelleDorV2> =
        fetchMelleDorV2(application, vin, type)

    /** Asks the server again for the eco coaching of [vin] in [type] from [groupId] on; it is stored, a failure is told by [getErrorEvent]. */
    fun retryMelleDor(application: String, vin: String, type: String, groupId: Int) {
        viewModelScope.launch {
            // No person is passed. A Success result is not read here, and only a Failure is
            // reported through syncError.
            if (service.fetchMelleDorV2Remote(application, vin, type, groupId, null) is ApiResult.Failure) {
                syncErrorState.value = Event2(Unit)
            }
        }
    }

    fun syncMelleDor(application: String, vin: String, locale: String, modelYear: Int = 0) {
        // The result is discarded, and no loading flag or event reflects this sync.
        viewModelScope.launch(ioDispatcher3) {
            service.syncMelleDorV2(application, vin, locale, modelYear)
        }
    }

    fun refreshEcoData(application: String, vin: String) {
        // Set with value before the launch, so this must be called on the main thread.
        _isLoading.value = true
        viewModelScope.launch {
            val result =
                service.getMelleDorProfiles(application, vin)
            // On Success the profiles are replaced by the returned value as it is.
            if (result is ApiResult.Success) {
                val data = result.value
                _melleDorProfiles.value = data
            }
            else {
                syncResultState.value = Event2(Unit)
            }
            // Cleared in both branches, but it stays true if the request throws or the scope is
            // cancelled first.
            _isLoading.value = false
        }
    }
    fun setSelectedPerson(value: String?) {
        // Every set, even of an equal value, makes lastTripEco2 and lastTripEco2Fallback start a
        // new repository request.
        mutableSelectedPerson.value = value
    }

    /*
     *  Sets the VIN list; a null value leaves the current list unchanged.
    */
    fun setVinList(value: List<String>?) {
        value?.let {
            vinList = it
        }
    }
    fun getVinList() = vinList

    init {
        // When the details, vehicle or vin is null, the lambda yields null, so switchMap drops the
        // earlier partner source and keeps its last value.
        marketplacePartners = vehicleDetailsLiveData.switchMap { vehicleDetail ->
            vehicleDetail?.vehicle?.vin?.let { vin ->
                repository.getPartnerByVin(vin).map { partnersEntity ->
                    partnersEntity?.partners
                }
            }
        }
        // Each new person starts a fresh liveData block, and switchMap stops following the
        // previous one; a null person is replaced by the DSADF value.
        lastTripEco2 = selectedPerson.switchMap {
            liveData {
                val application = userSession.application()
                val vin = userSession.vehicle.vin
                emit(
                    repository.fetchLastTripEcoScore(
                        application,
                        vin,
                        it ?: DSADF.dsadg("", "")
                    )
                )
            }
        }
        // Runs alongside lastTripEco2 for every person change, asking fetchLastTripEcoScoreDefault
        // with the same application, vin and person.
        lastTripEco2Fallback = selectedPerson.switchMap {
            liveData {
                val application = userSession.application()
                val vin = userSession.vehicle.vin
                emit(
                    repository.fetchLastTripEcoScoreDefault(
                        application,
                        vin,
                        it ?: DSADF.dsadg("", "")
                    )
                )
            }
        }
    }

    val kiriBevData: LiveData<KiriBevData?> = repository.kiriBevDataLive
    /**
     * Property initializers and init blocks run in declaration order, so marketplacePartners is
     * already assigned by the init block when it is passed in here.
     */
    val kiriBevState: LiveData<Triple<SubscriptionStatus?, Int?, Boolean>> =
        zipLiveData2(marketplacePartners, kiriBevData) { partners, kiri ->
            val kiriPartner = partners?.filter { it.partnerID == MarketplaceModel.Partner.KIRI_BEV.id }
            // A null partner array gives a null filter result, so the flag is false, and it is
            // true only when some partner has the KIRI_BEV id.
            Triple(kiri?.subscriptionStatus, kiri?.coinsVariation, !kiriPartner.isNullOrEmpty())
        }
}
