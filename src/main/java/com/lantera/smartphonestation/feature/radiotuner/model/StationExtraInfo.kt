package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * What the station lookup adds to a tuner station: its logo URL and its listed name, each null
 * when not found.
 */
data class StationExtraInfo(val logoUrl: String?, val stationName: String?)
