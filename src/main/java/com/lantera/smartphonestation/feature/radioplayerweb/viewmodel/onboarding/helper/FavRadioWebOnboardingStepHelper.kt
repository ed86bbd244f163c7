/*
 * Runs the onboarding step where favourite web radios are picked and sorted. The working choice
 * lives in a state flow. It starts from the stored favourites the first time the flow is used.
 * Screens read the choice through getStationListStateFlow and replace it through
 * setFavoriteStationList, and nothing reaches the repository until saveCurrentState runs. The step
 * counts as done when the onboarding was fully skipped or favourites already exist. It is skipped
 * when the feature is not enabled.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.helper

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.feature.radioplayerweb.repository.RadioPlayerRepository
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.steps.OnboardingStep_ChooseRadiosFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.mp.KoinPlatformTools

/**
 * The onboarding step where the user picks, then sorts, the favourite web radios. It is skipped
 * when the web radio is disabled.
 */
class FavRadioWebOnboardingStepHelper : AOnboardingStepHelper(TAG, true) {

    private val onboardingCommonPreferences: OnboardingCommonPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(),
        FavRadioWebOnboardingStepHelperPreferencesProvider(this, null, null)
    )

    private val radioPlayerRepository: RadioPlayerRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        FavRadioWebOnboardingStepHelperRepositoryProvider(this, null, null)
    )

    /**
     * The stations chosen in this step, starting from the stored favourites.
     */
    private val mutableStationListStateFlow: MutableStateFlow<List<Station>> by lazy {
        // Being lazy, the seed is the favourites stored at first use; later changes in the
        // repository do not reach it.
        MutableStateFlow(radioPlayerRepository.getFavoriteStationsStateFlow().value)
    }

    val stationListStateFlow: StateFlow<List<Station>>
        get() = mutableStationListStateFlow

    /**
     * The property already has a JVM getter named getStationListStateFlow, so this function needs
     * another JVM name to avoid a clash.
     */
    @JvmName("stationListStateFlowOf")
    fun getStationListStateFlow(): StateFlow<List<Station>> = stationListStateFlow

    var favoriteStationList: List<Station>
        get() = mutableStationListStateFlow.value
        set(value) {
            // A StateFlow treats an equal list as no change, so collectors are not notified then.
            mutableStationListStateFlow.value = value
        }

    /**
     * Renamed on the JVM for the same reason: the property setter already uses
     * setFavoriteStationList.
     */
    @JvmName("updateFavoriteStationList")
    fun setFavoriteStationList(stations: List<Station>) {
        favoriteStationList = stations
    }

    override fun createStepPageFragment(): OnboardingStep_ChooseRadiosFragment =
        OnboardingStep_ChooseRadiosFragment.newInstance()

    override suspend fun saveCurrentState() {
        // Writes the working list, in its current order, as the stored favourites.
        radioPlayerRepository.setFavoriteStations(favoriteStationList)
    }

    // A skipped onboarding counts as done, as does any stored favourite.
    override suspend fun isCompleted(): Boolean =
        onboardingCommonPreferences.isOnboardingFullSkip || radioPlayerRepository.hasFavoriteStations()

    /**
     * The step is skipped whenever the "radioPlayerWeb" feature is not enabled.
     */
    override suspend fun isSkipConditionVerified(): Boolean = !BlacklistManager.isFeatureEnabled("radioPlayerWeb")

    companion object {
        const val TAG = "FavRadioWebOnboardingStepHelper"
    }
}
