package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.IRadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListReorderModelView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

/**
 * The favorite stations' screen: the favorites, then the row that opens their order screen; a
 * heart takes a station out of the favorites while more than the minimum remain.
 */
class RadioConfigureViewModel : ViewModel(), SpsKoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by lazy(RadioConfigureRepositoryInjector(this, null, null))

    val stations: LiveData<List<IRadioListModelView>> = radioPlayerRepository.getFavoriteStationsStateFlow()
        .map { favorites -> favorites.map { RadioListModelView(it, isFavorite = true) } + RadioListReorderModelView }
        .asLiveData()

    private val mutableErrorSharedFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errorSharedFlow: SharedFlow<Throwable> = mutableErrorSharedFlow

    fun canRemoveStation(): Boolean = radioPlayerRepository.canRemoveStationFromFavorite()

    /**
     * Takes [item]'s station out of the favorites; false when it may not be removed.
     */
    fun updateFavoriteStation(item: RadioListModelView): Boolean {
        if (!canRemoveStation()) return false
        val favorites = radioPlayerRepository.getFavoriteStationsStateFlow().value
        radioPlayerRepository.setFavoriteStations(favorites.filterNot { it.rpuid == item.station.rpuid })
        return true
    }
}
