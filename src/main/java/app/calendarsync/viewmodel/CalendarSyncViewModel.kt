/*
 * Drives a calendar-sync settings screen. It fetches an account token, checks whether the calendar
 * is associated, then loads the notify state and the eligible vehicles in parallel and publishes
 * them as LiveData. The private toggle, loading and availability values are combined into one
 * status: Loading, None, Edit or the availability itself. That status gates every user action:
 * edit mode, switching notifications, linking the calendar account and opting vehicles in or out.
 * Each action raises loading or busy while its coroutine runs and reports its outcome through an
 * Event2 value.
 */
package app.calendarsync.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.combineLiveDataArray
import app.util2.zipLiveData2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarAssociateStatus
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarNotifyState
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarNotifyStatus
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyStatusResponse
import com.zaldetra.global.myuconnect.model.calendarsync.EligibleVehicleList
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEligibleVehicleUiModel
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Both constructor arguments have defaults, so the view model can be built with no arguments;
 * tests can pass their own account service and repository.
 */
class CalendarSyncViewModel constructor(
    accountService: GigyaAccountService = GigyaAccountRepository2(),
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(
    repository = repository,
    accountService = accountService
) {
    internal val vehiclesData = MutableLiveData<List<CalendarEligibleVehicleUiModel?>>()
    val vehicles: LiveData<List<CalendarEligibleVehicleUiModel?>> get() = vehiclesData

    private val toggleData = MutableLiveData<Boolean>()
    val toggle: LiveData<Boolean> get() = toggleData

    val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingData

    /**
     * Only linkVehicle and unlinkVehicle set this flag, and it does not feed status, so a
     * per-vehicle call never switches the screen to Loading.
     */
    internal val busyData = MutableLiveData<Boolean>()
    val busy: LiveData<Boolean> get() = busyData

    /**
     * Null until loadStatus finds an associated calendar, and null again if it finds none.
     * Otherwise it holds Available(enabled), which loadStatus and enableCalendar replace.
     */
    val availabilityData = MutableLiveData<CalendarStatus.Availability?>()

    // values: [loading, availability]
    val actionable: LiveData<Boolean> =
        combineLiveDataArray(arrayOf(loading, availabilityData)) { values ->
            values[0] != true && values[1] != null
        }

    // values: [toggle, loading, availability]
    val status: LiveData<CalendarStatus> =
        combineLiveDataArray(arrayOf(toggle, loading, availabilityData)) { values ->
            when {
                // The checks run in order, so loading wins over everything. For example, toggle
                // true, loading true and Available(true) give Loading.
                values[1] == true -> CalendarStatus.Loading
                // With loading false and no availability the status is None, whatever the toggle
                // says.
                values[2] as? CalendarStatus.Availability == null -> CalendarStatus.None
                // Toggle true, loading false and Available(false) give Edit. Only with the toggle
                // off does the availability itself become the status.
                values[0] == true -> CalendarStatus.Edit
                else -> values[2] as CalendarStatus
            }
        }

    val vehicleItems = vehicles.zipLiveData2(status) { v: List<CalendarEligibleVehicleUiModel?>?, s: CalendarStatus? ->
        val hasActiveReminder = (v?.size ?: 0) > 1 && s is CalendarStatus.Availability.Available && s.enabled
        val vv = v?.map { vh ->
            if (vh is CalendarEligibleVehicleUiModel.VehicleUiModel) {
                vh.copy(hasActiveReminder = hasActiveReminder)
            } else {
                vh
            }
        } ?: emptyList()
        vv
    }

    /**
     * True only for Available(true). In Edit or Loading it reads false, even if notifications are
     * on.
     */
    val enableState = status.map { it is CalendarStatus.Availability.Available && it.enabled }

    /** Whether the toolbar's edit button shows: the calendar is linked and nothing is loading. */
    val isEditable: LiveData<Boolean> get() = actionable

    /** Whether the vehicle list is in edit mode, as the toolbar's edit button toggles it. */
    val editMode: LiveData<Boolean> get() = toggle

    /** The screen's binding reads the loading state, the status and the switch state under these names. */
    val dataLoading: LiveData<Boolean> get() = loading
    val status3: LiveData<CalendarStatus> get() = status
    val enabledState: LiveData<Boolean> get() = enableState

    /** The toolbar's edit button: turns edit mode on or off. */
    fun onEditClick() = toggleEnabled()

    internal val enableResultData = MutableLiveData<Event2<Boolean>>()
    val enableResult: LiveData<Event2<Boolean>> get() = enableResultData
    internal val enableDoneData = MutableLiveData<Event2<Unit>>()
    val enableDone: LiveData<Event2<Unit>> get() = enableDoneData

    internal val disableResultData = MutableLiveData<Event2<Boolean>>()
    val disableResult: LiveData<Event2<Boolean>> get() = disableResultData
    internal val disableDoneData = MutableLiveData<Event2<Unit>>()
    val disableDone: LiveData<Event2<Unit>> get() = disableDoneData

    /**
     * Set by linkCalendarToken to whether posting the association succeeded. It is false when the
     * task gave no auth code or no token could be fetched.
     */
    val tokenResultData = MutableLiveData<Event2<Boolean>>()
    val tokenResult: LiveData<Event2<Boolean>> get() = tokenResultData
    val tokenDoneData = MutableLiveData<Event2<Unit>>()
    val tokenDone: LiveData<Event2<Unit>> get() = tokenDoneData

    val linkResultData = MutableLiveData<Event2<Boolean>>()
    val linkResult: LiveData<Event2<Boolean>> get() = linkResultData

    /**
     * Signals that unlinkVehicle finished, without a success flag.
     */
    val unlinkDoneData = MutableLiveData<Event2<Unit>>()
    val unlinkDone: LiveData<Event2<Unit>> get() = unlinkDoneData

    /**
     * Raised by loadStatus when the token, association, notify-status or vehicle-list call fails.
     * The previous availability and vehicles stay as they were.
     */
    private val failureEventData = MutableLiveData<Event2<Unit>>()
    val failureEvent: LiveData<Event2<Unit>> get() = failureEventData

    /**
     * Set by applyVehicleList for the vehicle whose id matches pendingUserConfirmVehicle.
     */
    private val selectedVehicleData = MutableLiveData<Event2<CalendarEligibleVehicleUiModel.VehicleUiModel>>()
    val selectedVehicle: LiveData<Event2<CalendarEligibleVehicleUiModel.VehicleUiModel>> get() = selectedVehicleData

    internal val syncDoneData = MutableLiveData<Event2<Unit>>()
    val syncDone: LiveData<Event2<Unit>> get() = syncDoneData

    internal val refreshDoneData = MutableLiveData<Event2<Unit>>()
    val refreshDone: LiveData<Event2<Unit>> get() = refreshDoneData

    internal val refreshTriggerData = MutableLiveData<Event2<Unit>>()

    internal val editTriggerData = MutableLiveData<Event2<Unit>>()

    private val pendingVehicleData = MutableLiveData<Event2<CalendarEligibleVehicleUiModel.VehicleUiModel>>()
    val pendingVehicle: LiveData<Event2<CalendarEligibleVehicleUiModel.VehicleUiModel>> get() = pendingVehicleData

    init {
        // Set before the coroutine starts, so status begins as Loading instead of None; None would
        // briefly allow linkCalendarToken.
        loadingData.value = true
        viewModelScope.launch {
            loadStatus()
            // loadStatus returns normally on every path, so loading is cleared after failures too.
            loadingData.value = false
        }
    }

    /**
     * Allowed only in Available or Edit, so the toggle cannot change while loading or while no
     * calendar is associated.
     */
    fun toggleEnabled() {
        if (status.value != CalendarStatus.None && status.value != CalendarStatus.Loading) {
            toggleData.value = !(toggleData.value ?: false)
        }
    }

    suspend fun loadStatus() {
        // Every later request needs this token, so nothing else is fetched when it fails.
        val tokenResult = fetchAccessToken()
        if (tokenResult !is ApiResult.Success) {
            emitFailure()
            return
        }
        val token = tokenResult.value

        val assoc = repository.getCalendarAssociateStatus(token)
        if (assoc !is ApiResult.Success) {
            emitFailure()
            return
        }
        // With no association, clearing availability makes the status None, which is the only
        // state linkCalendarToken accepts. The vehicle list keeps its old value.
        if (assoc.value.status != CalendarAssociateStatus.Associated) {
            availabilityData.value = null
            return
        }

        val (s, v) = coroutineScope {
            val notifyStatus = async {
                repository.getCalendarNotifyStatus(token)
            }
            val eligibleList = async {
                repository.getEligibleVehicles(token)
            }
            // Both requests run concurrently, and coroutineScope returns only after both finish.
            // If one throws, the other is cancelled.
            Pair(notifyStatus.await(), eligibleList.await())
        }

        // The safe casts turn any non-success result into null, and either null counts as a
        // failure.
        val response = s as? ApiResult.Success<CiNotifyStatusResponse>
        val vehicleList = v as? ApiResult.Success<EligibleVehicleList>
        if (response == null || vehicleList == null) {
            emitFailure()
            return
        }

        // STARTED gives Available(true); any other notify status gives Available(false).
        availabilityData.value = CalendarStatus.Availability.Available(response.value.status == CalendarNotifyStatus.STARTED)
        // Runs after availability is set, so the vehicle items are built against the new status.
        applyVehicleList(vehicleList.value)
    }

    suspend fun applyVehicleList(responseList: EligibleVehicleList) {
        val list = fetchVehicleList(responseList)
        if (list.isNotEmpty()) {
            // The pending-confirmation event is posted before the list itself. It fires at most
            // once per load, for the first matching id.
            list.firstOrNull { it.id == responseList.pendingUserConfirmVehicle }?.apply {
                selectedVehicleData.value = Event2(this)
            }
            vehiclesData.value = list
        } else {
            // An empty result becomes a one-item list holding the placeholder, so observers never
            // receive an empty list from this path.
            vehiclesData.value = listOf(CalendarEligibleVehicleUiModel.NoVehiclesUiModel)
        }
    }

    suspend fun fetchVehicleList(responseList: EligibleVehicleList): List<CalendarEligibleVehicleUiModel.VehicleUiModel> =
        loadEligibleVehicles(responseList)

    /** The account token the calendar calls are made with, in the form the sync helpers read it. */
    suspend fun fetchStatus(): ApiResult<String> = fetchAccessToken()

    private fun emitFailure() {
        failureEventData.value = Event2(Unit)
    }

    fun enableCalendar() {
        // The status is Available only when nothing is loading and edit mode is off, so the switch
        // is ignored in both cases.
        if (status.value is CalendarStatus.Availability.Available) {
            availabilityData.value?.apply {
                if (this is CalendarStatus.Availability.Available) {
                    // Captured before launching, so the request sent and the event used match the
                    // state at the moment of the tap.
                    val wasEnabled = enabled
                    loadingData.value = true
                    viewModelScope.launch {
                        val tokenResult = fetchAccessToken()
                        // The && short-circuits: without a token the repository is never called
                        // and success is false. A previously enabled calendar sends STOP;
                        // otherwise START is sent.
                        val success = tokenResult is ApiResult.Success &&
                            repository.setCalendarNotifyState(tokenResult.value, if (wasEnabled) CalendarNotifyState.STOP else CalendarNotifyState.START) is ApiResult.Success
                        // Disabling reports on disableResult and enabling on enableResult, each
                        // carrying the success flag.
                        if (wasEnabled) {
                            disableResultData.value = Event2(success)
                        } else {
                            enableResultData.value = Event2(success)
                        }
                        if (success) {
                            // Only a successful call flips the stored state, for example
                            // Available(true) to Available(false). On failure the old value stays.
                            availabilityData.value = CalendarStatus.Availability.Available(!wasEnabled)
                        }
                        loadingData.value = false
                    }
                }
            }
        }
    }

    fun saveEdit() {
        // Allowed only in Edit, which requires the toggle on, loading off and an availability
        // present.
        if (status.value != CalendarStatus.Edit) {
            return
        }

        // Clearing the toggle before raising loading means that, once the reload ends, the status
        // falls back to the availability instead of Edit.
        toggleData.value = false
        loadingData.value = true
        viewModelScope.launch {
            loadStatus()
            loadingData.value = false
        }
    }

    /**
     * [linkCalendarToken] for the sign-in task the calendar screen hands over, whose auth code is
     * null when the sign-in failed (the form above reads it the same way: no code, no link).
     */
    @JvmName("linkCalendarTokenOrNull")
    fun linkCalendarToken(s: Task<String?>) {
        // The cast only changes the static type. A null auth code reaches the other overload as
        // null and is treated there as no code. Both overloads erase to the same JVM signature,
        // which is why one carries its own JvmName.
        @Suppress("UNCHECKED_CAST")
        linkCalendarToken(s as Task<String>)
    }

    fun linkCalendarToken(s: Task<String>) {
        // Linking starts only from None, that is, when no association is present and nothing is
        // loading.
        if (status.value != CalendarStatus.None) {
            return
        }

        // Filled in once the task has completed.
        var authCode: String? = null
        loadingData.value = true
        viewModelScope.launch {
            // await suspends until the sign-in task completes. A failed task throws, and
            // runCatching turns that into a null code.
            authCode = runCatching { s.await() }.getOrNull()
            val code = authCode
            val tokenResult = fetchAccessToken()
            if (code != null && tokenResult is ApiResult.Success) {
                // The event carries the association result. loadStatus then reruns, so once the
                // association is seen the status moves to Available and the vehicles load.
                tokenResultData.value = Event2(repository.postCalendarAssociation(tokenResult.value, code) is ApiResult.Success)
                loadStatus()
            } else {
                tokenResultData.value = Event2(false)
            }
            loadingData.value = false
        }
    }

    fun linkVehicle(id: String) {
        // Requires Available, which excludes Edit and Loading. The busy check keeps a second
        // opt-in or opt-out from starting while one is in flight.
        if (status.value is CalendarStatus.Availability.Available && busyData.value != true) {
            busyData.value = true
            viewModelScope.launch {
                val tokenResult = fetchAccessToken()
                val success = tokenResult is ApiResult.Success &&
                    repository.postCalendarSyncOptIn(tokenResult.value, id) is ApiResult.Success
                // False when either the token fetch or the opt-in call fails.
                linkResultData.value = Event2(success)
                busyData.value = false
            }
        }
    }

    fun unlinkVehicle(id: String) {
        if (status.value is CalendarStatus.Availability.Available && busyData.value != true) {
            busyData.value = true
            viewModelScope.launch {
                val tokenResult = fetchAccessToken()
                if (tokenResult is ApiResult.Success) {
                    repository.postCalendarSyncOptOut(tokenResult.value, id)
                }
                // Posted on every path, including when the token fetch fails, and busy is cleared
                // right after so the list accepts further taps.
                unlinkDoneData.value = Event2(Unit)
                busyData.value = false
            }
        }
    }
}

/** The access token the calendar calls are made with, for the helpers outside the class. */
suspend fun fetchStatusStatic(viewModel: CalendarSyncViewModel): ApiResult<String> = viewModel.fetchAccessToken()

/** [fetchStatusStatic] in the receiver form the sync task calls. */
@JvmName("fetchStatusStaticOf")
suspend fun CalendarSyncViewModel.fetchStatusStatic(): ApiResult<String> = fetchStatusStatic(this)
