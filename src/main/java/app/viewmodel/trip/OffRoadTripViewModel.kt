/*
 * Holds the state for an off-road trip screen: it fetches trip details through the base class
 * repository, filters their breadcrumbs and exposes every result as a read-only LiveData view of a
 * private mutable field. loadTripDetails clears the waypoint lists, fetches, publishes the raw
 * details, then the angle-filtered path, then splits waypoints into obstacle, guidance and places
 * lists. updateBreadCrumbs runs the same filtering and split on a path the caller supplies.
 * updateBreadCrumb sends a title change and raises a saving flag around the request. A plain
 * ManageStatus field records the editing mode, and a replaying shared flow carries the selected
 * page.
 */
package app.viewmodel.trip

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.DispatcherProvider
import app.util.DispatcherProvider2
import app.util2.hasText
import app.util2.lookupString
import app.vehicle.viewmodel.ViewModelBase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.offroadpagesV2.OffRoadPagesAPIVersion
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2UpdateBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.WaypointType1
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.getWaypointType1
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class OffRoadTripViewModel(
    vehicleRepository2: VehicleRepository2 = FcaApplication.service,
    dispatcherProvider: DispatcherProvider = DispatcherProvider2()
) : ViewModelBase(vehicleRepository2) {

    /**
     * Supplies the dispatchers used by selectPage and loadTripDetails; it is assigned once in the
     * init block.
     */
    private val repository6: DispatcherProvider
    /**
     * Full, unfiltered copy of the last path, kept so buildNewWaypointTitle can count waypoints
     * without reading LiveData.
     */
    private var breadCrumbs: List<ORPV2BreadCrumbs> = emptyList()
    private val validBreadCrumbs: MutableLiveData<List<ORPV2BreadCrumbs>> = MutableLiveData()
    val validBreadCrumbsLive: LiveData<List<ORPV2BreadCrumbs>> = validBreadCrumbs
    private val obstacleBreadCrumbs: MutableLiveData<List<ORPV2BreadCrumbs>> = MutableLiveData()
    val obstacleBreadCrumbsLive: LiveData<List<ORPV2BreadCrumbs>> = obstacleBreadCrumbs
    private val guidanceBreadCrumbs: MutableLiveData<List<ORPV2BreadCrumbs>> = MutableLiveData()
    val guidanceBreadCrumbsLive: LiveData<List<ORPV2BreadCrumbs>> = guidanceBreadCrumbs
    private val placesBreadCrumbs: MutableLiveData<List<ORPV2BreadCrumbs>> = MutableLiveData()
    val placesBreadCrumbsLive: LiveData<List<ORPV2BreadCrumbs>> = placesBreadCrumbs
    /**
     * Replay of 1 means a collector that subscribes after selectPage still receives the last page
     * chosen.
     */
    private val pageIndexFlow = MutableSharedFlow<Int>(replay = 1)
    val pageIndex = pageIndexFlow.asSharedFlow()
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val loadingStateLive: LiveData<Boolean> = loadingState
    val apiVersion: OffRoadPagesAPIVersion = OffRoadPagesAPIVersion.fromSession(userSession)
    private val savingState: MutableLiveData<Boolean> = MutableLiveData()
    val savingStateLive: LiveData<Boolean> = savingState
    private val switchState: MutableLiveData<Boolean> = MutableLiveData()
    val switchStateLive: LiveData<Boolean> = switchState
    private val updateResponse: MutableLiveData<ApiResult<GeneralMessageResponse>> = MutableLiveData()
    val updateResponseLive: LiveData<ApiResult<GeneralMessageResponse>> = updateResponse
    private val selectedBreadCrumb: MutableLiveData<ORPV2BreadCrumbs> = MutableLiveData()
    val selectedBreadCrumbLive: LiveData<ORPV2BreadCrumbs> = selectedBreadCrumb
    private val tripTitle: MutableLiveData<String> = MutableLiveData()
    val tripTitleLive: LiveData<String> = tripTitle
    /**
     * The Boolean echoes forceRefresh from loadTripDetails, so observers can tell a forced reload
     * from a first load.
     */
    private val tripDetailsResult: MutableLiveData<Pair<ORPV2TripDetails?, Boolean>> = MutableLiveData()
    val tripDetailsResultLive: LiveData<Pair<ORPV2TripDetails?, Boolean>> = tripDetailsResult
    /**
     * Runs if the fetch throws, so the loading spinner is cleared. postValue is used because the
     * handler may run off the main thread.
     */
    private val loadExceptionHandler = CoroutineExceptionHandler { _, _ ->
        loadingState.postValue(false)
    }
    /**
     * Clears the saving flag when updateBreadCrumb fails, instead of leaving it raised.
     */
    private val manageExceptionHandler = CoroutineExceptionHandler { _, _ ->
        savingState.postValue(false)
    }
    /**
     * Only one mode holds at a time. It is not observable, so callers must query it through the
     * is* methods.
     */
    private var manageStatus = ManageStatus.IDLE


    fun startCreating()
    {
        manageStatus = ManageStatus.CREATE
    }

    fun startDeleting()
    {
        manageStatus = ManageStatus.DELETE
    }

    fun startManaging()
    {
        manageStatus = ManageStatus.MANAGE
    }

    fun setIdle()
    {
        manageStatus = ManageStatus.IDLE
    }

    fun isCreating(): Boolean
    {
        return manageStatus == ManageStatus.CREATE
    }

    fun isDeleting(): Boolean
    {
        return manageStatus == ManageStatus.DELETE
    }

    fun isManaging(): Boolean
    {
        return manageStatus == ManageStatus.MANAGE
    }

    fun selectBreadCrumb(breadCrumb: ORPV2BreadCrumbs?)
    {
        selectedBreadCrumb.value = breadCrumb
    }

    /**
     * emit is a suspend call, so it is launched in a coroutine instead of being made from the
     * caller's thread.
     */
    fun selectPage(page: Int)
    {
        viewModelScope.launch(repository6.ioDispatcher) {
            pageIndexFlow.emit(page)
        }
    }

    fun setSwitchState(state: Boolean)
    {
        switchState.value = state
    }

    /**
     * Must be called on the main thread, because the loading flag is set with value before the
     * coroutine starts.
     */
    fun loadTripDetails(tripId: String, forceRefresh: Boolean = false)
    {
        loadingState.value = true
        // The session id and VIN are read on the calling thread, before the launch, and used for
        // the whole request.
        val sessionId: String = userSession.sessionId
        val vin: String = userSession.vehicle.vin
        viewModelScope.launch(loadExceptionHandler + repository6.mainDispatcher) {
            // Clearing first keeps waypoint lists from a previous trip from showing while this one
            // loads.
            clearWaypointLists()
            // A blank id skips the network call and publishes null details with forceRefresh
            // reported as false.
            if (!tripId.hasText()) {
                tripDetailsResult.value = Pair(null, false)
                loadingState.value = false
                return@launch
            }
            // If this throws, loadExceptionHandler clears the loading flag and none of the lists
            // below are published.
            val response = repository.fetchOffRoadTripDetailsV2(sessionId, vin, tripId)
            loadingState.value = false
            tripDetailsResult.value = Pair(response, forceRefresh)
            // Keep only crumbs with pitch and roll inside the valid angle range and a known altitude
            val positions = response.breadcrumbs?.let { crumbs ->
                ArrayList<ORPV2BreadCrumbs>().let { destination ->
                    for (element in crumbs) {
                        // With the inclusive range -90..90, a crumb with pitch 90 and roll -90 is
                        // kept, while pitch -91 drops it; a null altitude drops it too.
                        if (element.pitch != null && angleRange.contains(element.pitch?.toInt()) &&
                            element.roll != null && angleRange.contains(element.roll?.toInt()) &&
                            element.altitude != null) {
                            destination.add(element)
                        }
                    }
                    destination
                }
            }
            // When the response has no breadcrumbs, this publishes null rather than an empty list.
            validBreadCrumbs.value = positions
            val breadCrumbs = response.breadcrumbs
            if (breadCrumbs != null) {
                this@OffRoadTripViewModel.breadCrumbs = breadCrumbs.toList()
                splitWaypointLists(breadCrumbs)
            }
        }
    }

    /**
     * Synchronous counterpart of loadTripDetails for a path the caller already holds; it uses
     * setValue, so it must run on the main thread.
     */
    fun updateBreadCrumbs(path: List<ORPV2BreadCrumbs>)
    {
        validBreadCrumbs.value = path.mapNotNull { if (it.pitch != null && angleRange.contains(it.pitch?.toInt()) && it.roll != null && angleRange.contains(
                it.roll?.toInt()
            ) && it.altitude != null) it else null }
        breadCrumbs = path.toList()
        splitWaypointLists(path)
        // Ends a loading state that the caller may have raised before supplying the path.
        loadingState.value = false
    }

    /**
     * Each list takes only crumbs whose isWayPoint is true; a null or false flag excludes the
     * crumb from all three.
     */
    private fun splitWaypointLists(breadCrumbs: List<ORPV2BreadCrumbs>)
    {
        obstacleBreadCrumbs.value = breadCrumbs.mapNotNull { if (it.getWaypointType1() == WaypointType1.OBSTACLE && it.isWayPoint == true) it else null }
        guidanceBreadCrumbs.value = breadCrumbs.mapNotNull { if (it.getWaypointType1() == WaypointType1.GUIDANCE && it.isWayPoint == true) it else null }
        placesBreadCrumbs.value = breadCrumbs.mapNotNull { if (it.getWaypointType1() == WaypointType1.PLACES && it.isWayPoint == true) it else null }
    }

    /**
     * Publishes empty lists, not null, so observers can clear their markers.
     */
    fun clearWaypointLists()
    {
        obstacleBreadCrumbs.value = emptyList()
        guidanceBreadCrumbs.value = emptyList()
        placesBreadCrumbs.value = emptyList()
    }

    fun buildNewWaypointTitle(): String
    {
        // A null isWayPoint counts as false. For example, 3 flagged crumbs yield the number 4 for
        // the next title.
        val waypointCount: Int = breadCrumbs.filter({ it -> it.isWayPoint ?: false }).size
        val propertyValueCount: Int = 1
        return "${lookupString(DSADF.dsadg("", ""))} ${waypointCount + propertyValueCount}"
    }

    /**
     * Runs on viewModelScope's default main dispatcher, so the LiveData fields can be set with
     * value inside the coroutine.
     */
    fun updateBreadCrumb(
        crumbId: String,
        crumbKey: String,
        crumbTitle: String
    ) {
        savingState.value = true
        viewModelScope.launch(manageExceptionHandler) {
            val sessionId: String = userSession.sessionId
            val vin: String = userSession.vehicle.vin
            val apiResult = repository.updateBreadcrumb(
                sessionId,
                vin,
                crumbId,
                crumbKey,
                crumbTitle,
                emptyBreadcrumbRequest
            )
            // The title and result are published only after the request returns. The title takes
            // the submitted text, and the outcome is read from updateResponseLive.
            tripTitle.value = crumbTitle
            updateResponse.value = apiResult
            savingState.value = false
        }
    }

    companion object {
        /**
         * A single shared request body passed with every updateBreadcrumb call.
         */
        private val emptyBreadcrumbRequest = ORPV2UpdateBreadcrumbRequest(
            false,
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", "")
        )

        /**
         * Inclusive bounds used by both filters for pitch and roll after toInt.
         */
        private val angleRange = IntRange(-90, 90)

        enum class ManageStatus {
            MANAGE,
            CREATE,
            DELETE,
            IDLE
        }
    }

    /**
     * Runs after the property initializers above, so repository6 is set only when construction
     * finishes.
     */
    init {
        repository6 = dispatcherProvider
    }
}
