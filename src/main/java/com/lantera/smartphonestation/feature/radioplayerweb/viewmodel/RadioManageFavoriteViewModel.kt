/*
 * Keeps the full station list filtered by a search text and lets the user add or remove favourites
 * from it. The stations flow and the search text are combined, so each change of either rebuilds
 * the list, and each row carries its station's favourite flag. updateFavoriteStation works from
 * the repository's stored favourites, and the repository's limits decide whether the change goes
 * through.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.IRadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListModelView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

/**
 * The stations to choose favorites from, filtered by the search text: a heart adds a station
 * (up to the maximum) or takes it out (while more than the minimum remain).
 */
class RadioManageFavoriteViewModel : ViewModel(), SpsKoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by lazy(RadioManageFavoriteRepositoryInjector(this, null, null))

    /**
     * The view writes the search text here; a StateFlow ignores a value equal to the current one,
     * so typing the same text again does not filter again.
     */
    val searchMutableStateFlow = MutableStateFlow("")

    /**
     * With a buffer of one and no replay, an error emitted while no collector is subscribed is
     * dropped.
     */
    private val mutableErrorSharedFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errorSharedFlow: SharedFlow<Throwable> = mutableErrorSharedFlow

    /**
     * A blank search keeps every station; otherwise the trimmed text must appear in the name,
     * ignoring case. For example, " rock " keeps "Classic Rock". A station without a name only
     * shows under a blank search.
     */
    val stations: LiveData<List<IRadioListModelView>> =
        combine(radioPlayerRepository.getStationsWithFavoriteFlow(), searchMutableStateFlow) { stations, search ->
            stations
                .filter { (station, _) -> search.isBlank() || station.name.orEmpty().contains(search.trim(), ignoreCase = true) }
                .map { (station, isFavorite) -> RadioListModelView(station, isFavorite) }
        }
            .catch { mutableErrorSharedFlow.tryEmit(it) }
            .asLiveData()

    fun canRemoveStation(): Boolean = radioPlayerRepository.canRemoveStationFromFavorite()

    /**
     * Adds or removes [item]'s station; false when the favorites are already at their limit.
     */
    fun updateFavoriteStation(item: RadioListModelView): Boolean {
        val favorites = radioPlayerRepository.getFavoriteStationsStateFlow().value
        // Whether the station is a favourite is read from the stored favourites by rpuid, not from
        // the row's flag, so a stale row still toggles the right way.
        val updated = if (favorites.any { it.rpuid == item.station.rpuid }) {
            if (!canRemoveStation()) return false
            favorites.filterNot { it.rpuid == item.station.rpuid }
        } else {
            if (!radioPlayerRepository.canAddStationToFavorite()) return false
            // A new favourite goes to the end of the list, for example [A, B] plus C gives [A, B,
            // C].
            favorites + item.station
        }
        radioPlayerRepository.setFavoriteStations(updated)
        return true
    }
}
