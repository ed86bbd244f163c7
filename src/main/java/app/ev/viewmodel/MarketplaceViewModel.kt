/*
 * Loads marketplace partners for the session vehicle's VIN and keeps a deep-link template and
 * Android app id taken from them, then offers a one-time distance lookup from the vehicle's last
 * stored location. The init block starts the partner load as a deferred, and a second coroutine
 * awaits it to fill both fields, so getDeepLinkTemplate and openDeepLink see null until that
 * finishes. requestDistanceOnce guards calculateDistance, which reads the stored location on the
 * IO dispatcher and posts meters through distance.
 */
package app.ev.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.util2.filterMarketplacePartners
import app.util2.openUrlOrStore
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarketplaceViewModel(
    repository: VehicleRepository2 = FcaApplication.getService(),
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository, remoteConfig = remoteConfig) {

    /**
     * Set on the first requestDistanceOnce call even when its location is null, so a later call
     * with a real location does nothing.
     */
    private var locationRequested = false

    private var deepLinkTemplate: String? = null
    private var appPackageId: String? = null

    private var partnersDeferred: Deferred<List<MarketplaceModel.MarketplacePartner>>

    private val mutableDistance = MutableLiveData<Long>()
    val distance: LiveData<Long> = mutableDistance

    init {
        val vin = userSession.vehicle.vin
        partnersDeferred =
            viewModelScope.async {
                repository.marketplacePartnersDao.getByVinSync(vin)?.partners?.filterMarketplacePartners() ?: emptyList()
            }
        viewModelScope.launch {
            // Each partner overwrites both fields, so the last partner in the list wins, and one
            // without a matching deeplink resets the template to null.
            partnersDeferred.await().forEach {
                deepLinkTemplate =
                    it.customExtension?.deeplinks?.find { it.key == DSADF.dsadg("", "") }?.androidLink
                appPackageId = it.customExtension?.appIds?.android
            }
        }
    }

    fun getDeepLinkTemplate(): String? {
        return deepLinkTemplate
    }

    fun requestDistanceOnce(location: LatLng?) {
        if (!locationRequested) {
            locationRequested = true
            if (location != null) {
                viewModelScope.launch {
                    calculateDistance(location)
                }
            }
        }
    }

    fun openDeepLink(
        context: Context,
        value: String?
    ) {
        // A fixed fallback id is used when no partner supplied an Android app id.
        val packageId = appPackageId ?: DSADF.dsadg("", "")
        if (value != null) {
            // Replaces every occurrence of the placeholder with value, case-sensitively; nothing
            // opens when value or the template is null.
            val dynamicLink = deepLinkTemplate?.replace(DSADF.dsadg("", ""), value, false)
            dynamicLink?.let {
                context.openUrlOrStore(it, packageId)
            }
        }
    }

    suspend fun calculateDistance(location: LatLng) {
        val userLocationAvailable =
            (resolveLocation(userSession.vehicle.vin) ?: return)
        try {
            val distance =
                repository.mapService
                    .distance(
                        userLocationAvailable,
                        listOf(location)
                    )?.rows
                    ?.getOrNull(0)
                    ?.elements
                    ?.getOrNull(0)
                    ?.distance
                    ?.inMeters
            // A missing row, element or distance posts null; value is set directly, so this must
            // resume on the main thread, as it does from viewModelScope.
            mutableDistance.value = distance
        } catch (ignored: VolleyError) {
            // on a request error the distance is left unchanged
        }
    }

    /**
     * The DAO read runs on ioDispatcher; no stored record yields null.
     */
    suspend fun resolveLocation(vin: String): LatLng? =
        withContext(ioDispatcher) {
            repository.lastKnownLocationDao.getByVinSync(vin)?.let {
                LatLng(it.latitude, it.longitude)
            }
        }

    fun isFeatureEnabled(): Boolean {
        // Firebase Remote Config returns false for a key that has no value.
        return remoteConfig.getBoolean(DSADF.dsadg("", ""))
    }
}
