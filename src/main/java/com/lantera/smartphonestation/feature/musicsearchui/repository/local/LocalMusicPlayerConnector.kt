package com.lantera.smartphonestation.feature.musicsearchui.repository.local

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.localmusic.model.toPlaylist
import com.lantera.smartphonestation.feature.localmusic.model.Song as LocalMusicSong
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlayer
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlayerController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject

/**
 * A [LocalMusicPlayerConnector] that manages local music playback.
 * @constructor The main constructor
 * Create an instance of [LocalMusicPlayerConnector]
 */
class LocalMusicPlayerConnector : IMusicPlayer, SpsKoinComponent {

    /** The audio player handler used by this player */
    private val audioPlayerHandler: AudioPlayerHandler by inject()

    private val scope: CoroutineScope = InternalCoroutine.SCOPE_IO

    /**
     * Eagerly starts collecting when this object is built, so the value is current before anyone
     * subscribes. It reads false until the handler first emits, then true whenever a "LOCAL_MUSIC"
     * playlist exists.
     */
    private val isMiniPlayerVisibleFlow: StateFlow<Boolean> =
        audioPlayerHandler.getPlaylistFlow("LOCAL_MUSIC")
            .map { it != null }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    /** The controller which manages local music playback */
    override val controller: IMusicPlayerController
        get() = controllerConnector

    /** The controller connector for the local player */
    private val controllerConnector : LocalMusicPlayerControllerConnector by inject()

    /**
     * Play a song
     *
     * @param songsList The full playlist of songs to play
     * @param songToPlay The song to play
     * @param newPlaylistTitle An optional title for the new playlist
     */
    override fun playSong(songsList: List<Song<*>>, songToPlay: Song<*>, newPlaylistTitle: String?) {
        // Every song must wrap a local music song, otherwise the cast throws ClassCastException.
        val list = songsList.map { it.wrappedObject as LocalMusicSong }
        // The start index is the first position whose song equals the wrapped song to play; for
        // example, the second of three songs gives 1. A null title becomes an empty string.
        list.toPlaylist(list.indexOf(songToPlay.wrappedObject))
            .copy(title = newPlaylistTitle ?: "")
            .also {
                // The playlist is set before play so that playback starts on the new list.
                audioPlayerHandler.setPlaylist(it)
                audioPlayerHandler.play(true)
            }
    }


    /**
     * Whether the mini player should be visible or not
     * @return when true the mini player global handler must be shown, false otherwise
     */
    override fun isMiniPlayerVisibleFlow(): StateFlow<Boolean> = isMiniPlayerVisibleFlow

    /** Clear the local music playlists of the player */
    fun clearPlaylist() {
        // Uses the same source key as the mini player flow.
        audioPlayerHandler.clearPlaylistsOfSource("LOCAL_MUSIC")
    }
}
