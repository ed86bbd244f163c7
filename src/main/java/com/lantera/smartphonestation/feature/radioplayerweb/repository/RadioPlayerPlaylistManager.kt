/*
 * Keeps the audio player's playlist in step with the radio tab that is showing. It watches the
 * current page group and the UI loading state, and rebuilds the playlist once the UI has loaded on
 * a matching tab. Both setPlaylist overloads take one snapshot of a station list from
 * RadioPlayerRepository, build a Playlist through createPlaylist and hand it to
 * AudioPlayerHandler. The index overload chooses the list by playlist id. The station overload
 * searches the favorite, recommended and all lists in that order. The observer is launched in init
 * on InternalCoroutine.SCOPE_IO, so it starts as soon as the manager is constructed.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.repository

import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.view.loading.LoadingHandler
import com.lantera.smartphonestation.core.view.loading.UILoadingState
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Playlist
import com.lantera.smartphonestation.feature.audioplayer.handler.model.RepeatMode
import com.lantera.smartphonestation.feature.radioplayerweb.repository.extensions.toStation
import com.lantera.smartphonestation.feature.radioplayerweb.repository.extensions.toTrack
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

/**
 * Gestionnaire spécifique de Playlist pour le Radio
 */
class RadioPlayerPlaylistManager(
    private val radioPlayerRepository: RadioPlayerRepository,
    private val audioPlayerHandler: AudioPlayerHandler,
    private val appStateHandler: AppStateHandler,
    private val loadingHandler: LoadingHandler
) {

    /**
     * Page groups checked in init: a playlist id reaches the collector only when the current page
     * is found in this array.
     */
    private val ROUTINE_EXCLUSION = arrayOf(
        PageGroupName.RADIO_PLAYER_TAB_ALL,
        PageGroupName.RADIO_PLAYER_TAB_RECOMMENDED
    )

    init {

        InternalCoroutine.SCOPE_IO.launch {

            // flatMapLatest drops the previous page's loading-state watch whenever the page group
            // changes, so only the current page can trigger a rebuild.
            appStateHandler.getCurrentPageGroupNameStateFlow().flatMapLatest { pageGroupName ->

                val playlistId = when (pageGroupName) {
                    // Each radio tab maps to its playlist id. Any other page returns flowOf(null),
                    // which the collector ignores.
                    PageGroupName.RADIO_PLAYER_TAB_FAVORITE -> "RADIO_PLAYER_FAVORITE"
                    PageGroupName.RADIO_PLAYER_TAB_RECOMMENDED -> "RADIO_PLAYER_RECOMMENDED"
                    PageGroupName.RADIO_PLAYER_TAB_ALL -> "RADIO_PLAYER_ALL"
                    else -> return@flatMapLatest flowOf(null)
                }

                loadingHandler.uiLoadingStateFlow.mapLatest {

                    // Example: on the all tab with the UI loaded, the page is found in
                    // ROUTINE_EXCLUSION and "RADIO_PLAYER_ALL" is emitted. On the favorite tab,
                    // firstOrNull finds no match and null is emitted. Any loading state other than
                    // UI_LOADED also emits null.
                    if (it == UILoadingState.UI_LOADED) {

                        return@mapLatest ROUTINE_EXCLUSION.firstOrNull {

                            it == pageGroupName
                        }?.let { playlistId }
                    }
                    return@mapLatest null
                }
            }.collectLatest { playlistId ->

                playlistId?.also {

                    // collectLatest cancels an unfinished rebuild when a new id arrives. If the
                    // player already has a current track, the playlist is rebuilt around that
                    // station so it stays selected. Otherwise the tab's list starts at index 0.
                    audioPlayerHandler.getCurrentPlaylist()?.currentTrack?.also {

                        setPlaylist(
                            station = it.toStation()
                        )
                    } ?: run {

                        setPlaylist(
                            index = 0,
                            playlistId = playlistId
                        )
                    }
                }
            }
        }
    }

    /**
     * Défini sur le handler la playlist avec la liste radio et l'index de la station sélectionné/jouée
     */
    suspend fun setPlaylist(index: Int, playlistId: String): Playlist? {

        // Only the first value of each flow is taken, so the list is a snapshot. For the
        // recommended and all flows, only the first element of each pair is kept. Any exception
        // while reading gives an empty list. An unknown id returns null from the function before
        // any flow is read.
        val stationList = runCatching {

            when (playlistId) {

                "RADIO_PLAYER_FAVORITE" ->
                    radioPlayerRepository.getFavoriteStationsStateFlow().first()
                "RADIO_PLAYER_RECOMMENDED" ->
                    radioPlayerRepository.getRecommendedStationsWithFavoriteFlow()
                        .map { stations -> stations.map { it.first } }
                        .first()
                "RADIO_PLAYER_ALL" ->
                    radioPlayerRepository.getStationsWithFavoriteFlow()
                        .map { stations -> stations.map { it.first } }
                        .first()
                else -> return null
            }
        }.getOrDefault(emptyList())

        // An empty list returns null and leaves the handler untouched. Otherwise the playlist is
        // set on the handler only if createPlaylist succeeded.
        return takeIf { stationList.isNotEmpty() }?.let {

            createPlaylist(playlistId, stationList, index)?.also {

                audioPlayerHandler.setPlaylist(
                    it
                )
            }
        }
    }

    /**
     * Défini sur le handler la playlist avec la liste radio avec l'index de la station selectionné/jouée
     */
    suspend fun setPlaylist(station: Station): Playlist? {

        // The recommended entry is null unless the repository reports that list as already loaded,
        // so its flow is not awaited before then.
        val playlistFlows = listOf(
            "RADIO_PLAYER_FAVORITE" to radioPlayerRepository.getFavoriteStationsStateFlow(),
            "RADIO_PLAYER_RECOMMENDED" to radioPlayerRepository.getRecommendedStationsWithFavoriteFlow().takeIf {

                radioPlayerRepository.isRecommendedListAlreadyLoaded()
            }?.map { stations -> stations.map { it.first } },
            "RADIO_PLAYER_ALL" to radioPlayerRepository.getStationsWithFavoriteFlow()
                .map { stations -> stations.map { it.first } }
        )

        // First list containing the station wins; the "all" list is used even without a match
        for ((playlistId, flow) in playlistFlows) {

            // A null flow and a failing first() both give an empty list. An empty list has no
            // match, so it is skipped unless it is the all list.
            val stationList = runCatching { flow?.first() }.getOrNull().orEmpty()

            val indexOf = stationList.indexOfFirst { it.rpuid == station.rpuid }

            // Example: a station missing from favorites but at index 3 of a loaded recommended
            // list gives RADIO_PLAYER_RECOMMENDED at index 3. A station found in no list opens
            // RADIO_PLAYER_ALL at index 0, because -1 is raised to 0.
            if (indexOf != -1 || playlistId == "RADIO_PLAYER_ALL") {

                return createPlaylist(playlistId, stationList, indexOf.coerceAtLeast(0))?.also {

                    audioPlayerHandler.setPlaylist(it)
                }
            }
        }
        return null
    }

    /**
     * Construit la playlist radio, null en cas d'échec
     */
    private fun createPlaylist(
        playlistId: String,
        stationList: List<Station>,
        index: Int
    ): Playlist? = runCatching {

        // The index is clamped into the list: with 5 stations, an index of 7 becomes 4. For an
        // empty list the upper bound is raised to 0, so coerceIn gets a valid range and returns 0.
        // If toTrack or the Playlist constructor throws, runCatching returns null.
        Playlist(
            stationList.map { it.toTrack() },
            "RADIO_PLAYER",
            playlistId,
            index.coerceIn(
                0,
                (stationList.size - 1).coerceAtLeast(
                    minimumValue = 0
                )
            ),
            shouldContinueWithRadio = true,
            false,
            repeatMode = RepeatMode.REPEAT_ALL
        )
    }.getOrNull()

    companion object {

        private const val TAG = "RadioPlayerPlaylistManager"
    }
}
