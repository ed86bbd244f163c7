package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteArrayParser
import sdk.lib.shared.api.DQData

/**
 * The track the head unit plays. Sent as the title, author and album, each UTF-8 text ended by a
 * zero byte, then the number of tracks as a 4-byte integer.
 */
data class SmartAudioMediaMetadata(
    val title: String?,
    val author: String?,
    val album: String?,
    val numberTracks: Int?,
) {
    companion object {
        fun from(value: DQData): SmartAudioMediaMetadata =
            ByteArrayParser(value.value.toUByteArray()).run {
                SmartAudioMediaMetadata(
                    title = nextString,
                    author = nextString,
                    album = nextString,
                    numberTracks = nextInt,
                )
            }
    }
}
