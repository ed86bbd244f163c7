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
    // Every concrete orchestrator must supply this permission array. It is the only member added
    // on top of AUseCaseOrchestrator, and every constructor argument is passed through unchanged.
    // startupNetworkGlobalResourcesListFactory has a default but comes before required parameters.
    // A subclass that leaves it out must therefore pass styleRes and analyticsEventCategory by
    // name.
    abstract val homeLandingPermissions: Array<String>
}
