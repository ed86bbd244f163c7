package com.lantera.smartphonestation.viewmodel.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.interfaces.IApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.repository.ExternalAppRepository
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationDownloadableItem
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationInstalledItem
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationItem
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationPageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

/**
 * The user's list of favorite apps while it is edited: it starts from the stored favorites (from
 * the vehicle's default apps when there are none and [useDefaultsWhenEmpty]), and [saveChanges]
 * gives the edited list, storing it when [persistChanges].
 */
class AppConfigurationViewModel(
    private val persistChanges: Boolean,
    private val useDefaultsWhenEmpty: Boolean
) : ABaseViewModel() {

    @Suppress("UNCHECKED_CAST")
    private val favoriteAppRepository: FavoriteAppRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), AppConfigFavoriteAppRepositoryInject(this, null, null) as () -> FavoriteAppRepository
    )
    @Suppress("UNCHECKED_CAST")
    private val appManager: IAppManager by lazy(
        KoinPlatformTools.defaultLazyMode(), AppConfigIAppManagerInject(this, null, null) as () -> IAppManager
    )

    private val externalAppRepository: ExternalAppRepository by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<ExternalAppRepository>() }

    private val favoriteApps = MutableStateFlow<List<IApp>>(emptyList())

    /**
     * The screen's rows: the favorites in their order, then the other installed apps (the SDK's own
     * and the phone's), then the apps offered for the vehicle that the phone doesn't have.
     */
    val items: Flow<List<AppConfigurationItem>> by lazy {
        combine(favoriteApps, appManager.getInternalAppsFlow(), appManager.getExternalAppsFlow()) { favorites, internalApps, externalApps ->
            val favoritePackages = favorites.map(IApp::packageName).toSet()
            val (installed, downloadable) = externalApps.partition { externalAppRepository.isExternalAppInstalled(it.packageName) }
            favorites.map(::AppConfigurationPageItem) +
                (internalApps + installed).filterNot { it.packageName in favoritePackages }.map(::AppConfigurationInstalledItem) +
                downloadable.map { AppConfigurationDownloadableItem(it.packageName) }
        }
    }

    init {
        viewModelScope.launch {
            val stored = favoriteAppRepository.favoriteAppsFlow.first()
            favoriteApps.value = if (stored.isEmpty() && useDefaultsWhenEmpty) {
                appManager.getDefaultFavoriteAppsFlow().first()
            } else {
                stored
            }
        }
    }

    fun getFavoriteAppsFlow(): StateFlow<List<IApp>> = favoriteApps

    fun addToFavorites(item: AppConfigurationInstalledItem) {
        favoriteApps.value = favoriteApps.value + item.app
    }

    fun removeFromFavorites(item: AppConfigurationPageItem) {
        favoriteApps.value = favoriteApps.value.filterNot { it.packageName == item.packageName }
    }

    /** Moves the favorite at [from] to [to] (positions in the favorites' order, which the screen's rows start with). */
    fun moveItem(from: Int, to: Int) {
        val apps = favoriteApps.value.toMutableList()
        if (from !in apps.indices || to !in apps.indices) return
        apps.add(to, apps.removeAt(from))
        favoriteApps.value = apps
    }

    /**
     * The edited list as package names, stored first when this view model persists its changes.
     */
    fun saveChanges(): List<String> {
        val packageNames = favoriteApps.value.map(IApp::packageName)
        if (persistChanges) favoriteAppRepository.favoriteApps = packageNames
        return packageNames
    }

    companion object {
        fun factory(persistChanges: Boolean, useDefaultsWhenEmpty: Boolean): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AppConfigurationViewModel(persistChanges, useDefaultsWhenEmpty) as T
            }
    }
}
