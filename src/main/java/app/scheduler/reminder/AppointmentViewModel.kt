/*
 * Holds the state of an appointment screen in LiveData fields, loads it from a ServiceSchedulerApi
 * repository, and sends booking, update and cancel requests back to it. On creation, the init
 * block picks one of two load paths. One fetches a summary for the service lists already held; the
 * other fetches an existing appointment by the stored id and spreads it across the individual
 * fields. Derived LiveData such as allServiceItems, vehicleLabelLiveData, profileLabelLiveData,
 * appointmentSlotData and canSubmit are rebuilt from those fields through the private top-level
 * functions. The public actions share the loadingLive and editModeLive guards, build request
 * bodies through buildParams, and report outcomes as one-shot Event2 values on separate LiveData
 * streams.
 */
package app.scheduler.reminder

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.base.BaseViewModel
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.scheduler.appointment.ServiceSchedulerApi
import app.scheduler.reminder.SchedulerViewModel.Companion as ProfileFormatter
import app.util.AppUtils
import app.util.Event2
import app.util.UnitConverter
import app.util2.combineLiveDataArray
import app.util2.zipLiveData2
import app.util2.zipLiveData3
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Advisor
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentParams
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile
import com.zaldetra.global.myuconnect.model.servicescheduler.Option
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentParamsEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.zaldetra.global.myuconnect.model.servicescheduler.getReminderValue
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly
import java.util.Date

/**
 * Joins the three service lists in the order allServiceItems passes them: drs, frs, repair. A slot
 * that is null or not an array of items counts as empty, so inputs [a], null, [b, c] give [a, b,
 * c].
 */
private fun concatServiceItems(
    results: Array<Any?>
): Array<ServiceWithCommentItem> {
    val drs = results[0] as? Array<ServiceWithCommentItem> ?: emptyArray()
    val frs = results[1] as? Array<ServiceWithCommentItem> ?: emptyArray()
    val repair = results[2] as? Array<ServiceWithCommentItem> ?: emptyArray()
    return drs + frs + repair
}

/**
 * Reads index 0 as mileage text and index 1 as the vehicle, matching the source order in
 * vehicleLabelLiveData. Without a vehicle, or when formatVehicle returns null, the fixed fallback
 * string is returned and the mileage is not used.
 */
private fun vehicleLabel(
    results: Array<Any?>
): String {
    val mileage = results[0] as? String
    val vehicle = results[1] as? OssVehicleResponse
    return if (vehicle != null) ProfileFormatter.formatVehicle(vehicle, mileage)
        ?: DSADF.dsadg("","") else DSADF.dsadg("","")
}

/**
 * Feeds canSubmit. For MASERATI, any state other than NEW blocks submission, including a null
 * pair. For V1, only an explicit false mileageEditable blocks it, so V1 with null gives true and
 * V1 with false gives false. Every other case allows submission.
 */
private fun isSubmitAllowed(
    scsCase: ServiceSchedulerCase?,
    mileageEditable: Boolean?,
    appointmentState: Pair<AppointmentViewModel.AppointmentState, String?>?
): Boolean {
    // Maserati appointments can only be submitted while they are still new
    if (scsCase == ServiceSchedulerCase.MASERATI &&
        appointmentState?.first != AppointmentViewModel.AppointmentState.NEW){
        return false
    }
    return when(scsCase){
        ServiceSchedulerCase.V1 -> mileageEditable != false
        else -> true
    }
}
/**
 * Edit mode wins over availability, so editMode true with available true still gives NEW. editMode
 * false with available true gives MODIFIED, and a null or false available gives NONE. The status
 * string passes through unchanged as the second element.
 */
private fun resolveAppointmentState(
    editMode: Boolean?,
    available: Boolean?,
    status: String?
): Pair<AppointmentViewModel.AppointmentState, String?> = when {
    editMode == true -> AppointmentViewModel.AppointmentState.NEW to status
    available == true -> AppointmentViewModel.AppointmentState.MODIFIED to status
    else -> AppointmentViewModel.AppointmentState.NONE to status
}

