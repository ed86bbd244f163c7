package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * Where the current track is: [position] and [duration] in milliseconds.
 */
data class PlaybackTimeline(
    val position: Long,
    val duration: Long,
) {
    val currentTimeMillis: Long
        get() = position

    val totalTimeMillis: Long
        get() = duration
}
