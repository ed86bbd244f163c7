/*
 * Sets up the link-and-drive variant of the shared orchestrator base by passing its constructor
 * everything it needs. That includes the sub-module facades, the onboarding step groups, a
 * HomeManager built from companion factories, and one lambda per trigger that builds that
 * trigger's list of actions. The submodule and step-group lists are computed once, while the
 * constructor arguments are evaluated. The action lambdas run their BlacklistManager feature
 * checks each time they are called, not at construction. The class body adds the permissions
 * required on the home landing screen, a connection flow read from the Koin SmartAudioRepository,
 * landscape support and the reconnection screen.
 */
package com.lantera.smartphonestation.orchestrator

import android.Manifest
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.lantera.smartphonestation.LinkAndDriveMainModuleFacade
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.CoreFacade
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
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
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.SmartAudioModuleFacade
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.actions.OpenConnectionTutorialAction
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.actions.OpenRecentCallAction
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.routines.SourceChangeUIRoutine
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.settings.ConnectedDevicesSettingsItemRow
import com.lantera.smartphonestation.feature.localmusic.LocalMusicFacade
import com.lantera.smartphonestation.feature.musicsearchui.DraleLixMusicSearchFacade
import com.lantera.smartphonestation.feature.musicsearchui.actions.OpenMusicSearchAction
import com.lantera.smartphonestation.feature.musicsearchui.view.settings.LibraryDraleLixSettingsItemRow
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
import com.lantera.smartphonestation.view.onboarding.groups.LinkAndDriveStartupDisclaimerStepGroup
import com.lantera.smartphonestation.view.onboarding.groups.SmartAudioOnboardingStepGroup
import com.lantera.smartphonestation.view.onboarding.steps.SmartAudioOnboardingPermissionStepsFragment
import com.lantera.smartphonestation.view.route.HomePageRouteAction
import com.lantera.smartphonestation.view.route.HomePageRouteWarningAction
import com.lantera.smartphonestation.view.route.ShowReconnectionPageRouteAction
import com.lantera.smartphonestation.view.routine.ExternalVolumeUIRoutine
import com.lantera.smartphonestation.view.settings.row.AudioSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.AutoLaunchSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.SimpleDashboardSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.common.GroupSettingsRow
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.EndMainOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.StartMainOnboardingStepHelper

import kotlinx.coroutines.flow.Flow

