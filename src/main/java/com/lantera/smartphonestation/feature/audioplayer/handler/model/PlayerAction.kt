package com.lantera.smartphonestation.feature.audioplayer.handler.model

/**
 * A command for the single audio player, sent by [com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler]
 * and carried out by the player controller.
 */
sealed class PlayerAction {
    object Play : PlayerAction()
    object Pause : PlayerAction()
    object Stop : PlayerAction()
    object Next : PlayerAction()
    object Previous : PlayerAction()
    data class Seek(val millis: Long) : PlayerAction()
}
