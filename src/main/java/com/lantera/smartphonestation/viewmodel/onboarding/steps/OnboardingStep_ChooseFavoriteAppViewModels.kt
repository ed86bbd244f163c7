package com.lantera.smartphonestation.viewmodel.onboarding.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.repository.ExternalAppRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteAppModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

/**
 * An onboarding step where the user picks the favorite app of a [type] among the installed ones;
 * the step can be confirmed once one is chosen.
 */
abstract class AOnboardingStep_ChooseFavoriteAppViewModel(private val type: ExternalApp.Type) : ABaseViewModel() {

    protected abstract val appManager: IAppManager

    private val externalAppRepository: ExternalAppRepository by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<ExternalAppRepository>() }

    private val chosenApp = MutableStateFlow<String?>(null)

    /** The chosen app's package, null until one is chosen. */
    val favoriteApp: String?
        get() = chosenApp.value

    val installedApps: LiveData<List<FavoriteAppModelView>> by lazy {
        combine(appManager.getExternalAppsFlow(filterByType = type), chosenApp) { apps, chosen ->
            apps.filter { externalAppRepository.isExternalAppInstalled(it.packageName) }
                .map { FavoriteAppModelView(it.packageName, it.packageName == chosen) }
        }.asLiveData()
    }

    val stepButtons: LiveData<StepButtonsModelView> by lazy {
        chosenApp.map { StepButtonsModelView(isConfirmedEnabled = it != null) }.asLiveData()
    }

    /** Starts from the stored favorite ([favorites]' first entry), unless the user chose already. */
    fun init(favorites: Flow<List<String>>) {
        viewModelScope.launch {
            val stored = favorites.first().firstOrNull()
            if (chosenApp.value == null) chosenApp.value = stored
        }
    }

    protected fun choose(item: FavoriteAppModelView) {
        chosenApp.value = item.packageName
    }
}

/** The onboarding step of the favorite music app. */
class OnboardingStep_ChooseMusicAppsViewModel : AOnboardingStep_ChooseFavoriteAppViewModel(ExternalApp.Type.MUSIC) {

    override val appManager: IAppManager by lazy(KoinPlatformTools.defaultLazyMode(), MusicAppManagerProvider(this, null, null))

    fun onAppSelected(item: FavoriteAppModelView) = choose(item)
}

/** The onboarding step of the favorite navigation app. */
class OnboardingStep_ChooseNavigationAppsViewModel : AOnboardingStep_ChooseFavoriteAppViewModel(ExternalApp.Type.NAVIGATION) {

    override val appManager: IAppManager by lazy(KoinPlatformTools.defaultLazyMode(), NavigationAppManagerProvider(this, null, null))

    fun onFavoriteAppClicked(item: FavoriteAppModelView) = choose(item)
}
