/*
 * Fetches JeepWave info for a VIN without wrapping the result, so any exception from remoteApi
 * reaches the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo

suspend fun VehicleRepository2.fetchJeepWaveTask(
    token: String,
    vin: String,
    countryCode: String,
    languageCode: String
): GetJeepWaveInfo {
    return remoteApi.getJeepWaveInfo(
        token = token,
        vin = vin,
        countryCode = countryCode,
        language = languageCode
    )
}
