package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts

import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioPlayerCarouselItem

/**
 * What a radio tab's carousel shows: its stations and the index of the one playing (-1 when the
 * playing station is not in this list).
 */
data class RadioPlayerCarouselInfo(
    val items: List<RadioPlayerCarouselItem>,
    val index: Int,
)

/**
 * The index of the playing station in a tab's list (-1 when it is not there) and what the player
 * does with it.
 */
data class RadioPlayerInfo(
    val index: Int,
    val state: RadioPlayerState,
)
