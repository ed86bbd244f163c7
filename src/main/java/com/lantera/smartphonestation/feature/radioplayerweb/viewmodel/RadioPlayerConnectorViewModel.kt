package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseAndroidViewModel
import com.lantera.smartphonestation.core.view.widgets.SpsCarouselTabGroup
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Playlist
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import org.koin.core.component.inject

/**
 * Exposes the radio player's view state: the carousel tabs and the current tab.
 */
class RadioPlayerConnectorViewModel(application: Application) :
    ABaseAndroidViewModel(application) {

    private val radioPlayerRepository: RadioPlayerRepository by inject()
    val audioPlayerHandler: AudioPlayerHandler by inject()

    /**
     * [MutableStateFlow] holding the current tab (sync'd with audio-player playlist).
     */
    private val currentTabStateFlow =
        MutableStateFlow(getTab(audioPlayerHandler.getPlaylist("RADIO_PLAYER")))

    /**
     * Flow of the current [RadioPlayerTab].
     */
    fun getCurrentTabFlow(): StateFlow<RadioPlayerTab> = currentTabStateFlow

    /**
     * Flow of the tabs (favorites/recommended/all) as [SpsCarouselTabGroup.CarouselTabItem]s, updated
     * on favorite-stations-amount changes.
     * Only the favorites tab gets an icon and the favorites count as badge.
     */
    val carouselTabsFlow = radioPlayerRepository.getFavoriteStationsStateFlow()
        .map { favoriteStations -> favoriteStations.size }
        .map { favNb ->
            RadioPlayerTab.entries.map { radioPlayerTab ->
                SpsCarouselTabGroup.CarouselTabItem(
                    id = radioPlayerTab.name,
                    label = when (radioPlayerTab) {
                        // Labels are read each time the favorites count changes. The exhaustive
                        // when on the enum forces a title for any new tab.
                        RadioPlayerTab.FAVORITES -> LabelManager.getLabel("RP_00")
                        RadioPlayerTab.RECOMMENDED -> LabelManager.getLabel("RP_01")
                        RadioPlayerTab.ALL -> LabelManager.getLabel("RP_14")
                    },
                    iconResId = R.attr.sps_icHeartFilled.takeIf { radioPlayerTab == RadioPlayerTab.FAVORITES },
                    counter = favNb.takeIf { radioPlayerTab == RadioPlayerTab.FAVORITES }
                )
            }
        }
        .shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            replay = 1
        )

    /**
     * This block must stay below currentTabStateFlow: initializers run in declaration order, and
     * the flow is written here. Otherwise its collector would find it uninitialized.
     */
    init {
        // Reflect the radio player's playlist as the active tab.
        audioPlayerHandler.getPlaylistFlow("RADIO_PLAYER")
            .map {  getTab(it) }
            .onEach {  currentTabStateFlow.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Sets the current tab by enum name (SpsCarouselTabGroup id); no-op if not matching any value.
     */
    fun setCurrentTab(itemId: String) {
        // The match is exact and case-sensitive. Carousel item ids are built from
        // RadioPlayerTab.name, so only those ids select a tab.
        val currentTabName = RadioPlayerTab.entries.firstOrNull { radioPlayerTab ->
            radioPlayerTab.name == itemId
        } ?: return
        // When no logger is set, nothing is logged but the tab is still updated.
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "TabSelector_DEBUG :: setCurrentTab :: tab selected: $currentTabName"
        )
        // This changes the tab only locally. The next playlist emission collected in init
        // overwrites it with the tab derived from that playlist.
        currentTabStateFlow.value = currentTabName
    }

    /**
     * Marks the volume tutorial as completed.
     */
    fun setVolumeTutorialCompleted() {
        // isTutorialVisible reads this same property, so it returns false afterwards.
        radioPlayerRepository.setShouldShowVolumeTutorial(false)
    }

    /**
     * Returns true if the volume tutorial should still be visible.
     */
    fun isTutorialVisible(): Boolean = radioPlayerRepository.getShouldShowVolumeTutorial()

    /**
     * Maps an [AudioPlayerHandler] playlist to the corresponding [RadioPlayerTab];
     * no playlist or tag means the favorites tab.
     */
    fun getTab(optionalPlaylist: Playlist?): RadioPlayerTab {
        // A null playlist or a null tag both fall to FAVORITES. Any tag other than the two listed,
        // including unknown ones, maps to ALL.
        return when (optionalPlaylist?.id) {
            null, "RADIO_PLAYER_FAVORITE" -> RadioPlayerTab.FAVORITES
            "RADIO_PLAYER_RECOMMENDED" -> RadioPlayerTab.RECOMMENDED
            else -> RadioPlayerTab.ALL
        }
    }
}
