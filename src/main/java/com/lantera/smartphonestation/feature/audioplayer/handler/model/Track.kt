package com.lantera.smartphonestation.feature.audioplayer.handler.model

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

/**
 * One playable item of a [Playlist]. A track can have several stream urls per quality: when one
 * fails, the player moves on to the next one ([getNextUrl]).
 */
data class Track(
    val id: String,
    val title: String? = null,
    val artist: String? = null,
    val coverUri: String? = null,
    val highQualityUrls: List<String> = emptyList(),
    val lowQualityUrls: List<String> = highQualityUrls,
) {

    val mediaMetadata: MediaMetadata
        get() = MediaMetadata.Builder()
            .setTitle(title)
            .setArtist(artist)
            .setArtworkUri(coverUri?.let(Uri::parse))
            .build()

    fun getUrls(quality: Quality): List<String> =
        when (quality) {
            Quality.HIGH -> highQualityUrls.ifEmpty { lowQualityUrls }
            Quality.LOW -> lowQualityUrls.ifEmpty { highQualityUrls }
        }

    /**
     * The url that follows [url] among this track's urls for [quality]; null when [url] is the last
     * one or not one of them.
     */
    fun getNextUrl(url: String, quality: Quality): String? {
        val urls = getUrls(quality)
        val index = urls.indexOf(url)
        return if (index < 0) null else urls.getOrNull(index + 1)
    }

    companion object {
        const val EXTRA_IS_LIVE_STREAM = "isLiveStream"
        const val EXTRA_IS_AUTO_SWITCH_ENABLED = "isAutoSwitchEnabled"
    }
}

fun Track.toMediaItem(
    isLiveStream: Boolean,
    isAutoSwitchEnabled: Boolean,
    quality: Quality?,
    url: String? = getUrls(quality ?: Quality.LOW).firstOrNull(),
): MediaItem =
    MediaItem.Builder()
        .setMediaId(id)
        .setUri(url)
        .setMediaMetadata(
            mediaMetadata.buildUpon()
                .setExtras(
                    Bundle().apply {
                        putBoolean(Track.EXTRA_IS_LIVE_STREAM, isLiveStream)
                        putBoolean(Track.EXTRA_IS_AUTO_SWITCH_ENABLED, isAutoSwitchEnabled)
                    }
                )
                .build()
        )
        .build()
