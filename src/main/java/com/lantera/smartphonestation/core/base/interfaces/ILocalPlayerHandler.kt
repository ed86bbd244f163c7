package com.lantera.smartphonestation.core.base.interfaces

import kotlinx.coroutines.flow.Flow

/**
 * The phone's local audio player, paused or stopped when another source takes over.
 */
interface ILocalPlayerHandler {
    fun pause()

    fun stop()

    /**
     * Play and pause requests of the user; other player states come as null.
     */
    fun getPlayerEvents(): Flow<PlayerEvents?>
}
