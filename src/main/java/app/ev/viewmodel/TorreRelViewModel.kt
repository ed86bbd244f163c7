/*
 * Holds the state of an electric-vehicle route-planning screen and uses VehicleRepository2 to
 * plan, store, clear and send routes and points of interest for the selected vehicle. The inputs
 * (origin, destination, battery level, charging, toll avoidance and selected plug connectors) live
 * in LiveData and private fields. setArgs fills them either from activity arguments or from a
 * route restored from the repository. requestRoute builds a TorreRelRequest from this state and
 * publishes the first route returned, and saveRoute then either stores that route or deletes it on
 * the server once it is marked as sent. The loading flag is shared by all network work, and most
 * public entry points return early while it is true.
 */
package app.ev.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.VehicleMapUtils
import app.util2.getPlaceAddress
import app.util2.lookupString
import app.ui.base.BaseLoginFragment
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.TorreRelActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.ev.PlugConnector
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelAvoid
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelChargingInformationAtEndOfLeg
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelObj
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelRequest
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelSearchResult
import com.zaldetra.global.myuconnect.model.routing.RoutingPoint
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.google.android.gms.maps.model.LatLng
import com.google.maps.model.PlacesSearchResult
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TorreRelViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository) {

    /**
     * Follows the selected vehicle. When the vehicle or its vin is null, the lambda yields null,
     * so no report source is attached for that vehicle.
     */
    val vehicleInfoReports = vehicleDetailsLiveData.switchMap { vehicle ->
        vehicle?.vehicle?.vin?.let { vin ->
            repository.observeVehicleInfoByVin(vin)
        }
    }

    private val mutablePlaceState = MutableLiveData<BaseLoginFragment>()
    val placeState: LiveData<BaseLoginFragment> = mutablePlaceState

    /**
     * Set by setSearchResult and read as the default place of setDestinationFromPlace.
     */
    private val mutableSearchResult = MutableLiveData<TorreRelSearchResult?>()
    val searchResult: LiveData<TorreRelSearchResult?> = mutableSearchResult

    /**
     * Shown name of the destination. It is cleared when arguments are applied and filled from a
     * picked place or a restored route.
     */
    internal val mutableDestinationName = MutableLiveData<String?>()
    val destinationName: LiveData<String?> = mutableDestinationName

    /**
     * Battery level sent with the route, in steps of 20 between 20 and 80 when changed through
     * increaseBatteryLevel and decreaseBatteryLevel. It has no value until arguments or a restored
     * route set it.
     */
    internal val mutableBatteryLevel = MutableLiveData<Int>()
    val batteryLevel: LiveData<Int> = mutableBatteryLevel

    internal val mutableRouteLabel = MutableLiveData<String?>()
    val routeLabel: LiveData<String?> = mutableRouteLabel

    internal val mutableChargingEnabled = MutableLiveData<Boolean>()
    val chargingEnabled: LiveData<Boolean> get() = mutableChargingEnabled

    internal val mutableAvoidTolls = MutableLiveData<Boolean>()
    val avoidTolls: LiveData<Boolean> = mutableAvoidTolls

    /**
     * Overwritten by each requestRoute with what the repository's getStateOfCharge returns, then
     * passed to the request.
     */
    var resultCount: Int = 0
    /**
     * When null, requestRoute asks the repository for the vehicle location instead, and
     * sendRouteToVehicle stores the null as is.
     */
    private var destinationPoint: RoutingPoint? = null
    private var originPoint: RoutingPoint? = null
    /**
     * Makes setArgs act only once per ViewModel instance.
     */
    private var initialized = false
    /**
     * Holds only the first route of the last response. It is null before any request and during a
     * recalculation.
     */
    internal val mutableRoute = MutableLiveData<TorreRelObj?>(null)

    val route: LiveData<TorreRelObj?> = mutableRoute

    /**
     * Shared busy flag. searchChargeStationsAt, refreshRouteFromServer, sendPoiToVehicle and
     * recalculateRoute do nothing while it is true.
     */
    internal val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /** Whether the app runs its demo: the route screens then leave out the battery figures. */
    val demoMode: LiveData<Boolean> = MutableLiveData(configStore.isEnabled())

    internal val mutableNavigationEvent = MutableLiveData<Event2<Unit>>()
    val navigationEvent: LiveData<Event2<Unit>> = mutableNavigationEvent

    internal val mutableShowMessage = MutableLiveData<Event2<Unit>>()
    val showMessage: LiveData<Event2<Unit>> = mutableShowMessage

    private val mutableDismissEvent = MutableLiveData<Event2<Unit>>()
    val dismissEvent: LiveData<Event2<Unit>> = mutableDismissEvent

    /**
     * Decides what saveRoute does: true deletes the stored route, anything else saves the current
     * one. This class only ever sets it to true.
     */
    internal val mutableRouteSent = MutableLiveData<Boolean>()
    val routeSent: LiveData<Boolean> = mutableRouteSent

    private val mutableChargeStations =
        MutableLiveData<List<ChargeStationLocatorModel.ChargeStation>?>()
    val chargeStations: LiveData<List<ChargeStationLocatorModel.ChargeStation>?> =
        mutableChargeStations

    private val mutablePlugConnectors = MutableLiveData<List<PlugConnector>>()
    val plugConnectors: LiveData<List<PlugConnector>> = mutablePlugConnectors

    /**
     * The same list object is published through plugConnectors, so later isSelected changes on its
     * entries reach observers without a new emission.
     */
    val plugConnectorList = ArrayList<PlugConnector>()
    /**
     * Passed by reference into each TorreRelRequest. It is filled from charge-station connectors
     * in applyTorreRelArgs.
     */
    val selectedConnectorTypes = ArrayList<ChargeStationLocatorModel.ConnectorType>()

    internal val mutableBanner = MutableLiveData<Event2<BannerType>>()
    val banner: LiveData<Event2<BannerType>> get() = mutableBanner

    private val mutableRefreshEvent = MutableLiveData<Event2<Unit>>()
    val refreshEvent: LiveData<Event2<Unit>> = mutableRefreshEvent

    /**
     * Point of interest tied to the route. navigateToSendAndGoTarget falls back to it and it is
     * stored inside the saved TorreRelBean.
     */
    private var sendAndGoObject: SendAndGoObject? = null

    /**
     * True when the vehicle has either of the two routing services. A null vehicle is passed
     * through to hasService as is.
     */
    val torreRelAvailable: LiveData<Boolean> = vehicleDetailsLiveData.map { vehicle ->
        VehicleMapUtils.hasService(vehicle?.vehicle, VehicleServiceType.EVROUT1) ||
            VehicleMapUtils.hasService(vehicle?.vehicle, VehicleServiceType.EVROUT2)
    }

    val sdvAvailable: LiveData<Boolean> = vehicleDetailsLiveData.map { vehicle ->
        VehicleMapUtils.hasService(vehicle?.vehicle, VehicleServiceType.SDV)
    }


    init {
        initPlugConnectors()
    }

    /**
     * Rebuilds the fixed catalogue of twelve connectors, all unselected by construction, and
     * clears the selection. Clearing both lists first keeps repeated calls from duplicating
     * entries.
     */
    fun initPlugConnectors() {
        selectedConnectorTypes.clear()
        plugConnectorList.clear()
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.CHADEMO
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.GBT_PART_2
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.GBT_PART_3
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.DOMESTIC_PLUG_GENERIC
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_BLUE
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_RED
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_WHITE
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.NEMA_5_20
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.TYPE_1_CCS
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.TYPE_1_YAZAKI
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.TYPE_2_CCS
            )
        )
        plugConnectorList.add(
            PlugConnector(
                lookupString(DSADF.dsadg("", "")),
                ChargeStationLocatorModel.ConnectorType.TYPE_2_MENNEKES
            )
        )
        // Publishes the list instance itself rather than a copy.
        mutablePlugConnectors.value = plugConnectorList
    }

    /**
     * Prefers a positive timestamp from the session's selected vehicle and otherwise uses the
     * report's. For example, a session value of 0 and a report value of 1700 give 1700, and a null
     * report gives 0.
     */
    fun resolveTimestamp(vehicleInfoReport: VehicleInfoReport?): Long {
        val timestamp = userSession.getSelectedVehicle().vInfoTimestamp
        if (timestamp != null && timestamp > 0) {
            return timestamp
        }
        return vehicleInfoReport?.timestamp ?: 0
    }

    /**
     * Loading is set before the coroutine starts, so a second tap before the search finishes is
     * ignored.
     */
    fun searchChargeStationsAt(location: LatLng) {
        if (mutableLoading.value == true) {
            return
        }
        mutableLoading.value = true
        viewModelScope.launch {
            searchChargeStations(location)
        }
    }

    /**
     * Runs the search in viewModelScope with a fixed filter and a count of 10. Loading is cleared
     * in finally on both success and failure.
     */
    private suspend fun searchChargeStations(location: LatLng) {
        val vin = userSession.getSelectedVehicle().vin
        val searchLocation = ChargeStationLocatorModel.Location(location.latitude, location.longitude)
        try {
            val stations = repository.findChargeStations(
                vin,
                searchLocation,
                filter = ChargeStationLocatorModel.Filter(ChargeStationLocatorModel.F2mFilter(3000)),
                count = 10
            )
            mutableChargeStations.value = stations
        } catch (error: Exception) {
            // A failed search keeps the previous results.
        } finally {
            mutableLoading.value = false
        }
    }

    /**
     * Null rather than an empty list, so observers can tell "no search shown" from "search found
     * nothing".
     */
    fun clearChargeStations() {
        mutableChargeStations.value = null
    }

    /**
     * Only the first call has any effect. Null arguments restore the route saved for the vehicle,
     * and non-null arguments start a new route.
     */
    fun setArgs(args: TorreRelActivity.Args?) {
        if (initialized) {
            return
        }
        initialized = true

        if (args == null) {
            loadDefaultRoute()
        } else {
            applyTorreRelArgs(args)
        }
    }

    /**
     * Seeds a new route: the origin comes from the arguments, the destination name is cleared, and
     * battery, charging and tolls take the defaults 20, true and false. destinationPoint is not
     * touched here, so a request made before a destination is picked uses the vehicle location.
     */
    fun applyTorreRelArgs(args: TorreRelActivity.Args) {
        val location = args.location
        originPoint = RoutingPoint(location.lat, location.lng)
        mutableRouteLabel.value = args.address
        mutableDestinationName.value = null
        mutableBatteryLevel.value = 20
        mutableChargingEnabled.value = true
        mutableAvoidTolls.value = false
        // Connectors with a null type are skipped. A type with no catalogue entry is still added
        // to selectedConnectorTypes, and a type listed twice is added twice, since earlier
        // selections are not cleared first.
        args.sendAndGoObject.chargeStation?.connectors?.forEach {
            it.type ?: return@forEach
            val connector = plugConnectorList.firstOrNull { connector ->
                connector.type == it.type
            }
            connector?.isSelected = true
            it.type?.let { type -> selectedConnectorTypes.add(type) }
        }
        sendAndGoObject = args.sendAndGoObject
    }

    /**
     * Restores every field of a saved TorreRelBean. It marks the route as sent, so the next
     * saveRoute deletes it instead of saving again. When nothing is saved, only loading changes.
     */
    private fun loadDefaultRoute() {
        val vin = userSession.getSelectedVehicle().vin
        mutableLoading.value = true
        viewModelScope.launch {
            try {
                val savedRoute = repository.loadTorreRel(vin)
                if (savedRoute != null) {
                    mutableDestinationName.value = savedRoute.destinationName
                    destinationPoint = savedRoute.destinationPoint
                    mutableRouteLabel.value = savedRoute.routeLabel
                    originPoint = savedRoute.originPoint
                    mutableBatteryLevel.value = savedRoute.batteryLevel
                    mutableChargingEnabled.value = savedRoute.chargingEnabled
                    mutableAvoidTolls.value = savedRoute.avoidTolls
                    mutableRoute.value = savedRoute.route
                    sendAndGoObject = savedRoute.sendAndGoObject
                    mutableRouteSent.value = true
                }
            } finally {
                mutableLoading.value = false
            }
        }
    }

    /**
     * Despite the name, it runs saveRoute(false): that stores or deletes the route depending on
     * routeSent, and always posts dismissEvent.
     */
    fun refreshRouteFromServer() {
        if (mutableLoading.value == true) {
            return
        }
        mutableLoading.value = true
        viewModelScope.launch {
            try {
                saveRoute(false)
            } finally {
                mutableLoading.value = false
            }
        }
    }

    /**
     * The dismiss flag works in two ways: it feeds hasRoute when saving, and a false value posts
     * dismissEvent after the save or delete, even when sendRouteToVehicle returned early.
     */
    suspend fun saveRoute(dismiss: Boolean) {
        val vin = userSession.getSelectedVehicle().vin
        if (mutableRouteSent.value == true) {
            clearRouteOnServer(vin)
        } else {
            sendRouteToVehicle(vin, dismiss)
        }
        if (!dismiss) {
            mutableDismissEvent.value = Event2(Unit)
        }
    }

    fun setChargingEnabled(enabled: Boolean) {
        mutableChargingEnabled.value = enabled
    }

    fun setAvoidTolls(avoid: Boolean) {
        mutableAvoidTolls.value = avoid
    }

    fun setOriginPoint(point: RoutingPoint?) {
        originPoint = point
    }

    fun setDestinationPoint(point: RoutingPoint?) {
        destinationPoint = point
    }

    fun setSendAndGoObject(target: SendAndGoObject?) {
        sendAndGoObject = target
    }

    /** The banner a sent route posts, under the name the route helpers write it by. */
    internal val resultPostMutableBanner: MutableLiveData<Event2<BannerType>> get() = mutableBanner

    /** [requestRoute] for the helpers that refresh a stored route. */
    suspend fun runRouteRequest() = requestRoute()

    /** [searchChargeStations] for the helpers that search around a picked point. */
    suspend fun fetchChargeStationsDelegate(location: LatLng) = searchChargeStations(location)

    /** [saveRoute] for the helpers that store the route. */
    suspend fun saveRouteDelegate(dismiss: Boolean) = saveRoute(dismiss)

    /**
     * The argument takes priority over the stored object. With no target, no origin, or an origin
     * missing a coordinate, it returns without sending. The origin, not the destination, is the
     * location sent.
     */
    fun navigateToSendAndGoTarget(sendAndGoObject: SendAndGoObject?) {
        val target = sendAndGoObject ?: this.sendAndGoObject ?: return
        val routePoint = originPoint ?: return
        val lat = routePoint.latitude ?: return
        val lng = routePoint.longitude ?: return
        // sendPoiToVehicle takes the LatLng type of the maps services library, not the Play
        // Services type used elsewhere in this class.
        val location = com.google.maps.model.LatLng(lat, lng)
        val placeId = target.placeId ?: DSADF.dsadg("", "")
        val phoneNumber = target.phoneNumber
        val poiName = target.poiName
        val poiInfoProvider = target.poiInfoProvider
        sendPoiToVehicle(
            placeId,
            phoneNumber,
            poiName,
            poiInfoProvider ?: PoiInfoProvider.UNKNOWN,
            location
        )
    }

    /**
     * The provider is always TOMTOM here. The phone and name may be null when the charging stop
     * has no poi.
     */
    fun navigateToChargingStop(chargingInfo: TorreRelChargingInformationAtEndOfLeg, location: LatLng) {
        val stopLocation = com.google.maps.model.LatLng(location.latitude, location.longitude)
        val placeId = chargingInfo.id ?: DSADF.dsadg("", "")
        val phoneNumber = chargingInfo.poi?.phone
        sendPoiToVehicle(
            placeId,
            phoneNumber,
            chargingInfo.poi?.name,
            PoiInfoProvider.TOMTOM,
            stopLocation
        )
    }

    /**
     * The session id and vin are read before the coroutine starts, so the request uses the values
     * current at call time. Success posts navigationEvent, any Exception posts showMessage, and
     * loading is cleared either way.
     */
    fun sendPoiToVehicle(
        placeId: String,
        phoneNumber: String?,
        poiName: String?,
        provider: PoiInfoProvider,
        location: com.google.maps.model.LatLng
    ) {
        if (mutableLoading.value == true) {
            return
        }
        val sessionId = userSession.sessionId
        val vin = userSession.getSelectedVehicle().vin
        mutableLoading.value = true
        viewModelScope.launch {
            try {
                repository.sendAndGo(sessionId, vin, placeId, phoneNumber, location, poiName, provider)
                mutableNavigationEvent.value = Event2(Unit)
            } catch (error: Exception) {
                mutableShowMessage.value = Event2(Unit)
            } finally {
                mutableLoading.value = false
            }
        }
    }

    /**
     * Needs an origin. If the destination is null, the current vehicle location is fetched for
     * this call only and is not saved to destinationPoint. Either being missing ends the call with
     * loading cleared and no request sent.
     */
    private suspend fun requestRoute() {
        val vin = userSession.getSelectedVehicle().vin
        val sessionId = userSession.sessionId
        val origin = originPoint
        var destination = destinationPoint
        if (origin == null) {
            mutableLoading.value = false
            return
        }
        if (destination == null) {
            destination = fetchCurrentLocation(vin)
        }
        if (destination == null) {
            mutableLoading.value = false
            return
        }
        resultCount = fetchResultCount(vin)
        // The same defaults as sendRouteToVehicle apply when the LiveData is still empty.
        val batteryLevel = mutableBatteryLevel.value ?: 20
        val charging = mutableChargingEnabled.value ?: true
        val avoidTolls = if (mutableAvoidTolls.value == true) {
            listOf(TorreRelAvoid.tollRoads)
        } else {
            emptyList()
        }
        // The arguments are positional, so their order must match TorreRelRequest's constructor.
        val request = TorreRelRequest(
            destination,
            origin,
            resultCount,
            batteryLevel,
            charging,
            avoidTolls,
            selectedConnectorTypes
        )
        try {
            val response = repository.requestTorreRel(sessionId, vin, request)
            mutableRoute.value = response.routes.getOrNull(0)
            // Connector types in the response only add selections to the catalogue entries.
            // Entries that are already selected stay selected.
            response.connectorTypes?.forEach { type ->
                plugConnectorList.firstOrNull { it.type == type }?.isSelected = true
            }
        } catch (error: VolleyError) {
            mutableRefreshEvent.value = Event2(Unit)
        } finally {
            mutableLoading.value = false
        }
    }

    private suspend fun clearRouteOnServer(vin: String) {
        repository.deleteTorreRel(vin)
    }

    /**
     * Saves nothing unless a route label, an origin and a route all exist. The destination name,
     * destination point and send-and-go object may be null. For example, dismiss true with a null
     * destinationPoint gives hasRoute true, while dismiss false always gives false.
     */
    private suspend fun sendRouteToVehicle(vin: String, dismiss: Boolean) {
        val routeName = mutableDestinationName.value
        val routePoint = destinationPoint
        val label = mutableRouteLabel.value ?: return
        val origin = originPoint ?: return
        val batteryLevel = mutableBatteryLevel.value ?: 20
        val charging = mutableChargingEnabled.value ?: true
        val avoidTolls = mutableAvoidTolls.value ?: false
        val route = mutableRoute.value ?: return
        val hasRoute = dismiss && routePoint == null
        val bean = TorreRelBean(
            hasRoute,
            routeName,
            routePoint,
            label,
            origin,
            batteryLevel,
            charging,
            avoidTolls,
            route,
            sendAndGoObject
        )
        repository.saveTorreRel(vin, bean)
        // Set only after saveTorreRel returns, so a failed save leaves the next saveRoute trying
        // to save again.
        mutableRouteSent.value = true
    }

    fun setPlaceState(state: BaseLoginFragment) {
        mutablePlaceState.value = state
    }

    fun setSearchResult(result: TorreRelSearchResult?) {
        mutableSearchResult.value = result
    }

    /**
     * By default it takes the place of the current search result. A null place clears both the
     * destination name and the destination point.
     */
    fun setDestinationFromPlace(place: PlacesSearchResult? = mutableSearchResult.value?.place) {
        mutableDestinationName.value = place?.getPlaceAddress()
        destinationPoint = place?.geometry
            ?.location
            ?.let { latLng -> RoutingPoint(latLng.lat, latLng.lng) }
    }

    /**
     * Throws if the battery level was never set. From 60 it goes to 80, and at 80 it stays.
     */
    fun increaseBatteryLevel() {
        if (mutableBatteryLevel.value!! < 80) {
            mutableBatteryLevel.value = mutableBatteryLevel.value!! + 20
        }
    }

    /**
     * Throws if the battery level was never set. From 40 it goes to 20, and at 20 it stays.
     */
    fun decreaseBatteryLevel() {
        if (mutableBatteryLevel.value!! > 20) {
            mutableBatteryLevel.value = mutableBatteryLevel.value!! - 20
        }
    }

    /**
     * Clearing the route first keeps observers from showing the old route while the new one loads.
     * requestRoute clears loading on its early returns and in its finally block.
     */
    fun recalculateRoute() {
        if (mutableLoading.value == true) {
            return
        }
        mutableRoute.value = null
        mutableLoading.value = true
        viewModelScope.launch {
            requestRoute()
        }
    }

    /**
     * Runs on the injected dispatcher, which is a constructor parameter and can be swapped out in
     * tests.
     */
    private suspend fun fetchResultCount(vin: String): Int = withContext(ioDispatcher) {
        repository.getStateOfCharge(vin)
    }

    private suspend fun fetchCurrentLocation(vin: String): RoutingPoint? = withContext(ioDispatcher) {
        repository.getVehicleLocation(vin)
    }
}
