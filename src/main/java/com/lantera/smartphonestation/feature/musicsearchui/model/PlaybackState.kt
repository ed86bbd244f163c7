package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * Whether the player of the selected provider plays.
 */
enum class PlaybackState {
    PLAYING,
    PAUSED,
    STOPPED;

    companion object {
        /** The same states under the names the smart audio controller uses. */
        val Playing = PLAYING
        val Paused = PAUSED
    }
}
