package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * Reception quality of the playing station, from 1 (weakest) up; null while unknown.
 */
data class SignalStrength(val quality: Int?)
