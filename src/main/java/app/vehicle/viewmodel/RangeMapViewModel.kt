/*
 * Builds the state for a vehicle's range map screen from repository data keyed by one VIN. The
 * dynamic range stream feeds two mapped LiveData: the reachable polygon with its origin, and the
 * display decision. A stored preference flag, the vehicle's DRM service and its privacy mode
 * decide whether the map may be shown. Marketplace partners load asynchronously, and a coroutine
 * copies a deep link and app id out of them.
 */
package app.vehicle.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.network.request.ChargeState
import app.util.PreferenceStore
import app.util.SubjectCache
import app.util.ObjectUtils
import app.util2.filterMarketplacePartners
import app.util2.getDrmService
import app.util2.isFuelTypeOne
import app.util2.isFuelTypeThree
import app.util2.isFuelTypeTwo
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DisplayMap
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmService
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Location
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.Reason
import com.google.android.gms.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import kotlin.reflect.KClass
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RangeMapViewModel(repository: VehicleRepository2 = FcaApplication.service) : ViewModelBase(repository) {
    /**
     * The VIN is read only here, so a later vehicle change does not re-key the LiveData below.
     */
    val vin: String = vehicleDetailsLiveData.value?.vehicle?.vin ?: DSADF.dsadg("", "")
    val lastKnownLocation: LiveData<LastKnownLocation?> = repository.getLastKnownLocation(vin)
    val vehicleReports: LiveData<List<VehicleInfoReport>> = repository.observeVehicleInfoByVin(vin)

    val reachableArea: LiveData<Pair<Location, Array<LatLng>>?>

    val displayMap: LiveData<DisplayMap>

    init {
        val dynamicRange = repository.observeDynamicRange(vin)
        reachableArea = dynamicRange.map { range ->
            range?.dynamicRangeResponse?.run {
                // These current values are read, not observed, so only a range change recomputes
                // the area. Inside run, displayMap, location and timestamp are the response's own
                // properties.
                val vehicle = vehicleDetailsLiveData.value?.vehicle
                // A fuel type one vehicle with stateOfCharge 30 passes the check. With no matching
                // report the charge counts as 0, so the area is null. Fuel types two and three
                // need isLowLevel to be false instead.
                val report = vehicleReports.value?.find { it.vin == vehicle?.vin }

                // The PHEV battery must be above 25% for the range to be shown
                if (displayMap?.value == true && (!isFuelTypeThree(vehicle) || !displayMap.isLowLevel) && (!isFuelTypeTwo(vehicle) || !displayMap.isLowLevel) && (!isFuelTypeOne(vehicle) || report?.phevInfo?.battery?.stateOfCharge ?: 0 > 25)) {
                    // Location, timestamp and reachableRange must be set whenever the area is
                    // shown, since !! throws otherwise.
                    val rangeLocation = Location(location!!.latitude, location.longitude, timestamp!!)
                    rangeLocation to reachableRange!!.boundary.map { LatLng(it.latitude, it.longitude) }.toTypedArray()
                } else null
            }
        }
        // A missing range or response gives a default DisplayMap with value false, never null.
        displayMap = dynamicRange.map { it?.dynamicRangeResponse?.displayMap ?: DisplayMap(Reason.DEFAULT, false) }
    }

    /**
     * True only when the cached service status under this VIN's key is Absent.
     */
    val featureEnabled: LiveData<Boolean> = SubjectCache.obtain<ChargeState.ServiceStatusType>().observeLiveData(ObjectUtils.identityKey(DSADF.dsadg("", ""), vin)).map { result ->
        result.value is ChargeState.ServiceStatusType.Absent
    }

    /**
     * Recomputed on each read from the flag, the DRM service and privacy mode.
     */
    val canShowDynamicRange: Boolean
        get() = readFlag() && getDrmService(vehicleDetailsLiveData.value?.vehicle) != DrmService.NO_DRM && userSession.currentVehicle().privacyMode == PrivacyMode.INACTIVE

    /** Whether the dynamic range map is switched on: the stored flag [readFlag] reads, which the map screen sets. */
    var drmEnabled: Boolean
        get() = readFlag()
        set(value) {
            // Writes under the key readFlag reads, so the next read of the flag sees this value.
            PreferenceStore.putValue(preferences, flagKey, value)
        }

    /** [canShowDynamicRange] in the call form the map screens use. */
    fun canShowDynamicRange(): Boolean = canShowDynamicRange

    // The remote configuration's switches for the dealer sheet of the map: whether a dealer
    // opens in the sheet (by flow or entry) and whether dealer and service requests open it.
    fun isDealerSheetFlow(): Boolean = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    fun isDealerSheetEntry(): Boolean = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    val isDealerRequest: Boolean
        get() = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    val isServiceRequest: Boolean
        get() = remoteConfig.getBoolean(DSADF.dsadg("", ""))

    var androidLink: String? = null
    /**
     * Starts at construction. A missing partner record yields an empty list.
     */
    var partnersDeferred: Deferred<List<MarketplaceModel.MarketplacePartner>> = viewModelScope.async { repository.marketplacePartnersDao.getByVinSync(vin)?.partners?.filterMarketplacePartners() ?: emptyList() }
    var appId: String? = null

    init {
        viewModelScope.launch {
            // Each partner overwrites both fields, so the last partner's values remain.
            // androidLink is null if that partner has no matching deep link.
            partnersDeferred.await().forEach {
                androidLink = it.customExtension?.deeplinks?.firstOrNull { customDeeplink -> (customDeeplink.key == DSADF.dsadg("", "")) }?.androidLink
                appId = it.customExtension?.appIds?.android
            }
        }
    }

    companion object {
        /**
         * Obtained once and shared by every instance.
         */
        private val preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.appContext)

        private val flagKey = DSADF.dsadg("", "")

        // Reads a stored boolean flag that defaults to true
        fun readFlag(): Boolean {
            val key = flagKey
            // The type is fixed to Boolean, so the when always takes the getBoolean branch, and a
            // missing key reads as true.
            val type: KClass<*> = Boolean::class
            val flag: Any? = with(preferences) {
                when (type) {
                    String::class -> getString(key, null)
                    Int::class -> getInt(key, -1)
                    Boolean::class -> getBoolean(key, true)
                    Float::class -> getFloat(key, -1f)
                    Long::class -> getLong(key, -1L)
                    else -> getString(key, null)?.let { PreferenceStore.gson.fromJson(it, Boolean::class.java) } ?: true
                }
            }
            // That branch returns a non-null Boolean, so the cast holds.
            return flag!! as Boolean
        }
    }
}
