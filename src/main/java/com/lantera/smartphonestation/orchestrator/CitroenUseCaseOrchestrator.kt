/*
 * Assembles one use-case configuration by handing feature facades, onboarding step groups, a home
 * screen layout, action lists and settings rows to the ABaseUseCaseOrchestrator constructor. The
 * superclass arguments are evaluated before the instance exists, so the sub-module and step-group
 * lists come from private top-level functions that take the SdkStaticAttr directly. Most of the
 * configuration is passed as lambdas. The feature checks inside them, on BlacklistManager, Flags
 * and the API level, therefore run whenever the superclass invokes those lambdas, not once at
 * construction. The subclass body only overrides permissions, orientation, reconnection and
 * connection state with fixed answers.
 */
package com.lantera.smartphonestation.orchestrator

import android.Manifest
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.SimpleMainModuleFacade
import com.lantera.smartphonestation.core.CoreFacade
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.constants.Flags
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.core.model.home.HomeConfig
import com.lantera.smartphonestation.core.model.home.HomePage
import com.lantera.smartphonestation.core.model.onboarding.OnboardingStepGroup
import com.lantera.smartphonestation.feature.audioplayer.AudioPlayerFacade
import com.lantera.smartphonestation.feature.calendar.CalendarModuleFacade
import com.lantera.smartphonestation.feature.calendar.view.partmodule.HomeUiPartCalendarEventModule
import com.lantera.smartphonestation.feature.calendar.view.settings.CalendarSettingsItemRow
import com.lantera.smartphonestation.feature.localmusic.LocalMusicFacade
import com.lantera.smartphonestation.feature.musicsearchui.LocalOnlyMusicSearchFacade
import com.lantera.smartphonestation.feature.musicsearchui.actions.OpenMusicSearchAction
import com.lantera.smartphonestation.feature.musicsearchui.view.settings.LibraryLocalOnlySettingsItemRow
import com.lantera.smartphonestation.feature.radioplayerweb.RadioPlayerWebFacade
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.NoMwRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.view.actions.ConfigureRadioPlayerWebAction
import com.lantera.smartphonestation.feature.radioplayerweb.view.actions.OpenRadioPlayerWebAction
import com.lantera.smartphonestation.feature.radioplayerweb.view.settings.RadioSettingsItemRow
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.helper.FavRadioWebOnboardingStepHelper
import com.lantera.smartphonestation.orchestrator.abstracts.ABaseUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.model.SdkStaticAttr
import com.lantera.smartphonestation.repository.handler.HomeManager
import com.lantera.smartphonestation.view.actions.ConfigureCloseSDKAction
import com.lantera.smartphonestation.view.actions.ConfigurePhoneAction
import com.lantera.smartphonestation.view.actions.OpenContactsAction
import com.lantera.smartphonestation.view.actions.OpenDialerAction
import com.lantera.smartphonestation.view.actions.OpenPagePhoneAction
import com.lantera.smartphonestation.view.actions.OpenSettingsAction
import com.lantera.smartphonestation.view.actions.OpenTestSettingsAction
import com.lantera.smartphonestation.view.actions.OpenTutorialAction
import com.lantera.smartphonestation.view.actions.OpenTutorialCalendarAction
import com.lantera.smartphonestation.view.actions.OpenTutorialPermissionAction
import com.lantera.smartphonestation.view.actions.OpenTutorialSoundVolumeAction
import com.lantera.smartphonestation.view.home.partmodule.CarWeatherAndTimeHomeUiPartInfoModule
import com.lantera.smartphonestation.view.onboarding.groups.CitroenDisclaimerStepGroup
import com.lantera.smartphonestation.view.route.HomePageRouteAction
import com.lantera.smartphonestation.view.route.HomePageRouteWarningAction
import com.lantera.smartphonestation.view.settings.row.SimpleDashboardSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.common.GroupSettingsRow
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.EndMainOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.StartMainOnboardingStepHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Optional entries use takeIf, which yields null when its condition fails, and listOfNotNull then
 * drops them. For example, with "radioPlayerWeb" disabled, the internal app list shrinks from
 * three entries to HP_17 and HP_01, the home sub-menu loses ConfigureRadioPlayerWebAction, and the
 * settings group loses RadioSettingsItemRow. OpenTestSettingsAction is present only when
 * Flags.IS_RELEASE_PRODUCTION is false. LibraryLocalOnlySettingsItemRow appears only on API 29 (Q)
 * or higher. The home config declares three pages with app counts of 4, 6 and 5, 15 in total.
 * sdkStaticAttr.isTemperatureEnabled feeds both the weather module factory and the dashboard
 * settings row, so the two always follow the same value.
 */
