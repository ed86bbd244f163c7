/*
 * Holds the state of a service-scheduler selection screen. On creation it loads the service
 * catalogue once from the repository. The catalogue arrives either as a ServiceList, which fills
 * the Maserati list, or as three ServiceResponse groups, which fill the first, second and third
 * lists. User choices are kept in separate selection lists for standard, dealer and factory
 * services, plus a Maserati selection and a comment. Derived LiveData add the selection sizes into
 * a total count and the standard, dealer and factory prices into a total price. The loading and
 * busy flags guard the load, and loading also blocks comment edits while a request runs.
 */
package app.scheduler.reminder

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.data.repository.ApiResult
import app.scheduler.appointment.ServiceSchedulerApi
import app.util.Event2
import app.util2.combineLiveDataArray
import app.util2.lookupString
import app.util2.setIfDifferent
import app.base.BaseViewModel
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceList
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceListFlags
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceListItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class ServiceSchedulerViewModel(handle: SavedStateHandle, private val repository: ServiceSchedulerApi):
    BaseViewModel(handle) {
    /**
     * Loaded groups: first comes from result[0] and is served for FACTORY, second from result[1]
     * for DEALER, and third from result[2] for all other types, as getServicesLiveByType maps
     * them. Each stays null until a load succeeds or when its group has no services.
     */
    private val firstServices: MutableLiveData<List<ServiceWithCommentItem>?> = saved(DSADF.dsadg("", ""), null)
    val firstServicesLive: LiveData<List<ServiceWithCommentItem>?> = firstServices
    private val thirdServices: MutableLiveData<List<ServiceWithCommentItem>?> = saved(DSADF.dsadg("", ""), null)
    val thirdServicesLive: LiveData<List<ServiceWithCommentItem>?> = thirdServices
    private val secondServices: MutableLiveData<List<ServiceWithCommentItem>?> = saved(DSADF.dsadg("", ""), null)
    val secondServicesLive: LiveData<List<ServiceWithCommentItem>?> = secondServices
    /**
     * Catalogue filled only when the response is a ServiceList.
     */
    private val maseratiServices: MutableLiveData<List<ServiceMaserati>?> = saved(DSADF.dsadg("", ""), null)
    val maseratiServicesLive: LiveData<List<ServiceMaserati>?> = maseratiServices
    /**
     * Set to true only after a successful load and checked by init before starting a request.
     */
    private var busy: Boolean by stored(defaultValue = false)
    /**
     * Fires one Event2 each time the load fails.
     */
    private val events = MutableLiveData<Event2<Unit>>()
    val eventsLive: LiveData<Event2<Unit>> = events
    private val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loading
    private val standardServices: MutableLiveData<List<ServiceWithCommentItem>> = saved(DSADF.dsadg("", ""), emptyList())
    val standardServicesLive: LiveData<List<ServiceWithCommentItem>> = standardServices
    private val standardCount: LiveData<Int> = standardServicesLive.map { it.size }
    private val dealerServices: MutableLiveData<List<ServiceWithCommentItem>> = saved(DSADF.dsadg("", ""), emptyList())
    val dealerServicesLive: LiveData<List<ServiceWithCommentItem>> = dealerServices
    private val dealerCount: LiveData<Int> = dealerServicesLive.map { it.size }
    private val factoryServices: MutableLiveData<List<ServiceWithCommentItem>> = saved(DSADF.dsadg("", ""), emptyList())
    val factoryServicesLive: LiveData<List<ServiceWithCommentItem>> = factoryServices
    private val factoryCount: LiveData<Int> = factoryServicesLive.map { it.size }
    /**
     * Holds a MutableList that updateMaseratiSelection changes in place and then reassigns so
     * observers are notified.
     */
    private val maseratiSelected: MutableLiveData<MutableList<ServiceMaserati>> = saved(DSADF.dsadg("", ""), arrayListOf())
    val maseratiSelectedLive: LiveData<MutableList<ServiceMaserati>> = maseratiSelected
    private val maseratiCount: LiveData<Int> = maseratiSelectedLive.map { it.size }
    /**
     * Pairs each catalogue entry with whether it is in the selection, using the entries' equality.
     * For example, catalogue [A, B] with selection [B] gives [A false, B true]. It is null while
     * the catalogue is null.
     */
    val serviceListItems: LiveData<List<ServiceListItem>?> = combineLiveDataArray(maseratiServicesLive, maseratiSelectedLive) { list ->
        val selectedList = list[1] as? List<ServiceMaserati>
        (list[0] as? List<ServiceMaserati>)?.map { ServiceListItem(it, selectedList?.contains(it) == true) }
    }
    /**
     * Adds the four selection sizes and drops any value that is not an Int. For example, 2
     * standard, 1 dealer, 0 factory and 1 Maserati give 4.
     */
    val totalCount = combineLiveDataArray(standardCount, dealerCount, factoryCount, maseratiCount) {
        it.filterIsInstance<Int>().sum()
    }

    /**
     * Only the standard, factory and dealer selections are flattened, so Maserati choices never
     * affect totalPrice.
     */
    private val allServices = combineLiveDataArray(standardServicesLive, factoryServicesLive, dealerServicesLive) { collection ->
        collection.filterIsInstance<List<ServiceWithCommentItem>>().flatten()
    }
    /**
     * A missing price counts as 0, so prices 10.5, null and 4 total 14.5.
     */
    val totalPrice: LiveData<Float> = allServices.map {
        it.map { x -> x.service.price?.toFloat() ?: 0f }.sum()
    }

    private val comment: MutableLiveData<String> = saved(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    val commentLive: LiveData<String> = comment

    init {
        // Starts the load only if no load is running and none has succeeded.
        if (loadingLive.value != true && !busy) {
            val uuid: String by stored(DSADF.dsadg("", ""))
            loading.value = true
            viewModelScope.launch {
                val response = repository.getServiceList(uuid)
                if(response is ApiResult.Success) {
                    // The response shape decides which lists are filled.
                    when(val data = response.data) {
                        is ServiceList -> {
                            maseratiServices.value = data.servicesList
                        }
                        else -> {
                            // Expects at least three groups, indexed 0 to 2. A group with null
                            // services leaves its list null.
                            val result = data as List<ServiceResponse>
                            firstServices.value = result[0].services?.map { ServiceWithCommentItem(it) }
                            secondServices.value = result[1].services?.map { ServiceWithCommentItem(it) }
                            thirdServices.value = result[2].services?.map { ServiceWithCommentItem(it) }
                        }
                    }
                    busy = true
                } else {
                    // On failure no list is touched and busy stays false.
                    events.value = Event2(Unit)
                }
                // Cleared on both paths, which lets the comment methods work again.
                loading.value = false
            }
        }
    }

    /**
     * Replaces the whole selection with a copy of the array.
     */
    fun setMaseratiSelected(list: Array<ServiceMaserati>) {
        maseratiSelected.value = list.toMutableList()
    }

    fun postComment(comment: String) {
        // Comment changes are ignored while loading.
        if(loading.value == true) return
        setIfDifferent(this.comment, comment)
    }

    /**
     * Finds the selected entry whose service equals item's service and sets its comment in place.
     * The LiveData is not reassigned, so observers are not notified. Nothing happens while
     * loading, when item is null, or when there is no match.
     */
    fun updateComment(comment: String, item: ServiceWithCommentItem?, type: ServiceType) {
        if(loading.value == true || item == null) return
        when(type) {
            ServiceType.DEALER -> dealerServices.value
            ServiceType.FACTORY -> factoryServices.value
            else -> standardServices.value
        }?.find { it.service == item.service }?.comment = comment
    }

    /**
     * Any type other than DEALER or FACTORY maps to the standard count.
     */
    fun getCountLive(type: ServiceType): LiveData<Int> {
        return when(type) {
            ServiceType.DEALER -> dealerCount
            ServiceType.FACTORY -> factoryCount
            else -> standardCount
        }
    }

    fun getServicesByType(type: ServiceType): LiveData<List<ServiceWithCommentItem>> {
        return when(type) {
            ServiceType.DEALER -> dealerServices
            ServiceType.FACTORY -> factoryServices
            else -> standardServices
        }
    }

    /**
     * Works on a copy and assigns it back, so observers and the counts update. For example, with
     * [A], toggling B gives [A, B], then toggling A gives [B].
     */
    fun toggleService(item: ServiceWithCommentItem, type: ServiceType) {
        when(type) {
            ServiceType.DEALER -> dealerServices
            ServiceType.FACTORY -> factoryServices
            else -> standardServices
        }.let {
            val currentList = it.value?.toMutableList() ?: mutableListOf()
            if (currentList.contains(item)) {
                currentList.remove(item)
            } else {
                currentList.add(item)
            }
            it.value = currentList
        }
    }

    fun updateMaseratiSelection(added: Boolean, item: ServiceMaserati) {
        // A description matching a known flag's text is replaced by the flag's name
        val lookup = ServiceListFlags.values().find { lookupString(it.string) == item.description }?.name
        // The rebuilt item keeps the code but takes the flag name as its description, so the
        // contains checks compare normalized entries.
        val maserati = if(lookup != null) ServiceMaserati(item.code, lookup) else item
        val currentList = maseratiSelected.value ?: mutableListOf()
        // An add is applied only when the entry is absent, and a removal only when it is present.
        if (added && !currentList.contains(maserati)) {
            // Maserati allows only a single selected service
            if (repository.serviceSchedulerCase == ServiceSchedulerCase.MASERATI) {
                currentList.clear()
                currentList.add(maserati)
            } else {
                currentList.add(maserati)
            }
        } else if (!added && currentList.contains(maserati)) {
            currentList.remove(maserati)
        }
        maseratiSelected.value = currentList
    }

    /**
     * True only for a non-empty comment in the LATAM case.
     */
    fun isLatamWithText(comment: String?) = (comment?.isNotEmpty() == true) && (repository.serviceSchedulerCase == ServiceSchedulerCase.LATAM)

    /**
     * Returns the loaded catalogue groups, while getServicesByType returns the user's selections.
     */
    fun getServicesLiveByType(type: ServiceType) = when(type) {
        ServiceType.DEALER -> secondServicesLive
        ServiceType.FACTORY -> firstServicesLive
        else -> thirdServicesLive
    }

    companion object {
        /**
         * Wraps the factory class so callers can pass the owner, repository and optional default
         * arguments.
         */
        fun factory(owner: SavedStateRegistryOwner, repository: ServiceSchedulerApi, arguments: Bundle? = null): ViewModelProvider.Factory =
            ServiceSchedulerViewModelFactory(owner, arguments, repository)
    }
}
