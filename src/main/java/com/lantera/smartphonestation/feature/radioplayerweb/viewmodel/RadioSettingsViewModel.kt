package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import org.koin.core.component.inject

/**
 * The favorite stations' order screen: the rows are dragged into order, and [save] stores the
 * order when the user leaves.
 */
class RadioSettingsViewModel : ViewModel(), SpsKoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by inject()

    private val stations: MutableList<Station> =
        radioPlayerRepository.getFavoriteStationsStateFlow().value.toMutableList()

    private val mutableFavoriteStations = MutableLiveData<List<Station>>(stations.toList())
    val favoriteStations: LiveData<List<Station>> = mutableFavoriteStations

    /**
     * Moves the station at [from] to [to].
     */
    fun updatePosition(from: Int, to: Int) {
        if (from !in stations.indices || to !in stations.indices) return
        stations.add(to, stations.removeAt(from))
        mutableFavoriteStations.value = stations.toList()
    }

    fun save() {
        radioPlayerRepository.setFavoriteStations(stations.toList())
    }
}
