/*
 * Supplies weather for the device's last known location as a shared state. The SDK manager's
 * foreground flow, passed through emitPeriodicallyWhen with the update period, drives ticks. Each
 * tick reads the last location and fetches weather through the cache wrapper around the network
 * provider. The StateFlow starts on first collection and starts at null.
 */
package com.lantera.smartphonestation.core.repository

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.lantera.smartphonestation.core.BuildConfig
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.emitPeriodicallyWhen
import com.lantera.smartphonestation.core.base.extensions.getH
import com.lantera.smartphonestation.core.common.InternalCache
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.model.weather.WeatherData
import com.lantera.smartphonestation.core.repository.network.WeatherNetworkProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject

class WeatherDataRepository(
    private val provider: WeatherNetworkProvider = WeatherNetworkProvider(),
    scope: CoroutineScope = InternalCoroutine.SCOPE_IO,
) : SpsKoinComponent {

    private val context by inject<Context>()
    private val sdkManager by inject<SpsSdkManager>()
    val locationRepository by inject<LocationRepository>()
    val internalCache by inject<InternalCache>()

    // Refreshed periodically while the SDK is in the foreground
    @VisibleForTesting
    internal val weatherDataFlow: StateFlow<WeatherData?> =
        sdkManager.isSdkForegroundFlow()
            .emitPeriodicallyWhen(BuildConfig.WEATHER_UPDATE_PERIOD.toLong(), true)
            .map {
                // Without a known location the tick emits null, replacing any earlier value in the
                // state flow until a later tick finds a location.
                val location = locationRepository.getLastKnownLocation() ?: return@map null
                getWeatherData(location.latitude, location.longitude)
            }
            .stateIn(scope, SharingStarted.Lazily, null)

    /**
     * Drops the initial null and location-less ticks, so collectors get only fetched weather, and
     * a StateFlow skips values equal to the last one.
     */
    fun getWeatherDataFlow(): Flow<WeatherData> = weatherDataFlow.filterNotNull()

    // The result is cached in memory and preferences for one hour
    @VisibleForTesting
    internal suspend fun getWeatherData(latitude: Double, longitude: Double): WeatherData =
        internalCache.applyCacheFallback(context, PERSISTENCE_KEY, 1.getH()) {
            val weatherNetworkData = provider.getWeatherInfo(latitude, longitude)
            // Each non-null assertion throws a NullPointerException when the response lacks the
            // weather list, its first item, the main temperature or the icon.
            val weatherItem = weatherNetworkData.weather!!.getOrNull(0)!!
            WeatherData(
                weatherNetworkData.main!!.temp!!,
                weatherItem.icon!!,
            )
        }

    companion object {
        /**
         * Every latitude and longitude pair is cached under this one key.
         */
        const val PERSISTENCE_KEY = "WEATHER_DATA_CACHE"
    }
}
