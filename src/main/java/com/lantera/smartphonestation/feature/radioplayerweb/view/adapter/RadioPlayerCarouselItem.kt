package com.lantera.smartphonestation.feature.radioplayerweb.view.adapter

import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState

/**
 * A page of a radio tab's carousel: a station, whether it is a favorite, and the player's state
 * shown on it (the tab pushes the playing state to the pages afterwards).
 */
data class RadioPlayerCarouselItem(
    val station: Station,
    val isFavorite: Boolean,
    val state: RadioPlayerState = RadioPlayerState.STOP,
) {
    val id: String
        get() = station.rpuid.orEmpty()

    val name: String
        get() = station.name.orEmpty()

    /** The station's cover, loaded into the page. */
    val icon: String?
        get() = station.getCover()
}
