package com.lantera.smartphonestation.core.base.abstracts

import android.content.Context
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.coroutine.withPrevious
import com.lantera.smartphonestation.core.base.interfaces.IHomeManager
import com.lantera.smartphonestation.core.base.interfaces.ILocalPlayerHandler
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow
import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.handlers.StartActivityResult
import com.lantera.smartphonestation.core.managers.SpsNotificationManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Orchestrator class to orchestrate all the disparate managers and data sources, to coordinate and assemble all the pieces
 * that the base module configuration will need to start up.
 *
 * Use this concept by extending it in one or more concrete `Use Case Orchestrator` classes that each represent
 * a particular customized flow to initiate the modules.
 *
 * Some concrete children would be, for example, all the different possible `Initial Screen`s of
 * ways that an app could decide to startup.
 *
 * @see onboardingStepGroupList
 *
 * @property subModuleList The list of [ISubModuleFacade] orchestrated by this Use Case.
 * @property onboardingStepGroupList The different middleware policies that separate the flow of the onboarding steps
 * @property homeManager The [IHomeManager] to manager the home controls
 * @property menuActionListFactory Provide a factory to generate the [ACommonAction] composing the side menu
 * @property menuMiddleActionListFactory The [ACommonAction] that must be placed at the middle of the side menu
 * @property menuBottomActionListFactory The [ACommonAction] that must be placed at the bottom of the side menu
 * @property tutorialActionListFactory The list of [ACommonAction] components used for the tutorial
 * @property routeActionListFactory The list of [IRouteAction] triggered by the menu items (e.g: navController route)
 * @property settingsRowListFactory The list of UI settings listed in the screen
 * @property uiRoutineListFactory list of UI routine to launch after the activity started
 * @property phoneActionListFactory the list of [ACommonAction] to be executed by the app on the phone side
 * @property startupNetworkResourcesListFactory Provide a supplier to generate the startup [IStartupNetworkResource]
 * @property startupNetworkGlobalResourcesListFactory Provide a supplier to generate the StartupGlobal [IStartupNetworkResource]
 * @property theme The theme to use for this use case
 */
