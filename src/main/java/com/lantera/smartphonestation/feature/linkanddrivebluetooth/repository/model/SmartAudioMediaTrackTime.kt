package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteArrayParser
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteUtils.intToFourBytesArray
import sdk.lib.shared.api.DQData

/**
 * A position in a track, in whole seconds. Read from and written to the head unit as a 4-byte
 * integer; a value too short to hold one reads as 0.
 */
data class SmartAudioMediaTrackTime(private val seconds: Int) {

    fun asSeconds(): Int = seconds

    fun toDataValue(): DQData = DQData(seconds.intToFourBytesArray())

    companion object {
        fun fromSeconds(seconds: Int): SmartAudioMediaTrackTime = SmartAudioMediaTrackTime(seconds)

        fun from(value: DQData): SmartAudioMediaTrackTime =
            SmartAudioMediaTrackTime(ByteArrayParser(value.value.toUByteArray()).nextInt ?: 0)
    }
}

/**
 * Where the current track is ([currentTime]) and how long it is ([totalTime]).
 */
data class SmartAudioMediaTrackTimeState(
    val currentTime: SmartAudioMediaTrackTime,
    val totalTime: SmartAudioMediaTrackTime,
)
