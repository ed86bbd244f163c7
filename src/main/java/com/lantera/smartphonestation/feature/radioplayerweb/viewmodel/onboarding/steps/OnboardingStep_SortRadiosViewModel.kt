package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.toFavoriteStationModelView
import kotlinx.coroutines.flow.StateFlow

/**
 * The onboarding step where the user puts the chosen stations in order by dragging them. The
 * confirm button is enabled while there is a station to keep.
 */
class OnboardingStep_SortRadiosViewModel : ViewModel() {

    private var stations: MutableList<Station> = mutableListOf()

    private val mutableFavoriteStations = MutableLiveData<List<FavoriteStationModelView>>()
    val favoriteStations: LiveData<List<FavoriteStationModelView>> = mutableFavoriteStations

    private val mutableStepButtons = MutableLiveData<Boolean>()
    val stepButtons: LiveData<Boolean> = mutableStepButtons

    /**
     * The chosen stations in their current order.
     */
    val favoriteStationList: List<FavoriteStationModelView>
        get() = stations.map { it.toFavoriteStationModelView(isFavorite = true) }

    /**
     * Starts from the stations chosen in [stationListStateFlow].
     */
    fun init(stationListStateFlow: StateFlow<List<Station>>) {
        stations = stationListStateFlow.value.toMutableList()
        publish()
    }

    /**
     * Moves the station at [fromPosition] to [toPosition].
     */
    fun updatePosition(fromPosition: Int, toPosition: Int) {
        if (fromPosition !in stations.indices || toPosition !in stations.indices) return
        stations.add(toPosition, stations.removeAt(fromPosition))
        publish()
    }

    private fun publish() {
        mutableFavoriteStations.value = favoriteStationList
        mutableStepButtons.value = stations.isNotEmpty()
    }
}
