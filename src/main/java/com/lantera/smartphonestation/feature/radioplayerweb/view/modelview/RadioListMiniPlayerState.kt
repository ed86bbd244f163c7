package com.lantera.smartphonestation.feature.radioplayerweb.view.modelview

/**
 * What the radio list's mini player shows: the station of the player ([radioListItem]) and what
 * it has on air.
 */
data class RadioListMiniPlayerState(
    val radioListItem: RadioListItem.StationItem,
    val onAir: String,
)
