package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

/**
 * Audio sources the app switches the head unit to. The unit sends and takes a source as its index
 * in [entries].
 */
enum class SmartAudioSource {
    AS_A2D,
    AS_USB,
}
