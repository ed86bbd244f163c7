package com.lantera.smartphonestation.repository

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.core.model.home.HomeConfig
import com.lantera.smartphonestation.persistence.FavoritePreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.inject

/**
 * [FavoriteAppRepository] is used to fetch all favorite applications installed on the device.
 *
 * @property favoriteApps List of application package names
 * @property favoriteMusicApp Package name of the music application
 * @property favoriteNavigationApp Package name of the navigation application
 * @property appManager [IAppManager] to get the list of applications
 *
 */
class FavoriteAppRepository : SpsKoinComponent {

    //region SpsKoinComponent

    val favoritePreferences by inject<FavoritePreferences>()
    private val appManager by inject<IAppManager>()
    private val externalAppRepository by inject<ExternalAppRepository>()
    private val useCaseOrchestrator by inject<AUseCaseOrchestrator>()

    //endregion SpsKoinComponent

    //region Public API

    var favoriteApps: List<String>
        get() = favoritePreferences.getFavoriteApps()
        set(list) {
            favoritePreferences.setFavoriteApps(list)
        }

    /**
     * Each read of this getter builds a new combine. The home config is taken once, at that
     * moment, and changes to it are not followed. Vehicle-compatible apps are always appended
     * without the favorites filter.
     */
    val favoriteAppsFlow: Flow<List<IApp>>
        get() = combine(
            flowOf(useCaseOrchestrator.homeManager.getHomeConfig()),
            appManager.getInternalAppsFlow(),
            appManager.getExternalAppsFlow(withDefaults = true),
            favoritePreferences.getFavoriteAppsFlow(),
        ) { homeOfferConfig, allDeviceApps, onVehicleCompatibleApps, favoriteApps ->
            when {
                // With no home config, favorites are filtered without the home offer rules.
                homeOfferConfig == null -> allDeviceApps
                    .filterFavoriteApps(favoriteApps) + onVehicleCompatibleApps
                else -> allDeviceApps
                    .filterFavoriteAppsWithHomeFilter(
                        homeOfferConfig,
                        favoriteApps
                    ) + onVehicleCompatibleApps
            }
        }

    /**
     * Returns null when the stored package is not installed. The stored value itself is kept.
     */
    var favoriteMusicApp: String?
        get() = favoritePreferences.getFavoriteMusicApp()
            ?.takeIf { externalAppRepository.isExternalAppInstalled(it) }
        set(value) {
            favoritePreferences.setFavoriteMusicApp(value)
        }

    var favoriteNavigationApp: String?
        get() = favoritePreferences.getFavoriteNavigationApp()
            ?.takeIf { externalAppRepository.isExternalAppInstalled(it) }
        set(value) {
            favoritePreferences.setFavoriteNavigationApp(value)
        }


    /**
     * Unlike the getters above, these flows emit the stored value without checking that it is
     * installed.
     */
    val favoriteMusicAppFlow: Flow<String?>
        get() = favoritePreferences.getFavoriteMusicAppFlow()

    val favoriteNavigationAppFlow: Flow<String?>
        get() = favoritePreferences.getFavoriteNavigationAppFlow()

    /**
     * This runs once, because the old values are cleared before the new list is written, so the
     * next init sees both as null. Reads go through the getters, so an uninstalled app counts as
     * null. If neither app is installed, no migration happens. Otherwise any existing favoriteApps
     * list is replaced, in the order navigation, phone, radio, music, library, and absent entries
     * are dropped.
     */
    init {
        // save existing favorite music and navigation apps
        val pressentInitFavoriteMusicApp = favoriteMusicApp
        val pressentInitFavoriteNavigationApp = favoriteNavigationApp
        if (pressentInitFavoriteNavigationApp != null || pressentInitFavoriteMusicApp != null) {
            favoriteMusicApp = null
            favoriteNavigationApp = null
            // migration of the former favorite music and navigation apps into the favorite apps list
            favoriteApps = listOfNotNull(
                pressentInitFavoriteNavigationApp,
                InternalApp.PackageName.PHONE.packageName,
                InternalApp.PackageName.RADIO_PLAYER_WEB.packageName,
                pressentInitFavoriteMusicApp,
                InternalApp.PackageName.LIBRARY.packageName
            )
        }
    }

    //endregion Public API
}

/** The apps of this list that are among [favoritePackages], in the order the user put them. */
fun List<IApp>.filterFavoriteApps(favoritePackages: List<String>): List<IApp> =
    favoritePackages.mapNotNull { packageName -> firstOrNull { it.packageName == packageName } }

/**
 * The favorite apps under the vehicle's home offer: those the home screen already shows as widgets
 * ([HomeConfig.widgetApps]) are not listed again.
 */
fun List<IApp>.filterFavoriteAppsWithHomeFilter(homeConfig: HomeConfig, favoritePackages: List<String>): List<IApp> =
    filterFavoriteApps(favoritePackages).filterNot { it.packageName in homeConfig.widgetApps }
