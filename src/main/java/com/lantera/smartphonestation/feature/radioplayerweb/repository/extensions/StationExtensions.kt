package com.lantera.smartphonestation.feature.radioplayerweb.repository.extensions

import com.lantera.smartphonestation.feature.audioplayer.handler.model.Track
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station

/**
 * A station can be played when it has an id and at least one usable live stream url.
 */
fun Station.isValid(): Boolean =
    !rpuid.isNullOrBlank() && getValidLiveStreams().any { !it.streamSource?.url.isNullOrBlank() }

/**
 * The station as a track of the audio player. The station id also stands in the track's artist
 * field, where the on-air lookups read it. Its stream urls are ordered by bit rate: highest first
 * for the high quality, lowest first for the low one.
 */
fun Station.toTrack(): Track {
    val streams = getValidLiveStreams().filter { !it.streamSource?.url.isNullOrBlank() }
    val byBitRate = streams.sortedBy { it.bitRate?.target ?: 0 }.mapNotNull { it.streamSource?.url }
    return Track(
        id = rpuid.orEmpty(),
        title = name,
        artist = rpuid,
        coverUri = getCover(),
        highQualityUrls = byBitRate.reversed(),
        lowQualityUrls = byBitRate,
    )
}

/**
 * The station a radio track was made from, as far as the track holds it: its id and name.
 */
fun Track.toStation(): Station =
    Station(
        rpuid = id,
        name = title,
    )