class LinkAndDriveUseCaseOrchestrator(sdkStaticAttr: SdkStaticAttr) : ABaseUseCaseOrchestrator(
    subModules = subModules(sdkStaticAttr),
    onboardingStepGroups = stepGroups(),
    homeManager = HomeManager(
        isMultiplePagesEnabled = true,
        uiPartModuleListFactory = { homeUiModules(sdkStaticAttr) },
        uiPartModuleLandscapeListFactory = { homeUiModules(sdkStaticAttr) },
        internalAppFactoryList = { homeApps() },
        homeConfigFactory = { homeConfig() }
    ),

    getOnOpenActions = {
        buildList {
            // The phone configuration action is always first, so it comes before the radio action
            // whenever both are present.
            add(ConfigurePhoneAction())
            // This feature check sits inside the lambda, so it is evaluated on every call of
            // getOnOpenActions rather than fixed when the orchestrator is built.
            if (BlacklistManager.isFeatureEnabled("radioPlayerWeb")) {
                add(ConfigureRadioPlayerWebAction())
            }
        }
    },

    getOnCloseActions = {
        buildList {
            add(ConfigureCloseSDKAction())
            // The test settings action is added only when the IS_RELEASE_PRODUCTION flag is false,
            // so a release production build gets only ConfigureCloseSDKAction.
            if (!Flags.IS_RELEASE_PRODUCTION) {
                add(OpenTestSettingsAction())
            }
        }
    },
    getInformationActions = {
        buildList {
            // The tutorial action comes before the settings action, and the list is built again on
            // every call.
            add(OpenTutorialAction())
            add(OpenSettingsAction())
        }
    },
    getTutorialActions = {
        val permToDescriptor = listOf(
            PermissionTutorialInfoModelView(
                Manifest.permission.CALL_PHONE,
                "ME_53"
            ),
            PermissionTutorialInfoModelView(
                Manifest.permission.READ_CONTACTS,
                "ME_54"
            ),
            PermissionTutorialInfoModelView(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE,
                "ME_56"
            ),
            PermissionTutorialInfoModelView(
                Manifest.permission.READ_CALENDAR,
                "ME_58"
            ),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This entry exists only on API 29 (Q) and above. On older versions the branch
                // yields null and filterNotNull removes it, so the list holds four entries there
                // instead of five, in the same order.
                PermissionTutorialInfoModelView(
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    "ME_57"
                )
            } else null
        ).filterNotNull()

        buildList {
            // The permission tutorial is added last and gets the filtered list, so it only ever
            // sees non-null descriptors.
            add(OpenConnectionTutorialAction())
            add(OpenTutorialSoundVolumeAction())
            add(OpenTutorialCalendarAction())
            add(OpenTutorialPermissionAction(permToDescriptor))
        }
    },
    getRouteActions = {
        listOf(
            HomePageRouteAction(),
            HomePageRouteWarningAction(),
            ShowReconnectionPageRouteAction()
        )
    },
    getSettingsItems = {
        buildList {
                // The first group always holds its three rows in a fixed order, because this
                // lambda checks no feature for them.
                add(
                    GroupSettingsRow(
                        "ME_63",
                        listOf(
                            AutoLaunchSettingsItemRow(),
                            ConnectedDevicesSettingsItemRow(),
                            AudioSettingsItemRow()
                        )
                    )
                )
                // listOfNotNull lets the radio row drop out without leaving a gap. With
                // radioPlayerWeb disabled the group has three rows; with it enabled it has four,
                // and the radio row sits second.
                add(
                    GroupSettingsRow(
                        "ME_67",
                        listOfNotNull(
                            SimpleDashboardSettingsItemRow(temperatureVisibility = sdkStaticAttr.isTemperatureEnabled),
                            if (BlacklistManager.isFeatureEnabled("radioPlayerWeb")) {
                                // This row is built only when the radioPlayerWeb feature check
                                // passes at the moment the settings list is requested.
                                RadioSettingsItemRow()
                            } else null,
                            CalendarSettingsItemRow(),
                            LibraryDraleLixSettingsItemRow()
                        )
                    )
                )
        }
    },
    getOnSourceChangedActions = {
        buildList {
            // Both routines run on a source change, with the external volume routine listed before
            // the source change routine.
            add(ExternalVolumeUIRoutine())
            add(SourceChangeUIRoutine())
        }
    },
    getOnPhoneCallStartActions = {
        buildList {
            // These three phone actions are listed in this order: recent calls, contacts, then
            // dialer.
            add(OpenRecentCallAction())
            add(OpenContactsAction())
            add(OpenDialerAction())
        }
    },
    getOnCarPhoneCallStartActions = {
        emptyList()
    },
    getOnPhotoActions = {
        emptyActionList()
    },

    baseTheme = sdkStaticAttr.theme,
    analyticsEventCategory = sdkStaticAttr.analyticsEventCategory
) {

    // The getter builds a new array on every access, so callers cannot change a shared instance.
    // Both location permissions and calendar read are listed.
    override val homeLandingPermissions: Array<String>
        get() = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR
        )

    // The repository is looked up from the Koin context on every call instead of being cached.
    // Koin's get throws if no SmartAudioRepository definition is registered.
    override fun isConnectedFlow(): Flow<Boolean>
        = SpsKoinContext.getKoin().get<SmartAudioRepository>().isConnectedFlow()

    // Always returns true; homeUiModules also provides the landscape module list passed to
    // HomeManager.
    override fun isLandscapeEnabled(): Boolean
        = true

    override fun showReconnectionPage(activity: FragmentActivity) {
        // The current fragment is replaced with the smart-audio onboarding permission steps, under
        // the tag "SmartAudioOnboardingPermissionStepsFragment". The request key string and the
        // boolean flags are passed through exactly as written.
        activity.replaceFragment(
            SmartAudioOnboardingPermissionStepsFragment.newInstance(
                "onboarding_flow_request_key",
                true
            ), "SmartAudioOnboardingPermissionStepsFragment", true
        )
    }

    companion object {
        /**
         * The facades are listed in a fixed order: core first, then the main module, audio, radio,
         * local music, smart audio, calendar and music search. Each one is wrapped in a
         * SubModuleBundle before it reaches the base constructor.
         */
        private fun subModules(sdkStaticAttr: SdkStaticAttr) = listOf(
            CoreFacade(
                sdkStaticAttr.persistencePrefix,
                false,
                theme = sdkStaticAttr.theme
            ),
            LinkAndDriveMainModuleFacade(
                sdkStaticAttr.assetsFolderName,
                sdkStaticAttr.bucketFolderName
            ),
            AudioPlayerFacade(sdkStaticAttr.theme),
            RadioPlayerWebFacade(
                // Falls back to the no-middleware engine when none is registered
                runCatching {
                    // runCatching catches any exception from this lookup, including a missing Koin
                    // definition. In that case NoMwRadioPlayerEngine is used, so
                    // RadioPlayerWebFacade always gets an engine.
                    SpsKoinContext.getKoin().get<IRadioPlayerEngine>()
                }.getOrElse { NoMwRadioPlayerEngine() }
            ),
            LocalMusicFacade(),
            SmartAudioModuleFacade(sdkStaticAttr.theme),
            CalendarModuleFacade(),
            DraleLixMusicSearchFacade()
        ).map { AUseCaseOrchestrator.SubModuleBundle(it) }

        /**
         * There are four groups: the startup disclaimer and smart-audio groups, then "Main" and
         * "End", which are both marked required. Each listOfNotNull here gets only non-null
         * constructor calls, so it keeps every helper.
         */
        private fun stepGroups() = listOf(
            LinkAndDriveStartupDisclaimerStepGroup(),
            SmartAudioOnboardingStepGroup(),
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
                stepHelperClasses = listOfNotNull(
                    EndMainOnboardingStepHelper()
                ),
                required = true
            )
        )

        /**
         * The weather-and-time factory comes first and the calendar event factory second. The
         * temperature setting from the SdkStaticAttr is passed to the weather-and-time factory.
         * HomeManager uses this same function for both portrait and landscape.
         */
        fun homeUiModules(attr1: SdkStaticAttr): List<IPartFragmentUiModuleFactory> {
            val moduleFactories = listOf(
                CarWeatherAndTimeHomeUiPartInfoModule.factory(attr1.isTemperatureEnabled),
                HomeUiPartCalendarEventModule.FACTORY
            )
            return moduleFactories
        }

        /**
         * The library app and the phone app are always included. The radio app is added only when
         * radioPlayerWeb is enabled, so the list has three apps with the feature and two without.
         */
        fun homeApps(): List<InternalApp> {
            val apps = listOfNotNull(
                // Media group
                InternalApp(
                    id = "HP_17",
                    packageName = InternalApp.PackageName.LIBRARY,
                    iconName = R.attr.sps_icLibraryHome,
                    action = OpenMusicSearchAction()
                ),
                // Phone group
                InternalApp(
                    id = "HP_01",
                    packageName = InternalApp.PackageName.PHONE,
                    iconName = R.attr.sps_icPhoneHome,
                    action = OpenPagePhoneAction()
                ),
                if (BlacklistManager.isFeatureEnabled("radioPlayerWeb")) {
                    // This InternalApp is built only when the feature check passes; otherwise the
                    // branch yields null and listOfNotNull drops it.
                    InternalApp(
                        id = "HP_02",
                        packageName = InternalApp.PackageName.RADIO_PLAYER_WEB,
                        iconName = R.attr.sps_icRadioHome,
                        action = OpenRadioPlayerWebAction()
                    )
                } else null,
            )
            return apps
        }

        /**
         * Three pages are defined, with 4, 6 and 5 app slots, for 15 slots in total. widgetApps
         * holds the radio web package name whatever the radioPlayerWeb feature state is.
         */
        fun homeConfig() = HomeConfig(
            pages = listOf(
                // FIRST PAGE
                HomePage(
                    id = "1",
                    appCount = 4
                ),
                // SECOND PAGE
                HomePage(
                    id = "2",
                    appCount = 6
                ),
                // Third PAGE
                HomePage(
                    id = "3",
                    appCount = 5
                )
            ),
            widgetApps = listOf(
                InternalApp.PackageName.RADIO_PLAYER_WEB.packageName
            )
        )

        /**
         * The explicit ACommonAction type parameter makes the empty list match the type
         * getOnPhotoActions expects, where a bare listOf() would have no type to infer.
         */
        private fun emptyActionList() = listOf<ACommonAction>()
    }
}
