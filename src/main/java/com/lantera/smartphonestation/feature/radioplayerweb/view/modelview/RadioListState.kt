package com.lantera.smartphonestation.feature.radioplayerweb.view.modelview

/**
 * The list of all stations as the list screen shows it: the rows ([list], letter headers first),
 * the position of each letter's header ([abcFilterHeaders]) and the station the player plays
 * ([currentPlayingRpuid], at [currentPlayingIndex]; -1 when none of the list).
 */
data class RadioListState(
    val list: List<RadioListItem>,
    val abcFilterHeaders: Map<String, Int>,
    val currentPlayingIndex: Int,
    val currentPlayingRpuid: String?,
) {
    /** True while the playing station differs from the one the screen last centred on. */
    var hasPlayingRpuidChanged: Boolean = false
}
