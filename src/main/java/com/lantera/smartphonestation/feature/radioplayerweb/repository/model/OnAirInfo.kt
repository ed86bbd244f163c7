package com.lantera.smartphonestation.feature.radioplayerweb.repository.model

/**
 * What a web radio station is playing now: the show and the song, each field null when unknown.
 */
data class OnAirInfo(
    val show: Show? = null,
    val song: Song? = null,
) {
    data class Show(val name: String? = null)

    data class Song(val artist: String? = null, val name: String? = null)
}
