/*
 * Sets up a smart-car version of the use-case orchestrator. It gives its base class a fixed set of
 * sub-module facades, onboarding groups and a home manager, plus lambdas that build common
 * actions, routes, settings rows and UI routines. Many entries are switched on or off inside those
 * lambdas by the "radioPlayerWeb" feature flag, the release-production flag, NFC support, tuner
 * availability or the Android API level. These checks run each time a lambda is called, not when
 * the class is built. Dependencies come from the SpsKoinContext container, so it must be populated
 * before those lambdas or the overrides run.
 */
package com.lantera.smartphonestation.orchestrator

import android.Manifest
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.SimpleMainModuleFacade
import com.lantera.smartphonestation.core.CoreFacade
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepGroup
import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine
import com.lantera.smartphonestation.core.constants.Flags
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.core.model.home.HomeConfig
import com.lantera.smartphonestation.core.model.home.HomePage
import com.lantera.smartphonestation.core.model.onboarding.OnboardingStepGroup
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.view.dialog.queue.ADialogAction
import com.lantera.smartphonestation.feature.audioplayer.AudioPlayerFacade
import com.lantera.smartphonestation.feature.calendar.CalendarModuleFacade
import com.lantera.smartphonestation.feature.calendar.view.partmodule.HomeUiPartCalendarEventModule
import com.lantera.smartphonestation.feature.calendar.view.settings.CalendarSettingsItemRow
import com.lantera.smartphonestation.feature.localmusic.LocalMusicFacade
import com.lantera.smartphonestation.feature.musicsearchui.LocalOnlyMusicSearchFacade
import com.lantera.smartphonestation.feature.musicsearchui.actions.OpenMusicSearchAction
import com.lantera.smartphonestation.feature.musicsearchui.view.settings.LibraryLocalOnlySettingsItemRow
import com.lantera.smartphonestation.feature.pimswrapper.PimsWrapperFacade
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.view.actions.PimsDebugSettingsAction
import com.lantera.smartphonestation.feature.radioplayerweb.RadioPlayerWebFacade
import com.lantera.smartphonestation.feature.radioplayerweb.repository.interfaces.IRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.NoMwRadioPlayerEngine
import com.lantera.smartphonestation.feature.radioplayerweb.view.actions.ConfigureRadioPlayerWebAction
import com.lantera.smartphonestation.feature.radioplayerweb.view.actions.OpenRadioPlayerWebAction
import com.lantera.smartphonestation.feature.radioplayerweb.view.settings.RadioSettingsItemRow
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.onboarding.helper.FavRadioWebOnboardingStepHelper
import com.lantera.smartphonestation.feature.radiotuner.RadioTunerFacade
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.view.routines.RadioTunerErrorUIRoutine
import com.lantera.smartphonestation.feature.radiotuner.view.routines.RadioTunerSourceSelectionUIRoutine
import com.lantera.smartphonestation.orchestrator.abstracts.ABaseUseCaseOrchestrator
import com.lantera.smartphonestation.orchestrator.model.SdkStaticAttr
import com.lantera.smartphonestation.repository.handler.HomeManager
import com.lantera.smartphonestation.view.actions.ConfigureCloseSDKAction
import com.lantera.smartphonestation.view.actions.ConfigurePhoneAction
import com.lantera.smartphonestation.view.actions.OpenContactsAction
import com.lantera.smartphonestation.view.actions.OpenDialerAction
import com.lantera.smartphonestation.view.actions.OpenNfcTagTestAction
import com.lantera.smartphonestation.view.actions.OpenPagePhoneAction
import com.lantera.smartphonestation.view.actions.OpenRadioTunerAction
import com.lantera.smartphonestation.view.actions.OpenSettingsAction
import com.lantera.smartphonestation.view.actions.OpenTestSettingsAction
import com.lantera.smartphonestation.view.actions.OpenTutorialAction
import com.lantera.smartphonestation.view.actions.OpenTutorialCalendarAction
import com.lantera.smartphonestation.view.actions.OpenTutorialHomeButtonAction
import com.lantera.smartphonestation.view.actions.OpenTutorialPermissionAction
import com.lantera.smartphonestation.view.actions.OpenTutorialSoundVolumeAction
import com.lantera.smartphonestation.view.home.dialog.NfcEnabledDialogAction
import com.lantera.smartphonestation.view.home.dialog.NfcUpdateDialogAction
import com.lantera.smartphonestation.view.home.partmodule.CarWeatherAndTimeHomeUiPartInfoModule
import com.lantera.smartphonestation.view.home.partmodule.SmartCarHomeUiPartConnectionBarModule
import com.lantera.smartphonestation.view.onboarding.groups.NfcStartupStepGroup
import com.lantera.smartphonestation.view.onboarding.groups.SmartCarOnboardingStepGroup
import com.lantera.smartphonestation.view.onboarding.groups.SmartCarStartupDisclaimerStepGroup
import com.lantera.smartphonestation.view.onboarding.steps.SmartCarOnboardingPermissionStepsFragment
import com.lantera.smartphonestation.view.route.HomePageRouteAction
import com.lantera.smartphonestation.view.route.HomePageRouteWarningAction
import com.lantera.smartphonestation.view.route.LibraryRouteAction
import com.lantera.smartphonestation.view.route.RadioPlayerRouteAction
import com.lantera.smartphonestation.view.route.ShowReconnectionPageRouteAction
import com.lantera.smartphonestation.view.route.TunerRouteAction
import com.lantera.smartphonestation.view.routine.ExternalVolumeUIRoutine
import com.lantera.smartphonestation.view.settings.row.NfcAutoLaunchSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.common.GroupSettingsRow
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView
import com.lantera.smartphonestation.viewmodel.actions.OpenTutorialPimsConnectionAction
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.EndMainOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.StartMainOnboardingStepHelper