/**
 * Formats the profile together with the phone through the companion imported as ProfileFormatter.
 * A null profile, or a null result from formatProfile, yields the fallback string.
 */
private fun profileLabel(
    profile: CustomProfile?,
    phone: String?,
    repository: ServiceSchedulerApi
): String {
    return profile?.let {
        ProfileFormatter.formatProfile(it, repository, true, phone)
            ?: DSADF.dsadg("","")
    } ?: DSADF.dsadg("","")
}

/**
 * Built by createFactory, which supplies the SavedStateHandle passed on to BaseViewModel.
 * vehicleStore is read only in buildParams, for the selected vehicle's market.
 */
class AppointmentViewModel(
    handle: SavedStateHandle,
    private val repository: ServiceSchedulerApi,
    private val vehicleStore: VehicleRepository2 = FcaApplication.service
) : BaseViewModel(handle) {

    /**
     * Produced by resolveAppointmentState: NEW while editModeLive is true, MODIFIED when an
     * existing appointment is available, NONE otherwise.
     */
    enum class AppointmentState {
        NEW,
        NONE,
        MODIFIED
    }

    /**
     * Each field follows the same pattern: a private mutable holder written only inside this
     * class, exposed read-only on the next line. The drs, frs and repair lists are overwritten by
     * loadCustomAppointment and read by loadInitialData and buildParams.
     */
    private val drsItemsLive =
        savedStateLiveDataWithDefault<Array<ServiceWithCommentItem>>(DSADF.dsadg("",""), emptyArray())
    val drsItems: LiveData<Array<ServiceWithCommentItem>> = drsItemsLive
    private val frsItemsLive =
        savedStateLiveDataWithDefault<Array<ServiceWithCommentItem>>(DSADF.dsadg("",""), emptyArray())
    val frsItems: LiveData<Array<ServiceWithCommentItem>> = frsItemsLive
    private val repairItemsLive =
        savedStateLiveDataWithDefault<Array<ServiceWithCommentItem>>(DSADF.dsadg("",""), emptyArray())
    val repairItems: LiveData<Array<ServiceWithCommentItem>> = repairItemsLive
    /**
     * The index order of this array must match the reads in concatServiceItems.
     */
    val allServiceItems =
        combineLiveDataArray(arrayOf<LiveData<*>>(drsItems, frsItems, repairItems), ::concatServiceItems)

    /**
     * Filled by loadCustomAppointment, from either the time-based or the mileage-based reminders,
     * and sent in both request bodies by buildParams.
     */
    private val remindersLive =
        savedStateLiveDataWithDefault<Array<ReminderItem>>(DSADF.dsadg("",""), emptyArray())
    val reminders: LiveData<Array<ReminderItem>> = remindersLive
    private val dealerLive = savedStateLiveDataWithDefault<GetMyDealerResponse?>(DSADF.dsadg("",""), null)
    val dealer: LiveData<GetMyDealerResponse?> = dealerLive
    private val maseratiServicesLive =
        savedStateLiveDataWithDefault<Array<ServiceMaserati>>(DSADF.dsadg("",""), emptyArray())
    val maseratiServices: LiveData<Array<ServiceMaserati>> = maseratiServicesLive


    /**
     * Kept as text. bookOrUpdateAppointment parses it with toFloatOrNull and
     * updateMaseratiAppointment with UnitConverter.parseNumber; both send nothing when parsing
     * gives null.
     */
    private val mileageLive = savedStateLiveData<String>(DSADF.dsadg("",""))
    val mileage: LiveData<String> = mileageLive

    /**
     * loadCustomAppointment fills this only when it is blank, so a number already present is kept.
     */
    private val telephoneLive = savedStateLiveData<String>(DSADF.dsadg("",""))
    val telephone: LiveData<String> = telephoneLive

    private val licensePlateLive = savedStateLiveData<String>(DSADF.dsadg("",""))
    val licensePlate: LiveData<String> = licensePlateLive

    /**
     * Overwritten only when the loaded appointment carries a slot id.
     */
    private val slotIdLive = savedStateLiveData<Number>(DSADF.dsadg("",""))
    val slotId: LiveData<Number> = slotIdLive

    private val transportOptionLive = savedStateLiveDataWithDefault<Option?>(DSADF.dsadg("",""), null)
    val transportOption: LiveData<Option?> = transportOptionLive

    private val advisorLive = savedStateLiveDataWithDefault<Advisor?>(DSADF.dsadg("",""), null)
    val advisor: LiveData<Advisor?> = advisorLive

    /**
     * Set from the loaded scheduled time as milliseconds since the epoch; buildParams sends it
     * back as its time value.
     */
    private val scheduledTimeLive = savedStateLiveData<Date>(DSADF.dsadg("",""))
    val scheduledTime: LiveData<Date> = scheduledTimeLive

    /**
     * Kept as the raw string from the response and sent unchanged in the second request body.
     */
    private val maseratiScheduledTimeLive = savedStateLiveData<String>(DSADF.dsadg("",""))
    val maseratiScheduledTime: LiveData<String> = maseratiScheduledTimeLive

    /**
     * Holds the case id. loadCustomAppointment stores dbServiceId here, and every request passes
     * it as caseId.
     */
    var savedDescription by savedStateProperty<String?>(DSADF.dsadg("",""))
        private set
    /**
     * Holds the appointment id. It is sent as appointmentId to getCustomAppointment,
     * cancelAppointment and updateAppointment, and is set from bookingId or from a booking
     * response.
     */
    var savedDate by savedStateProperty<String?>(DSADF.dsadg("",""))
        private set
    val savedSlot by savedStateProperty<String?>(DSADF.dsadg("",""))
    /**
     * The status name, used as the third input of appointmentSlotData.
     */
    private val maseratiStatusLive = savedStateLiveData<String>(DSADF.dsadg("",""))
    /**
     * Written by both load paths; loadCustomAppointment keeps only taxes, subTotal and total.
     */
    private val maseratiFaultLive =
        savedStateLiveDataWithDefault<AppointmentSummaryResponse?>(DSADF.dsadg("",""), null)
    val summaryResponseLive: LiveData<AppointmentSummaryResponse?> = maseratiFaultLive

    /**
     * Posted when a load request does not return Success, or when the appointment payload is null.
     */
    private val errorEventLive = MutableLiveData<Event2<Unit>>()
    val errorEvent: LiveData<Event2<Unit>> = errorEventLive

    /**
     * True while any request runs. Every public action checks it first, so a second call during a
     * request is ignored. As a plain MutableLiveData, it starts with no value on each new
     * instance.
     */
    private val loadingLive = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loadingLive

    /**
     * Defaults to true. updateMaseratiAppointment runs only while it is true;
     * checkSavedAppointment and bookOrUpdateAppointment run only while it is not. A booking
     * response carrying an appointmentId sets it to false.
     */
    private val editModeLive =
        savedStateLiveDataWithDefault<Boolean>(DSADF.dsadg("",""), true)
    val editMode: LiveData<Boolean> get() = editModeLive

    /**
     * Read by buildParams as the fault description of the second request body.
     */
    private val maseratiFaultDelegate =
        savedStringProperty(DSADF.dsadg("",""), DSADF.dsadg("",""))
    val maseratiFaultDescription by maseratiFaultDelegate

    /**
     * Set to true after either load path succeeds; init skips loading once this flag is set.
     */
    private val submittingDelegate =
        savedBooleanProperty(defaultValue = false)
    var isSubmitting by submittingDelegate
        private set

    private val ossVehicleLive =
        savedStateLiveData<OssVehicleResponse?>(DSADF.dsadg("",""))
    /**
     * Sources are listed as mileage then vehicle, the indices vehicleLabel reads.
     */
    val vehicleLabelLiveData =
        combineLiveDataArray(arrayOf<LiveData<*>>(mileageLive, ossVehicleLive), ::vehicleLabel)

    private val customProfileLive = savedStateLiveData<CustomProfile?>(DSADF.dsadg("",""))
    /**
     * Re-formatted when either the profile or the phone emits.
     */
    val profileLabelLiveData =
        zipLiveData2(customProfileLive, telephoneLive) { profile, phone ->
            profileLabel(profile, phone, repository)
        }

    /**
     * True when an existing appointment can be updated. bookOrUpdateAppointment requires it and
     * sets it to false after success, which also turns appointmentSlotData to NONE unless edit
     * mode is on.
     */
    private val availableLive = savedStateLiveData<Boolean>(DSADF.dsadg("",""))
    /**
     * Sources follow the parameter order of resolveAppointmentState: editMode, available, status.
     */
    val appointmentSlotData =
        zipLiveData3(editModeLive, availableLive, maseratiStatusLive, ::resolveAppointmentState)

    private val mileageEditableLive =
        savedStateLiveData<Boolean?>(DSADF.dsadg("",""))
    /**
     * repository.serviceSchedulerCase is not a source; it is read each time the lambda runs for a
     * new mileageEditable or appointment state.
     */
    val canSubmit =
        zipLiveData2(mileageEditableLive, appointmentSlotData) { mileageEditable, appointmentState ->
            isSubmitAllowed(repository.serviceSchedulerCase, mileageEditable, appointmentState)
        }

    /**
     * Posted after updateAppointment succeeds and exposed as successEventLive.
     */
    private val summaryErrorEventLive = MutableLiveData<Event2<Unit>>()
    val successEventLive: LiveData<Event2<Unit>> = summaryErrorEventLive

    /**
     * Posted when updateAppointment does not return Success.
     */
    private val errorEventLiveB = MutableLiveData<Event2<Unit>>()
    val failureEventLive: LiveData<Event2<Unit>> = errorEventLiveB

    /**
     * Carries the confirmation code produced by updateMaseratiAppointment.
     */
    private val bookingResultLive = MutableLiveData<Event2<String>>()
    val codeEventLive: LiveData<Event2<String>> = bookingResultLive

    /**
     * Posted when the booking request fails or returns a response of neither known type.
     */
    private val bookingErrorLive = MutableLiveData<Event2<Unit>>()
    val updateEventLive: LiveData<Event2<Unit>> = bookingErrorLive

    /**
     * Posted when cancelAppointment succeeds.
     */
    private val updateDoneLive = MutableLiveData<Event2<Unit>>()
    val finishEventLive: LiveData<Event2<Unit>> = updateDoneLive

    /**
     * Posted when cancelAppointment does not return Success.
     */
    private val maseratiErrorLive = MutableLiveData<Event2<Unit>>()
    val navigationEventLive: LiveData<Event2<Unit>> = maseratiErrorLive

    init {
        // Skip loading when a request is running or data was already loaded
        if (loadingLiveData.value != true && !isSubmitting) {
            // Edit mode loads the summary for the held service lists. Outside edit mode, the
            // summary path is still used when an available appointment has both savedDate and
            // savedDescription; otherwise the appointment is fetched by savedDate.
            if (editModeLive.value == true) {
                loadInitialData()
            } else {

                val canRenderCachedData = availableLive.value == true &&
                        savedDate != null &&
                        savedDescription != null
                if (canRenderCachedData) {
                    loadInitialData()
                } else {
                    // For example, editMode false with available null reaches this branch.
                    loadCustomAppointment()
                }
            }
        }
    }

    /**
     * Sends the services of all three lists, drs first, to getAppointmentSummary. On Success,
     * vehicle, profile, summary and mileageEditable are copied from the payload (each null when
     * the payload is null) and isSubmitting is set. Any other result posts errorEvent. Loading is
     * cleared after either branch.
     */
    private fun loadInitialData() {
        val allItems = (drsItems.value ?: emptyArray()) +
                (frsItems.value ?: emptyArray()) +
                (repairItems.value ?: emptyArray())

        val services = allItems.map { item ->
            item.service
        }
        // Set before the coroutine starts so the guards in the public actions see it at once.
        loadingLive.value = true
        viewModelScope.launch {
            when (val result = repository.getAppointmentSummary(services)) {
                is ApiResult.Success -> {
                    ossVehicleLive.value = result.data?.ossVehicle
                    customProfileLive.value = result.data?.profile
                    maseratiFaultLive.value = result.data?.summary
                    mileageEditableLive.value = result.data?.isMileageEditable
                    isSubmitting = true
                }
                else -> errorEventLive.value = Event2(Unit)
            }
            loadingLive.value = false
        }
    }

    /**
     * Fetches one appointment by savedDate, spreads it across the individual LiveData fields, then
     * records the ids and sets isSubmitting. A Success with null data is handled like a failure.
     */
    private fun loadCustomAppointment() {
        loadingLive.value = true
        viewModelScope.launch {
            when (
                val result = repository.getCustomAppointment(
                    appointmentId = savedDate
                )
            ) {
                is ApiResult.Success -> {
                    val appointment = result.data
                    if (appointment != null) {
                        // Positional destructuring: values follow the componentN order of the
                        // appointment's type, so reordering that type's properties would shift
                        // what lands in each name here.
                        val (
                            customProfile,
                            ossVehicle,
                            dbServiceId,
                            bookingId,
                            servicesList,
                            editableMileage,
                            maseratiResponse
                        ) = appointment

                        mileageEditableLive.value = editableMileage
                        ossVehicleLive.value = ossVehicle
                        customProfileLive.value = customProfile
                        // Most fields below are written only when present, so earlier values
                        // survive. The three service lists and dealerLive are always replaced.
                        servicesList?.let { services ->
                            if (services.scheduledTime != null) {
                                scheduledTimeLive.value =
                                    Date(services.scheduledTime!!)
                                // Reminders are derived only when a scheduled time exists. Each
                                // value is the scheduled time, normalized by AppUtils when that
                                // gives a result, minus the reminder timestamp. For 1000000 and
                                // 400000, getReminderValue receives 600000; entries it maps to
                                // null are dropped.
                                if (services.reminders != null) {
                                    remindersLive.value = services.reminders!!.mapNotNull { reminderTimestamp ->
                                        getReminderValue(
                                            (AppUtils.normalizeTimestamp(services.scheduledTime!!)
                                                ?: services.scheduledTime!!) - reminderTimestamp
                                        )?.let { value ->
                                            ReminderItem(value, true)
                                        }
                                    }.toTypedArray()
                                }
                            }

                            // Copies only id, name and departmentId into a new Advisor.
                            if (services.advisor != null) {
                                advisorLive.value = Advisor(
                                    id = services.advisor!!.id,
                                    name = services.advisor!!.name,
                                    departmentId = services.advisor!!.departmentId
                                )
                            }

                            if (services.transportationOption != null) {
                                transportOptionLive.value = services.transportationOption
                            }
                            if (services.mileage != null)
                                mileageLive.value = services.mileage!!.value.toString()

                            val details = services.services
                            // The summary keeps only taxes, subTotal and total.
                            details?.summary?.let { summary ->
                                maseratiFaultLive.value = AppointmentSummaryResponse(
                                    taxes = summary.taxes,
                                    subTotal = summary.subTotal,
                                    total = summary.total,
                                )
                            }

                            // A missing comment becomes the fallback string, and a null list
                            // becomes an empty array, so items from an earlier state are cleared.
                            drsItemsLive.value =
                                details?.drs?.map { item ->
                                    ServiceWithCommentItem(
                                        service = Service(
                                            code = item.id,
                                            name = item.name,
                                            price = item.price,

                                        ),
                                        comment = item.comment ?: DSADF.dsadg("",""),

                                        )
                                }?.toTypedArray() ?: emptyArray()
                            frsItemsLive.value =
                                details?.frs?.map { item ->
                                    ServiceWithCommentItem(
                                        service = Service(
                                            code = item.id,
                                            name = item.name,
                                            price = item.price
                                        ),
                                        comment = item.comment ?: DSADF.dsadg("",""),
                                    )
                                }?.toTypedArray() ?: emptyArray()
                            repairItemsLive.value =
                                details?.repair?.map { item ->
                                    ServiceWithCommentItem(
                                        service = Service(
                                            code = item.id,
                                            name = item.name,
                                            price = item.price
                                        ),
                                        comment = item.comment ?: DSADF.dsadg("",""),
                                    )
                                }?.toTypedArray() ?: emptyArray()
                            if (services.licensePlate != null) {
                                licensePlateLive.value = services.licensePlate
                            }
                            if (services.slotId != null) {
                                slotIdLive.value = services.slotId
                            }
                            // Assigned even when null.
                            dealerLive.value = services.dealerInfo
                        }
                        // Runs after the services block, so its mileage, dealer and reminders
                        // replace the ones set above when both parts are present.
                        maseratiResponse?.let { value ->
                            if (value.scheduledTime != null)
                                maseratiScheduledTimeLive.value = value.scheduledTime
                            // A null servicesList stores null here rather than the empty default.
                            maseratiServicesLive.value = value.servicesList?.toTypedArray()
                            maseratiStatusLive.value = value.status?.name
                            value.vehicleKm?.let {
                                // The kilometre value goes through UnitConverter.convertUnit; a
                                // null conversion stores the fallback string.
                                mileageLive.value = UnitConverter.convertUnit(
                                    it.toDouble(),
                                    DSADF.dsadg("","")
                                )?.value ?: DSADF.dsadg("","")
                            }
                            dealerLive.value = value.dealerInfo

                            if (telephoneLive.value.isNullOrBlank())
                                telephoneLive.value =
                                    value.telephone

                            if (value.reminders != null) {
                                // Each value is the mileage from repository.getMileage for the
                                // scheduled time minus reminderKm, so 15000 and 1000 give
                                // getReminderValue(14000). When getMileage returns null, the entry
                                // is skipped.
                                remindersLive.value =
                                    value.reminders!!.mapNotNull { reminderKm ->
                                        getReminderValue(
                                            (repository.getMileage(value.scheduledTime)
                                                ?.toLong()
                                                ?.minus(reminderKm.toLong()))
                                                ?: return@mapNotNull null
                                        )?.let {
                                            ReminderItem(it, true)
                                        }
                                    }.toTypedArray()
                            }
                        }
                        // Overwritten even when dbServiceId is null.
                        savedDescription = dbServiceId
                        // Keep an already known booking id
                        if (!bookingId.isNullOrBlank() && (savedDate.isNullOrBlank()))
                            savedDate = bookingId

                        // Marks the load as done; init skips loading once this flag is set.
                        isSubmitting = true
                    } else {
                        errorEventLive.value = Event2(Unit)
                    }

                }
                else -> errorEventLive.value = Event2(Unit)
            }
            loadingLive.value = false
        }
    }

    /**
     * Runs only in edit mode and outside a request. With a saved mileage that
     * UnitConverter.parseNumber accepts, it builds both request bodies and calls bookAppointment
     * with the case id. A null mileage or a failed parse leaves before any request, posting
     * nothing.
     */
    fun updateMaseratiAppointment() {
        if (loadingLive.value != true && editModeLive.value == true) {
            val dbServiceId = savedDescription
            val mileageValue = mileage.value
            if (mileageValue != null) {
                with(UnitConverter.parseNumber(mileageValue)) {
                    if (this == null)
                        return@with
                    // buildParams is called with isEdit false here.
                    val params = buildParams(this)
                    val paramsAC = params.first
                    val paramsEMEA = params.second
                    loadingLive.value = true
                    viewModelScope.launch {
                        when (
                            val result = repository.bookAppointment(
                                caseId = dbServiceId,
                                params = paramsAC,
                                emeaMaseParams = paramsEMEA
                            )
                        ) {
                            is ApiResult.Success -> {
                                when (val response = result.data) {
                                    is BookOrUpdateAppointmentResponse -> {
                                        // A returned appointmentId becomes the stored id and ends
                                        // edit mode, which switches the guards so
                                        // checkSavedAppointment can run.
                                        if (response.appointmentId != null) {
                                            savedDate = response.appointmentId
                                            editModeLive.value = false
                                        }
                                        // The code is the fallback string for the V1 case or when
                                        // no id is stored; otherwise it is the stored id, e.g.
                                        // "A1" when the response carried "A1".
                                        val code =
                                            if (repository.serviceSchedulerCase == ServiceSchedulerCase.V1 || savedDate == null) DSADF.dsadg("","") else savedDate!!
                                        bookingResultLive.value =
                                            Event2(code)
                                    }
                                    is BookOrUpdateAppointmentResponseEmeaMase -> {
                                        // For the second response type, the repair order code is
                                        // sent instead.
                                        bookingResultLive.value =
                                            Event2(response.codRepairOrder)
                                    }
                                    else -> bookingErrorLive.value = Event2(Unit)
                                }
                            }
                            else -> bookingErrorLive.value = Event2(Unit)
                        }
                        loadingLive.value = false
                    }
                }
            }
        }
    }

    /**
     * Cancels the stored appointment. Outside edit mode and with a stored appointment id, it calls
     * cancelAppointment with both ids; without an id, nothing happens.
     */
    fun checkSavedAppointment() {
        if (loadingLive.value != true && editModeLive.value != true) {
            val dbServiceId = savedDate
            if (dbServiceId != null) {
                loadingLive.value = true
                viewModelScope.launch {
                    when (
                        val result = repository.cancelAppointment(
                            caseId = savedDescription,
                            appointmentId = dbServiceId
                        )
                    ) {
                        is ApiResult.Success -> {
                            updateDoneLive.value = Event2(Unit)
                        }
                        else -> maseratiErrorLive.value = Event2(Unit)
                    }
                    loadingLive.value = false
                }
            }
        }
    }

    /**
     * Requires no running request, edit mode off, and an available appointment with a stored id.
     * Mileage is parsed with toFloatOrNull, so "12000" gives 12000.0 while "12,000" gives null,
     * and the function returns without a request. Both bodies are built with isEdit true and sent
     * to updateAppointment.
     */
    fun bookOrUpdateAppointment() {
        if (loadingLive.value != true && editModeLive.value != true && availableLive.value == true) {
            val dbServiceId = savedDate
            if (dbServiceId != null) {
                val description = savedDescription
                val mileageValue = mileage.value
                if (mileageValue != null) {
                    with(mileageValue.toFloatOrNull()) {
                        if (this == null)
                            return
                        val params = buildParams(this, true)
                        val paramsAC = params.first
                        val paramsEMEA = params.second
                        loadingLive.value = true
                        viewModelScope.launch {
                            when (
                                val result = repository.updateAppointment(
                                    appointmentId = dbServiceId,
                                    caseId = description,
                                    params = paramsAC,
                                    emeaMaseParams = paramsEMEA
                                )
                            ) {
                                is ApiResult.Success -> {

                                    summaryErrorEventLive.value = Event2(Unit)
                                    // Clearing availability blocks a repeat call and changes
                                    // appointmentSlotData.
                                    availableLive.value = false
                                }
                                else -> errorEventLiveB.value =
                                    Event2(Unit)
                            }
                            loadingLive.value = false
                        }
                    }
                }
            }
        }
    }

    /**
     * The first line is the time formatted with the flag false, the second with the flag true.
     */
    fun buildFullDisplay(scheduledTime: String): String {
        return repository.getFormattedTime(scheduledTime, false) +
                "\n" +
                repository.getFormattedTime(scheduledTime, true)
    }

    /**
     * Gives only the variant formatted with the flag true.
     */
    fun buildShortDisplay(scheduledTime: String): String {
        return "" +
                repository.getFormattedTime(scheduledTime, true)
    }

    /**
     * Builds the two request bodies independently from the current field values. A builder that
     * throws IllegalArgumentException leaves its slot null, so either or both elements of the
     * returned pair may be null.
     */
    fun buildParams(
        mileage: Number,
        isEdit: Boolean = false
    ): Pair<BookOrUpdateAppointmentParams?, BookOrUpdateAppointmentParamsEmeaMase?> {
        var bookOrUpdateAppointmentParams: BookOrUpdateAppointmentParams? = null
        var bookOrUpdateAppointmentParamsEmeaMase: BookOrUpdateAppointmentParamsEmeaMase? = null
        try {
            // Services are added once per type: drs as DEALER, frs as FACTORY, repair as REPAIR.
            // build receives true only for the LATAM case.
            bookOrUpdateAppointmentParams =
                BookOrUpdateAppointmentParams.Builder()
                    .customerConcernsInfo(DSADF.dsadg("",""))
                    .advisorId(advisor.value?.id)
                    .transportationOptionCode(transportOptionLive.value?.code)
                    .scheduledTime(scheduledTimeLive.value?.time)
                    .mileage(mileage)
                    .services(
                        ServiceType.DEALER,
                        drsItemsLive.value
                    )
                    .services(
                        ServiceType.FACTORY,
                        frsItemsLive.value
                    )
                    .services(
                        ServiceType.REPAIR,
                        repairItemsLive.value
                    )
                    .reminders(remindersLive.value)
                    .phone(telephoneLive.value)
                    .licensePlate(licensePlateLive.value)
                    .slotId(slotIdLive.value)
                    .build(repository.serviceSchedulerCase == ServiceSchedulerCase.LATAM)
        } catch (_: IllegalArgumentException) {
        }

        try {
            // codNation comes from the selected vehicle's market, or the fallback string when
            // there is none; build receives isEdit.
            bookOrUpdateAppointmentParamsEmeaMase =
                BookOrUpdateAppointmentParamsEmeaMase.Builder()
                    .vehicleKm(mileage)
                    .faultDescription(maseratiFaultDescription)
                    .services(
                        maseratiServicesLive.value?.toList()
                    )
                    .scheduledTime(maseratiScheduledTimeLive.value)
                    .phone(telephoneLive.value)
                    .codNation(
                        (vehicleStore.getSelectedVehicle().value)?.vehicle?.market
                            ?: DSADF.dsadg("","")
                    )
                    .reminders(
                        remindersLive.value
                    )
                    .build(isEdit)
        } catch (_: IllegalArgumentException) {

        }
        return Pair(bookOrUpdateAppointmentParams, bookOrUpdateAppointmentParamsEmeaMase)

    }

    /**
     * Test setters write the fields directly, bypassing the guards in the public actions.
     */
    @TestOnly
    fun setLoadingForTest(loading: Boolean) {
        loadingLive.value = loading
    }

    @TestOnly
    fun setEditModeForTest(editMode: Boolean) {
        editModeLive.value = editMode
    }

    @TestOnly
    fun setAvailableForTest(available: Boolean) {
        availableLive.value = available
    }


    companion object {

        /**
         * Returns a factory whose SavedStateHandle comes from the owner's saved-state registry.
         * key and modelClass are ignored, so it always builds this class with the captured
         * repository and the default vehicleStore.
         */
        fun createFactory(
            owner: SavedStateRegistryOwner,
            repository: ServiceSchedulerApi,
            defaultArgs: Bundle? = null
        ): ViewModelProvider.Factory {
            return object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    @Suppress("UNCHECKED_CAST")
                    return AppointmentViewModel(handle, repository) as T
                }
            }
        }
    }
}
