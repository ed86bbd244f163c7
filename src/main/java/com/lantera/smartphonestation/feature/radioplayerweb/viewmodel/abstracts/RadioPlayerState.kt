package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts

/**
 * What the web radio player is doing, as the tab, its carousel and the mini player show it.
 */
enum class RadioPlayerState {
    PLAYING,
    BUFFERING,
    STOP
}
