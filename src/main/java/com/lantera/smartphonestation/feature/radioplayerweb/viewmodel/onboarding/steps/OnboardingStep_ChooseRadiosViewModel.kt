package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.toFavoriteStationModelView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

/**
 * The onboarding step where the user picks favorite stations among the ones recommended for the
 * phone's country (the stations already chosen come first). The confirm button is enabled while at
 * least one station is chosen.
 */
class OnboardingStep_ChooseRadiosViewModel : ViewModel(), SpsKoinComponent {

    private val radioPlayerRepository: RadioPlayerRepository by lazy(
        OnboardingStepChooseRadiosRepositoryProvider(this, null, null)
    )

    private var stations: List<Station> = emptyList()
    private var chosenStations: List<Station> = emptyList()

    private val mutableFavoriteStationModelView = MutableLiveData<List<FavoriteStationModelView>>()
    val favoriteStationModelView: LiveData<List<FavoriteStationModelView>> = mutableFavoriteStationModelView

    private val mutableStepButtonLiveData = MutableLiveData<Boolean>()
    val stepButtonLiveData: LiveData<Boolean> = mutableStepButtonLiveData

    private val mutableErrorSharedFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errorSharedFlow: SharedFlow<Throwable> = mutableErrorSharedFlow

    /**
     * The chosen stations, in the order they were chosen.
     */
    val favoriteStationList: List<FavoriteStationModelView>
        get() = chosenStations.map { it.toFavoriteStationModelView(isFavorite = true) }

    /**
     * Starts from the stations of [stationListStateFlow] and loads the recommended ones.
     */
    fun init(stationListStateFlow: StateFlow<List<Station>>) {
        chosenStations = stationListStateFlow.value
        stations = chosenStations
        publish()
        viewModelScope.launch {
            runCatching { radioPlayerRepository.getRecommendedStationsForLocale(forceRefresh = false) }
                .onSuccess { recommended ->
                    val chosenIds = chosenStations.map { it.rpuid }.toSet()
                    stations = chosenStations + recommended.map { it.station }.filter { it.rpuid !in chosenIds }
                    publish()
                }
                .onFailure { mutableErrorSharedFlow.tryEmit(it) }
        }
    }

    /**
     * Chooses the station of [item], or drops it when it was chosen.
     */
    fun updateFavorite(item: FavoriteStationModelView) {
        chosenStations = if (chosenStations.any { it.rpuid == item.id }) {
            chosenStations.filterNot { it.rpuid == item.id }
        } else {
            chosenStations + (item.rawData as Station)
        }
        publish()
    }

    private fun publish() {
        val chosenIds = chosenStations.map { it.rpuid }.toSet()
        mutableFavoriteStationModelView.value = stations.map { it.toFavoriteStationModelView(it.rpuid in chosenIds) }
        mutableStepButtonLiveData.value = chosenStations.isNotEmpty()
    }
}
