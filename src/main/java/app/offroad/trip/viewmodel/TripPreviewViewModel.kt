/*
 * Exposes a paged list of off-road trip previews and an edit mode in which trip segments are
 * selected, grouped by key, and deleted. A page-source factory supplies both the paged list and
 * the refresh and append loading flags. The refresh flag and an internal deleting flag merge into
 * one loading flag, and selection and delete calls do nothing while that flag is true. Selection
 * is kept twice: a flat set of ids for observers, and a map from group key to ids that drives the
 * delete requests. After a delete, the outcome is posted as a one-shot event, the source is
 * invalidated and edit mode is switched off.
 */
package app.offroad.trip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.data.repository.ApiResult
import app.data.repository.TripPageSource
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.getOrNull
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteRequest
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTripPreview
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Paged list of off-road trip previews, with an edit mode in which trip segments
 * can be selected and deleted.
 */
class TripPreviewViewModel (repository: VehicleRepository2 = FcaApplication.service, dispatcher: CoroutineDispatcher = Dispatchers.IO) :
    ViewModelBase(repository) {

    /**
     * Only written on a partial failure, when it is set to the number of groups whose request
     * failed; other outcomes leave it unchanged.
     */
    var selectedCount = 0

    private val deleting: MutableLiveData<Boolean> = MutableLiveData()
    private val loadingFlag = MediatorLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingFlag

    private val editMode = MutableLiveData<Boolean>()
    val editing: LiveData<Boolean> = editMode

    private val _selectedIds = MediatorLiveData<Set<String>>()
    val selectedIds: LiveData<Set<String>> = _selectedIds
    /**
     * Maps each group key to its selected item ids, with one delete request per key; iteration
     * follows insertion order.
     */
    private val selectedSegments: LinkedHashMap<String, ArrayList<String>> = LinkedHashMap()
    /**
     * A null or empty set both give false.
     */
    val hasSelection: LiveData<Boolean> = selectedIds.map { !(it?.isEmpty() ?: true) }

    private val deleteResult = MutableLiveData<Event2<ApiResult<Unit>>>()
    val deleteResultData: LiveData<Event2<ApiResult<Unit>>> = deleteResult

    val pagedTrips: LiveData<PagedList<ORPTripPreview>>

    private val pageSource: LiveData<TripPageSource>
    val loadingMore: LiveData<Boolean>
    private val refreshing: LiveData<Boolean>

    private fun onRefreshingChanged(value: Boolean) { updateLoadingState(isRefreshing = value) }
    private fun onDeletingChanged(value: Boolean) = updateLoadingState(isDeleting = value)
    private fun onEditingChanged(value: Boolean) { if (!value) { _selectedIds.value = null } }

    /**
     * The defaults read the current values, so each caller passes only the flag that changed. For
     * example, refreshing turning false while deleting is true keeps loading true.
     */
    private fun updateLoadingState(isRefreshing: Boolean = refreshing.value ?: false, isDeleting: Boolean = deleting.value ?: false) {
        this.loadingFlag.value = isRefreshing || isDeleting
    }

    fun toggleEditMode() {
        if (this.loadingFlag.value == true) {
            return
        }

        // A null value counts as false, so the first toggle turns edit mode on.
        this.editMode.value = !(this.editMode.value ?: false)
    }

    fun startDelete() {
        if (this.loadingFlag.value == true || this.editMode.value != true) {
            return
        }
        if (selectedSegments.isEmpty()) {
            return
        }
        this.deleting.value = true

       // Read before launching, so every request uses the same session and vehicle.
       val pin = this.userSession.currentVehicle().vin
       val sessionId =  this.userSession.sessionId()

        viewModelScope.launch {
            // Starts one request per group concurrently; awaitAll returns the results in the map's
            // order.
            val responses = selectedSegments.map { group ->
                async {
                    service.deleteOffRoadSegment(sessionId, pin, group.key,
                        ORPDeleteRequest(group.value.toList()))
                }
            }.awaitAll()

            // A group counts as a success only if its response has a non-empty successes list.
            // With 3 groups, 2 successes and 1 Failure give the partial branch, with selectedCount
            // 1 and that failure's error. A success with an empty list counts as neither.
            val success = responses.map { it.getOrNull() }.filter { it?.successes?.isNotEmpty() == true }
            val failures = responses.filterIsInstance<ApiResult.Failure<ORPDeleteSegmentResponse>>()

            if (success.size == selectedSegments.size) {
                deleteResult.value = Event2(ApiResult.Success(Unit))
            }
            else if (failures.size == selectedSegments.size) {
                //had a completely failed delete
                deleteResult.value = Event2(ApiResult.Failure())
            }
            else {
                //set the failed deletion count
                selectedCount = failures.size
                //had a partial failure, return the first failure
                deleteResult.value = Event2(ApiResult.Failure(failures.firstOrNull()?.error))
            }

            // Deleting is cleared first so loading can drop. Invalidating reloads the list, and
            // turning edit mode off clears the selected ids through onEditingChanged.
            this@TripPreviewViewModel.deleting.value = false
            pageSource.value?.invalidate()
            editMode.value = false
        }
    }

    fun toggleSelection(groupKey: String, itemId: String, selected: Boolean) {
        if (this.loadingFlag.value == true || this.editMode.value != true) {
            return
        }

        // Copies the set so observers receive a new instance rather than the same one mutated in
        // place.
        val ids = _selectedIds.value?.toMutableSet() ?: LinkedHashSet()

        if(!selected) {
            ids.remove(itemId)
            selectedSegments[groupKey]?.remove(itemId)
            // Removes the emptied group so startDelete's emptiness check holds and no request is
            // sent with an empty list.
            if (selectedSegments[groupKey].isNullOrEmpty()) {
                selectedSegments.remove(groupKey)
            }
        } else {
            ids.add(itemId)
            if (selectedSegments.containsKey(groupKey)) {
                selectedSegments[groupKey]?.add(itemId)
            } else {
                selectedSegments[groupKey] = arrayListOf(itemId)
            }
        }

        _selectedIds.value = ids
    }

    fun isSelected(itemId: String, groupKey: String) : Boolean {
       // Outside edit mode nothing reports as selected, even if segments remain in the map.
       return if(this.editMode.value == true) {
          selectedSegments.filter { item -> item.key == groupKey && item.value.contains(itemId) }.isNotEmpty()
       }
        else {
           false
       }
    }

    init {
        // Without placeholders, only loaded items appear; pages hold 100 items.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(100)
            .build()

        val factory =
            TripPageSource.TripSourceFactory(userSession.sessionId(), userSession.currentVehicle().vin, repository, dispatcher)
        pageSource = factory.source
        pagedTrips = factory.toLiveData(config)

        // switchMap follows whichever source is current, so the flags keep working after
        // invalidation creates a new source.
        loadingMore = pageSource.switchMap { it.appendLoading }
        refreshing = pageSource.switchMap { it.loading }

        // Either change recomputes loading through updateLoadingState.
        loadingFlag.addSource(refreshing, FunctionObserver(::onRefreshingChanged))
        loadingFlag.addSource(deleting, FunctionObserver(::onDeletingChanged))

        // Leaving edit mode sets the selected ids to null.
        _selectedIds.addSource(editing, FunctionObserver(::onEditingChanged))

        // start in non-edit mode
        editMode.value = false
    }

    override fun onCleared() {
        // Invalidates the current source when the view model is cleared.
        pageSource.value?.invalidate()
        super.onCleared()
    }
}
