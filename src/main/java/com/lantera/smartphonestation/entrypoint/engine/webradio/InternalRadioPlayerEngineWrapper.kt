/*
 * Adapts the host's WebRadioEngine to the SDK's internal IRadioPlayerEngine by forwarding each
 * call unchanged. This lets the radio feature call its own interface while the host supplies the
 * engine.
 */
package com.lantera.smartphonestation.entrypoint.engine.webradio

import android.location.Location
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.OnAirInfo
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station

/**
 * Serves the host's [WebRadioEngine] as the SDK's internal [IRadioPlayerEngine].
 */
internal class InternalRadioPlayerEngineWrapper(
    private val engine: WebRadioEngine,
) : IRadioPlayerEngine {

    override suspend fun getStations(country: String): List<Station> = engine.getStations(country)

    /**
     * Arguments and results pass through as they are: a null location or station id reaches the
     * engine as null.
     */
    override suspend fun getRecommendedStations(
        country: String,
        geo: Location?,
        rpuid: String?,
        signals: List<String>,
    ): List<Station> = engine.getRecommendedStations(country, geo, rpuid, signals)

    /**
     * A null result from the engine is passed on as it is.
     */
    override suspend fun getStationOnAirInfo(rpuid: String): OnAirInfo? = engine.getStationOnAirInfo(rpuid)
}
