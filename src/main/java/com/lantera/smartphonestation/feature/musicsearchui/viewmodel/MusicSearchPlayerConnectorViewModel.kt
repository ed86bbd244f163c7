/*
 * Bridges the player screen to whichever music provider is selected, along two paths. Values go
 * out through controllerFlow, which follows the selector's flow of providers and turns each chosen
 * controller stream into LiveData. Commands and getters go in through the controller property,
 * which looks up the selected provider again on every call. With no selector, no LiveData ever
 * gets a value and every command does nothing.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackMetadata
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackRepeat
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackShuffle
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackState
import com.lantera.smartphonestation.feature.musicsearchui.model.PlaybackTimeline
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProviderSelector
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IMusicPlayerController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The player screen's view of the selected provider's player controller: its state as live data
 * and its buttons. A change of provider switches every value to the new controller.
 */
class MusicSearchPlayerConnectorViewModel : ViewModel(), SpsKoinComponent {

    private val contentProviderSelector: IContentProviderSelector? by lazy(
        MusicSearchPlayerConnectorViewModelContentProviderSelectorInjector(this, null, null)
    )

    /** The controller of the provider selected now. */
    private val controller: IMusicPlayerController?
        get() = contentProviderSelector?.selectedContentProvider?.player?.controller

    /**
     * flatMapLatest cancels collection from the previous controller as soon as another provider is
     * emitted, so only the newest controller's values reach the LiveData. asLiveData collects only
     * while the LiveData has active observers.
     */
    private fun <T> controllerFlow(select: (IMusicPlayerController) -> Flow<T>): LiveData<T> =
        (contentProviderSelector?.selectedContentProviderFlow
            ?.flatMapLatest { select(it.player.controller) }
            ?: emptyFlow())
            .asLiveData()

    /** The player's title; empty when it has none. */
    val title: LiveData<String> = controllerFlow { controller -> controller.title.map { it.orEmpty() } }
    val controlsEnabled: LiveData<Boolean> = controllerFlow { it.controlsEnabled }
    val trackProgress: LiveData<PlaybackTimeline> = controllerFlow { it.trackProgress }
    val metadata: LiveData<PlaybackMetadata> = controllerFlow { it.metadata }
    val playbackState: LiveData<PlaybackState> = controllerFlow { it.playbackState }
    val repeat: LiveData<PlaybackRepeat> = controllerFlow { it.repeat }
    val shuffle: LiveData<PlaybackShuffle> = controllerFlow { it.shuffle }
    val isBuffering: LiveData<Boolean> = controllerFlow { it.isBuffering }

    /**
     * False when no provider is selected, which a caller can't tell apart from a tutorial not yet
     * completed.
     */
    val isVolumeTutorialCompleted: Boolean
        get() = controller?.isVolumeTutorialCompleted() ?: false

    fun setVolumeTutorialCompleted() {
        controller?.setVolumeTutorialCompleted()
    }

    /**
     * Reads and writes go to the controller selected at that moment; with none, reads give false
     * and writes are lost.
     */
    var userIsDraggingTimeline: Boolean
        get() = controller?.userIsDraggingTimeline ?: false
        set(value) {
            controller?.userIsDraggingTimeline = value
        }

    /** Writing moves the current track to that many milliseconds. */
    var trackTime: Long = 0L
        set(value) {
            // The field keeps the last value written, so reading gives that value and not the
            // player's live position; with no controller the value is still kept but nothing
            // seeks.
            field = value
            controller?.setTrackTime(value)
        }

    fun playPausePressed() {
        controller?.playPausePressed()
    }

    fun nextTrackPressed() {
        controller?.nextTrackPressed()
    }

    fun previousTrackPressed() {
        controller?.previousTrackPressed()
    }

    fun repeatPressed() {
        controller?.repeatPressed()
    }

    fun shufflePressed() {
        controller?.shufflePressed()
    }

    /**
     * 0f when no provider is selected.
     */
    fun getCurrentVolumePercentage(): Float = controller?.getCurrentVolumePercentage() ?: 0f

    fun setUserIsDraggingVolume(isDragging: Boolean) {
        controller?.setUserIsDraggingVolume(isDragging)
    }

    fun isExternalSpeakerConnected(): Boolean = controller?.isExternalSpeakerConnected() ?: false

    /**
     * Passes volumePercent on unchanged; this class doesn't check its range.
     */
    fun updateSystemVolume(volumePercent: Float) {
        controller?.updateSystemVolume(volumePercent)
    }
}
