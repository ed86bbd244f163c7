/*
 * Derives display names, privacy state, service availability, EV charge states and colours, map
 * markers and route points, and lock and window readouts from the app's vehicle, battery and
 * remote-status models. Most service checks go through one of two functions: hasServices, for
 * Vehicle and VehicleDetails, or VehicleResponse.hasAllServices, for responses. Some of these
 * checks are also gated by a Firebase Remote Config flag. Battery and fuel data are first sorted
 * into a BevCase or PhevCase by getBevCase or getPhevCase, and the colour functions then map those
 * cases to colours. Station markers are picked by getStationIconRes and kept as bitmap descriptors
 * in the shared markerIconCache, and the VehicleMapUtils object repeats most functions as members
 * that forward to the top-level ones.
 */
package app.util2

import android.content.Context
import android.location.Geocoder
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.DaysOfWeek
import com.fca.myconnect.utils.PrivacyMode
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.TcuType
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarEventValue
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.DoorsEntity
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Get
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status.AUTO
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status.CLOSED
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status.NA
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status.ON
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status.OPENED
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status.UNLOCKED
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._2DP
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._2DS
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._4DH
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._4DMP
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._4DP
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._4DS
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._CONV
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.VehicleType._WAGON
import com.zaldetra.global.myuconnect.model.routing.RoutingLeg
import com.zaldetra.global.myuconnect.model.tripreport.TripRouteTrace
import com.zaldetra.global.myuconnect.model.mockVehicleService
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.maps.model.LatLng
import com.google.maps.model.PlacesSearchResult
import com.xtn.seapsdk.DSADF
import app.util.DriveAlertUtils
import app.util.toBitmap as drawableToBitmap
import app.util.graphicStyleValue
import java.util.WeakHashMap

/**
 * Exposes the location only when privacy mode is exactly INACTIVE; a null response fails that
 * comparison and so also yields null.
 */
fun getVehicleLocation(response: VehicleResponse?): LatLng? =
    if (response?.privacyMode == PrivacyMode.INACTIVE)
        /**
         * Converts to the Maps services LatLng type, not the Android Maps one; a missing location
         * gives null even when privacy is inactive.
         */
        response.location?.let { LatLng(it.latitude, it.longitude) } else null

/**
 * Prefers the nickname and falls back to modelDescription when the nickname is null or blank, e.g.
 * nickname "  " gives the model description. getVehicleModelName applies the opposite preference.
 */
fun getVehicleDisplayName(vehicle: Vehicle?): String? =
    vehicle?.let { if (it.nickname.isNullOrBlank()) it.modelDescription else it.nickname }

/**
 * Prefers modelDescription and falls back to the nickname; if both are blank, the blank
 * modelDescription is not returned, the nickname is, so the result may still be blank or null.
 */
fun getVehicleModelName(vehicle: Vehicle?): String? =
    vehicle?.let { if (it.modelDescription.isNullOrBlank()) it.nickname else it.modelDescription }

fun getDetailsDisplayName(details: VehicleDetails?): String? = getVehicleDisplayName(details?.vehicle)
fun getDetailsModelName(details: VehicleDetails?): String? = getVehicleModelName(details?.vehicle)

/**
 * Returns a pair of looked-up strings chosen by the vehicle's sdp value, with two dedicated cases
 * and a default.
 */
fun getVehicleKey(details: VehicleDetails?): Pair<String, String> {
    // With no details, the environment name, lowercased, is used instead of a display name.
    val environment = details?.let { getVehicleDisplayName(it) }
        ?: FcaApplication.environmentName.lowercase()
    val sdp = details?.vehicle?.sdp
    // A null sdp matches neither dedicated branch unless the constant it is compared to is also
    // null, so it normally reaches the default branch.
    return when (sdp) {
        DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", "")) to lookupString(DSADF.dsadg("", ""))
        DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", "")) to lookupString(DSADF.dsadg("", ""))
        else -> lookupString(DSADF.dsadg("", ""), environment) to lookupString(DSADF.dsadg("", ""))
    }
}

/**
 * Prefers modelDescription and falls back to nickname, like getVehicleModelName, but reads the
 * fields straight from a VehicleResponse.
 */
fun getResponseDisplayName(response: VehicleResponse?): String? =
    response?.let {
        if (!it.modelDescription.isNullOrBlank())
            it.modelDescription
        else
            it.nickname
    }

/**
 * Builds "<year> <model>", and each part falls back to a constant when details, the vehicle, the
 * year or the name are absent.
 */
fun getVehicleTitle(details: VehicleDetails?): String {
    val modelName = details?.let { getDetailsModelName(it) } ?: DSADF.dsadg("", "")
    val year = details?.vehicle?.year?.toString() ?: DSADF.dsadg("", "")
    return "$year $modelName"
}

/**
 * True only when tcuType equals one of the three TcuType values listed; a null vehicle gives
 * false.
 */
fun isBrimenoTcu(vehicle: Vehicle?): Boolean =
    vehicle?.tcuType == TcuType.BSRF_VEHICLES_BRIMENO.value ||
        vehicle?.tcuType == TcuType.RTBM_VEHICLES_BRIMENO.value ||
        vehicle?.tcuType == TcuType.BRIMENO_VEHICLES.value

/**
 * Requires both FLIGHT_MODE privacy and one of the TCU types accepted by isBrimenoTcu; flight mode
 * on other TCUs does not count.
 */
fun isFlightModeBrimeno(vehicle: Vehicle?): Boolean =
    vehicle?.privacyMode == PrivacyMode.FLIGHT_MODE && isBrimenoTcu(vehicle)

/**
 * Privacy counts as active either when the mode is ACTIVE or when isFlightModeBrimeno holds, so
 * flight mode is treated as privacy only on those TCU types.
 */
fun isPrivacyActive(vehicle: Vehicle?): Boolean =
    vehicle?.privacyMode == PrivacyMode.ACTIVE ||
        if (vehicle != null) isFlightModeBrimeno(vehicle) else false

/** The extension forms of [isPrivacyActive] and [isFlightModeBrimeno], as the screens call them. */
@JvmName("privacyActiveOf")
fun Vehicle?.isPrivacyActive(): Boolean = isPrivacyActive(this)

/**
 * The JvmName annotations give each extension form a distinct JVM name. Without them, the
 * extension and the top-level function of the same name would compile to clashing static
 * signatures.
 */
