package com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.network.model

/**
 * What a station plays now as the radio directory's middleware sends it: one entry per show and
 * song on air; toGenericOnAirList() makes the player's OnAirInfo list from it.
 */
data class StationOnAirInfoRp(
    val data: List<OnAirRp>? = null,
) {
    data class OnAirRp(
        val show: ShowRp? = null,
        val song: SongRp? = null,
    )

    data class ShowRp(val name: String? = null)

    data class SongRp(val artist: String? = null, val name: String? = null)
}
