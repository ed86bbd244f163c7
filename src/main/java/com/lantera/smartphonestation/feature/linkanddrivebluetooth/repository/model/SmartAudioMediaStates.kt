package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

import sdk.lib.shared.api.DQData

/**
 * Playback state of the head unit's player, sent as one byte: its index in [entries]. A byte out
 * of range gives UNKNOWN.
 */
enum class SmartAudioMediaPlaybackState {
    STOPPED,
    PLAYING,
    PAUSED,
    BUFFERING,
    UNKNOWN;

    /**
     * Playing, or about to (buffering).
     */
    val isActive: Boolean
        get() = this == PLAYING || this == BUFFERING

    companion object {
        fun from(value: DQData): SmartAudioMediaPlaybackState =
            entries.getOrNull(value.firstByte()) ?: UNKNOWN
    }
}

/**
 * Repeat mode of the head unit's player, sent as one byte: its index in [entries]. A byte out of
 * range gives OFF.
 */
enum class SmartAudioMediaRepeat {
    OFF,
    TRACK,
    ALL;

    companion object {
        fun from(value: DQData): SmartAudioMediaRepeat = entries.getOrNull(value.firstByte()) ?: OFF
    }
}

/**
 * Shuffle of the head unit's player, sent as one byte: 1 is on, anything else off.
 */
enum class SmartAudioMediaShuffle {
    OFF,
    ON;

    companion object {
        fun from(value: DQData): SmartAudioMediaShuffle = if (value.firstByte() == 1) ON else OFF
    }
}

/**
 * The value's first byte, unsigned, or -1 when the value is empty.
 */
internal fun DQData.firstByte(): Int = value.firstOrNull()?.toInt()?.and(0xFF) ?: -1
