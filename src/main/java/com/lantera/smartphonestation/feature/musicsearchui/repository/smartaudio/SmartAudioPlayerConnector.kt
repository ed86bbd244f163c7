/*
 * Connects the search UI's player interface to the smart audio repositories. Playback state from
 * SmartAudioPlayerRepository is reduced to a mini-player visibility StateFlow, and play requests
 * are forwarded to SmartAudioMediaRepository on a shared IO scope. Transport controls come from a
 * separately injected controller connector.
 */
package com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio

import org.koin.core.component.inject
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioMediaRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioPlayerRepository
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlayer
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlayerController
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class SmartAudioPlayerConnector : IMusicPlayer, SpsKoinComponent {

    private val smartAudioMediaRepository by inject<SmartAudioMediaRepository>()

    val smartAudioPlayerRepository by inject<SmartAudioPlayerRepository>()

    /**
     * This is a shared scope, so the launched work and the state flow below live as long as it
     * does, not as long as this object.
     */
    private val scope = InternalCoroutine.SCOPE_IO

    /**
     * Eager sharing reads the repository at construction and starts collecting at once. The value
     * stays false until the first playback state arrives.
     */
    private val isMiniPlayerVisibleFlow: StateFlow<Boolean> =
        smartAudioPlayerRepository.playbackState
            .map { playbackState -> playbackState.isActive }
            .stateIn(scope, SharingStarted.Eagerly, false)

    override fun isMiniPlayerVisibleFlow(): StateFlow<Boolean> = isMiniPlayerVisibleFlow

    override val controller: IMusicPlayerController by inject<SmartAudioPlayerControllerConnector>()

    override fun playSong(songsList: List<Song<*>>, songToPlay: Song<*>, source: String?) {
        // The call returns at once, and playMedia runs asynchronously, so its failures are not
        // thrown to the caller.
        scope.launch {
            smartAudioMediaRepository.playMedia(songToPlay.id, source)
        }
    }
}
