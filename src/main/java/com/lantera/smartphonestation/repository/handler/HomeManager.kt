/*
 * Serves the home screen its layout parts, buttons, internal apps, page config and dialog queue,
 * each built by a factory passed to the constructor. Every factory is invoked afresh on each call,
 * so callers get new instances rather than cached ones. The one piece of shared state is the
 * button list: the button flow refills it whenever favorites change, and getActionByTag searches
 * it, both under a lock on this instance.
 */
package com.lantera.smartphonestation.repository.handler

import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AHomeButtonAction
import com.lantera.smartphonestation.core.base.interfaces.IHomeManager
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.core.model.home.HomeConfig
import com.lantera.smartphonestation.core.view.dialog.queue.ADialogAction
import com.lantera.smartphonestation.core.view.dialog.queue.DialogQueueLauncher
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

internal class HomeManager(
    private val isMultiplePagesEnabled: Boolean = true,
    private val uiPartModuleListFactory: () -> List<IPartFragmentUiModuleFactory> = { listOf() },
    private val uiPartModuleLandscapeListFactory: () -> List<IPartFragmentUiModuleFactory> = { listOf() },
    private val defaultButtonListFactory: () -> List<AHomeButtonAction> = { listOf() },
    private val internalAppFactoryList: () -> List<InternalApp> = { listOf() },
    private val homeConfigFactory: () -> HomeConfig = { HomeConfig(pages = listOf()) },
    private val dialogQueueFactory: () -> List<ADialogAction> = { listOf() },
    ) : IHomeManager {

    // Stays empty until getHomeButtonListFlow has been collected at least once, so lookups before
    // that return null.
    private val buttonList = mutableListOf<ACommonAction>()

    private val favoriteAppRepository by inject<FavoriteAppRepository>()
    private val appStateHandler by inject<AppStateHandler>()

    override fun getHomeUiPartModuleFactoryList(): List<IPartFragmentUiModuleFactory> {
        val landscape = uiPartModuleLandscapeListFactory.invoke()
        // The landscape list is used only in landscape and only when it is non-empty; otherwise
        // the default list is returned.
        return if (appStateHandler.isLandscape() && landscape.isNotEmpty()) {
            landscape
        } else {
            uiPartModuleListFactory.invoke()
        }
    }

    override fun getHomeButtonListFlow(): Flow<List<AHomeButtonAction>> {
        // The favorites value itself is unused; each emission just triggers a rebuild of the
        // buttons from the factory.
        return favoriteAppRepository.favoriteAppsFlow.map {
            val buttons = defaultButtonListFactory.invoke()
            // Keep the current buttons so they can be looked up by tag
            synchronized(this@HomeManager) {
                buttonList.clear()
                buttonList.addAll(buttons)
            }
            buttons
        }
    }

    override fun getInternalAppList(): List<InternalApp> {
        return internalAppFactoryList.invoke()
    }

    override fun getActionByTag(tag: String): ACommonAction? {
        synchronized(this) {
            return buttonList.firstOrNull { it.tag == tag }
        }
    }

    override fun isMultiplePagesEnabled(): Boolean {
        return isMultiplePagesEnabled
    }

    override fun getHomeConfig(): HomeConfig {
        return homeConfigFactory.invoke()
    }

    override fun getDialogQueueLauncher(): DialogQueueLauncher {
        // A new launcher wraps a freshly built action list on each call.
        return DialogQueueLauncher(dialogQueueFactory.invoke())
    }

}
