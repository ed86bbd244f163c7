/*
 * The repeat setting each Playlist carries; a Playlist defaults to OFF.
 */
package com.lantera.smartphonestation.feature.audioplayer.handler.model

enum class RepeatMode {
    OFF,
    REPEAT_ONE,
    REPEAT_ALL,
}