@get:JvmName("vehiclePrivacyActive")
val Vehicle?.isPrivacyActive: Boolean
    get() = isPrivacyActive(this)

@JvmName("flightModeBrimenoOf")
fun Vehicle?.isFlightModeBrimeno(): Boolean = isFlightModeBrimeno(this)

@get:JvmName("vehicleFlightModeBrimeno")
val Vehicle?.isFlightModeBrimeno: Boolean
    get() = isFlightModeBrimeno(this)

@JvmName("detailsDisplayNameOf")
fun VehicleDetails?.getDetailsDisplayName(): String? = getDetailsDisplayName(this)

/**
 * Each fuel-type check compares fuelType with one constant, ignoring case; a null vehicle or null
 * fuelType compares as not equal and gives false.
 */
fun isFuelTypeOne(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

fun isFuelTypeTwo(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

fun isFuelTypeThree(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

fun isFuelTypeFour(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

fun isFuelTypeFive(vehicle: Vehicle?): Boolean =
    vehicle?.fuelType.equals(DSADF.dsadg("", ""), ignoreCase = true)

/**
 * True only if every listed service is present and enabled in the vehicle's service list. With no
 * services passed, the loop is skipped and the result is true whenever the vehicle has a service
 * list.
 */
fun hasServices(vehicle: Vehicle?, vararg services: VehicleServiceType): Boolean {
    // A null vehicle or null service list fails the check outright.
    val vehicleServices = vehicle?.services ?: return false
    for (service in services) {
        // a mocked service makes the whole check pass
        if (mockVehicleService(vehicle.vin, service)) return true
        // Services are matched by the enum's name against the stored service string; the first
        // entry with that name decides, so a duplicate entry further down is ignored.
        val match = vehicleServices.find { it.service == service.name } ?: return false
        if (!match.serviceEnabled) return false
    }
    return true
}

/**
 * Two separate calls make either service sufficient, whereas one call with both would require
 * both.
 */
fun hasBcpService(vehicle: Vehicle?): Boolean =
    hasServices(vehicle, VehicleServiceType.BCPPLUS) || hasServices(vehicle, VehicleServiceType.BCPCHRG)

fun hasCslService(vehicle: Vehicle?): Boolean =
    hasServices(vehicle, VehicleServiceType.CSL) || hasServices(vehicle, VehicleServiceType.CSL_2)

/**
 * Checks run in order, so DRM 2.0 wins over the older flags. It is excluded for fuel type four.
 */
fun getDrmService(vehicle: Vehicle?): DrmService = when {
    hasServices(vehicle, VehicleServiceType.NAV_OB_ROUTE_DRM20) && !isFuelTypeFour(vehicle) -> DrmService.DRM_2
    // Because && binds tighter than ||, DRM15 alone yields DRM_1 even for fuel type four; only the
    // plain DRM flag is excluded for that fuel type.
    !isFuelTypeFour(vehicle) && hasServices(vehicle, VehicleServiceType.NAV_OB_ROUTE_DRM) ||
        hasServices(vehicle, VehicleServiceType.NAV_OB_ROUTE_DRM15) -> DrmService.DRM_1
    else -> DrmService.NO_DRM
}

/**
 * Mirrors getDrmService for a VehicleResponse, with isHydrogenVehicle in place of the fuel-type
 * check and the same precedence, so DRM15 alone yields DRM_1.
 */
fun getResponseDrmService(response: VehicleResponse): DrmService = when {
    response.hasAllServices(VehicleServiceType.NAV_OB_ROUTE_DRM20) && !response.isHydrogenVehicle -> DrmService.DRM_2
    !response.isHydrogenVehicle && response.hasAllServices(VehicleServiceType.NAV_OB_ROUTE_DRM) ||
        response.hasAllServices(VehicleServiceType.NAV_OB_ROUTE_DRM15) -> DrmService.DRM_1
    else -> DrmService.NO_DRM
}

/**
 * Any one of the three EV routing service generations is enough.
 */
fun hasEvRoutService(response: VehicleResponse): Boolean =
    response.hasAllServices(VehicleServiceType.EVROUT) ||
        response.hasAllServices(VehicleServiceType.EVROUT1) ||
        response.hasAllServices(VehicleServiceType.EVROUT2)

fun hasCpChrg2Service(response: VehicleResponse): Boolean =
    response.hasAllServices(VehicleServiceType.CPCHRG2)

/**
 * Null-safe: a null response compares as not true and gives false.
 */
fun hasBcpResponseService(response: VehicleResponse?): Boolean =
    response?.hasAllServices(VehicleServiceType.BCPPLUS) == true ||
        response?.hasAllServices(VehicleServiceType.BCPCHRG) == true

/**
 * Any single listed charging service is enough; the BCP pair is checked through
 * hasBcpResponseService, guarded so a null response is never passed.
 */
fun hasChargingService(response: VehicleResponse?): Boolean =
    response?.hasAllServices(VehicleServiceType.CPPLUSBEV) == true ||
        response?.hasAllServices(VehicleServiceType.CPPLUSPHEV) == true ||
        response?.hasAllServices(VehicleServiceType.CPCHRG2) == true ||
        response != null && hasBcpResponseService(response) ||
        response?.hasAllServices(VehicleServiceType.CPCOOP) == true

/**
 * Requires a known TCU type that is not the NON_CONNECTED value; a null type counts as not
 * connected.
 */
fun hasConnectedTcu(vehicle: Vehicle?): Boolean =
    vehicle?.tcuType != null && vehicle.tcuType != TcuType.NON_CONNECTED.value

/**
 * Each of these enrollment checks compares enrollmentStatus with one constant; a null vehicle or a
 * null status gives false.
 */
fun isEnrolledA(vehicle: Vehicle?): Boolean =
    vehicle?.enrollmentStatus != null && vehicle.enrollmentStatus == DSADF.dsadg("", "")

fun isEnrolledB(vehicle: Vehicle?): Boolean =
    vehicle?.enrollmentStatus != null && vehicle.enrollmentStatus == DSADF.dsadg("", "")

fun isEnrolledC(vehicle: Vehicle?): Boolean =
    vehicle?.enrollmentStatus != null && vehicle.enrollmentStatus == DSADF.dsadg("", "")

/**
 * Accepts either of two status constants.
 */
fun isEnrolledOrPending(vehicle: Vehicle?): Boolean =
    vehicle?.enrollmentStatus != null &&
        (vehicle.enrollmentStatus == DSADF.dsadg("", "") ||
            vehicle.enrollmentStatus == DSADF.dsadg("", ""))

/**
 * Both enrollmentStatus and regStatus must be non-null and each must match its own constant.
 */
fun isEnrolledAndRegistered(vehicle: Vehicle?): Boolean =
    vehicle?.enrollmentStatus != null &&
        vehicle.regStatus != null &&
        vehicle.enrollmentStatus == DSADF.dsadg("", "") &&
        vehicle.regStatus == DSADF.dsadg("", "")

fun isEnrolledD(vehicle: Vehicle?): Boolean =
    vehicle?.enrollmentStatus != null && vehicle.enrollmentStatus == DSADF.dsadg("", "")

/**
 * Despite the name, this forwards to hasServices, so every listed service must be enabled (unless
 * one is mocked); a null receiver or vehicle gives false.
 */
fun VehicleDetails?.hasAnyService(vararg services: VehicleServiceType): Boolean =
    hasServices(this?.vehicle, *services)

/**
 * Two separate single-service calls, so either BCP service is enough.
 */
fun hasBcpDetailsService(details: VehicleDetails?): Boolean =
    details?.hasAnyService(VehicleServiceType.BCPPLUS) == true ||
        details?.hasAnyService(VehicleServiceType.BCPCHRG) == true

/** The extension form of [hasBcpDetailsService], as the EV screens call it. */
@JvmName("detailsHaveBcpService")
fun VehicleDetails?.hasBcpDetailsService(): Boolean = hasBcpDetailsService(this)

/**
 * A true remote-config flag turns CSL off regardless of services. A flag with no configured value
 * reads as false in Remote Config, so CSL then depends only on the services.
 */
fun hasCslDetailsService(details: VehicleDetails?): Boolean =
    !Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) &&
        (details?.hasAnyService(VehicleServiceType.CSL) == true ||
            details?.hasAnyService(VehicleServiceType.CSL_2) == true)

@JvmName("detailsHaveCslService")
fun VehicleDetails?.hasCslDetailsService(): Boolean = hasCslDetailsService(this)

/**
 * Either service generation suffices, as in the neighbouring CP and deep-refresh checks.
 */
fun hasCnowService(details: VehicleDetails?): Boolean =
    details?.hasAnyService(VehicleServiceType.CNOW) == true ||
        details?.hasAnyService(VehicleServiceType.CNOW2) == true

fun hasCpService(details: VehicleDetails?): Boolean =
    details?.hasAnyService(VehicleServiceType.CPPLUS) == true ||
        details?.hasAnyService(VehicleServiceType.CPPLUSBEV) == true ||
        details?.hasAnyService(VehicleServiceType.CPPLUSPHEV) == true ||
        details?.hasAnyService(VehicleServiceType.CPCHRG2) == true ||
        details?.hasAnyService(VehicleServiceType.CPCOOP) == true

fun hasDeepRefreshService(details: VehicleDetails?): Boolean =
    details?.hasAnyService(VehicleServiceType.DEEPREFRESH) == true ||
        details?.hasAnyService(VehicleServiceType.DEEPREFRESH2) == true

/**
 * True when at least one of the given services is missing or disabled, the negation of the
 * all-required hasAnyService check.
 */
fun lacksServices(details: VehicleDetails, vararg services: VehicleServiceType): Boolean =
    !details.hasAnyService(*services)

/**
 * Unlike the CSL check, the remote-config flag here must be true to enable the service.
 */
fun hasCalIntService(details: VehicleDetails?): Boolean =
    hasServices(details?.vehicle, VehicleServiceType.NAV_CALINT) &&
        Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

/**
 * Reports "nothing enabled" only when no service entry is enabled and svlaStatus is exactly false.
 */
fun hasNoServicesEnabled(details: VehicleDetails): Boolean {
    // A single enabled service in the list is enough to return false.
    if (details.vehicle?.services?.any { it.serviceEnabled } == true) return false
    // A null vehicle or null svlaStatus yields false, not true.
    return details.vehicle?.svlaStatus == false
}

/**
 * Adds one label per enabled service, in this fixed order, so the list ranges from empty to six
 * entries.
 */
fun getEnabledServiceLabels(details: VehicleDetails): ArrayList<String> {
    val labels = arrayListOf<String>()
    if (details.hasAnyService(VehicleServiceType.ECALL)) labels.add(DSADF.dsadg("", ""))
    if (details.hasAnyService(VehicleServiceType.BCALL)) labels.add(DSADF.dsadg("", ""))
    if (details.hasAnyService(VehicleServiceType.SVLA)) labels.add(DSADF.dsadg("", ""))
    if (details.hasAnyService(VehicleServiceType.ASSIST)) labels.add(DSADF.dsadg("", ""))
    if (details.hasAnyService(VehicleServiceType.IVA)) labels.add(DSADF.dsadg("", ""))
    if (details.hasAnyService(VehicleServiceType.BRAND)) labels.add(DSADF.dsadg("", ""))
    return labels
}

/**
 * Each schedule day string must match a DaysOfWeek constant name exactly; any other value makes
 * valueOf throw IllegalArgumentException.
 */
fun ArrayList<Schedule>.toDaysOfWeek(): List<DaysOfWeek> =
    this.map { DaysOfWeek.valueOf(it.day) }

/**
 * Reads only the first timing of the first schedule and returns -1 when the list is empty. It also
 * stores the parsed index back into that timing as a side effect.
 */
fun ArrayList<Schedule>.getStartTimeIndex(): Int {
    return if (this.isNotEmpty()) {
        // A schedule whose timings list is empty throws IndexOutOfBoundsException here.
        this[0].timings[0].apply {
            startIndex = DriveAlertUtils.parseTimeSlot(startTime)
        }.startIndex
    } else {
        -1
    }
}

/**
 * Same as getStartTimeIndex but for endTime, writing endIndex on the first timing; -1 on an empty
 * list.
 */
fun ArrayList<Schedule>.getEndTimeIndex(): Int {
    return if (this.isNotEmpty()) {
        this[0].timings[0].apply {
            endIndex = DriveAlertUtils.parseTimeSlot(endTime)
        }.endIndex
    } else {
        -1
    }
}

/**
 * Every listed service must be present and enabled; with no services passed, all() returns true.
 */
fun VehicleResponse.hasAllServices(vararg services: VehicleServiceType): Boolean =
    services.all { type ->
        this.services.find { it.service == type.name }?.serviceEnabled == true
    }

/** Whether every one of [types] is among the enabled [services] of a vehicle. */
fun hasAllServices(services: List<VehiclesServices>, vararg types: VehicleServiceType): Boolean =
    types.all { type ->
        services.find { it.service == type.name }?.serviceEnabled == true
    }

/**
 * Same remote-config gate as hasCslDetailsService, where a true flag hides CSL; a null receiver
 * gives false.
 */
fun VehicleResponse?.hasCslResponseService(): Boolean =
    !Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) &&
        (this?.hasAllServices(VehicleServiceType.CSL) == true ||
            this?.hasAllServices(VehicleServiceType.CSL_2) == true)

/**
 * Shared cache of marker bitmaps keyed by drawable resource id and filled by getCachedMarkerIcon;
 * JvmField exposes it to Java as a plain static field.
 */
@JvmField
val markerIconCache = WeakHashMap<Int, BitmapDescriptor>()

/**
 * getOrPut converts a drawable only on the first request for a resource id and returns the stored
 * descriptor for later requests while the entry stays in the map.
 */
fun getCachedMarkerIcon(
    markerIcons: WeakHashMap<Int, BitmapDescriptor>,
    @DrawableRes resId: Int
): BitmapDescriptor = markerIcons.getOrPut(resId) {
    // Both the context and the drawable are forced non-null, so a resource id that cannot be
    // resolved throws NullPointerException.
    val drawable = getDrawableCompat(FcaApplication.instance.applicationContext!!, resId)!!
    BitmapDescriptorFactory.fromBitmap(drawable.drawableToBitmap())
}

/**
 * Picks the icon resource for the station and provider, then fetches or builds its bitmap through
 * the shared cache.
 */
fun getStationMarker(station: ChargeStationLocatorModel.ChargeStation, provider: CslProvider?): BitmapDescriptor {
    return getCachedMarkerIcon(markerIconCache, getStationIconRes(station, provider))
}

/**
 * Returns a drawable id for the station's marker. isUnknown, totalCountAvailable,
 * totalCountOutOfService and fastCompatConnectorCount are forced non-null where read, so a null in
 * any field actually read throws.
 */
@DrawableRes
fun getStationIconRes(station: ChargeStationLocatorModel.ChargeStation, provider: CslProvider?): Int {
    // Decides between the two icon families in the non-provider branch by comparing the brand name
    // with a constant, ignoring case.
    val brandMatches = station.brandName.equals(DSADF.dsadg("", ""), ignoreCase = true)
    // For this provider, the connector speed tier is chosen first, then the state within that
    // tier.
    return if (provider == CslProvider.BOSCH) {
        when {
            // Tiers are tried fast, regular, slow, default. Within a tier, unknown beats
            // available, which beats out-of-service, and anything else is generic. Example: fast
            // count 2, not unknown, 0 available, 1 out of service gives the fast out-of-service
            // icon.
            station.fastConnectorCountBosch > 0 -> when {
                station.isUnknown!! -> R.drawable.ic_ev_maserati_csl_fast_unknown
                station.totalCountAvailable!! > 0 -> R.drawable.ic_ev_maserati_csl_fast_available
                station.totalCountOutOfService!! > 0 -> R.drawable.ic_ev_maserati_csl_fast_out_of_service
                else -> R.drawable.ic_ev_maserati_csl_fast_generic
            }
            station.regularConnectorCountBosch > 0 -> when {
                station.isUnknown!! -> R.drawable.ic_ev_maserati_csl_regular_unknown
                station.totalCountAvailable!! > 0 -> R.drawable.ic_ev_maserati_csl_regular_available
                station.totalCountOutOfService!! > 0 -> R.drawable.ic_ev_maserati_csl_regular_out_of_service
                else -> R.drawable.ic_ev_maserati_csl_regular_generic
            }
            station.slowConnectorCountBosch > 0 -> when {
                station.isUnknown!! -> R.drawable.ic_ev_maserati_csl_slow_unknown
                station.totalCountAvailable!! > 0 -> R.drawable.ic_ev_maserati_csl_slow_available
                station.totalCountOutOfService!! > 0 -> R.drawable.ic_ev_maserati_csl_slow_out_of_service
                else -> R.drawable.ic_ev_maserati_csl_slow_generic
            }
            else -> when {
                station.isUnknown!! -> R.drawable.ic_ev_maserati_csl_default_unknown
                station.totalCountAvailable!! > 0 -> R.drawable.ic_ev_maserati_csl_default_available
                station.totalCountOutOfService!! > 0 -> R.drawable.ic_ev_maserati_csl_default_out_of_service
                else -> R.drawable.ic_ev_maserati_csl_default_generic
            }
        }
    } else {
        when {
            // Stations with no operator get the plain station icons, with no tiers and no
            // out-of-service state.
            station.operator == null -> when {
                station.isUnknown!! -> R.drawable.ic_charge_station_unknown
                station.totalCountAvailable!! > 0 -> R.drawable.ic_charge_station_available
                else -> R.drawable.ic_charge_station_occupied
            }
            // A positive fast-compatible connector count selects the fast icons; in both tiers
            // unknown beats available, and everything else is shown as occupied.
            station.fastCompatConnectorCount!! > 0 -> when {
                station.isUnknown!! -> if (brandMatches) {
                    R.drawable.ic_ev_carrefour_csl_fast_unknown
                } else {
                    R.drawable.ic_ev_partner_csl_fast_unknown
                }
                station.totalCountAvailable!! > 0 -> if (brandMatches) {
                    R.drawable.ic_ev_carrefour_csl_fast_available
                } else {
                    R.drawable.ic_ev_partner_csl_fast_available
                }
                else -> if (brandMatches) {
                    R.drawable.ic_ev_carrefour_csl_fast_occupied
                } else {
                    R.drawable.ic_ev_partner_csl_fast_occupied
                }
            }
            else -> when {
                station.isUnknown!! -> if (brandMatches) {
                    R.drawable.ic_ev_carrefour_csl_unknown
                } else {
                    R.drawable.ic_ev_partner_csl_unknown
                }
                station.totalCountAvailable!! > 0 -> if (brandMatches) {
                    R.drawable.ic_ev_carrefour_csl_available
                } else {
                    R.drawable.ic_ev_partner_csl_available
                }
                else -> if (brandMatches) {
                    R.drawable.ic_ev_carrefour_csl_occupied
                } else {
                    R.drawable.ic_ev_partner_csl_occupied
                }
            }
        }
    }
}

/**
 * Maps each BevCase to a colour. Most colours come from the style value attached to a constant
 * string, and the no-signal case uses a fixed grey resource.
 */
@ColorInt
fun getBevCaseColor(bevCase: BevCase, context: Context): Int = when(bevCase) {
    BevCase.ChargeFault -> DSADF.dsadg("", "").graphicStyleValue.notificationHighColor
    BevCase.SignalNotAvailable -> context.getColor(R.color.light_grey)
    // Both low-fuel cases share the medium notification colour, and every remaining case falls to
    // the low colour.
    BevCase.PluggedNotChargingLowFuel,
    BevCase.NotPluggedLowFuel -> DSADF.dsadg("", "").graphicStyleValue.notificationMediumColor
    else -> DSADF.dsadg("", "").graphicStyleValue.notificationLowColor
}

/**
 * Maps each PhevCase to a colour; explicit cases are matched first, and only the remaining cases
 * look at the battery charge.
 */
@ColorInt
fun getPhevCaseColor(phevCase: PhevCase, entity: BatteryEntity?, context: Context): Int =
    when(phevCase) {
        PhevCase.SignalNotAvailable,
        PhevCase.BatteryNotAvailable -> context.getColor(R.color.marketplace_placeholder_color)
        PhevCase.ChargeFault -> DSADF.dsadg("", "").graphicStyleValue.notificationHighColor
        PhevCase.PluggedNotChargingLowFuel,
        PhevCase.NotPluggedLowFuel -> DSADF.dsadg("", "").graphicStyleValue.notificationMediumColor
        PhevCase.Charging -> DSADF.dsadg("", "").graphicStyleValue.notificationLowColor
        else -> {
            // A null entity or a null state of charge counts as 0, so it falls under the 12.5
            // threshold and gets the medium colour. Example: charge 12 gives medium, charge 13
            // gives low.
            val value = (entity?.stateOfCharge ?: 0).toFloat()
            val lowFuel = value <= 12.5f
            if (!lowFuel) {
                DSADF.dsadg("", "").graphicStyleValue.notificationLowColor
            } else {
                DSADF.dsadg("", "").graphicStyleValue.notificationMediumColor
            }
        }
    }

/**
 * Colours the fuel gauge: placeholder when there is no signal or no fuel data, medium when fuel is
 * at or below 12.5, and otherwise either a fixed blue or the low colour depending on the brand.
 */
@ColorInt
fun getPhevFuelColor(phevCase: PhevCase, fuel: Fuel?, context: Context, brand: String?): Int {
    // A missing fuel object or level is treated as 0, so it counts as low fuel unless the case is
    // one of the two placeholder cases.
    val value = (fuel?.fuelAmountLevel ?: 0).toDouble()
    val lowFuel = value <= 12.5
    return when (phevCase) {
        PhevCase.SignalNotAvailable,
        PhevCase.FuelNotAvailable -> context.getColor(R.color.marketplace_placeholder_color)
        else -> {
            if (!lowFuel) {
                // The brand comparison ignores case, and a null brand never matches, so it takes
                // the style colour.
                if (brand.equals(DSADF.dsadg("", ""), true))
                    context.getColor(R.color.default_blue)
                else
                    DSADF.dsadg("", "").graphicStyleValue.notificationLowColor
            } else {
                DSADF.dsadg("", "").graphicStyleValue.notificationMediumColor
            }
        }
    }
}

/**
 * Converts the Maps services LatLng into the Android Maps LatLng used for drawing.
 */
fun LatLng.toMapsLatLng() = com.google.android.gms.maps.model.LatLng(lat, lng)

/**
 * Flattens all legs' points in order into one polyline list, drops any point whose latitude or
 * longitude is null, and converts the coordinates to Double.
 */
fun List<RoutingLeg>.toRoutePoints() = flatMap { leg ->
    leg.points.map { point ->
        point.latitude to point.longitude
    }
}.filter { (lat, lng) ->
    lat != null && lng != null
}.mapTo(ArrayList<com.google.android.gms.maps.model.LatLng>()) { (latitude, longitude) ->
    com.google.android.gms.maps.model.LatLng(latitude!!.toDouble(), longitude!!.toDouble())
}

/**
 * Combines the largest longitude and the largest latitude, which can come from different points,
 * so the result is the north-east corner of the bounding box. Example: points (10, 5) and (20, 3)
 * as (lat, lng) give (20, 5). An empty list gives null.
 */
fun List<com.google.android.gms.maps.model.LatLng>.getEastMostLatLng() =
    (maxByOrNull { it.longitude }?.longitude to maxByOrNull { it.latitude }?.latitude)
        .let { (lon, lat) ->
            if (lon != null && lat != null) com.google.android.gms.maps.model.LatLng(lat, lon) else null
        }

/**
 * Same as getEastMostLatLng with minimums, giving the south-west corner of the bounding box, or
 * null for an empty list.
 */
fun List<com.google.android.gms.maps.model.LatLng>.getWestMostLatLng() =
    (minByOrNull { it.longitude }?.longitude to minByOrNull { it.latitude }?.latitude)
        .let { (lon, lat) ->
            if (lon != null && lat != null) com.google.android.gms.maps.model.LatLng(lat, lon) else null
        }

/**
 * Counts windows whose status is UNLOCKED, which this code treats as open. Returns null whenever a
 * window that the vehicle type requires has no status.
 */
fun Get.Response?.countOpenWindows(): Int? {
    val windows = this?.windows
    val vehicleType = this?.vehicleType

    // Driver, passenger and sunroof statuses are required for every vehicle type; the null checks
    // also let the later reads smart-cast.
    if (this == null || windows == null || vehicleType == null ||
        windows.driver?.status == null || windows.passenger?.status == null || windows.sunroof?.status == null
    ) return null

    var openCount = 0

    // Example: a _4DP with driver and sunroof UNLOCKED and every other window in another state
    // counts 2. It also needs rear and ramRear statuses to be non-null, or it returns null.
    if (windows.driver.status == UNLOCKED) openCount++
    if (windows.passenger.status == UNLOCKED) openCount++
    if (windows.sunroof.status == UNLOCKED) openCount++

    when (vehicleType) {
        // Only these body types have rear side windows that are counted and required.
        _4DS, _WAGON, _4DH, _4DP, _4DMP -> {
            if (windows.leftRear?.status == null || windows.rightRear?.status == null) return null
            if (windows.leftRear.status == UNLOCKED) openCount++
            if (windows.rightRear.status == UNLOCKED) openCount++
        }
        else -> Unit
    }

    when (vehicleType) {
        // Only these types have a rear window under ramRear, so _4DP and _4DMP add both rear side
        // windows and this one.
        _4DP, _4DMP, _2DP -> {
            if (windows.ramRear?.status == null) return null
            if (windows.ramRear.status == UNLOCKED) openCount++
        }
        else -> Unit
    }

    return openCount
}

/**
 * True only when every door the body type has is LOCKED, false when any present status differs,
 * and null when a required status is missing.
 */
fun Get.Response?.getDoorsLocked(): Boolean? {
    val doors = this?.doors
    val vehicleType = this?.vehicleType

    if (this == null || doors == null || vehicleType == null ||
        doors.driver?.status == null ||
        doors.passenger?.status == null
    ) return null

    // Two-door and convertible types skip the rear doors entirely, so their result rests on the
    // driver and passenger doors.
    val locked = when (vehicleType) {
        _2DP, _CONV, _2DS -> true
        else -> {
            if (doors.leftRear?.status == null || doors.rightRear?.status == null) return null
            doors.leftRear.status == Status.LOCKED && doors.rightRear.status == Status.LOCKED
        }
    }

    // Any status other than LOCKED on the front doors, not just UNLOCKED, makes the result false.
    return locked && doors.driver.status == Status.LOCKED && doors.passenger.status == Status.LOCKED
}

/**
 * Unlike getDoorsLocked, absent door entries are skipped and only UNLOCKED counts as unlocked, so
 * any other status passes as locked.
 */
fun DoorsEntity.areDoorsLocked(): Boolean? {
    driver?.let {
        // Doors are checked in order and the first decisive one wins. Example: driver NA and
        // passenger UNLOCKED returns null, not false.
        if (it.status == null || it.status == Status.NA) return null
        if (it.status == Status.UNLOCKED) return false
    }
    passenger?.let {
        if (it.status == null || it.status == Status.NA) return null
        if (it.status == Status.UNLOCKED) return false
    }
    leftRear?.let {
        if (it.status == null || it.status == Status.NA) return null
        if (it.status == Status.UNLOCKED) return false
    }
    rightRear?.let {
        if (it.status == null || it.status == Status.NA) return null
        if (it.status == Status.UNLOCKED) return false
    }
    return true
}

/**
 * Only OPENED and CLOSED carry meaning; every other status maps to null.
 */
fun Status.toOpenState(): Boolean? = when (this) {
    OPENED -> true
    CLOSED -> false
    else -> null
}

/**
 * Treats several statuses as active and only NA as unknown, so any status not listed, such as
 * CLOSED, is false.
 */
fun Status.toActiveState(): Boolean? = when (this) {
    OPENED, UNLOCKED, ON, AUTO -> true
    NA -> null
    else -> false
}

/**
 * Emits each leg's start and end point only, so n legs give 2n points and intermediate shape
 * points are not drawn.
 */
fun TripRouteTrace.getTripRoutePoints() = legs.flatMapTo(ArrayList<com.google.android.gms.maps.model.LatLng>()) { leg ->
    arrayListOf(
        com.google.android.gms.maps.model.LatLng(leg.startPoint.latitude, leg.startPoint.longitude),
        com.google.android.gms.maps.model.LatLng(leg.endPoint.latitude, leg.endPoint.longitude)
    )
}

/**
 * Falls back to the place name when no formatted address is present.
 */
fun PlacesSearchResult.getPlaceAddress(): String = formattedAddress ?: name

/**
 * Replaces an empty sdp with a constant; a non-empty value passes through unchanged.
 */
fun VehicleResponse.getSdpOrEmpty() = if (sdp.isEmpty()) DSADF.dsadg("", "") else sdp

/**
 * Sorts battery data into a BevCase. No signal comes first, then charge fault, then plugged state,
 * with the 12.5 charge threshold separating all-good from low-fuel cases.
 */
fun BatteryEntity?.getBevCase(skipSignal: Boolean = false): BevCase {
    // A signal means either a distance-to-empty value or a state of charge is present.
    val signal = this?.distanceToEmpty?.value != null ||
        this?.stateOfCharge != null
    // Returns SignalNotAvailable for a null entity, for skipSignal, or when the charging status
    // equals this constant and no signal data exists.
    return if (this == null || (this.chargingStatus == DSADF.dsadg("", "") && !signal) || skipSignal) {
        BevCase.SignalNotAvailable
    } else {
        when {
            // A second status constant is reported as ChargeFault before plug state is looked at.
            this.chargingStatus == DSADF.dsadg("", "") -> BevCase.ChargeFault
            else -> {
                // A null state of charge counts as 0 and therefore as low.
                val lowFuel = (this.stateOfCharge ?: 0).toFloat() <= 12.5f
                // A plugInStatus of null is treated as not plugged in.
                if (this.plugInStatus != true) {
                    if (!lowFuel) BevCase.NotPluggedAllGood else BevCase.NotPluggedLowFuel
                } else when {
                    // A full 100 percent charge counts as complete whatever the status. Example:
                    // plugged in, charge 10, status matching neither constant gives
                    // PluggedNotChargingLowFuel.
                    this.stateOfCharge == 100 || this.chargingStatus == DSADF.dsadg("", "") -> BevCase.ChargeComplete
                    this.chargingStatus == DSADF.dsadg("", "") -> BevCase.Charging
                    else -> {
                        if (!lowFuel) BevCase.PluggedNotChargingAllGood else BevCase.PluggedNotChargingLowFuel
                    }
                }
            }
        }
    }
}

/**
 * Sorts battery and fuel data into a PhevCase. Battery states are evaluated only when a fuel level
 * exists and skipSignal is false; otherwise only the two unavailable cases are possible.
 */
fun BatteryEntity?.getPhevCase(fuel: Fuel?, skipSignal: Boolean = false): PhevCase {
    val signal = this?.distanceToEmpty?.value != null || this?.stateOfCharge != null
    val fuelLevel = fuel?.fuelAmountLevel
    // skipSignal forces the else branch, which then always yields SignalNotAvailable.
    return if (fuelLevel != null && !skipSignal) {
        if (this == null || (this.chargingStatus == DSADF.dsadg("", "") && !signal)) {
            PhevCase.BatteryNotAvailable
        } else {
            when {
                this.chargingStatus == DSADF.dsadg("", "") -> PhevCase.ChargeFault
                else -> {
                    val lowBattery = (this.stateOfCharge ?: 0).toFloat() <= 12.5f
                    // The fuel threshold matters only for unplugged vehicles; the plugged cases
                    // look at the battery alone.
                    val lowFuel = fuelLevel <= 12.5
                    if (this.plugInStatus != true) {
                        // Unplugged counts as low only when both battery and fuel are at or below
                        // 12.5. Example: charge 10 and fuel 50 give NotPluggedAllGood.
                        if (lowBattery && lowFuel) {
                            PhevCase.NotPluggedLowFuel
                        } else {
                            PhevCase.NotPluggedAllGood
                        }
                    } else when {
                        this.stateOfCharge == 100 || this.chargingStatus == DSADF.dsadg("", "") -> PhevCase.ChargeComplete
                        this.chargingStatus == DSADF.dsadg("", "") -> PhevCase.Charging
                        else -> {
                            if (!lowBattery) PhevCase.PluggedNotChargingAllGood else PhevCase.PluggedNotChargingLowFuel
                        }
                    }
                }
            }
        }
    } else {
        // Without a usable fuel level, the case is SignalNotAvailable when the battery also lacks
        // signal, and FuelNotAvailable otherwise.
        when {
            this == null || (this.chargingStatus == DSADF.dsadg("", "") && !signal) || skipSignal -> PhevCase.SignalNotAvailable
            else -> PhevCase.FuelNotAvailable
        }
    }
}

/**
 * Copies the array into a new array typed as the common EvSchedule type; a null array gives null.
 */
fun Array<EvScheduleModel.ScheduleV2>?.toEvSchedules() =
    this?.toList()?.toTypedArray<EvScheduleModel.EvSchedule>()

fun Array<EvScheduleModel.ScheduleV3>?.toEvSchedulesV3() =
    this?.toList()?.toTypedArray<EvScheduleModel.EvSchedule>()

/**
 * Geocodes the event's formatted address and is true only when the first result has both latitude
 * and longitude.
 */
fun CalendarEventValue?.hasGeocodedAddress(): Boolean {
    var result = false
    // The geocoder lookup below runs synchronously on the calling thread.
    val geocoder = Geocoder(FcaApplication.instance.applicationContext)
    try {
        this?.addressDescription?.formattedAddress?.also {
            // Asks for at most one match.
            val latLng = geocoder.getFromLocationName(it, 1)
            latLng?.apply {
                // An empty result list, or a first address missing either coordinate, leaves the
                // result false.
                if (isNotEmpty() && get(0).hasLatitude() && get(0).hasLongitude()) {
                    result = true
                }
            }
        }
    } catch (e: Exception) {
        // a failed lookup counts as no usable address
    }
    return result
}

/**
 * Uses stored coordinates when a location object exists and geocodes only when it is null.
 */
fun CalendarEventValue?.hasValidLocation(): Boolean =
    this != null && (
        this.location?.let {
            // A present location with a zero coordinate returns false without geocoding, because
            // the let yields false rather than null. Example: latitude 0, longitude 12 gives
            // false.
            it.latitude != 0 && it.longitude != 0
        } ?: hasGeocodedAddress()
    )

/**
 * A partner is enabled only when its section matches a constant, ignoring case. The four listed
 * partners also need their caller-supplied flag, which defaults to false, while every other
 * partner id passes.
 */
fun MarketplaceModel.MarketplacePartner.isPartnerEnabled(
    sxm: Boolean = false,
    publicCharge: Boolean = false,
    chargeService: Boolean = false,
    eroute: Boolean = false
) = section.equals(DSADF.dsadg("", ""), true) && (
    when (this.partnerID) {
        MarketplaceModel.Partner.SXM.id -> sxm
        // Both public-charge partner ids share the same flag.
        MarketplaceModel.Partner.MASERATI_PUBLIC_CHARGE_NAFTA.id, MarketplaceModel.Partner.MASERATI_PUBLIC_CHARGE.id -> publicCharge
        MarketplaceModel.Partner.FREE2MOVE_CHARGE.id -> chargeService
        MarketplaceModel.Partner.EROUTE.id -> eroute
        else -> true
    }
    )

/**
 * Forwards a single service to hasAnyService, which goes through hasServices.
 */
fun VehicleDetails?.hasService(service: VehicleServiceType): Boolean = hasAnyService(service)

/** The same functions as members of VehicleMapUtils, the form most callers use. */
object VehicleMapUtils {
    // Each member forwards to the same-named top-level function. The app.util2 qualifier is needed
    // because an unqualified call would resolve to the member itself and recurse.
    fun getVehicleLocation(response: VehicleResponse?): LatLng? = app.util2.getVehicleLocation(response)

    fun getDetailsModelName(details: VehicleDetails?): String? = app.util2.getDetailsModelName(details)

    fun isFlightModeBrimeno(vehicle: Vehicle?): Boolean = app.util2.isFlightModeBrimeno(vehicle)

    fun isPrivacyActive(vehicle: Vehicle?): Boolean = app.util2.isPrivacyActive(vehicle)

    fun isFuelTypeOne(vehicle: Vehicle?): Boolean = app.util2.isFuelTypeOne(vehicle)

    fun isFuelTypeTwo(vehicle: Vehicle?): Boolean = app.util2.isFuelTypeTwo(vehicle)

    fun isFuelTypeThree(vehicle: Vehicle?): Boolean = app.util2.isFuelTypeThree(vehicle)

    fun isFuelTypeFive(vehicle: Vehicle?): Boolean = app.util2.isFuelTypeFive(vehicle)

    fun hasServices(vehicle: Vehicle?, vararg services: VehicleServiceType): Boolean = app.util2.hasServices(vehicle, *services)

    fun hasBcpService(vehicle: Vehicle?): Boolean = app.util2.hasBcpService(vehicle)

    fun getDrmService(vehicle: Vehicle?): DrmService = app.util2.getDrmService(vehicle)

    fun getResponseDrmService(response: VehicleResponse): DrmService = app.util2.getResponseDrmService(response)

    fun hasCpChrg2Service(response: VehicleResponse): Boolean = app.util2.hasCpChrg2Service(response)

    fun hasConnectedTcu(vehicle: Vehicle?): Boolean = app.util2.hasConnectedTcu(vehicle)

    fun isEnrolledA(vehicle: Vehicle?): Boolean = app.util2.isEnrolledA(vehicle)

    fun isEnrolledB(vehicle: Vehicle?): Boolean = app.util2.isEnrolledB(vehicle)

    fun isEnrolledC(vehicle: Vehicle?): Boolean = app.util2.isEnrolledC(vehicle)

    fun isEnrolledOrPending(vehicle: Vehicle?): Boolean = app.util2.isEnrolledOrPending(vehicle)

    fun isEnrolledAndRegistered(vehicle: Vehicle?): Boolean = app.util2.isEnrolledAndRegistered(vehicle)

    fun isEnrolledD(vehicle: Vehicle?): Boolean = app.util2.isEnrolledD(vehicle)

    // Receiver-style extensions are exposed here as functions taking the receiver as the first
    // parameter.
    fun hasAnyService(receiver: VehicleDetails?, vararg services: VehicleServiceType): Boolean = receiver.hasAnyService(*services)

    fun hasCslDetailsService(details: VehicleDetails?): Boolean = app.util2.hasCslDetailsService(details)

    fun hasCnowService(details: VehicleDetails?): Boolean = app.util2.hasCnowService(details)

    fun hasDeepRefreshService(details: VehicleDetails?): Boolean = app.util2.hasDeepRefreshService(details)

    fun lacksServices(details: VehicleDetails, vararg services: VehicleServiceType): Boolean = app.util2.lacksServices(details, *services)

    fun hasCalIntService(details: VehicleDetails?): Boolean = app.util2.hasCalIntService(details)

    /** Whether the vehicle syncs the user's calendar: the calendar integration service. */
    fun hasCalendarSync(details: VehicleDetails?): Boolean = app.util2.hasCalIntService(details)

    /** Whether the vehicle has the charge schedule of Brimeno units: a Brimeno TCU with a BCP service. */
    fun hasBrimenoSchedule(details: VehicleDetails?): Boolean =
        isBrimenoTcu(details?.vehicle) && app.util2.hasBcpDetailsService(details)

    /** Whether the vehicle has the charge (event) schedule card: the EV schedule screen supports it. */
    fun hasEventSchedule(details: VehicleDetails?): Boolean =
        app.vehicle.viewmodel.EvScheduleViewModel.supportsEvSchedule(details)

    fun getEnabledServiceLabels(details: VehicleDetails): ArrayList<String> = app.util2.getEnabledServiceLabels(details)

    // Throws on unknown day names, like the extension it forwards to.
    fun toDaysOfWeek(receiver: ArrayList<Schedule>): List<DaysOfWeek> = receiver.toDaysOfWeek()

    fun hasAllServices(receiver: VehicleResponse, vararg services: VehicleServiceType): Boolean = receiver.hasAllServices(*services)

    fun hasCslResponseService(receiver: VehicleResponse?): Boolean = receiver.hasCslResponseService()

    fun getStationMarker(station: ChargeStationLocatorModel.ChargeStation, provider: CslProvider?): BitmapDescriptor = app.util2.getStationMarker(station, provider)

    fun getBevCaseColor(bevCase: BevCase, context: Context): Int = app.util2.getBevCaseColor(bevCase, context)

    fun getPhevCaseColor(phevCase: PhevCase, entity: BatteryEntity?, context: Context): Int = app.util2.getPhevCaseColor(phevCase, entity, context)

    fun getPhevFuelColor(phevCase: PhevCase, fuel: Fuel?, context: Context, brand: String?): Int = app.util2.getPhevFuelColor(phevCase, fuel, context, brand)

    fun getEastMostLatLng(receiver: List<com.google.android.gms.maps.model.LatLng>) = receiver.getEastMostLatLng()

    fun getWestMostLatLng(receiver: List<com.google.android.gms.maps.model.LatLng>) = receiver.getWestMostLatLng()

    fun countOpenWindows(receiver: Get.Response?): Int? = receiver.countOpenWindows()

    fun getDoorsLocked(receiver: Get.Response?): Boolean? = receiver.getDoorsLocked()

    // Takes a non-null DoorsEntity, unlike getDoorsLocked, which accepts a nullable response.
    fun areDoorsLocked(receiver: DoorsEntity): Boolean? = receiver.areDoorsLocked()

    // Default arguments are repeated here because forwarding does not inherit the extension's
    // defaults.
    fun getBevCase(receiver: BatteryEntity?, skipSignal: Boolean = false): BevCase = receiver.getBevCase(skipSignal)

    fun getPhevCase(receiver: BatteryEntity?, fuel: Fuel?, skipSignal: Boolean = false): PhevCase = receiver.getPhevCase(fuel, skipSignal)

    fun hasValidLocation(receiver: CalendarEventValue?): Boolean = receiver.hasValidLocation()

    fun isPartnerEnabled(
        receiver: MarketplaceModel.MarketplacePartner, sxm: Boolean = false,
        publicCharge: Boolean = false,
        chargeService: Boolean = false,
        eroute: Boolean = false
    ) = receiver.isPartnerEnabled(sxm, publicCharge, chargeService, eroute)

    // Takes a Vehicle rather than VehicleDetails and checks the one service through hasServices.
    fun hasService(vehicle: Vehicle?, service: VehicleServiceType): Boolean = app.util2.hasServices(vehicle, service)

    /** Whether the selected vehicle [response] has the [service] enabled. */
    fun isServiceAvailable(response: VehicleResponse?, service: VehicleServiceType): Boolean =
        response?.hasAllServices(service) == true

    // Maps NA to null, the listed active statuses to true, and every other status to false.
    fun statusToActiveState(status: Status): Boolean? = status.toActiveState()

    fun statusToOpenState(status: Status): Boolean? = status.toOpenState()
}

/** VehicleMapUtils under the name some callers use. */
typealias MapsApi = VehicleMapUtils
