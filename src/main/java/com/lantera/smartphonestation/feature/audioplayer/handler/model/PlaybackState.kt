package com.lantera.smartphonestation.feature.audioplayer.handler.model

/**
 * The playback state the player reports for the current playlist.
 */
sealed class PlaybackState {
    object Buffering : PlaybackState()
    object Ready : PlaybackState()
    object Error : PlaybackState()
}
