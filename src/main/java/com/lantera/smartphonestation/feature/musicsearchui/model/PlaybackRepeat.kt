package com.lantera.smartphonestation.feature.musicsearchui.model

enum class PlaybackRepeat {
    OFF,
    /** Repeats the current track. */
    ONCE,
    ALL;

    companion object {
        /** [ONCE] under the name the smart audio controller uses. */
        val ONE = ONCE
    }
}
