/*
 * Backs a screen that searches either for charging stations or for places around a point, and
 * publishes results as LiveData Resources that move from loading to success or error. Which search
 * runs depends on the constructor: station mode runs when both placeType and placeQuery are null,
 * and place mode runs otherwise. In station mode, init starts one shared read of the vehicle's
 * eligible marketplace partners. A coroutine follows the stored filter preference to keep
 * stationCount current. The first station load then runs. Every load goes through activeJob, so
 * starting one cancels the previous one. The sort methods reorder the last published list with the
 * comparators below instead of searching again. The repository extensions at the end map the
 * screen's argument names onto the repository's own parameters.
 */
package app.vehicle.viewmodel

import android.content.SharedPreferences
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.util.MapsApiHelper
import app.util.PreferenceStore
import app.util2.VehicleMapUtils
import app.util2.lookupString
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.csl.CslFilter
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.google.android.gms.maps.model.LatLng
import com.android.volley.VolleyError
import com.google.maps.errors.ApiException
import com.google.maps.model.PlaceType
import com.xtn.seapsdk.DSADF
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Both searches run around lng. The repository and preferences default to application-wide
 * instances but can be passed in.
 */
class ChargeStationViewModel(
    private val placeType: PlaceType?,
    private val placeQuery: String?,
    lng: LatLng,
    service: VehicleRepository2 = FcaApplication.getService(),
    preferences: SharedPreferences = PreferenceStore.getPreferences()
) : ViewModelBase(service) {

    // Live data for the station and place lists
    val stations: LiveData<Resource<List<ChargeStationLocatorModel.ChargeStation>>> = MutableLiveData()
    /**
     * Filled only in station mode, from the count field of the current filter that matches the
     * vehicle's provider.
     */
    val stationCount: LiveData<Int> = MutableLiveData()
    /**
     * Filled only in place mode by loadPlaces, and replaced by sortPlaces with reordered copies of
     * the same data.
     */
    val placeResults: LiveData<Resource<List<PlaceResultDistance>>> = MutableLiveData()

    /**
     * Initialized only in station mode, so the count collector and loadStations may await it only
     * then; reading it in place mode throws UninitializedPropertyAccessException.
     */
    private lateinit var marketplacePartners: Deferred<List<MarketplaceModel.MarketplacePartner>>

    init {
        if (placeType == null && placeQuery == null) {
            // Load the marketplace partners stored for the vehicle and keep only the eligible ones
            val vin = userSession.vehicle.vin
            // async starts the DAO read at once and every caller awaits the same Deferred, so the
            // partners are read once per view model. A missing record or partner list gives an
            // empty list. Only partners whose serviceID matches one of two values, ignoring case,
            // are kept.
            marketplacePartners = viewModelScope.async {
                return@async service.marketplacePartnersDao
                    .getByVinSync(vin)?.partners?.filter { partner ->
                        partner.serviceID.equals(DSADF.dsadg("", ""), ignoreCase = true) || partner.serviceID.equals(
                            DSADF.dsadg("", ""),
                            ignoreCase = true
                        )
                    } ?: emptyList()
            }

            // Runs for the view model's lifetime. Clearing viewModelScope cancels the collector,
            // which ends the flow and runs its finally block.
            viewModelScope.launch {
                val key = DSADF.dsadg("", "")
                val defaultFilter = CslFilter.default
                // Emits the stored filter, then the filter again whenever its preference changes
                flow<CslFilter?> {
                    // A missing stored string falls back to the default filter, the same fallback
                    // the listener uses.
                    var current: CslFilter? = preferences.getString(key, null)
                        ?.let { PreferenceStore.gson.fromJson(it, CslFilter::class.java) } ?: defaultFilter
                    // CONFLATED keeps only the newest unsent filter, so quick successive changes
                    // collapse into one emission and trySend never fails for lack of capacity.
                    val channel = Channel<CslFilter?>(Channel.CONFLATED)
                    // The callback runs outside the flow's coroutine and cannot call emit, so it
                    // passes values through the channel. Changes to any other key are ignored.
                    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                        if (changedKey == key) {
                            current = preferences.getString(key, null)
                                ?.let { PreferenceStore.gson.fromJson(it, CslFilter::class.java) } ?: defaultFilter
                            channel.trySend(current)
                        }
                    }
                    // The stored value is emitted before any change arrives, so a count is shown
                    // straight away.
                    emit(current)
                    // The local listener stays strongly referenced while the loop below runs. This
                    // matters because SharedPreferences does not keep a strong reference to
                    // registered listeners.
                    preferences.registerOnSharedPreferenceChangeListener(listener)
                    try {
                        // Nothing closes the channel, so this loop ends only when the collecting
                        // coroutine is cancelled.
                        for (value in channel) {
                            emit(value)
                        }
                    } finally {
                        // finally also runs on cancellation, so the listener is removed whenever
                        // the collector stops.
                        preferences.unregisterOnSharedPreferenceChangeListener(listener)
                    }
                }.collect { filter ->
                    if (filter != null) {
                        (stationCount as MutableLiveData).value = if (userSession.vehicle.cslProvider == CslProvider.F2M) {
                            // Each provider that has its own filter object takes its count
                            // straight from the filter.
                            filter.countF2m
                        } else if (userSession.vehicle.cslProvider == CslProvider.BOSCH) {
                            filter.countBosch
                        } else {
                            // Other providers wait for the partner read. For example, a general
                            // count of 3 shows as 2 when partnerOnly is on and no partner is
                            // eligible, and as 3 otherwise. In the first case loadStations sends
                            // an empty partner id list.
                            marketplacePartners.await().let { list ->
                                if (list.isEmpty() && filter.partnerOnly) {
                                    filter.countTomTom - 1
                                } else {
                                    filter.countTomTom
                                }
                            }
                        }
                    }
                }
            }

            // This reads the stored filter once, with the same default, for the first load.
            // loadStations is public, so another filter can be loaded by calling it again.
            val filter = preferences.getString(DSADF.dsadg("", ""), null)
                ?.let { PreferenceStore.gson.fromJson(it, CslFilter::class.java) } ?: CslFilter.default
            loadStations(filter, lng)
        } else {
            // Place mode leaves marketplacePartners uninitialized and starts no filter collector.
            loadPlaces(lng)
        }
    }

    // Setting a new job cancels the previous one
    var activeJob: Job? = null
        set(value) {
            // Cancelling the old job stops its coroutine at its next cancellable suspension, so
            // that load cannot publish over a newer one.
            field?.cancel()
            field = value
        }

    /**
     * Sets LiveData.value, which is allowed only on the main thread. lngLat defaults to the
     * vehicle's location and is sent as the search bound.
     */
    @MainThread
    fun loadStations(
        filter: CslFilter,
        lng: LatLng,
        lngLat: com.google.maps.model.LatLng? = VehicleMapUtils.getVehicleLocation(userSession.vehicle)
    ) {
        // Assigning through activeJob cancels whichever station or place load was still running.
        activeJob = viewModelScope.launch {
            (stations as MutableLiveData).value = Resource.loading(null)

            // Suspends until the partner read from init finishes. From here on the local name
            // shadows the property.
            val marketplacePartners = marketplacePartners.await()

            // Any exception while building the request or searching publishes an error with no
            // data and ends this load.
            val response = try {
                // Partner ids are sent only when partnerOnly is set and the provider is neither of
                // the two that get their own filter object below.
                val partnerIds = if (filter.partnerOnly && (userSession.vehicle.cslProvider != CslProvider.F2M && userSession.vehicle.cslProvider != CslProvider.BOSCH)) {
                    marketplacePartners.map { it.partnerID }
                } else {
                    emptyList()
                }

                // compatibleOnly replaces the chosen connectors with the vehicle's own connector,
                // or with an empty list if it has none. It also drops the power type restriction.
                val connectorTypes = if (filter.compatibleOnly) {
                    userSession.vehicle.connectorType?.let { listOf(it) }.orEmpty()
                } else {
                    filter.connectorTypes
                }

                val powerTypes = if (filter.compatibleOnly) {
                    emptyList()
                } else {
                    filter.powerTypes
                }

                // Only the search centre's coordinates go here; lngLat is sent separately as
                // maxSearchBounds.
                val location = ChargeStationLocatorModel.Location(lng.latitude, lng.longitude)

                // Only the two providers with dedicated filter types get a provider filter. Any
                // other provider gets null and relies on the generic arguments of
                // findChargeStations.
                val cslFilter = when (userSession.vehicle.cslProvider) {
                    CslProvider.F2M -> {
                        val f2mFilter = ChargeStationLocatorModel.F2mFilter(
                            null,
                            plugTypes = filter.plugTypesF2M,
                            powerTypes = filter.powerTypes,
                            accesses = filter.accesses,
                            chargingCable = filter.chargingCableAttached,
                            free = filter.free,
                            indoor = filter.indoor,
                            open = filter.open24Hours
                        )
                        // The first Filter slot holds this provider's filter; the next branch
                        // fills the second slot instead.
                        ChargeStationLocatorModel.Filter(f2mFilter)
                    }
                    CslProvider.BOSCH -> {
                        // takeIf turns empty choices into null, so an unset choice is sent as null
                        // rather than as an empty list. Power types are first converted to
                        // charging modes by mapPowerTypes.
                        val boschFilter = ChargeStationLocatorModel.BoschFilter(
                            null,
                            null,
                            open24Hours = filter.open24Hours,
                            hasRenewableEnergy = filter.renewableEnergy,
                            isOnline = filter.onlyAvailable,
                            plugTypes = filter.plugTypesBosch.takeIf { it.isNotEmpty() },
                            null,
                            powerTypes = filter.powerTypesBosch.takeIf { it.isNotEmpty() }?.mapPowerTypes(),
                            accesses = filter.accesses.takeIf { it.isNotEmpty() }
                        )
                        ChargeStationLocatorModel.Filter(null, boschFilter)
                    }
                    else -> null
                }

                service.findChargeStations(
                    vin = userSession.vehicle.vin,
                    location = location,
                    connectorTypes = connectorTypes,
                    partnerIds = partnerIds,
                    acceptablePayments = filter.acceptablePayments,
                    accessTypes = filter.accessTypes,
                    specialRestrictions = filter.specialRestrictions,
                    powerTypes = powerTypes,
                    openOnly = filter.openOnly,
                    minimumAvailableConnectorCount = filter.minimumAvailable,
                    cslFilter = cslFilter,
                    maxSearchBounds = lngLat
                )
            } catch (ae: Exception) {
                (stations as MutableLiveData).value = Resource.error(ae.message ?: DSADF.dsadg("", ""), null)
                return@launch
            }

            // All four stay null unless a partner with the matching deeplink is found, so a
            // non-null partnerName marks that a link was found.
            var appId: String? = null
            var partnerHost: String? = null
            var partnerName: String? = null
            var partnerId: Long? = null

            val partners = marketplacePartners.sortedWith(PartnerComparator())

            // partnerId is overwritten for every partner visited, so with no match it holds the
            // last partner's id. It is read only when partnerName is set, and then it belongs to
            // the partner that ended the loop.
            for (partner in partners) {
                partnerId = partner.partnerID

                val deeplinks = partner.customExtension?.deeplinks
                if (deeplinks != null) {
                    // Only the deeplink with one specific key counts; a partner without it is
                    // skipped.
                    val deeplink = deeplinks.firstOrNull { it.key == DSADF.dsadg("", "") }
                    if (deeplink != null) {
                        partnerHost = deeplink.androidLink
                        appId = partner.customExtension?.appIds?.android
                        partnerName = lookupString(partner.partnerName())
                        break
                    }
                }
            }

            response.forEach { station ->
                // The eSolutions partner link takes the last part of the station id instead of the whole id
                if (partnerName != null) {
                    // For most partners the link is the host with the whole station id appended,
                    // so host "h/" and id 42 give "h/42". For the one partner excepted here, a
                    // placeholder in the host is replaced by the last segment of the id.
                    val partnerApp2AppLink = if (partnerId != MarketplaceModel.Partner.ESOLUTIONS_CHARGING.id) {
                        partnerHost + station.id
                    } else {
                        partnerHost?.replace(
                            DSADF.dsadg("", ""),
                            station.id.toString().split(DSADF.dsadg("", "")).last()
                        )
                    }

                    station.partnerApp2AppLink = partnerApp2AppLink
                    // A partner without an Android app id gets a fixed fallback string.
                    station.partnerApp = appId ?: DSADF.dsadg("", "")
                    station.operator = partnerName
                } else {
                    /* Attempt to find the available operators in case there is no partner with a
                     * deeplink but partner IDs from the response. */
                    val partnerIds = station.poi.partnerIDs
                    // Each listed id is converted with toLong and looked up among the eligible
                    // partners. When several ids match, the last match decides the operator.
                    partnerIds?.forEach { id ->
                        marketplacePartners.firstOrNull {
                            it.partnerID == id.toLong()
                        }?.let { partner ->
                            station.operator = lookupString(partner.partnerName())
                        }
                    }
                }
            }

            // Sort by distance ascending, then by name ascending.
            val finalList = response.sortedWith(
                compareBy({ esi -> esi.distance }, { esi -> esi.poi.name.orEmpty().uppercase(Locale.US) })
            )
            (stations as MutableLiveData).value = Resource.success(finalList)
        }
    }

    @MainThread
    fun loadPlaces(
        placeLocation: LatLng,
        lngLat: com.google.maps.model.LatLng? = VehicleMapUtils.getVehicleLocation(userSession.vehicle)
    ) {
        activeJob = viewModelScope.launch {
            (placeResults as MutableLiveData).value = Resource.loading(null)

            // In place mode at least one of the two constructor values is set, so placeType is
            // non-null whenever placeQuery is null.
            val result: Resource<List<PlaceResultDistance>> = try {
                if (placeQuery != null) {
                    service.searchTextWithDistance(
                        query = placeQuery,
                        location = MapsApiHelper.toLatLng(placeLocation),
                        bounds = lngLat
                    )
                } else {
                    service.searchNearbyWithDistance(
                        type = placeType!!,
                        location = MapsApiHelper.toLatLng(placeLocation),
                        bounds = lngLat
                    )
                }.let {
                    Resource.success(it)
                }
            } catch (ae: Exception) {
                // Only Maps API, interruption and I/O failures become an error Resource. Any other
                // exception is rethrown and fails the coroutine.
                when (ae) {
                    is ApiException, is InterruptedException, is IOException -> {
                        Resource.error(ae.message ?: DSADF.dsadg("", ""), null)
                    }
                    else -> throw ae
                }
            }
            // Records each place's position in the search result, so results [A, B, C] give {A=0,
            // B=1, C=2}. PlaceNullsFirstComparator uses this to restore that order. Equal places
            // share one key and keep the last index, and an error result sets the map to null.
            placeIndices = result.data?.withIndex()?.associate { (i, value) -> value to i }
            (placeResults as MutableLiveData).value = result
        }
    }

    /**
     * Null before the first place load or after a failed one. Every place then compares equal, and
     * the stable sort keeps the current order.
     */
    var placeIndices: Map<PlaceResultDistance, Int>? = null

    /**
     * Both sort methods set this to true even when there is nothing to sort, and nothing here sets
     * it back to false.
     */
    var sortRequested = false

    /**
     * criteria is compared with two localized labels, and any other value restores the search's
     * original order. If no data has been published yet, the call changes nothing.
     */
    fun sortPlaces(criteria: String) {
        val oldResults = placeResults.value?.data
        sortRequested = true
        if (oldResults != null) {
            (placeResults as MutableLiveData).value = Resource.success(
                if (criteria == lookupString(DSADF.dsadg("", ""))) {
                    oldResults.sortedWith(PlaceAscendingComparator())
                } else if (criteria == lookupString(DSADF.dsadg("", ""))) {
                    oldResults.sortedWith(PlaceDescendingComparator())
                } else {
                    // nullsFirst places any result missing from placeIndices ahead of the indexed
                    // ones.
                    oldResults.sortedWith(PlaceNullsFirstComparator(
                        nullsFirst(naturalOrder()), this
                    ))
                }
            )
        }
    }

    /**
     * Follows the same pattern as sortPlaces. The fallback order is the same distance-then-name
     * order that loadStations publishes.
     */
    fun sortStations(criteria: String) {
        val oldStations = stations.value?.data
        sortRequested = true
        if (oldStations != null) {
            (stations as MutableLiveData).value = Resource.success(
                when (criteria) {
                    lookupString(DSADF.dsadg("", "")) -> {
                        oldStations.sortedWith(StationAscendingComparator())
                    }
                    lookupString(DSADF.dsadg("", "")) -> {
                        oldStations.sortedWith(StationDescendingComparator())
                    }
                    else -> {
                        oldStations.sortedWith(
                            compareBy({ it.distance }, { it.poi.name.orEmpty().uppercase(Locale.US) })
                        )
                    }
                }
            )
        }
    }

    /** Maps the CSL [ChargeStationLocatorModel.PowerType]s for Bosch chargers.
     */
    private fun List<ChargeStationLocatorModel.PowerType>.mapPowerTypes() = map {
        // This when is an expression over the enum, so it must be exhaustive; a new PowerType will
        // not compile until it is mapped here.
        when (it) {
            ChargeStationLocatorModel.PowerType.SLOW_CHARGE -> ChargeStationLocatorModel.ChargingMode.SLOW
            ChargeStationLocatorModel.PowerType.REGULAR_CHARGE -> ChargeStationLocatorModel.ChargingMode.REGULAR
            ChargeStationLocatorModel.PowerType.FAST_CHARGE -> ChargeStationLocatorModel.ChargingMode.FAST
        }
    }
}

