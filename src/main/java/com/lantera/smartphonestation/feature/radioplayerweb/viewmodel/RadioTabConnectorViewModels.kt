package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.abstracts.ARadioTabConnectorViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The favorites tab: the favorite stations, in the order they were saved.
 */
class FavoriteRadioTabConnectorViewModel : ARadioTabConnectorViewModel("RADIO_PLAYER_FAVORITE") {
    override val stationListSourceFlow: Flow<Collection<Pair<Station, Boolean>>>
        get() = radioPlayerRepository.getFavoriteStationsStateFlow().map { stations -> stations.map { it to true } }
}

/**
 * The recommended tab: the stations recommended for the locale, each with its favorite flag.
 */
class RecommendedRadioTabConnectorViewModel : ARadioTabConnectorViewModel("RADIO_PLAYER_RECOMMENDED") {
    override val stationListSourceFlow: Flow<Collection<Pair<Station, Boolean>>>
        get() = radioPlayerRepository.getRecommendedStationsWithFavoriteFlow()
}

/**
 * The all-stations tab: every station of the locale, sorted by name, each with its favorite flag.
 */
class AllTabConnectorViewModel : ARadioTabConnectorViewModel("RADIO_PLAYER_ALL") {
    override val stationListSourceFlow: Flow<Collection<Pair<Station, Boolean>>>
        get() = radioPlayerRepository.getStationsWithFavoriteFlow()
}
