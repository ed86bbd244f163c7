// Stand-in for the web radio directory's server, reached without the host's middleware: that server can't be reached from here and the tree names none of its endpoints, so every call fails with an IOException and RadioPlayerRepository keeps its cached lists, as it does on any network error.
package com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no

import android.location.Location
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.OnAirInfo
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import java.io.IOException

class NoMwRadioPlayerEngine : IRadioPlayerEngine {

    override suspend fun getStations(country: String): List<Station> =
        throw IOException("Web radio directory not available: stations of $country")

    override suspend fun getRecommendedStations(
        country: String,
        geo: Location?,
        rpuid: String?,
        signals: List<String>,
    ): List<Station> = throw IOException("Web radio directory not available: recommended stations of $country")

    override suspend fun getStationOnAirInfo(rpuid: String): OnAirInfo? =
        throw IOException("Web radio directory not available: on air info of $rpuid")
}
