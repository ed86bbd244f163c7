// Stand-in for the Smartphone Station SDK's client of its weather service (current temperature and condition icon at a position): that server can't be reached from here and the tree names none of its endpoints, so every call fails with an IOException and WeatherDataRepository keeps its cached weather, as on any network error.
package com.lantera.smartphonestation.core.repository.network

import java.io.IOException

class WeatherNetworkProvider {

    suspend fun getWeatherInfo(latitude: Double, longitude: Double): WeatherNetworkData =
        throw IOException("Weather service not available: $latitude,$longitude")
}

/** The service's answer: its main block holds the temperature, each weather entry a condition icon. */
class WeatherNetworkData(val main: Main?, val weather: List<Weather>?) {
    class Main(val temp: Double?)
    class Weather(val icon: String?)
}
