package com.lantera.smartphonestation.core.base.interfaces

/**
 * What the user did with the phone's local player.
 */
enum class PlayerEvents {
    Play,
    Paused,
}
