package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * A tuner station as the radio tabs show it: the station itself, its logo ([icon], a URL, null
 * when none is known), whether it is one of the presets and what the tuner is doing with it.
 */
data class RadioTunerStationModelView(
    val stationObject: RadioTunerStation,
    val icon: String?,
    val isFavorite: Boolean,
    val state: RadioTunerStationState = RadioTunerStationState.Tuned,
)

/**
 * [Searching] while the tuner seeks the next or previous station, [Tuned] once it plays one.
 */
enum class RadioTunerStationState {
    Tuned,
    Searching,
}