class CitroenUseCaseOrchestrator(sdkStaticAttr: SdkStaticAttr) : ABaseUseCaseOrchestrator(
    subModules = createSubModules(sdkStaticAttr),
    onboardingStepGroupToDisplay = createStepGroups(),
    homeManager = HomeManager(
        isMultiplePagesEnabled = true,
        uiPartModuleListFactory = {
            listOf(
                CarWeatherAndTimeHomeUiPartInfoModule.factory(sdkStaticAttr.isTemperatureEnabled),
                HomeUiPartCalendarEventModule.FACTORY
            )
        },
        internalAppFactoryList = {
            listOfNotNull(
                InternalApp(
                    id = "HP_17",
                    packageName = InternalApp.PackageName.LIBRARY,
                    iconName = R.attr.sps_icLibraryHome,
                    action = OpenMusicSearchAction()
                ),
                InternalApp(
                    id = "HP_01",
                    packageName = InternalApp.PackageName.PHONE,
                    iconName = R.attr.sps_icPhoneHome,
                    action = OpenPagePhoneAction()
                ),
                InternalApp(
                    id = "HP_02",
                    packageName = InternalApp.PackageName.RADIO_PLAYER_WEB,
                    iconName = R.attr.sps_icRadioHome,
                    action = OpenRadioPlayerWebAction()
                ).takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") })
        },
        homeConfigFactory = {
            HomeConfig(
                pages = listOf(
                    HomePage(id = "1", appCount = 4),
                    HomePage(id = "2", appCount = 6),
                    HomePage(id = "3", appCount = 5)
                ),
                widgetApps = listOf(InternalApp.PackageName.RADIO_PLAYER_WEB.packageName)
            )
        }
    ),
    getAppsDefaultAction = { listOfNotNull(ConfigurePhoneAction()) },
    getHomeSubMenuDefaultAction = {
        listOfNotNull(
            ConfigureCloseSDKAction(),
            ConfigureRadioPlayerWebAction().takeIf { BlacklistManager.isFeatureEnabled(
                "radioPlayerWeb") },
            OpenTestSettingsAction().takeIf { !Flags.IS_RELEASE_PRODUCTION }
        )
    },
    getDetailAudioBrowserAction = { listOfNotNull(OpenTutorialAction(), OpenSettingsAction()) },
    getTutorialActions = {
        listOfNotNull(
            OpenTutorialSoundVolumeAction(),
            OpenTutorialCalendarAction(),
            OpenTutorialPermissionAction(
                listOfNotNull(
                    PermissionTutorialInfoModelView(
                        Manifest.permission.CALL_PHONE,
                        "ME_53"
                    ),
                    PermissionTutorialInfoModelView(
                        Manifest.permission.READ_CONTACTS,
                        "ME_54"
                    ),
                    PermissionTutorialInfoModelView(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        "ME_56"
                    ),
                    PermissionTutorialInfoModelView(
                        Manifest.permission.READ_CALENDAR,
                        "ME_58"
                    )
                )
            )
        )
    },
    getRouteActions = {
        listOf(
            HomePageRouteAction(),
            HomePageRouteWarningAction()
        )
    },
    getSettingsRows = {
        listOf(
            GroupSettingsRow(
                titleLocalizedKey = "ME_67",
                items = listOfNotNull(
                        SimpleDashboardSettingsItemRow( temperatureVisibility = sdkStaticAttr.isTemperatureEnabled),
                        RadioSettingsItemRow().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
                        CalendarSettingsItemRow(),
                        LibraryLocalOnlySettingsItemRow().takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q },
                )
            )
        )
    },
    getSoftcodeActions = { emptyList() },
    getNativeModeActions = { listOf(OpenContactsAction(), OpenDialerAction()) },
    onSendKeyWheel = { emptyList() },
    getApiIntentFilter = { emptyList() },
    sdkTheme = sdkStaticAttr.theme,
    getAnalyticsEventCategory = sdkStaticAttr.analyticsEventCategory
) {

    // A custom getter builds a new array on every read, so callers can change the returned array
    // without affecting later reads. The two location permissions and READ_CALENDAR are grouped
    // here as the permissions tied to the home landing screen. READ_CALENDAR also appears in the
    // permission tutorial list above.
    override val homeLandingPermissions: Array<String> get() {
        return arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR
        )
    }

    // Always false here.
    override fun isLandscapeEnabled(): Boolean {
        return false
    }

    // The body is empty, so this orchestrator never navigates to a reconnection page, whatever the
    // activity's state.
    override fun showReconnectionPage(activity: FragmentActivity) {
        //do nothing
    }

    // flowOf emits a single false and then completes, so collectors always see a disconnected
    // state once and never receive a change.
    override fun isConnectedFlow(): Flow<Boolean>
        = flowOf(false)
}

