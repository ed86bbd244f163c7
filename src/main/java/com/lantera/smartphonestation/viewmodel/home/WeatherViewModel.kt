package com.lantera.smartphonestation.viewmodel.home

import androidx.annotation.DrawableRes
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.persistence.UiComponentPreferences
import com.lantera.smartphonestation.core.model.weather.WeatherData
import com.lantera.smartphonestation.core.repository.WeatherDataRepository
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.mp.KoinPlatformTools
import kotlin.math.roundToInt

/**
 * The weather shown on the home screen, and whether the user shows it.
 */
class WeatherViewModel : ABaseViewModel() {

    /**
     * The weather as shown: the condition's icon and the temperature in degrees Celsius.
     */
    data class Weather(
        @DrawableRes val iconRedId: Int,
        val celsiusLabel: String
    )

    private val uiComponentPreferences: UiComponentPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(), WeatherViewModelInjectUiComponentPreferences(this, null, null)
    )
    private val weatherDataRepository: WeatherDataRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), WeatherViewModelInjectWeatherDataRepository(this, null, null)
    )

    val weatherEnabledFlow: Flow<Boolean>
        get() = uiComponentPreferences.weatherFlow

    val weatherFlow: Flow<Weather>
        get() = weatherDataRepository.getWeatherDataFlow().map { weatherData -> weatherData.toWeather() }

    private fun WeatherData.toWeather() = Weather(
        iconRedId = getConditionIcon(icon),
        celsiusLabel = "${temp.roundToInt()}°"
    )

    /**
     * The weather service's icon codes name the condition by their first two digits ("01d" clear
     * day, "10n" rain at night, ...).
     */
    @DrawableRes
    private fun getConditionIcon(icon: String): Int = when (icon.take(2)) {
        "01" -> R.drawable.sps_ic_weather_clear
        "02" -> R.drawable.sps_ic_weather_few_clouds
        "03", "04" -> R.drawable.sps_ic_weather_clouds
        "09" -> R.drawable.sps_ic_weather_shower
        "10" -> R.drawable.sps_ic_weather_rain
        "11" -> R.drawable.sps_ic_weather_thunderstorm
        "13" -> R.drawable.sps_ic_weather_snow
        else -> R.drawable.sps_ic_weather_mist
    }
}
