package com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces

import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import kotlinx.coroutines.flow.StateFlow

/**
 * Plays the songs of one content provider.
 */
interface IMusicPlayer {
    val controller: IMusicPlayerController

    /**
     * Plays [songToPlay] out of [songsList]; the third argument names the new playlist.
     */
    fun playSong(songsList: List<Song<*>>, songToPlay: Song<*>, newPlaylistTitle: String?)

    /**
     * Whether the mini player should be visible or not
     * @return when true the mini player global handler must be shown, false otherwise
     */
    fun isMiniPlayerVisibleFlow(): StateFlow<Boolean>
}
