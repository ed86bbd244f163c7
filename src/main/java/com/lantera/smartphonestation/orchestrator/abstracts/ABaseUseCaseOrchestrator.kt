package com.lantera.smartphonestation.orchestrator.abstracts

import androidx.annotation.StyleRes
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.interfaces.IHomeManager
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow
import com.lantera.smartphonestation.core.base.interfaces.IStartupNetworkResource
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine

/**
 * Base use case orchestrator.
 */
abstract class ABaseUseCaseOrchestrator(
    subModuleList: List<AUseCaseOrchestrator.SubModuleBundle>,
    onboardingStepGroupList: List<AOnboardingStepGroup>,
    homeManager: IHomeManager,
    menuActionListFactory: () -> List<ACommonAction>,
    menuMiddleActionListFactory: () -> List<ACommonAction>,
    menuBottomActionListFactory: () -> List<ACommonAction>,
    tutorialActionListFactory: () -> List<ACommonAction>,
    routeActionListFactory: () -> List<IRouteAction>,
    settingsRowListFactory: () -> List<ISettingsRow>,
    uiRoutineListFactory: () -> List<IUIRoutine>,
    phoneActionListFactory: () -> List<ACommonAction>,
    startupNetworkResourcesListFactory: () -> List<IStartupNetworkResource<*>>,
    startupNetworkGlobalResourcesListFactory: () -> List<IStartupNetworkResource<*>> = { emptyList() },
    @StyleRes styleRes: Int,
    analyticsEventCategory: String,
) : AUseCaseOrchestrator(
    subModuleList = subModuleList,
    onboardingStepGroupList = onboardingStepGroupList,
    homeManager = homeManager,
    menuActionListFactory = menuActionListFactory,
    menuMiddleActionListFactory = menuMiddleActionListFactory,
    menuBottomActionListFactory = menuBottomActionListFactory,
    tutorialActionListFactory = tutorialActionListFactory,
    routeActionListFactory = routeActionListFactory,
    settingsRowListFactory = settingsRowListFactory,
    uiRoutineListFactory = uiRoutineListFactory,
    phoneActionListFactory = phoneActionListFactory,
    startupNetworkResourcesListFactory = startupNetworkResourcesListFactory,
    startupNetworkGlobalResourcesListFactory = startupNetworkGlobalResourcesListFactory,
    theme = styleRes,
    analyticsEventCategory = analyticsEventCategory,
) {

    /**
     * The same orchestrator with its theme named theme, and no global startup resources.
     */
    constructor(
        subModuleList: List<AUseCaseOrchestrator.SubModuleBundle>,
        onboardingStepGroupList: List<AOnboardingStepGroup>,
        homeManager: IHomeManager,
        menuActionListFactory: () -> List<ACommonAction>,
        menuMiddleActionListFactory: () -> List<ACommonAction>,
        menuBottomActionListFactory: () -> List<ACommonAction>,
        tutorialActionListFactory: () -> List<ACommonAction>,
        routeActionListFactory: () -> List<IRouteAction>,
        settingsRowListFactory: () -> List<ISettingsRow>,
        uiRoutineListFactory: () -> List<IUIRoutine>,
        phoneActionListFactory: () -> List<ACommonAction>,
        startupNetworkResourcesListFactory: () -> List<IStartupNetworkResource<*>>,
        @StyleRes theme: Int,
        analyticsEventCategory: String,
    ) : this(
        subModuleList, onboardingStepGroupList, homeManager, menuActionListFactory, menuMiddleActionListFactory,
        menuBottomActionListFactory, tutorialActionListFactory, routeActionListFactory, settingsRowListFactory,
        uiRoutineListFactory, phoneActionListFactory, startupNetworkResourcesListFactory, { emptyList() },
        theme, analyticsEventCategory,
    )

    /**
     * The same orchestrator with its arguments named as the Citroen variant names them: the apps'
     * default actions make the menu, the home sub menu its middle, the audio browser's detail its
     * bottom, the native mode actions the phone actions; the soft-code actions are the UI routines,
     * and the key wheel and API intent filter lists the startup and global startup resources.
     */
    constructor(
        subModules: List<AUseCaseOrchestrator.SubModuleBundle>,
        onboardingStepGroupToDisplay: List<AOnboardingStepGroup>,
        homeManager: IHomeManager,
        getAppsDefaultAction: () -> List<ACommonAction>,
        getHomeSubMenuDefaultAction: () -> List<ACommonAction>,
        getDetailAudioBrowserAction: () -> List<ACommonAction>,
        getTutorialActions: () -> List<ACommonAction>,
        getRouteActions: () -> List<IRouteAction>,
        getSettingsRows: () -> List<ISettingsRow>,
        getSoftcodeActions: () -> List<IUIRoutine>,
        getNativeModeActions: () -> List<ACommonAction>,
        onSendKeyWheel: () -> List<IStartupNetworkResource<*>>,
        getApiIntentFilter: () -> List<IStartupNetworkResource<*>>,
        getAnalyticsEventCategory: String,
        @StyleRes sdkTheme: Int,
    ) : this(
        subModules, onboardingStepGroupToDisplay, homeManager, getAppsDefaultAction, getHomeSubMenuDefaultAction,
        getDetailAudioBrowserAction, getTutorialActions, getRouteActions, getSettingsRows, getSoftcodeActions,
        getNativeModeActions, onSendKeyWheel, getApiIntentFilter, sdkTheme, getAnalyticsEventCategory,
    )

    /**
     * The same orchestrator with its arguments named as the Link & Drive variant names them: the
     * actions on open make the menu, those on close its middle, the information actions its bottom,
     * the source change routines the UI routines. The actions on a phone call started from the phone
     * or from the car, and the photo actions, are all run on the phone side: together they make the
     * phone actions. This variant has no startup resources of its own.
     */
    constructor(
        subModules: List<AUseCaseOrchestrator.SubModuleBundle>,
        onboardingStepGroups: List<AOnboardingStepGroup>,
        homeManager: IHomeManager,
        @StyleRes baseTheme: Int,
        getOnOpenActions: () -> List<ACommonAction>,
        getOnCloseActions: () -> List<ACommonAction>,
        getInformationActions: () -> List<ACommonAction>,
        getTutorialActions: () -> List<ACommonAction>,
        getRouteActions: () -> List<IRouteAction>,
        getSettingsItems: () -> List<ISettingsRow>,
        getOnSourceChangedActions: () -> List<IUIRoutine>,
        getOnPhoneCallStartActions: () -> List<ACommonAction>,
        getOnCarPhoneCallStartActions: () -> List<ACommonAction>,
        getOnPhotoActions: () -> List<ACommonAction>,
        analyticsEventCategory: String,
    ) : this(
        subModules, onboardingStepGroups, homeManager, getOnOpenActions, getOnCloseActions, getInformationActions,
        getTutorialActions, getRouteActions, getSettingsItems, getOnSourceChangedActions,
        { getOnPhoneCallStartActions() + getOnCarPhoneCallStartActions() + getOnPhotoActions() },
        { emptyList() }, { emptyList() }, baseTheme, analyticsEventCategory,
    )

    // Every concrete orchestrator must supply this permission array. It is the only member added
    // on top of AUseCaseOrchestrator, and every constructor argument is passed through unchanged.
    // startupNetworkGlobalResourcesListFactory has a default but comes before required parameters.
    // A subclass that leaves it out must therefore pass styleRes and analyticsEventCategory by
    // name.
    abstract val homeLandingPermissions: Array<String>
}
