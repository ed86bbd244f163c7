package com.lantera.smartphonestation.entrypoint.engine.webradio

import android.location.Location
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.OnAirInfo
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station

/**
 * Web radio source a host app can hand to the SDK through its InitConfig.
 */
interface WebRadioEngine {

    suspend fun getStations(country: String): List<Station>

    suspend fun getRecommendedStations(
        country: String,
        geo: Location?,
        rpuid: String?,
        signals: List<String>,
    ): List<Station>

    suspend fun getStationOnAirInfo(rpuid: String): OnAirInfo?
}
