package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The tuner settings the user can change; a null setting is one the car doesn't offer.
 */
data class RadioTunerSettings(
    val alternativeFrequency: Boolean?,
    val trafficAnnouncements: Boolean?,
    val sourceHandover: Boolean?,
    val serviceAnnouncements: Boolean?,
)