import kotlinx.coroutines.flow.Flow

/**
 * The base constructor takes these arguments by position, so their order must match the parameters
 * of ABaseUseCaseOrchestrator. The first three arguments come from companion functions because a
 * superclass constructor call cannot use instance members, but it can call companion functions.
 * Each list argument is a lambda, so every call to it builds a new list and re-reads the flags it
 * checks.
 */
class SmartCarUseCaseOrchestrator(
    sdkStaticAttr: SdkStaticAttr,
) : ABaseUseCaseOrchestrator(
    createSubModules(sdkStaticAttr),
    createOnboardingStepGroups(),
    createHomeManager(sdkStaticAttr),
    { listOfNotNull<ACommonAction>(ConfigurePhoneAction(), ConfigureRadioPlayerWebAction().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") }) },
    {
        // The three debug entries appear only when Flags.IS_RELEASE_PRODUCTION is false, leaving
        // just ConfigureCloseSDKAction in a production build. The && short-circuits, so a
        // production build never looks up NfcRepository here. For example, a non-production build
        // on a device without NFC gets three actions: the close action, the PIMS debug action and
        // the test settings action.
        listOfNotNull<ACommonAction>(
            ConfigureCloseSDKAction(),
            PimsDebugSettingsAction().takeIf { !Flags.IS_RELEASE_PRODUCTION },
            OpenNfcTagTestAction().takeIf { !Flags.IS_RELEASE_PRODUCTION && SpsKoinContext.koin.get<NfcRepository>().isNfcSupported },
            OpenTestSettingsAction().takeIf { !Flags.IS_RELEASE_PRODUCTION },
        )
    },
    { listOfNotNull<ACommonAction>(OpenTutorialAction(), OpenSettingsAction()) },
    {
        // The storage-related tutorial entry picks its permission by API level. On API 33
        // (TIRAMISU) or higher it uses READ_MEDIA_AUDIO, and below that READ_EXTERNAL_STORAGE. Its
        // label key stays the same either way. None of the four entries is null, so listOfNotNull
        // keeps all four.
        listOfNotNull<ACommonAction>(
            OpenTutorialPimsConnectionAction(),
            OpenTutorialHomeButtonAction(),
            OpenTutorialSoundVolumeAction(),
            OpenTutorialCalendarAction(),
            OpenTutorialPermissionAction(
                listOfNotNull(
                    PermissionTutorialInfoModelView(
                        permission = Manifest.permission.CALL_PHONE,
                        labelKey = "ME_53"
                    ),
                    PermissionTutorialInfoModelView(
                        permission = Manifest.permission.READ_CONTACTS,
                        labelKey = "ME_54"
                    ),
                    PermissionTutorialInfoModelView(
                        permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE,
                        labelKey = "ME_56"
                    ),
                    PermissionTutorialInfoModelView(
                        permission = Manifest.permission.READ_CALENDAR,
                        labelKey = "ME_58"
                    ),
                )
            )
        )
    },
    {
        // The radio player and tuner routes use the same conditions as the radio player and tuner
        // entries in internalAppFactoryList. Change both together so no home entry exists without a
        // route, and no route without its entry.
        listOfNotNull<IRouteAction>(
            HomePageRouteAction(),
            HomePageRouteWarningAction(),
            RadioPlayerRouteAction().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
            LibraryRouteAction(),
            TunerRouteAction().takeIf { SpsKoinContext.koin.get<IRadioTunerRepository>().isTunerFeatureEnabled().safe() },
            ShowReconnectionPageRouteAction()
        )
    },
    {
        // The NFC group is dropped entirely when NFC is unsupported. The second group is always
        // present, but its rows can shrink. For example, on API 28 with "radioPlayerWeb" disabled,
        // the radio row is removed and the library row fails the API 29 (Q) check, so only
        // CalendarSettingsItemRow remains.
        listOfNotNull(
            GroupSettingsRow("ME_63", listOfNotNull(NfcAutoLaunchSettingsItemRow())).takeIf { SpsKoinContext.koin.get<NfcRepository>().isNfcSupported },
            GroupSettingsRow(
                "ME_67",
                listOfNotNull<ISettingsRow>(
                    RadioSettingsItemRow().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
                    CalendarSettingsItemRow(),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) LibraryLocalOnlySettingsItemRow() else null
                )
            )
        )
    },
    {
        // Unlike the other lambdas, this list has no conditions and always yields the same three
        // routines, in this order.
        listOf<IUIRoutine>(
            ExternalVolumeUIRoutine(),
            RadioTunerErrorUIRoutine(),
            RadioTunerSourceSelectionUIRoutine()
        )
    },
    { listOf<ACommonAction>(OpenContactsAction(), OpenDialerAction()) },
    { emptyList() },
    theme = sdkStaticAttr.theme,
    analyticsEventCategory = sdkStaticAttr.analyticsEventCategory,
) {

    // Holds the builders used in the superclass constructor call, plus the radio engine factory,
    // which is internal and so can be called from elsewhere in the module.
    companion object {
        /**
         * Builds nine facades and wraps each one in a SubModuleBundle. Each facade is created once
         * per call. The shared SdkStaticAttr supplies the prefix, folder names and theme.
         */
        private fun createSubModules(sdkStaticAttr: SdkStaticAttr): List<AUseCaseOrchestrator.SubModuleBundle> {
            // The core facade receives the persistence prefix from SdkStaticAttr and starts with
            // auto-launch enabled by default.
            val coreSubModuleFacade = CoreFacade(persistencePrefix = sdkStaticAttr.persistencePrefix, autoLaunchEnabledDefault = true, theme = sdkStaticAttr.theme)
            val simpleMainModuleFacade =
                SimpleMainModuleFacade(assetsFolderName = sdkStaticAttr.assetsFolderName, bucketFolderName = sdkStaticAttr.bucketFolderName)
            val audioPlayerSubModuleFacade = AudioPlayerFacade(theme = sdkStaticAttr.theme)
            // The radio engine is resolved now, while the sub-modules are being built, through
            // createRadioPlayerEngine. So the Koin registration, if any, must already exist at
            // that point, or the fallback engine is used.
            val radioPlayerWebSubModuleFacade = RadioPlayerWebFacade(createRadioPlayerEngine())
            val localMusicSubModuleFacade = LocalMusicFacade()
            val pimsSubModuleFacade = PimsWrapperFacade(theme = sdkStaticAttr.theme, false)
            val calendarModuleFacade = CalendarModuleFacade()
            val musicSearchFacade = LocalOnlyMusicSearchFacade()
            val radioTunerSubModuleFacade = RadioTunerFacade(false)

            // Every facade goes into the list whatever the feature flags say. Only the actions,
            // routes, rows and home entries elsewhere are filtered.
            val subModuleFacades = listOf<ISubModuleFacade>(
                coreSubModuleFacade,
                simpleMainModuleFacade,
                audioPlayerSubModuleFacade,
                radioPlayerWebSubModuleFacade,
                localMusicSubModuleFacade,
                pimsSubModuleFacade,
                calendarModuleFacade,
                musicSearchFacade,
                radioTunerSubModuleFacade
            )

            // map keeps the list order, so the bundles come out in the same order as
            // subModuleFacades, one bundle per facade.
            return subModuleFacades.map { AUseCaseOrchestrator.SubModuleBundle(it) }
        }

        /**
         * Lists the groups in a fixed order: startup disclaimer, smart-car onboarding, NFC
         * startup, then "Main" and "End". Both "Main" and "End" are marked skippable. "Main" has
         * four step helpers, including FavRadioWebOnboardingStepHelper, which is added here
         * whatever the "radioPlayerWeb" flag says.
         */
        private fun createOnboardingStepGroups(): List<AOnboardingStepGroup> = listOf(
            SmartCarStartupDisclaimerStepGroup(),
            SmartCarOnboardingStepGroup(),
            NfcStartupStepGroup(),
            OnboardingStepGroup(
                key = "Main",
                steps = listOfNotNull<AOnboardingStepHelper>(
                    StartMainOnboardingStepHelper(),
                    FavAppListOnboardingStepHelper(),
                    FavRadioWebOnboardingStepHelper(),
                    FavContactListOnboardingStepHelper()
                ),
                isSkippable = true
            ),
            OnboardingStepGroup(
                key = "End",
                steps = listOfNotNull(
                    EndMainOnboardingStepHelper(),
                ),
                isSkippable = true
            ),
        )

        /**
         * Three home pages hold 4, 6 and 5 widgets, for 4 + 6 + 5 = 15 slots in all. The only
         * default app key is the radio player web package. When "radioPlayerWeb" is disabled,
         * internalAppFactoryList leaves that entry out, so the key then matches no listed internal
         * app.
         */
        private fun createHomeManager(sdkStaticAttr: SdkStaticAttr) = HomeManager(
            isMultiplePagesEnabled = true,
            uiPartModuleListFactory = {
                listOf<IPartFragmentUiModuleFactory>(
                    SmartCarHomeUiPartConnectionBarModule.FACTORY,
                    CarWeatherAndTimeHomeUiPartInfoModule.factory(sdkStaticAttr.isTemperatureEnabled),
                    HomeUiPartCalendarEventModule.FACTORY
                )
            },
            internalAppFactoryList = {
                listOfNotNull(
                    InternalApp(
                        id = "HP_17",
                        InternalApp.PackageName.LIBRARY,
                        R.attr.sps_icLibraryHome,
                        OpenMusicSearchAction()
                    ),
                    InternalApp(
                        id = "HP_01",
                        InternalApp.PackageName.PHONE,
                        R.attr.sps_icPhoneHome,
                        OpenPagePhoneAction()
                    ),
                    InternalApp(
                        id = "HP_02",
                        InternalApp.PackageName.RADIO_PLAYER_WEB,
                        R.attr.sps_icRadioHome,
                        OpenRadioPlayerWebAction()
                    ).takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
                    InternalApp(
                        id = "HP_22",
                        InternalApp.PackageName.RADIO_TUNER,
                        R.attr.sps_icRadioHome,
                        OpenRadioTunerAction()
                    ).takeIf { SpsKoinContext.koin.get<IRadioTunerRepository>().isTunerFeatureEnabled().safe() }
                )
            },
            homeConfigFactory = {
                HomeConfig(
                    pages = listOf(
                        HomePage(id = "1", appCount = 4),
                        HomePage(id = "2", appCount = 6),
                        HomePage(id = "3", appCount = 5)
                    ),
                    widgetApps = listOf(
                        InternalApp.PackageName.RADIO_PLAYER_WEB.packageName
                    )
                )
            },
            dialogQueueFactory = {
                listOfNotNull<ADialogAction>(
                    NfcEnabledDialogAction(),
                    NfcUpdateDialogAction()
                )
            }
        )

        // Falls back to an engine without middleware when none is registered
        internal fun createRadioPlayerEngine(): IRadioPlayerEngine {
            // runCatching also turns any exception from the Koin lookup into null, so a missing
            // definition and a failed lookup both end in NoMwRadioPlayerEngine, and this function
            // never throws from the lookup.
            return runCatching {
                SpsKoinContext.koin.getOrNull<IRadioPlayerEngine>()
            }.getOrNull() ?: NoMwRadioPlayerEngine()
        }
    }

    // Always returns false, which turns landscape off for this orchestrator.
    override fun isLandscapeEnabled(): Boolean
        = false

    // The getter builds a new array on every access. It holds three permissions: coarse location,
    // fine location and calendar read.
    override val homeLandingPermissions: Array<String>
        get() = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR
        )

    // The IPimsRepository is fetched from Koin on every call, so it must be registered before the
    // first call. The returned flow comes from the repository's isConnectedFlow extension.
    override fun isConnectedFlow(): Flow<Boolean> = SpsKoinContext.koin.get<IPimsRepository>().isConnectedFlow()

    // Opens the permission steps fragment in reconnection mode in place of the current fragment.
    override fun showReconnectionPage(activity: FragmentActivity) {
        // The request key and tag are fixed strings. Any code that listens for a result on
        // "onboarding_flow_request_key", or looks up the fragment by its tag, must use the same
        // values.
        activity.replaceFragment(
            fragment = SmartCarOnboardingPermissionStepsFragment.newInstance(
                requestKey = "onboarding_flow_request_key",
                isReconnectionFlow = true
            ),
            tag = "SmartCarOnboardingPermissionStepsFragment",
            true
        )
    }
}
