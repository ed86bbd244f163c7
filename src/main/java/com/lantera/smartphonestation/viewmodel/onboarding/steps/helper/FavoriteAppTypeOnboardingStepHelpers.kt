package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import com.lantera.smartphonestation.view.onboarding.steps.OnboardingStep_ChooseMusicAppsFragment
import com.lantera.smartphonestation.view.onboarding.steps.OnboardingStep_ChooseNavigationAppsFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.mp.KoinPlatformTools

/**
 * The onboarding step of the favorite music app: the app chosen on its page is stored when the
 * flow is saved; the step is skipped when no music app is installed.
 */
class MusicAppListOnboardingStepHelper : AOnboardingStepHelper(TAG, true) {

    @Suppress("UNCHECKED_CAST")
    private val favoriteAppRepository: FavoriteAppRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), MusicAppListFavoriteRepositoryProvider(this, null, null) as () -> FavoriteAppRepository
    )

    @Suppress("UNCHECKED_CAST")
    private val appManager: IAppManager by lazy(
        KoinPlatformTools.defaultLazyMode(), MusicAppListAppManagerProvider(this, null, null) as () -> IAppManager
    )

    private var favoriteMusicApp: String? = null

    /** The stored favorite music app, as a list of none or one package. */
    val favoriteMusicFlow: Flow<List<String>?>
        get() = favoriteAppRepository.favoriteMusicAppFlow.map { listOfNotNull(it) }

    fun setFavoriteMusicApp(packageName: String?) {
        favoriteMusicApp = packageName
    }

    override suspend fun saveCurrentState() {
        favoriteAppRepository.favoriteMusicApp = favoriteMusicApp
    }

    override suspend fun isCompleted(): Boolean? = favoriteAppRepository.favoriteMusicApp != null

    override suspend fun isSkipConditionVerified(): Boolean = !appManager.hasExternalAppInstalled(ExternalApp.Type.MUSIC)

    override fun createStepPageFragment(): Fragment = OnboardingStep_ChooseMusicAppsFragment.newInstance()

    companion object {
        const val TAG = "MusicAppListOnboardingStepHelper"
    }
}

/**
 * The onboarding step of the favorite navigation app: the app chosen on its page
 * ([favoriteNavigationApp]) is stored when the flow is saved; the step is skipped when no
 * navigation app is installed.
 */
class NavAppListOnboardingStepHelper : AOnboardingStepHelper(TAG, true) {

    @Suppress("UNCHECKED_CAST")
    private val favoriteAppRepository: FavoriteAppRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), NavAppListFavoriteRepositoryProvider(this, null, null) as () -> FavoriteAppRepository
    )

    @Suppress("UNCHECKED_CAST")
    private val appManager: IAppManager by lazy(
        KoinPlatformTools.defaultLazyMode(), NavAppListAppManagerProvider(this, null, null) as () -> IAppManager
    )

    var favoriteNavigationApp: String? = null

    /** The stored favorite navigation app, as a list of none or one package. */
    val favoriteNavigationFlow: Flow<List<String>?>
        get() = favoriteAppRepository.favoriteNavigationAppFlow.map { listOfNotNull(it) }

    override suspend fun saveCurrentState() {
        favoriteAppRepository.favoriteNavigationApp = favoriteNavigationApp
    }

    override suspend fun isCompleted(): Boolean? = favoriteAppRepository.favoriteNavigationApp != null

    override suspend fun isSkipConditionVerified(): Boolean = !appManager.hasExternalAppInstalled(ExternalApp.Type.NAVIGATION)

    override fun createStepPageFragment(): Fragment = OnboardingStep_ChooseNavigationAppsFragment()

    companion object {
        const val TAG = "NavAppListOnboardingStepHelper"
    }
}
