/*
 * Loads an appointment's reminders from the repository, turns them into reminder items, and tracks
 * which of them the user ticks before the appointment is booked. loadReminders runs on the
 * injected dispatcher and posts its results to reminderArray and isLoading. bookAppointment builds
 * parameters from the ticked items and reports the outcome through the one-shot success or error
 * LiveData. The isLoading flag is shared by both calls, and bookAppointment returns early while it
 * is true. The companion factory builds the view model with a SavedStateHandle, so state
 * registered through savedLiveData is kept in that handle.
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
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.data.repository.ApiResult
import app.scheduler.appointment.ServiceSchedulerRepository
import app.util.AppUtils as DateParser
import app.util.Event2
import app.util2.addIfAbsent
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItemNafta
import com.zaldetra.global.myuconnect.model.servicescheduler.getReminderItemsNafta
import com.zaldetra.global.myuconnect.model.servicescheduler.getReminderValueNafta
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The dispatcher is used only by loadReminders; bookAppointment launches on viewModelScope's
 * default dispatcher, so it may set LiveData values directly.
 */
class ReminderViewModel(
    handle: SavedStateHandle,
    private val repository: ServiceSchedulerRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel(handle) {

    /** The reminders the screen edits before they are saved. */
    var editableReminders: List<ReminderItemNafta> = emptyList()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorEvent = MutableLiveData<Event2<Unit>>()
    val errorEventData: LiveData<Event2<Unit>> = _errorEvent

    private val _successEvent = MutableLiveData<Event2<Unit>>()
    val successEventData: LiveData<Event2<Unit>> = _successEvent

    var reminderItems: List<ReminderItemNafta> = getReminderItemsNafta()
    /**
     * This starts as the same list object as reminderItems, so updateCheckBox changes made through
     * reminderItems show up in getCheckedReminders until either var is reassigned.
     */
    var mutableReminderItems: List<ReminderItemNafta> = reminderItems

    /**
     * This starts as an empty array and is replaced as a whole by each successful load.
     */
    private val reminderArray = savedLiveData(
        DSADF.dsadg("", ""),
        emptyArray<ReminderItemNafta>()
    )
    val reminderArrayData: LiveData<Array<ReminderItemNafta>> = reminderArray

    private val errorMessage = savedStringLiveData(DSADF.dsadg("", ""))
    val errorMessageData: LiveData<String> = errorMessage

    /**
     * The initial load passes the current value of errorMessageData as the appointment id, which
     * is null when nothing is stored under its key.
     */
    init {
        loadReminders(errorMessageData.value)
    }

    fun loadReminders(appointmentId: String?) {
        // This is set synchronously on the calling thread before the launch; later updates use
        // postValue because the coroutine runs on the background dispatcher.
        _isLoading.value = true
        viewModelScope.launch(dispatcher) {
            when (val response = repository.getCustomAppointment(
                appointmentId = appointmentId
            )) {
                is ApiResult.Success -> {
                    // Non-success results, null data, null details, or a missing time or reminder
                    // list leave reminderArray untouched, but the loading flag is still cleared
                    // below.
                    response.data?.let { appointment ->
                        val (_, _, _, _, details) = appointment
                        details?.let { details ->
                            val scheduledTime = details.scheduledTime
                            val reminders = details.reminders

                            if (scheduledTime != null && reminders != null) {
                                // Example: a normalized scheduled time of 1000 and a reminder of
                                // 100 give a reminder time of 900. Offsets that
                                // getReminderValueNafta cannot map are dropped.
                                val reminderArray = reminders
                                    .mapNotNull { reminder ->
                                        // Reminder offset is subtracted from the (normalized) appointment time
                                        val reminderTime =
                                            (DateParser.normalizeTimestamp(scheduledTime) ?: scheduledTime) -
                                                reminder.toLong()
                                        getReminderValueNafta(reminderTime)?.let {
                                            // Every loaded reminder is marked as checked.
                                            it to true
                                        }
                                    }.map { ReminderItemNafta(it.first, it.second) }.toTypedArray()

                                // The qualifier is needed because the local reminderArray shadows
                                // the field.
                                this@ReminderViewModel.reminderArray.postValue(reminderArray)
                            }
                        }
                    }
                }
                else -> Unit
            }

            _isLoading.postValue(false)
        }
    }

    fun bookAppointment(vin: String, appointmentId: String, scheduledTime: String) {
        if (isLoading.value == true) return
        // The params are built before the flag is set; they are null when scheduledTime is not
        // numeric.
        val params = buildBookingParams(scheduledTime)

        _isLoading.value = true
        viewModelScope.launch {
            when (repository.bookNaftaAppointment(vin, appointmentId, params)) {
                is ApiResult.Success -> _successEvent.value = Event2(Unit)
                else -> _errorEvent.value = Event2(Unit)
            }
            _isLoading.value = false
        }
    }

    fun getCheckedReminders(): List<ReminderItemNafta> {
        val checked = ArrayList<ReminderItemNafta>()
        for (item in mutableReminderItems) {
            if (item.checkBoxEnabled) {
                checked.addIfAbsent(item)
            }
        }
        return checked
    }

    fun updateCheckBox(value: Boolean, timeString: String) {
        // also hands back the same list, so the item is changed in place. Only the first item with
        // a matching timeString is toggled, and a timeString with no match changes nothing.
        reminderItems = reminderItems.also { items ->
            items.firstOrNull { it.elem.timeString == timeString }?.checkBoxEnabled = value
        }
    }

    fun buildBookingParams(scheduledTime: String): NaftaBookAppointmantParams? {
        // toLong throws NumberFormatException, a subclass of IllegalArgumentException, so
        // non-numeric input and builder rejections both return null.
        return try {
            NaftaBookAppointmantParams.Builder()
                .scheduledTime(scheduledTime.toLong())
                .reminders(getCheckedReminders().toTypedArray())
                .build()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        fun createViewModelFactory(
            owner: SavedStateRegistryOwner,
            repository: ServiceSchedulerRepository,
            defaultArgs: Bundle? = null
        ): ViewModelProvider.Factory {
            class ReminderViewModelFactoryImpl(
                owner: SavedStateRegistryOwner,
                defaultArgs: Bundle?,
                private val repository: ServiceSchedulerRepository
            ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // The key and modelClass are ignored, so this always builds a
                    // ReminderViewModel with the default IO dispatcher.
                    return ReminderViewModel(handle, repository) as T
                }
            }
            return ReminderViewModelFactoryImpl(owner, defaultArgs, repository)
        }
    }
}
