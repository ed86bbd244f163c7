package com.lantera.smartphonestation.core.model.weather

/**
 * The weather at the phone's position: the temperature in degrees Celsius and the weather
 * service's condition icon code.
 */
data class WeatherData(
    val temp: Double,
    val icon: String
)