// The orders the view model sorts its lists in: the marketplace partners it looks for a booking
// link in, the searched places and the charging stations.

/** Partners by their shown name, so the same partner's link is taken first whatever order the server sent. */
class PartnerComparator : Comparator<MarketplaceModel.MarketplacePartner> {
    /**
     * Uppercasing with Locale.US makes case irrelevant. Partners with equal names keep their
     * incoming order because sortedWith is stable.
     */
    override fun compare(a: MarketplaceModel.MarketplacePartner, b: MarketplaceModel.MarketplacePartner): Int =
        a.partnerName().uppercase(Locale.US).compareTo(b.partnerName().uppercase(Locale.US))
}

// A place without a distance goes after those with one, in either direction.
private fun PlaceResultDistance.meters(): Long? = distance?.distance?.inMeters

/** Places nearest first. */
class PlaceAscendingComparator : Comparator<PlaceResultDistance> {
    /**
     * For example, distances 500, null and 120 sort as 120, 500, null.
     */
    override fun compare(a: PlaceResultDistance, b: PlaceResultDistance): Int =
        nullsLast(naturalOrder<Long>()).compare(a.meters(), b.meters())
}

/** Places farthest first. */
class PlaceDescendingComparator : Comparator<PlaceResultDistance> {
    /**
     * The same distances 500, null and 120 sort as 500, 120, null.
     */
    override fun compare(a: PlaceResultDistance, b: PlaceResultDistance): Int =
        nullsLast(reverseOrder<Long>()).compare(a.meters(), b.meters())
}

