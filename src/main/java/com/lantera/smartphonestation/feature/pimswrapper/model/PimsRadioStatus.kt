package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Reception status of the tuner.
 */
data class PimsRadioStatus(val event: Event) {
    enum class Event { STATION_OK, STATION_LOST }

    val isStationLost: Boolean get() = event == Event.STATION_LOST
}
