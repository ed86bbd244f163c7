package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.PlaybackState
import com.lantera.smartphonestation.core.common.alphabetic_index.getIndexApi24
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerPlaylistManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.extensions.toStation
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerRequester
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListItem
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListMiniPlayerState
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListState
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.RadioPlayerState
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import org.koin.core.component.inject

/**
 * The web radio's list screen (RadioListHostFragment and its RadioListFragment): all stations
 * under their letter, the one the player holds marked, and the mini player with its play and
 * favorite buttons.
 */
class RadioListViewModel : ViewModel(), SpsKoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by lazy(RadioListRepositoryInjector(this, null, null))
    private val audioPlayerHandler: AudioPlayerHandler by lazy(RadioListAudioPlayerHandlerInjector(this, null, null))
    private val radioPlayerPlaylistManager: RadioPlayerPlaylistManager by lazy(RadioListPlaylistManagerInjector(this, null, null))
    private val radioPlayerRequester: IRadioPlayerRequester by inject()

    private val mutableErrorSharedFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)

    /** Failures to read the station list. */
    val errorSharedFlow: SharedFlow<Throwable> = mutableErrorSharedFlow

    /** The station the list screen last centred on. */
    private var previousPlayingRpuid: String? = null

    /** The stations in list order, as last shown, to tune them by their position. */
    private var shownStations: List<String?> = emptyList()

    /** The list of all stations, each under the header of its letter. */
    val radioListStateFlow: Flow<RadioListState> by lazy {
        combine(
            radioPlayerRepository.getStationsWithFavoriteFlow().catch { mutableErrorSharedFlow.tryEmit(it) },
            currentStationItemFlow,
        ) { stations, current ->
            shownStations = stations.map { it.first.rpuid }
            toListState(stations, current)
        }
    }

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

    /** Remembers the station the list was centred on, so it is centred again only when it changes. */
    fun setPreviousPlayingRpuid(rpuid: String?) {
        previousPlayingRpuid = rpuid
    }

    /** Plays the station, in the playlist of all stations, when the radio may play. */
    fun tuneStation(item: RadioListItem.StationItem) {
        viewModelScope.launch {
            if (!radioPlayerRequester.requestRadioPlayFlow()) return@launch
            val index = shownStations.indexOf(item.raw.rpuid)
            val playlist = if (index != -1) {
                radioPlayerPlaylistManager.setPlaylist(index, ALL_STATIONS_PLAYLIST)
            } else {
                radioPlayerPlaylistManager.setPlaylist(item.raw)
            }
            if (playlist != null) audioPlayerHandler.play(true)
        }
    }

    private fun toListState(
        stations: Collection<Pair<Station, Boolean>>,
        current: RadioListItem.StationItem?,
    ): RadioListState {
        val index = getIndexApi24(SpsLocaleManager.locale)
        val buckets = index.toList()
        val rows = mutableListOf<RadioListItem>()
        val headers = linkedMapOf<String, Int>()
        var playingIndex = -1
        stations.groupBy { (station, _) -> buckets.getOrNull(index.getBucketIndex(station.name.orEmpty()))?.label ?: index.underflowLabel }
            .forEach { (letter, letterStations) ->
                headers[letter] = rows.size
                rows += RadioListItem.HeaderItem(letter)
                letterStations.forEach { (station, isFavorite) ->
                    val isCurrent = current != null && station.rpuid == current.raw.rpuid
                    if (isCurrent) playingIndex = rows.size
                    rows += RadioListItem.StationItem(
                        raw = station,
                        isFavorite = isFavorite,
                        playingStatus = current?.takeIf { isCurrent }?.playingStatus ?: RadioPlayerState.STOP,
                    )
                }
            }
        val playingRpuid = current?.raw?.rpuid
        return RadioListState(rows, headers, playingIndex, playingRpuid).apply {
            hasPlayingRpuidChanged = playingRpuid != previousPlayingRpuid
        }
    }

    private companion object {
        /** The audio player's source of the radio playlists (RadioPlayerPlaylistManager's). */
        const val RADIO_PLAYER_SOURCE = "RADIO_PLAYER"

        /** RadioPlayerPlaylistManager's playlist of all stations. */
        const val ALL_STATIONS_PLAYLIST = "RADIO_PLAYER_ALL"
    }
}
