package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.extensions.toStation
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListMiniPlayerState
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The web radio's list screen: the station the radio player holds, for the mini player, with its
 * play and favorite buttons.
 */
class RadioListViewModel : ViewModel(), KoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by lazy(RadioListRepositoryInjector(this, null, null))
    private val audioPlayerHandler: AudioPlayerHandler by lazy(RadioListAudioPlayerHandlerInjector(this, null, null))
    private val radioPlayerRequester: IRadioPlayerRequester by inject()

    /**
     * The radio player's current station, null while it holds none. The station is taken from the
     * list of all stations (or the favorites) so that it keeps its streams when made a favorite.
     */
    private val currentStationItemFlow: Flow<RadioListItem.StationItem?> by lazy {
        combine(
            audioPlayerHandler.getCurrentTrackFlow(RADIO_PLAYER_SOURCE),
            audioPlayerHandler.getIsPlayingFlow(RADIO_PLAYER_SOURCE),
            audioPlayerHandler.getPlaybackStateFlow(RADIO_PLAYER_SOURCE),
            radioPlayerRepository.getStationsWithFavoriteFlow().onStart { emit(emptyList()) },
            radioPlayerRepository.getFavoriteStationsStateFlow(),
        ) { track, isPlaying, playbackState, stations, favorites ->
            track?.let {
                val station = stations.firstOrNull { it.first.rpuid == track.id }?.first
                    ?: favorites.firstOrNull { it.rpuid == track.id }
                    ?: track.toStation()
                RadioListItem.StationItem(
                    raw = station,
                    isFavorite = favorites.any { it.rpuid == track.id },
                    playingStatus = when {
                        isPlaying && playbackState == PlaybackState.Buffering -> RadioPlayerState.BUFFERING
                        isPlaying -> RadioPlayerState.PLAYING
                        else -> RadioPlayerState.STOP
                    },
                )
            }
        }.distinctUntilChanged()
    }

    /** What the mini player shows; null hides it. */
    val miniPlayerStateFlow: Flow<RadioListMiniPlayerState?> by lazy {
        combine(currentStationItemFlow, radioPlayerRepository.getOnAirFlow().onStart { emit("") }) { item, onAir ->
            item?.let { RadioListMiniPlayerState(it, onAir) }
        }
    }

    /** Stops the current station, or plays it again when stopped and the radio may play. */
    fun togglePlay() {
        viewModelScope.launch {
            val item = currentStationItemFlow.first() ?: return@launch
            if (item.playingStatus != RadioPlayerState.STOP) {
                audioPlayerHandler.pause(true)
            } else if (radioPlayerRequester.requestRadioPlayFlow()) {
                audioPlayerHandler.play(true, RADIO_PLAYER_SOURCE)
            }
        }
    }

    /**
     * Takes the station out of the favorites, or adds it; false, and nothing changes, when it is
     * the last favorites allowed or the favorites are full.
     */
    fun updateFavoriteStation(item: RadioListItem.StationItem): Boolean {
        val favorites = radioPlayerRepository.getFavoriteStationsStateFlow().value
        return when {
            item.isFavorite && radioPlayerRepository.canRemoveStationFromFavorite() -> {
                radioPlayerRepository.setFavoriteStations(favorites.filterNot { it.rpuid == item.raw.rpuid })
                true
            }
            !item.isFavorite && radioPlayerRepository.canAddStationToFavorite() -> {
                radioPlayerRepository.setFavoriteStations(favorites + item.raw)
                true
            }
            else -> false
        }
    }

    fun canRemoveStation(): Boolean = radioPlayerRepository.canRemoveStationFromFavorite()

    private companion object {
        /** The audio player's source of the radio playlists (RadioPlayerPlaylistManager's). */
        const val RADIO_PLAYER_SOURCE = "RADIO_PLAYER"
    }
}
