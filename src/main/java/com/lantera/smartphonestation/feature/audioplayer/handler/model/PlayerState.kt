package com.lantera.smartphonestation.feature.audioplayer.handler.model

/**
 * A play or pause the user asked for, reported to the observers as a player event.
 */
sealed class PlayerState {
    object Playing : PlayerState()
    object Paused : PlayerState()
}
