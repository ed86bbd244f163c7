package com.lantera.smartphonestation.feature.radiotuner.repository

import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerConfiguration
import com.lantera.smartphonestation.feature.radiotuner.persistence.RadioTunerPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The tuner configuration kept in [preferences]: the band last tuned to.
 */
class RadioTunerConfigurationApi(private val preferences: RadioTunerPreferences) {

    private val lastTunedBand by lazy {
        MutableStateFlow(preferences.radioTunerConfiguration?.lastTunedBand)
    }

    /** The band last tuned to, null before any; then each new one. */
    fun getRadioTunerLastTunedBand(): Flow<RadioTunerBand?> = lastTunedBand.asStateFlow()

    fun setRadioTunerLastTunedBand(band: RadioTunerBand) {
        preferences.radioTunerConfiguration =
            (preferences.radioTunerConfiguration ?: RadioTunerConfiguration(null)).copy(lastTunedBand = band)
        lastTunedBand.value = band
    }
}