/**
 * Places back in the order the search returned them ([ChargeStationViewModel.placeIndices]), by
 * [indexOrder]; a place the search did not return has no index.
 */
class PlaceNullsFirstComparator(
    private val indexOrder: Comparator<in Int?>,
    private val viewModel: ChargeStationViewModel
) : Comparator<PlaceResultDistance> {
    /**
     * Indices are looked up on every comparison, so a newer place load changes the order this
     * comparator gives.
     */
    override fun compare(a: PlaceResultDistance, b: PlaceResultDistance): Int =
        indexOrder.compare(viewModel.placeIndices?.get(a), viewModel.placeIndices?.get(b))
}

/**
 * Locale.US keeps uppercasing the same whatever the device locale is, so name order does not
 * change with language settings.
 */
private fun ChargeStationLocatorModel.ChargeStation.sortName(): String = poi.name.orEmpty().uppercase(Locale.US)

/** Stations by name, A to Z, then nearest first. */
class StationAscendingComparator : Comparator<ChargeStationLocatorModel.ChargeStation> {
    // "beta" at 100 m sorts after "Alpha" at 900 m, because the name decides before the distance.
    override fun compare(a: ChargeStationLocatorModel.ChargeStation, b: ChargeStationLocatorModel.ChargeStation): Int =
        compareBy<ChargeStationLocatorModel.ChargeStation>({ it.sortName() }, { it.distance }).compare(a, b)
}

