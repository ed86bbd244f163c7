package com.lantera.smartphonestation.feature.audioplayer.handler.model

/**
 * The stream quality to download; stored by its name in the audio player preferences.
 */
enum class Quality {
    LOW,
    HIGH,
}
