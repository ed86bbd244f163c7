/*
 * Supplies the app lists a home screen needs, as flows that re-emit when their sources change.
 * External apps come from the locale-aware repository and pass through one shared filter in
 * getExternalAppsFlow, which the install check, the default-app selection and the
 * default-favorites flow all reuse. Internal apps are recomputed on configuration changes, and
 * favorites are read from and written to the favorite app repository.
 */
package com.lantera.smartphonestation.repository.handler

import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.interfaces.IApp
import com.lantera.smartphonestation.core.managers.ConfigurationChangedManager
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.repository.ExternalAppRepository
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import com.lantera.smartphonestation.repository.GlobalStartupRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import org.koin.core.component.inject

internal class AppManager : IAppManager {

    private val globalStartupRepository by inject<GlobalStartupRepository>()
    val externalAppRepository by inject<ExternalAppRepository>()
    private val favoriteAppRepository by inject<FavoriteAppRepository>()
    val useCaseOrchestrator by inject<AUseCaseOrchestrator>()

    override fun getExternalAppsFlow(
        filterByType: ExternalApp.Type?,
        withDefaults: Boolean,
    ): Flow<List<ExternalApp>> {
        // Brand and vehicle config are read once per call, so a flow already returned keeps
        // filtering with the values present when it was built.
        val brand = globalStartupRepository.vehicleInfo.brand
        val vehicle = globalStartupRepository.getVehicleConfig()
        val showHacasApps =
            vehicle?.isERoadsEnabled.safe()

        // An app passes only if every clause holds: it matches the type when one is given, it is a
        // hacas app only when the vehicle's eRoads flag is set, it is a default app only when
        // defaults are requested, and it is available for the brand.
        return externalAppRepository.getExternalAppsForLocale()
            .map { externalApps ->
                externalApps.filter { app ->
                    (filterByType == null || app.type == filterByType) &&
                        (showHacasApps || !app.isHacas) &&
                        (withDefaults || !app.isDefault) &&
                        app.isAvailableForBrand(brand)
                }
            }
    }

    override suspend fun hasExternalAppInstalled(type: ExternalApp.Type): Boolean {
        // Only the first emitted list counts; an empty list or a flow that ends without emitting
        // yields false.
        return getExternalAppsFlow(type, true).firstOrNull().isNullOrEmpty().not()
    }

    override fun getInternalAppsFlow(): Flow<List<InternalApp>> {
        // Emits once right away, then again on every configuration change
        return merge(flowOf(1), ConfigurationChangedManager.onConfigurationChangedFlow)
            .map {
                InternalApp.getAvailableInternalAppsPlusDefaultNavigation()
                    .filter { it.isAvailable }
            }
    }


    override suspend fun defaultApp(type: ExternalApp.Type) {
        // Nothing is written when no app of the type is offered.
        val packageName = getExternalAppsFlow(type, withDefaults = true).firstOrNull()?.firstOrNull()?.packageName ?: return
        // The first offered app of the type becomes the favorite; the OTHER type has no favorite
        // slot and is ignored.
        when (type) {
            ExternalApp.Type.MUSIC -> favoriteAppRepository.favoriteMusicApp = packageName
            ExternalApp.Type.NAVIGATION -> favoriteAppRepository.favoriteNavigationApp = packageName
            ExternalApp.Type.OTHER -> Unit
        }
    }

    override fun getFavoriteAppsFlow(): Flow<List<IApp>> {
        return favoriteAppRepository.favoriteAppsFlow
    }

    override fun getDefaultFavoriteAppsFlow(): Flow<List<IApp>> {
        return getExternalAppsFlow(withDefaults = true)
            .map { externalApps ->
                externalApps.filter { it.isDefault }
            }
    }

}
