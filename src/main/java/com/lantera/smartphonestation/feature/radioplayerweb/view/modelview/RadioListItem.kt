package com.lantera.smartphonestation.feature.radioplayerweb.view.modelview

import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState

/**
 * A row of the web radio's list of all stations: a letter header or a station.
 */
sealed class RadioListItem {

    /** The header of the stations whose name starts with [letter]. */
    data class HeaderItem(val letter: String) : RadioListItem()

    /** A station ([raw]), its heart filled when it is a favorite, and what the player does with it. */
    data class StationItem(
        val raw: Station,
        val isFavorite: Boolean,
        val playingStatus: RadioPlayerState,
    ) : RadioListItem()
}