/** Stations by name, Z to A, then nearest first. */
class StationDescendingComparator : Comparator<ChargeStationLocatorModel.ChargeStation> {
    /**
     * Only the name order is reversed; stations with the same name still go nearest first.
     */
    override fun compare(a: ChargeStationLocatorModel.ChargeStation, b: ChargeStationLocatorModel.ChargeStation): Int =
        compareByDescending<ChargeStationLocatorModel.ChargeStation> { it.sortName() }.thenBy { it.distance }.compare(a, b)
}

// The charging station and place searches in the forms the charge station screen
// (app.vehicle.viewmodel.ChargeStationViewModel) calls them: by the vehicle's vin, with the
// marketplace partners as the station networks, and with distances from the vehicle's position.

@Throws(VolleyError::class)
suspend fun VehicleRepository2.findChargeStations(
    vin: String,
    location: ChargeStationLocatorModel.Location?,
    connectorTypes: List<ChargeStationLocatorModel.ConnectorType>? = null,
    partnerIds: List<Long>? = null,
    acceptablePayments: List<ChargeStationLocatorModel.AcceptablePayment>? = null,
    accessTypes: List<ChargeStationLocatorModel.AccessType>? = null,
    specialRestrictions: List<ChargeStationLocatorModel.SpecialRestriction>? = null,
    powerTypes: List<ChargeStationLocatorModel.PowerType>? = null,
    openOnly: Boolean? = null,
    minimumAvailableConnectorCount: Int? = null,
    cslFilter: ChargeStationLocatorModel.Filter? = null,
    maxSearchBounds: com.google.maps.model.LatLng? = null,
): List<ChargeStationLocatorModel.ChargeStation> = findChargeStations(
    vehicleKey = vin,
    location = location,
    connectorTypes = connectorTypes,
    networkIds = partnerIds,
    acceptablePayments = acceptablePayments,
    accessTypes = accessTypes,
    specialRestrictions = specialRestrictions,
    powerTypes = powerTypes,
    filter = cslFilter,
    userLocation = maxSearchBounds,
    openOnly = openOnly,
    minimumAvailableConnectorCount = minimumAvailableConnectorCount,
)

/**
 * The declared exceptions are exactly the three that loadPlaces turns into an error. The bound is
 * passed on as baseLocation.
 */
@Throws(ApiException::class, InterruptedException::class, IOException::class)
suspend fun VehicleRepository2.searchTextWithDistance(
    query: String,
    location: com.google.maps.model.LatLng,
    bounds: com.google.maps.model.LatLng? = null
): List<PlaceResultDistance> = searchTextWithDistance(searchText = query, searchLocation = location, baseLocation = bounds)

/**
 * Maps the nearby search the same way, with the place type as searchPlaceType and the bound as
 * baseLocation.
 */
@Throws(ApiException::class, InterruptedException::class, IOException::class)
suspend fun VehicleRepository2.searchNearbyWithDistance(
    type: PlaceType,
    location: com.google.maps.model.LatLng,
    bounds: com.google.maps.model.LatLng? = null
): List<PlaceResultDistance> = searchNearbyWithDistance(searchPlaceType = type, searchLocation = location, baseLocation = bounds)
