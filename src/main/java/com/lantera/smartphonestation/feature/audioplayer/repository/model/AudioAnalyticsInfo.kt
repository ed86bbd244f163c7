package com.lantera.smartphonestation.feature.audioplayer.repository.model

/**
 * How long a track of a player source was listened to, sent to the analytics observers.
 */
data class AudioAnalyticsInfo(
    val source: String,
    val trackId: String,
    val seconds: Long,
)