abstract class AUseCaseOrchestrator(
    private val subModuleList: List<SubModuleBundle>,
    val onboardingStepGroupList: List<AOnboardingStepGroup>,
    val homeManager: IHomeManager,
    private val menuActionListFactory: () -> List<ACommonAction>,
    private val menuMiddleActionListFactory: () -> List<ACommonAction>,
    private val menuBottomActionListFactory: () -> List<ACommonAction>,
    private val tutorialActionListFactory: () -> List<ACommonAction>,
    private val routeActionListFactory: () -> List<IRouteAction>,
    private val settingsRowListFactory: () -> List<ISettingsRow>,
    private val uiRoutineListFactory: () -> List<IUIRoutine>,
    private val phoneActionListFactory: () -> List<ACommonAction>,
    private val startupNetworkResourcesListFactory: () -> List<IStartupNetworkResource<*>>,
    private val startupNetworkGlobalResourcesListFactory: () -> List<IStartupNetworkResource<*>>,
    @StyleRes
    val theme: Int,
    val analyticsEventCategory: String,
) : SpsKoinComponent {

    /**
     * The connection state observed by openSdkOnDisconnection. A true-to-false change is treated
     * as a disconnection.
     */
    abstract fun isConnectedFlow(): Flow<Boolean>
    abstract fun showReconnectionPage(activity: FragmentActivity)
    abstract fun isLandscapeEnabled(): Boolean

    /**
     * Data class to define a sub module
     * @property facade The sub module [ISubModuleFacade]
     */
    data class SubModuleBundle(
        val facade: ISubModuleFacade,
    )

    /**
     * Initialize every sub module of this use case
     */
    open fun init(context: Context) {
        /**
         * Sub modules are initialised in list order. An exception from one stops the rest from
         * being initialised.
         */
        subModuleList.forEach { it.facade.init(context) }
    }

    /**
     * Wipe the session from the memory cache, an equivalent of a logout
     */
    open fun clear() {
        // Every sub module is cleared in list order, with the same ordering as init.
        subModuleList.forEach { it.facade.clear() }
    }

    /**
     * Determine which onboarding steps must be skipped, for every onboarding step group.
     */
    open suspend fun prefetchOnboardingSteps() {
        // Groups are prefetched one after another in list order. Each suspends until its prefetch
        // finishes.
        onboardingStepGroupList.forEach { it.prefetchSkippedStepRemoval() }
    }


    /**
     * Launch routine of sub modules which can be defined in the app configuration
     */
    open fun startRoutines(context: Context, coroutineScope: CoroutineScope) {
        subModuleList.forEach {
            // Each sub module routine runs in its own coroutine, so a slow routine does not delay
            // the next. What a failure cancels depends on the scope that is passed in.
            coroutineScope.launch {
                it.facade.startRoutines(context, this)
            }
        }
    }

    /**
     * Fetch and return the list of sub module
     */
    fun getSubModuleFacadeList() = subModuleList.map { it.facade }

    /**
     * Generate and fetch the menu action list
     */
    val menuActionList get() = menuActionListFactory()

    /**
     * Generate and fetch the menu middle action list
     */
    val menuMiddleActionList get() = menuMiddleActionListFactory()

    /**
     * Generate and fetch the menu bottom action list
     */
    val menuBottomActionList get() = menuBottomActionListFactory()
    /**
     * Each getter invokes its factory on every call instead of caching the result.
     */
    val tutorialActionList get() = tutorialActionListFactory()
    val routeActionList get() = routeActionListFactory()
    fun getSettingsRowList() = settingsRowListFactory()

    /**
     * supervisorScope keeps one failing routine from cancelling the others. It returns only after
     * every coroutine the routines launched in this scope has completed.
     */
    suspend fun launchUIRoutines(activity: FragmentActivity) = supervisorScope {
        uiRoutineListFactory()
            .forEach { it.startRoutine(activity, this) }
    }
    fun onActivityFinished() {
        getSubModuleFacadeList().forEach { it.onActivityFinished()}
    }

    fun getPhoneActionList() = phoneActionListFactory()
    /**
     * Resources declared by sub modules come first, in subModuleList order, followed by the
     * factory's resources. Both the properties and the factory are read again on every call.
     */
    fun getStartupNetworkResourcesList() = (subModuleList.map { it.facade.getNetworkLocalResourceList() }.flatten())  + startupNetworkResourcesListFactory()
    fun getStartupNetworkGlobalResourcesList() =
        (subModuleList.map { it.facade.getNetworkGlobalResourceList() }
            .flatten()) + startupNetworkGlobalResourcesListFactory()

    /**
     * Observe the connection state and show the disconnection page when the connection drops on one of the default routes
     */
    fun openSdkOnDisconnection() {
        // If AppStateHandler or SpsSdkManager cannot be resolved, no observation starts.
        // ILocalPlayerHandler is optional and may be passed on as null.
        runCatching { SpsKoinContext.getKoin().get<AppStateHandler>() }.getOrNull()?.let { appStateHandler ->
            runCatching { SpsKoinContext.getKoin().get<SpsSdkManager>() }.getOrNull()?.let { spsSdkManager ->
                val localPlayerHandler = runCatching { SpsKoinContext.getKoin().get<ILocalPlayerHandler>() }.getOrNull()
                // A disconnection shows the page only while the current route belongs to one of
                // these page groups.
                val showSdkDisconnectedOnDefaultRoutes = arrayOf(
                    PageGroupName.INIT,
                    PageGroupName.STARTUP,
                    PageGroupName.ONBOARDING,
                    PageGroupName.MAGIC_BUTTON_UNPAIR_PAGE,
                )
                // distinctUntilChanged drops repeats, and withPrevious pairs each value with the
                // one before it. The first pair has a null previous and is dropped, so the initial
                // state never triggers the page. Only a true-to-false change maps to true. For
                // example, emissions true, true, false become true, false, then pairs (null, true)
                // and (true, false). Only the second pair survives and yields true.
                isConnectedFlow()
                    .distinctUntilChanged()
                    .withPrevious()
                    .filter { (previous, _) -> previous != null }
                    .map { (previous, current) -> previous == true && !current }
                    .onEach { isAfterStop ->
                        if (isAfterStop && showSdkDisconnectedOnDefaultRoutes.contains(appStateHandler.getCurrentPageGroupNameStateFlow().value)) {
                            showDisconnectionPage(spsSdkManager, localPlayerHandler)
                        }
                    }
                    .launchIn(InternalCoroutine.SCOPE_MAIN)
            }
        }
    }

    private suspend fun showDisconnectionPage(spsSdkManager: SpsSdkManager, localPlayerHandler: ILocalPlayerHandler?) {
        val pageToShow = R.string.sps_route_action_show_reconnection_page
        val openRouteResult = spsSdkManager.openRoute(pageToShow)
        // On failure, the notification is sent first. Then the code waits for waitSdkForeground to
        // return and stops the local player, if any, before opening the same route a second time.
        // Only one retry is made.
        if (openRouteResult is StartActivityResult.Failure) {
            val spsNotificationManager = runCatching { SpsKoinContext.getKoin().get<SpsNotificationManager>() }.getOrNull()
            spsNotificationManager?.sendOpenSdkNotification(pageToShow)
            spsSdkManager.waitSdkForeground()
            localPlayerHandler?.stop()
            spsSdkManager.openRoute(pageToShow)
        }
    }
}
