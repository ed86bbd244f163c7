/*
 * Backs the onboarding step where favorite apps are chosen. setFavoriteAppList only buffers a list
 * of package names, and saveCurrentState then writes that buffer to FavoriteAppRepository.
 * Preferences, repository and app manager are each resolved through Koin on first use. isCompleted
 * checks whether stored favorites exist, but when the whole onboarding was skipped it fills in the
 * app manager's default favorites and returns null instead.
 */
package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.base.interfaces.IApp
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import com.lantera.smartphonestation.view.onboarding.steps.OnboardingStep_ChooseAppListFragment
import kotlinx.coroutines.flow.firstOrNull
import org.koin.mp.KoinPlatformTools

class FavAppListOnboardingStepHelper : AOnboardingStepHelper(TAG, true) {

    private val onboardingCommonPreferences: OnboardingCommonPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(),
        FavAppOnboardingCommonPreferencesProvider(this, null, null)
    )

    val favoriteAppRepository: FavoriteAppRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        FavoriteAppRepositoryProvider(this, null, null)
    )

    private val appManager: IAppManager by lazy(
        KoinPlatformTools.defaultLazyMode(),
        FavAppManagerProvider(this, null, null)
    )

    /**
     * Starts empty, so calling saveCurrentState before setFavoriteAppList stores an empty list.
     */
    private var favAppList: List<String> = emptyList()

    override suspend fun saveCurrentState() {
        favoriteAppRepository.favoriteApps = favAppList
    }

    override suspend fun isCompleted(): Boolean? {
        return if (!onboardingCommonPreferences.isOnboardingFullSkip) {
            favoriteAppRepository.favoriteApps.isNotEmpty()
        } else {
            // If the user skipped the onboarding, we should use default apps
            applyDefaultsIfNeeded()
            null
        }
    }

    override fun createStepPageFragment(): OnboardingStep_ChooseAppListFragment {
        return OnboardingStep_ChooseAppListFragment.newInstance()
    }

    fun setFavoriteAppList(appList: List<String>) {
        favAppList = appList
    }

    suspend fun applyDefaultsIfNeeded() {
        // Existing favorites are never overwritten, so after the first fill later calls change
        // nothing.
        if (favoriteAppRepository.favoriteApps.isNotEmpty()) return
        // Only the first emission of the defaults flow is used; if the flow ends without emitting,
        // firstOrNull yields null and nothing is written. Two default apps would store their two
        // package names.
        appManager.getDefaultFavoriteAppsFlow().firstOrNull()?.let { defaultApps: List<IApp> ->
            favoriteAppRepository.favoriteApps = defaultApps.map(IApp::packageName)
        }
    }



    companion object {
        const val TAG = "AppListOnboardingStepHelper"
    }
}
