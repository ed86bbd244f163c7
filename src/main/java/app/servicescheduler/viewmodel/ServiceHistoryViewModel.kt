/*
 * Backs a screen that lists a vehicle's service history and adds, edits or deletes NonFca service
 * records for one brand and VIN through the repository. The loading flag, the category list and
 * the form fields live in the SavedStateHandle, so they outlive process recreation. History and
 * the fetching and submitting flags are plain LiveData, and statusMessage, errorMessage and
 * failureEvent carry one-shot Event2 values. init starts fetchServiceHistory. saveServiceRecord
 * and deleteServiceRecord share the submitting flag, so while one request is in flight, calls to
 * either return at once.
 */
package app.servicescheduler.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.combineLiveDataArray
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.DeleteNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.NonFcaServiceCategoryItem
import com.zaldetra.global.myuconnect.model.servicescheduler.PutNonFcaServiceHistoryRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceHistoryItem
import com.xtn.seapsdk.DSADF

import java.text.DateFormat
import java.util.TimeZone

import kotlinx.coroutines.launch

class ServiceHistoryViewModel @JvmOverloads constructor(
    val savedStateHandle: SavedStateHandle,
    brand: String = FcaApplication.getSession().brandCode,
    vin: String = FcaApplication.getSession().vehicle.vin,
    repository: VehicleRepository2 = FcaApplication.getService()
) : ViewModelBase(repository) {

    /**
     * DateFormat is not thread-safe, so this one shared instance should be used only from the main
     * thread.
     */
    val dateFormat: DateFormat = createDateFormat()

    val brand = brand
    val vin = vin
    /**
     * Kept in saved state and starts false until a request sets it.
     */
    private val loadingMutable = savedStateHandle.getLiveData(DSADF.dsadg("", ""), false)
    val loading: LiveData<Boolean> = loadingMutable
    private val serviceHistoryMutable = MutableLiveData<List<ServiceHistoryItem>?>()
    val serviceHistory: LiveData<List<ServiceHistoryItem>?> = serviceHistoryMutable
    private val nonFcaCategoriesMutable =
        savedStateHandle.getLiveData<List<NonFcaServiceCategoryItem>?>(DSADF.dsadg("", ""), null)
    val nonFcaCategories: LiveData<List<NonFcaServiceCategoryItem>?> = nonFcaCategoriesMutable


    val mileage = savedStateHandle.getLiveData<Number?>(DSADF.dsadg("", ""), null)
    val serviceDate = savedStateHandle.getLiveData<String?>(DSADF.dsadg("", ""), null)
    private val selectedCategoriesMutable = savedStateHandle.getLiveData<Set<NonFcaServiceCategoryItem>?>(DSADF.dsadg("", ""), null)
    val selectedCategories: LiveData<Set<NonFcaServiceCategoryItem>?> = selectedCategoriesMutable
    val recordId = savedStateHandle.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val workshop = savedStateHandle.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val invoiceNumber = savedStateHandle.getLiveData<String?>(DSADF.dsadg("", ""), null)
    val notes = savedStateHandle.getLiveData<String?>(DSADF.dsadg("", ""), null)


    /**
     * Recomputed whenever any of the three sources changes; the array order must match the indices
     * read in isFormComplete.
     */
    val canSubmit: LiveData<Boolean> = combineLiveDataArray(arrayOf(
        mileage, serviceDate, selectedCategories
    ), ::isFormComplete)

    private val submittingMutable = MutableLiveData<Boolean>()
    val submitting: LiveData<Boolean> = submittingMutable
    private val fetchingMutable = MutableLiveData<Boolean>()
    val fetching: LiveData<Boolean> = fetchingMutable
    private val statusMessageMutable = MutableLiveData<Event2<String>>()
    val statusMessage: LiveData<Event2<String>> = statusMessageMutable
    private val failureEventMutable = MutableLiveData<Event2<Unit>>()
    val failureEvent: LiveData<Event2<Unit>> = failureEventMutable
    private val errorMessageMutable = MutableLiveData<Event2<String>>()
    val errorMessage: LiveData<Event2<String>> = errorMessageMutable

    fun createDateFormat(): DateFormat {
        val formatter = DateFormat.getDateInstance(DateFormat.LONG)
        formatter.timeZone = TimeZone.getTimeZone(DSADF.dsadg("", ""))
        return formatter
    }

    /**
     * Uses as? casts, so a value of an unexpected type counts as missing. For example, mileage
     * 12000, a non-empty date and a set with one category give true, while mileage 0 or an empty
     * set gives false.
     */
    private fun isFormComplete(values: Array<Any?>): Boolean {
        val mileage = values[0] as? Number
        val serviceDate = values[1] as? String
        val selectedCategories = values[2] as? Set<*>
        return mileage != null && mileage != 0 && !serviceDate.isNullOrEmpty() && !selectedCategories.isNullOrEmpty()
    }

    /**
     * This block must stay below the LiveData declarations above, because Kotlin runs initializers
     * in order and fetchServiceHistory reads fetchingMutable.
     */
    init {
        fetchServiceHistory()
        loadingMutable.value = false
    }

    fun fetchServiceHistory() {
        // Ignores a call while a fetch is running, so repeated refreshes start at most one
        // request.
        if (fetchingMutable.value == true) return
        fetchingMutable.value = true
        viewModelScope.launch {
            try {
                val response = repository.getServiceHistory(brand, vin)
                // A null response clears the shown history rather than keeping the old list.
                serviceHistoryMutable.value = response?.serviceHistory
                setIfDifferent(nonFcaCategoriesMutable, response?.nonFcaServiceCategoryList)
                loadingMutable.value = false
            } catch (e: Exception) {
                failureEventMutable.value = Event2(Unit)
                loadingMutable.value = true
            }
            // Runs after both the success and the catch branch, so a failed fetch still allows a
            // retry.
            fetchingMutable.value = false
        }
    }

    /**
     * Checks mileage, then date, then categories. The first failing check posts an errorMessage
     * and returns before submitting is set, so no request is sent.
     */
    fun saveServiceRecord(isNewRecord: Boolean) {
        if (submittingMutable.value == true) return
        val actualMileage = mileage.value
        if (actualMileage == null || actualMileage == 0) {
            errorMessageMutable.value = Event2(DSADF.dsadg("", ""))
            return
        }


        val actualServiceDate = serviceDate.value
        if (actualServiceDate.isNullOrEmpty()) {
            errorMessageMutable.value = Event2(DSADF.dsadg("", ""))
            return
        }


        // joinToString uses its default ", " separator, so the ids 3 and 7 become "3, 7" before
        // the replace runs.
        val actualCategories = selectedCategoriesMutable.value?.joinToString { it.id.toString() }
            ?.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        if (actualCategories.isNullOrEmpty()) {
            errorMessageMutable.value = Event2(DSADF.dsadg("", ""))
            return
        }

        val actualRecordType: String
        val actualRecordId: String?
        if (isNewRecord) {
            actualRecordType = DSADF.dsadg("", "")
            actualRecordId = null
        } else {
            actualRecordType = DSADF.dsadg("", "")
            actualRecordId = recordId.value
        }
        // The remaining fields are read here, before the coroutine starts, so edits made during
        // the request do not change what is sent.
        val actualInvoiceNumber = invoiceNumber.value
        val actualNotes = notes.value
        val actualWorkshop = workshop.value
        // Set synchronously before launch, so a second tap on the main thread hits the guard
        // above.
        submittingMutable.value = true
        viewModelScope.launch {
            try {
                val request = PutNonFcaServiceHistoryRequest(
                    actualRecordType, actualRecordId, actualWorkshop, actualCategories, actualInvoiceNumber, actualNotes, actualMileage, actualServiceDate)
                val response = repository.putNonFcaServiceHistory(brand, vin, request)
                // A null response or status becomes an empty status message rather than no event.
                statusMessageMutable.value = Event2(response?.status.orEmpty())
                loadingMutable.value = true
            } catch (e: Exception) {
                failureEventMutable.value = Event2(Unit)
            }
            submittingMutable.value = false
        }
    }

    fun deleteServiceRecord() {
        if (submittingMutable.value == true) return
        // A null id is treated like an empty one and rejected before any request is made.
        val actualRecordId = recordId.value ?: ""
        if (actualRecordId.isEmpty()) {
            errorMessageMutable.value = Event2(DSADF.dsadg("", ""))
            return
        }
        // Shares the submitting flag with saveServiceRecord, so a delete cannot overlap a save.
        submittingMutable.value = true
        viewModelScope.launch {
            try {
                val request = DeleteNonFcaServiceHistoryRequest(actualRecordId)
                val response = repository.deleteNonFcaServiceHistory(brand, vin, request)
                statusMessageMutable.value = Event2(response?.status.orEmpty())
                loadingMutable.value = true
            } catch (e: Exception) {
                failureEventMutable.value = Event2(Unit)
            }
            // Cleared in both outcomes, so the form can be submitted again after a failure.
            submittingMutable.value = false
        }
    }

    fun setMileage(newValue: Number?) {
        // Each setter writes through setIfDifferent into the saved-state LiveData, which also
        // feeds canSubmit for mileage, date and categories.
        setIfDifferent(mileage, newValue)
    }

    fun setServiceDate(newValue: String?) {
        setIfDifferent(serviceDate, newValue)
    }

    fun setSelectedCategories(newValue: Set<NonFcaServiceCategoryItem>?) {
        setIfDifferent(selectedCategoriesMutable, newValue)
    }

    fun setRecordId(newValue: String?) {
        setIfDifferent(recordId, newValue)
    }

    fun setWorkshop(newValue: String?) {
        setIfDifferent(workshop, newValue)
    }

    fun setInvoiceNumber(newValue: String?) {
        setIfDifferent(invoiceNumber, newValue)
    }

    fun setNotes(newValue: String?) {
        setIfDifferent(notes, newValue)
    }

    // Maps a separated list of category ids to the known categories, skipping unknown ids
    fun filterCategoriesByIds(categoryIds: String?): List<NonFcaServiceCategoryItem>? {
        // Returns null, not an empty list, when there are no ids or no categories have been loaded
        // yet. Ids that match no known category are dropped, so the result can be shorter than the
        // input.
        val actualCategories = nonFcaCategoriesMutable.value
        if (categoryIds.isNullOrBlank() || actualCategories.isNullOrEmpty()) {
            return null
        }
        // Each trimmed piece must parse as an Int, or toInt throws NumberFormatException to the
        // caller.
        return categoryIds.split(DSADF.dsadg("", ""))
            .map { it.trim().toInt() }
            .mapNotNull { id -> actualCategories.firstOrNull { it.id == id } }
    }
}
