/*
 * Whether shuffled playback is on, as the player controller reports it.
 */
package com.lantera.smartphonestation.feature.musicsearchui.model

enum class PlaybackShuffle {
    ON,
    OFF,
}
