/*
 * Supplies the radio tuner's StationsInfo as a startup network resource. The cached copy in
 * preferences serves as the fallback value. A network fetch runs on the IO dispatcher and saves
 * its result to preferences before returning it, so later fallback reads see the latest fetched
 * data. timestampKey names this resource's stored version.
 */
package com.lantera.smartphonestation.feature.radiotuner.repository.network

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import com.lantera.smartphonestation.feature.radiotuner.model.StationsInfo
import com.lantera.smartphonestation.feature.radiotuner.persistence.RadioTunerPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * Radio tuner station information network data fetcher.
 */
internal class RadioTunerStationInfoNetworkResources : IStartupNetworkResource<StationsInfo?>, SpsKoinComponent {

    override val timestampKey: String = STATIONS_INFO_KEY

    private val networkProvider: RadioTunerNetworkProvider by inject()
    private val preferences: RadioTunerPreferences by inject()

    /**
     * Returns null when preferences hold no stations info.
     */
    override suspend fun getValueFromPreferencesOrFallback(): StationsInfo? = getStationsInfoFromPreferencesOrNull()

    override suspend fun getValueFromNetwork(): StationsInfo? = getStationsInfoFromNetwork()

    override suspend fun onValueLoaded(value: StationsInfo?) = coroutineScope {
    }

    private fun getStationsInfoFromPreferencesOrNull(): StationsInfo? = preferences.getStationsInfo()

    private suspend fun getStationsInfoFromNetwork(): StationsInfo = withContext(Dispatchers.IO) {
        val stationsInfo = networkProvider.getStationsInfo()
        // Saved before returning so the preferences fallback stays in step with the last
        // successful fetch.
        preferences.setStationsInfo(stationsInfo)
        stationsInfo
    }

    private companion object {
        const val STATIONS_INFO_KEY = "radioTunerStationsVersion"
    }
}
