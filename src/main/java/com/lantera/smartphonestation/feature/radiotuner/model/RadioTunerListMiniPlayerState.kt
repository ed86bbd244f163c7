package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * What the radio tuner list's mini player shows: the station playing, its program name and
 * whether it is muted. The bar is hidden while a scan runs; the heart is shown only for a station
 * that can hold a preset slot (a DAB station without a sid can't be tuned to).
 */
data class RadioTunerListMiniPlayerState(
    val currentStation: RadioTunerStation,
    val currentProgramName: String,
    val isMute: Boolean,
    val canMoveForward: Boolean,
    val canMoveBackward: Boolean,
    val showScanProgress: Boolean,
    val logo: String? = null,
) {
    val programName: String
        get() = currentProgramName

    val isVisible: Boolean
        get() = !showScanProgress

    val isFavourite: Boolean
        get() = currentStation.preset != -1

    val isHeartVisible: Boolean
        get() = !currentStation.isDabStationWithoutSid
}
