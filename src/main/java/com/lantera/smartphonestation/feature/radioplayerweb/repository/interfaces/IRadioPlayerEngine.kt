package com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces

import android.location.Location
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.OnAirInfo
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station

/**
 * Source of web radio stations used by RadioPlayerRepository.
 */
interface IRadioPlayerEngine {

    suspend fun getStations(country: String): List<Station>

    /**
     * [signals] names what the recommendation rests on ("TRENDING", "GEO" with [geo],
     * "AFFINITY" with [rpuid]).
     */
    suspend fun getRecommendedStations(
        country: String,
        geo: Location? = null,
        rpuid: String? = null,
        signals: List<String> = emptyList(),
    ): List<Station>

    suspend fun getStationOnAirInfo(rpuid: String): OnAirInfo?
}
