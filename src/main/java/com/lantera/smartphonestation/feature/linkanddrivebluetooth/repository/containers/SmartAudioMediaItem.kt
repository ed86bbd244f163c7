package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers

/**
 * An entry of one of the head unit's media lists (a song, an artist, an album or a folder entry).
 * [id] is what SmartAudioRepository.useListViewItem sends back to play or open it.
 */
data class SmartAudioMediaItem(
    val id: String,
    val name: String,
    val isFolder: Boolean,
)
