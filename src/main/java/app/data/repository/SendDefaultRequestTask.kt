/*
 * Posts a service status update using the list from getVehicleVins, with index 0 as the auth token
 * and index 1 as the body.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.DefaultResponse

suspend fun VehicleRepository2.sendDefaultRequestTask(
    country: String,
    languageCode: String,
    endpoint: String,
    vin: String
): DefaultResponse {
    val vins = getVehicleVins(country, languageCode)
    // The list needs at least two entries, or indexing throws.
    val requestBody = vins[1]
    val authToken = vins[0]
    return remoteApi.updateServiceStatus(endpoint, vin, requestBody, authToken)
}
