/*
 * Backs an appointment booking screen: the init block loads available slots, advisors and
 * transport options for the chosen services, and the class tracks the reminders and submit
 * readiness that the UI binds to. User input arrives through setValueFromInput and setOption,
 * which fill timestamp, text and option. Timestamp and text feed the filtered reminders list, and
 * that list in turn feeds enabledReminders and canSubmit. Checkbox changes mutate reminder items
 * in place and then re-post the same list so that dependent LiveData recompute. Navigation events
 * signal that loading produced nothing usable, and slot lookups only work when the repository is
 * one of two concrete repository classes.
 */
package app.scheduler.reminder

import app.base.BaseViewModel
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.data.repository.ApiResult
import app.scheduler.appointment.ServiceAppointmentRepository
import app.scheduler.appointment.ServiceSchedulerApi
import app.scheduler.appointment.ServiceSchedulerRepository
import app.util.Event2
import app.util2.combineLiveDataArray
import app.util2.zipLiveData2
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Option
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.Agenda
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class AppointmentSchedulerViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: ServiceSchedulerApi
) : BaseViewModel(savedStateHandle){

    companion object {
        /**
         * The returned factory ignores key and modelClass and always builds this view model with
         * the handle it is given, so it must only be used to request
         * AppointmentSchedulerViewModel; the cast to T is unchecked.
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
                    return AppointmentSchedulerViewModel(handle, repository) as T
                }
            }
        }

        /**
         * A null or non-Boolean entry counts as false, so isReady stays false until both sources
         * have emitted true.
         */
        private fun areBothTrue(args: Array<Any?>): Boolean {
            return args[0] == true && args[1] == true
        }

        /**
         * Returns null when neither time nor textTime is given, and an empty list when textTime
         * cannot be parsed as a Long, because the return inside the catch leaves the whole
         * function; otherwise it returns the reminders that fit before the appointment.
         */
        fun filterRemindersBefore(vm: AppointmentSchedulerViewModel, time: Number?, textTime: String?): List<ReminderItem>? {
            val appointmentTimestamp: Long? = time?.let { timeMillis ->
                timeMillis.toLong()
            } ?: run {
                if (textTime == null) {
                    null
                } else {
                    try {
                        textTime.toLong()
                    } catch (ex: NumberFormatException) {
                        return emptyList()
                    }
                }
            }

            return appointmentTimestamp?.let { timestampMillis ->
                val timeDifference = timestampMillis - System.currentTimeMillis()
                val items = mutableListOf<ReminderItem>()
                for (item in vm.reminderItems) {
                    if (item.elem.timeLong < timeDifference) {
                        items.add( item )
                    }
                }
                items
            }
        }
        /**
         * Null input stays null rather than becoming an empty list, and the returned list holds
         * the same item objects as the input.
         */
        fun filterEnabledReminders( list: List<ReminderItem>? ) : List<ReminderItem>? {
            return list?.let { list ->
                val result = mutableListOf<ReminderItem>()
                for (item in list) {
                    if (item.checkBoxEnabled) {
                        result.add(item)
                    }
                }
                result
            }
        }

        // list holds: select-all state, enabled reminders, timestamp, option, text
        fun evaluateCanSubmit(vm: AppointmentSchedulerViewModel, list: Array<Any?>): Boolean {
            val case = vm.repository.serviceSchedulerCase
            // With select-all on, at least one checked reminder is required, plus an option unless
            // the case is EMEA or LATAM; otherwise EMEA and the other listed case depend on a
            // remote config flag, needing a timestamp when it is true and text when it is false;
            // every other case needs a timestamp and, except LATAM, an option, so LATAM with
            // select-all off, a timestamp and no option gives true.
            return if (list[0] == true) {
                list[1]?.let { list1 ->
                    (list1 as List<*>).isNotEmpty() && (list[3] != null || case == ServiceSchedulerCase.EMEA || case == ServiceSchedulerCase.LATAM)
                } ?: false
            } else if (case == ServiceSchedulerCase.EMEA || case == ServiceSchedulerCase.MASERATI) {
                if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
                    list[2] != null || case == ServiceSchedulerCase.LATAM
                } else {
                    list[4] != null
                }
            } else {
                list[2] != null && (list[3] != null || case == ServiceSchedulerCase.LATAM)
            }
        }
    }

    /**
     * Read with empty-array defaults; the init block joins the first three of these arrays to
     * build the service list for the slot request.
     */
    val primaryServices by savedStateValue<Array<ServiceWithCommentItem>>(key = DSADF.dsadg("", ""), default = emptyArray())
    val secondaryServices by savedStateValue<Array<ServiceWithCommentItem>>(key = DSADF.dsadg("", ""), default = emptyArray())
    val tertiaryServices by savedStateValue<Array<ServiceWithCommentItem>>(key = DSADF.dsadg("", ""), default = emptyArray())
    val maseratiServices by savedStateValue<Array<ServiceMaserati>>(key = DSADF.dsadg("", ""), default = emptyArray())

    val storedLabel by savedStateValue<String>(DSADF.dsadg("", ""), default = DSADF.dsadg("", ""))
    
    /**
     * Filled by the init block from an AppointmentDetails or agenda response; each stays null
     * until that load succeeds.
     */
    private val mutableTimeSegments = savedLiveData<TimeSegmentsResponse?>(DSADF.dsadg("", ""), null)
    val timeSegments: LiveData<TimeSegmentsResponse?> = mutableTimeSegments

    private val mutableAdvisors = savedLiveData<GetAdvisorsResponse?>(DSADF.dsadg("", ""), null)
    val advisors: LiveData<GetAdvisorsResponse?> = mutableAdvisors

    private val mutableTransportation = savedLiveData<TransportationOptionResponse?>(DSADF.dsadg("", ""), null)
    val transportationOptions: LiveData<TransportationOptionResponse?> = mutableTransportation

    private val mutableAgenda = savedLiveData<List<Agenda>?>(DSADF.dsadg("", ""), null)
    val agendaList: LiveData<List<Agenda>?> = mutableAgenda
    /**
     * Written by setSlotFromLabel, which stores 0 when no slot matches the label.
     */
    private val mutableSlotId = savedLiveData<Number?>(DSADF.dsadg("", ""), null)
    val slotId: LiveData<Number?> = mutableSlotId

    /**
     * filterRemindersBefore puts these same item objects into its result, so checkbox changes made
     * through the reminders list are made on these items.
     */
    private val reminderItems = com.zaldetra.global.myuconnect.model.servicescheduler.reminderItems
    
    private val mutableSelectAll = MutableLiveData(false)
    private val mutableReady = MutableLiveData(false)
    /**
     * True only while both setReady(true) and select-all are in effect.
     */
    val isReady = combineLiveDataArray(mutableReady, mutableSelectAll, block = ::areBothTrue )
    private val mutableTimestamp: MutableLiveData<Number?> = MutableLiveData()
    val timestamp: LiveData<Number?> = mutableTimestamp
    private val mutableText: MutableLiveData<String?> = MutableLiveData()
    val text: LiveData<String?> = mutableText
    private val mutableOption: MutableLiveData<Option?> = MutableLiveData()
    val option: LiveData<Option?> = mutableOption

    /**
     * Derived from timestamp and text through filterRemindersBefore; the cast to MutableLiveData
     * is what lets the checkbox setters re-post the list after mutating its items.
     */
    private val mutableReminders = zipLiveData2(timestamp, text) { time, textTime ->
        filterRemindersBefore(this, time, textTime)
    } as MutableLiveData<List<ReminderItem>?>
    fun setValueFromInput(statusText: String?) {
        // A Number result goes to timestamp and any other non-null value to text via toString,
        // while a null result changes nothing; both LiveData feed the reminders list and
        // canSubmit.
        val serverStatus = repository.getServiceStatus(statusText)
        serverStatus?.let {
            when(it) {
                is Number -> mutableTimestamp.value = it
                else -> mutableText.value = it.toString()
            }
        }

    }
    fun setOption( option: Option? ) {
        // Supplies the option that evaluateCanSubmit reads at index 3; passing null clears it.
        this.mutableOption.value = option
    }
    val reminders: LiveData<List<ReminderItem>?> = mutableReminders
    val enabledReminders = this.reminders.map(::filterEnabledReminders)
    /**
     * The argument order must match the indices read by evaluateCanSubmit.
     */
    val canSubmit: LiveData<Boolean> = combineLiveDataArray(
        mutableSelectAll, enabledReminders, timestamp, option, text, block = { evaluateCanSubmit(this, it) })
    fun setReady(isReady: Boolean) {
        mutableReady.value = isReady
    }
    fun setSlotFromLabel(selectedTimeLabel: String) {
        // Uses findSlot, so a repository that is not a ServiceSchedulerRepository, or a label
        // without a slot, leaves slotId at 0.
        this.mutableSlotId.value = findSlot(selectedTimeLabel)?.slotId ?: 0
    }

    /**
     * Both lookups return null when the repository is not the class they cast to.
     */
    fun findSlotById(label: String) = (repository as? ServiceAppointmentRepository)?.findSlot(label)
    fun findSlot(label: String) = (repository as? ServiceSchedulerRepository)?.getSlot(label)

    /**
     * call this function to set the select-all state; when disabled, all reminder checkboxes are cleared
     * @param isEnabled new select-all state
     */
    fun setAllRemindersChecked(isEnabled: Boolean) {
        this.mutableSelectAll.value = isEnabled
        // Turning select-all on leaves each item's checkbox as it is; only turning it off clears
        // them.
        if (!isEnabled) {
            val currentReminders = this.mutableReminders.value
            currentReminders?.let { list ->
                list.forEach { item ->
                    item.checkBoxEnabled = isEnabled
                }
            }
            // Re-posting the same list instance makes observers of reminders, enabledReminders and
            // canSubmit run again, since the items were changed in place.
            this.mutableReminders.value = currentReminders
        }

    }
    /**
     * call this function to enable or disable the reminder identified by the parameter
     */
    fun setReminderEnabled( enabled: Boolean, timeString: String ) {
        // Must be called only after reminders holds a list, or the !! throws; only the first item
        // whose timeString matches is changed, and an unmatched timeString still re-posts the list
        // unchanged.
        val reminderList = this.mutableReminders.value!!
        reminderList.find {
            it.elem.timeString == timeString
        }?.checkBoxEnabled = enabled
        this.mutableReminders.value = reminderList

    }
    /**
     * Posted when the slot request fails, succeeds without data, or returns details whose segments
     * are null.
     */
    private val mutableNavigation = MutableLiveData<Event2<Unit>>()
    val navigationEvent: LiveData<Event2<Unit>> = mutableNavigation

    private val mutableLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableLoading
    /**
     * Set true after a successful load or through setLoading; the init block skips the request
     * while it is true.
     */
    private var loadingState by savedStateValueWithDefault<Boolean>(default = false)

    /**
     * Null entries are dropped from the repository's list, and a null list is returned as null.
     */
    fun parseStrings(description: Any): List<String>? {
        return repository.getValidationErrors(description)?.filterNotNull()
    }

    fun parseStringList(existingDate: String): List<String>? {
        return repository.getErrorMessages(existingDate)?.filterNotNull()
    }

    fun formatTime(date: String, withMeridiem: Boolean): String {
        return repository.getFormattedDate(date, withMeridiem)
    }

    fun setLoading(isLoading: Boolean) {
        loadingState = isLoading
    }

    /**
     * Written by the init block from the loaded details; the private setter keeps callers outside
     * the class from changing it.
     */
    var selectedSlotTime by savedStateValueWithDefault<String>( default = DSADF.dsadg("", ""))
        private set

    init {
        // On a new instance isLoading has no value yet, so whether the request runs rests on
        // loadingState.
        if (isLoading.value != true && !loadingState) {
            val services = primaryServices + secondaryServices + tertiaryServices
            val serviceList = services.map { it.service }
            val currentDate = System.currentTimeMillis()
            // The 1000L keeps the product in Long: 30 days is 2,592,000,000 ms, above Int's
            // maximum of 2,147,483,647.
            val calculatedDate = currentDate + 1000L * 60 * 60 * 24 * 30 // add 30 days

            mutableLoading.value = true
            viewModelScope.launch {
                when (val response = repository.getAppointmentSlots(
                    serviceList,
                    startDate = currentDate,
                    endDate = calculatedDate,
                    selectedDate = currentDate
                )) {
                    is ApiResult.Success -> {
                        response.data?.let { data ->
                            when (data) {
                                is AppointmentDetails -> {
                                    // These locals shadow the properties of the same name, which
                                    // is why the qualified this is needed to write
                                    // selectedSlotTime below.
                                    var (selectedSlotTime, segments, advisors, options) = data
                                    // Null segments post a navigation event, but the remaining
                                    // values are stored anyway.
                                    if (segments.segments == null) {
                                        mutableNavigation.value = Event2(Unit)
                                    }

                                    mutableTimeSegments.value = segments
                                    mutableAdvisors.value = advisors
                                    mutableTransportation.value = options
                                    this@AppointmentSchedulerViewModel.selectedSlotTime = selectedSlotTime
                                }
                                else -> {
                                    // Any payload other than AppointmentDetails is taken to be an
                                    // agenda response.
                                    mutableAgenda.value = (data as GetAgendaResponse).agenda
                                }
                            }
                            loadingState = true
                        } ?: run {
                            // success status without data
                            mutableNavigation.value = Event2(Unit)
                        }
                    }
                    else -> {
                        // emit navigation event on failure
                        mutableNavigation.value = Event2(Unit)
                    }
                }
                // Reached after every ApiResult branch, so loading is cleared on success and
                // failure alike.
                mutableLoading.value = false
            }
        }

    }
}