/**
 * Order matters because it is the sequence the list hands to the superclass. The disclaimer group
 * comes first, then "Main" with its four step helpers, then "End". Both named groups set required
 * = true. The disclaimer group's own settings come from its class.
 */
private fun createStepGroups(): List<AOnboardingStepGroup> {
    // listOfNotNull in the groups below receives only non-null constructor results, so every
    // helper listed is kept.
    return listOf(
        CitroenDisclaimerStepGroup(),
        OnboardingStepGroup(
            name = "Main",
            stepHelperClasses = listOfNotNull(
                StartMainOnboardingStepHelper(),
                FavAppListOnboardingStepHelper(),
                FavRadioWebOnboardingStepHelper(),
                FavContactListOnboardingStepHelper()
            ),
            required = true
        ),
        OnboardingStepGroup(
            name = "End",
            stepHelperClasses = listOfNotNull(EndMainOnboardingStepHelper()),
            required = true,
        )
    )
}

/**
 * Builds the seven feature facades this configuration uses. The shared SdkStaticAttr supplies the
 * persistence prefix, the theme and the asset and bucket folder names, so the facades that receive
 * it stay consistent with each other. CoreFacade is created with auto-launch off by default.
 */
private fun createSubModules(
    sdkStaticAttr: SdkStaticAttr,
    ): List<AUseCaseOrchestrator.SubModuleBundle> {
    // The radio engine is looked up in the SpsKoinContext container inside runCatching. Any
    // exception from the lookup, such as Koin finding no IRadioPlayerEngine definition, becomes
    // null, and the elvis operator then falls back to NoMwRadioPlayerEngine. As a result,
    // RadioPlayerWebFacade always gets a non-null engine.
    val subModules = listOf(
        CoreFacade(
            persistencePrefix = sdkStaticAttr.persistencePrefix,
            autoLaunchEnabledDefault = false,
            theme = sdkStaticAttr.theme
        ),
        SimpleMainModuleFacade(
            assetsFolderName = sdkStaticAttr.assetsFolderName,
            bucketFolderName = sdkStaticAttr.bucketFolderName
        ),
        AudioPlayerFacade(
            theme = sdkStaticAttr.theme,
        ),
        RadioPlayerWebFacade(
            engine = runCatching { SpsKoinContext.getKoin().get<IRadioPlayerEngine>() }
                .getOrNull()
                ?:
                NoMwRadioPlayerEngine(),
        ),
        LocalMusicFacade(),
        CalendarModuleFacade(),
        LocalOnlyMusicSearchFacade()
    )
    // map keeps the list order, so each SubModuleBundle sits at the same position as its facade,
    // with CoreFacade first and LocalOnlyMusicSearchFacade last.
    return subModules.map { AUseCaseOrchestrator.SubModuleBundle(it) }
}
