/*
 * Assembles one complete configuration of the station app and hands it to
 * ABaseUseCaseOrchestrator: the sub-module facades, the onboarding step groups, a HomeManager and
 * a set of lambdas that each build one list of actions, routes, settings rows, tutorials or UI
 * routines. Most entries are chosen per call by a feature flag from BlacklistManager, by a
 * repository resolved from Koin, by Flags.IS_RELEASE_PRODUCTION or by the Android SDK level. A
 * disabled entry becomes null through takeIf and is then dropped by listOfNotNull. The sub-module
 * list and the onboarding groups are built while the constructor arguments are evaluated; the
 * other lists are built only when their lambda is called, so their Koin lookups run at that time
 * rather than at construction.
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
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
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
import com.lantera.smartphonestation.feature.radiotuner.view.routines.RadioTunerAnnouncementUIRoutine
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
import com.lantera.smartphonestation.view.settings.RadioTunerSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.AudioSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.NfcAutoLaunchSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.common.GroupSettingsRow
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView
import com.lantera.smartphonestation.viewmodel.actions.OpenTutorialPimsConnectionAction
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.EndMainOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.StartMainOnboardingStepHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * sdkStaticAttr.run passes four of its fields positionally to buildSubModulesList, and its theme
 * also goes to the base class as a named argument. The positional lambdas must stay in the order
 * the base constructor declares, because several share the same list type and a swap would still
 * compile. The last positional slot receives a lambda that always returns an empty list.
 * HomeManager receives factories rather than lists, so its home parts, apps, config and dialog
 * queue are rebuilt on each call with the current flag and repository state.
 */
class KxUseCaseOrchestrator(
    sdkStaticAttr: SdkStaticAttr,
) : ABaseUseCaseOrchestrator(
    sdkStaticAttr.run { buildSubModulesList(theme, persistencePrefix, assetsFolderName, bucketFolderName) },
    buildOnboardingStepGroups(),
    HomeManager(
        isMultiplePagesEnabled = true,
        uiPartModuleListFactory = { buildHomePageUiPartsList(sdkStaticAttr.isTemperatureEnabled) },
        internalAppFactoryList = { buildBaseInternalAppsList() },
        homeConfigFactory = { buildDefaultHomeConfig() },
        dialogQueueFactory = { buildActionsDialogDefaultQueue() },
    ),
    { buildLauncherActionList() },
    { buildOtherActionList() },
    { buildOnboardingTutorialActionList() },
    { buildPermissionTutorialList() },
    { buildOnboardingRouteList() },
    { buildSettingsRowList() },
    { buildUIRoutineList() },
    { buildContactProviderActionList() },
    { emptyList() },
    theme = sdkStaticAttr.theme,
    analyticsEventCategory = sdkStaticAttr.analyticsEventCategory,
) {

    // The repository is looked up in Koin on every call, so the flow comes from whatever
    // IPimsRepository is registered at that moment. Unlike the getOrNull lookups used further
    // down, get has no fallback when no definition exists.
    override fun isConnectedFlow(): Flow<Boolean> =
        SpsKoinContext.getKoin().get<IPimsRepository>().isConnectedFlow()

    // The getter builds a new array on each access. It requests both coarse and fine location
    // together with calendar read access.
    override val homeLandingPermissions: Array<String> get() = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_CALENDAR,
    )

    // The value is constant, so landscape stays off for this configuration whatever the device or
    // settings are.
    override fun isLandscapeEnabled(): Boolean
        = false

    // Opens the permission steps fragment with the request key "onboarding_flow_request_key" and
    // the flag true, tagged with the fragment's class name. The tag and key strings must match
    // whatever later looks up this fragment or listens for its result.
    override fun showReconnectionPage(activity: FragmentActivity) {
        activity.replaceFragment(
            SmartCarOnboardingPermissionStepsFragment.newInstance("onboarding_flow_request_key", true),
            "SmartCarOnboardingPermissionStepsFragment",
            true,
        )
    }
}

/**
 * Builds the list of setting rows for the settings page.
 * The first group is left out when none of its rows is available.
 */
internal fun buildSettingsRowList(): List<ISettingsRow> {
    // Each row survives only if its condition holds. For example, on a device without NFC whose
    // speaker-settings flow first emits false, both rows are dropped, the empty list becomes null
    // through takeIf, and the ME_63 group never reaches the result.
    val startUpGroup = listOfNotNull(
        NfcAutoLaunchSettingsItemRow().takeIf { SpsKoinContext.getKoin().get<NfcRepository>().isNfcSupported },
        AudioSettingsItemRow().takeIf {
            // Falls back to false when the PIMS repository or its flow is unavailable
            runCatching {
                // runBlocking holds the calling thread until the flow emits its first value, so a
                // slow first emission delays whoever builds the settings list. If the flow
                // completes without emitting, first() throws, and the outer runCatching turns that
                // into false.
                runBlocking {
                    // The inner runCatching covers an exception thrown by Koin itself, and
                    // getOrNull covers a missing definition. Either case yields null, and the
                    // comparison with true turns a null, or a false emission, into false.
                    runCatching { SpsKoinContext.getKoin().getOrNull<IPimsRepository>() }.getOrNull()
                        ?.isSpeakerSettingsAvailableFlow
                        ?.first() == true
                }
            }.getOrDefault(false)
        },
    ).takeIf { it.isNotEmpty() }?.let { GroupSettingsRow("ME_63", it) }
    // This group is always created and is never empty, because the calendar row has no condition.
    // The web radio row depends on the "radioPlayerWeb" flag. The tuner row asks the tuner
    // repository through get, with no fallback. The local library row appears only from Android 10
    // (API 29) onward.
    val resultXStaticRowGroup = GroupSettingsRow(
        "ME_67",
        listOfNotNull(
            RadioSettingsItemRow().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
            RadioTunerSettingsItemRow().takeIf { SpsKoinContext.getKoin().get<IRadioTunerRepository>().isRadioSettingsEnabled() },
            CalendarSettingsItemRow(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) LibraryLocalOnlySettingsItemRow() else null,
        )
    )
    // The result holds one or two groups: the ME_67 group always, and the ME_63 group first when
    // it exists.
    return listOfNotNull(
        startUpGroup,
        resultXStaticRowGroup,
    )
}

/**
 * Builds the list of configuration actions (phone and, if enabled, web radio).
 */
internal fun buildLauncherActionList(): List<ACommonAction> = listOfNotNull(
    ConfigurePhoneAction(),
    ConfigureRadioPlayerWebAction().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
)

/**
 * Builds the list of home page UI parts (connection bar, weather and time, calendar events).
 */
private fun buildHomePageUiPartsList(isTemperatureEnabled: Boolean): List<IPartFragmentUiModuleFactory> = listOf(
    SmartCarHomeUiPartConnectionBarModule.FACTORY,
    CarWeatherAndTimeHomeUiPartInfoModule.factory(isTemperatureEnabled),
    HomeUiPartCalendarEventModule.FACTORY,
)

/**
 * Builds the list of internal apps available on the home page.
 * The web radio and tuner entries are only added when their features are enabled.
 */
internal fun buildBaseInternalAppsList(): List<InternalApp> {
    // The tuner entry is always constructed, but it reaches the list only when the condition at
    // the end of the list holds. The tuner check passes the repository result through safe()
    // before using it as the condition.
    val tunerApp = InternalApp(
        "HP_22",
        InternalApp.PackageName.RADIO_TUNER,
        R.attr.sps_icRadioHome,
        OpenRadioTunerAction(),
    )

    // Order is library, phone, web radio, tuner, with disabled entries removed. With both radio
    // features off, only library and phone remain. The web radio and tuner entries share the same
    // icon attribute. The same "radioPlayerWeb" flag and tuner check also gate the routes in
    // buildOnboardingRouteList, so an app entry and its route appear or disappear together.
    return listOfNotNull(
        InternalApp(
            "HP_17",
            InternalApp.PackageName.LIBRARY,
            R.attr.sps_icLibraryHome,
            OpenMusicSearchAction(),
        ),
        InternalApp(
            "HP_01",
            InternalApp.PackageName.PHONE,
            R.attr.sps_icPhoneHome,
            OpenPagePhoneAction(),
        ),
        InternalApp(
            "HP_02",
            InternalApp.PackageName.RADIO_PLAYER_WEB,
            R.attr.sps_icRadioHome,
            OpenRadioPlayerWebAction(),
        ).takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
        tunerApp.takeIf { SpsKoinContext.getKoin().get<IRadioTunerRepository>().isTunerFeatureEnabled().safe() },
    )
}

/**
 * Builds a default home config
 */
private fun buildDefaultHomeConfig() = HomeConfig(
    listOf(
        HomePage("1", 4),
        HomePage("2", 6),
        HomePage("3", 5),
    ),
    listOf(InternalApp.PackageName.RADIO_PLAYER_WEB.packageName),
)

/**
 * Builds the queue of dialog actions for the home page.
 */
private fun buildActionsDialogDefaultQueue(): List<ADialogAction> = listOfNotNull(
    NfcEnabledDialogAction(),
    NfcUpdateDialogAction(),
)

/**
 * Builds the list of UI routines (external volume and radio tuner routines).
 */
internal fun buildUIRoutineList(): List<IUIRoutine> = listOf(
    ExternalVolumeUIRoutine(),
    RadioTunerAnnouncementUIRoutine(),
    RadioTunerErrorUIRoutine(),
    RadioTunerSourceSelectionUIRoutine(),
)

/**
 * Builds the list of contact provider actions.
 */
internal fun buildContactProviderActionList(): List<ACommonAction> = listOf(
    OpenContactsAction(),
    OpenDialerAction(),
)

/**
 * Builds the list of "other" actions (close SDK and, outside production releases, debug entries).
 */
internal fun buildOtherActionList(): List<ACommonAction> = listOfNotNull(
    // Close SDK
    ConfigureCloseSDKAction(),
    // PIMS debug settings
    PimsDebugSettingsAction().takeIf { !Flags.IS_RELEASE_PRODUCTION },
    // NFC tag test
    OpenNfcTagTestAction().takeIf { !Flags.IS_RELEASE_PRODUCTION && SpsKoinContext.getKoin().get<NfcRepository>().isNfcSupported },
    // Test settings page (non-production only)
    OpenTestSettingsAction().takeIf { !Flags.IS_RELEASE_PRODUCTION },

)
/**
 * Builds the list of tutorial and settings actions.
 */
internal fun buildOnboardingTutorialActionList(): List<ACommonAction> = listOfNotNull(
    OpenTutorialAction(),
    OpenSettingsAction(),
)

/**
 * Builds the list of tutorial actions, including the permission tutorial (phone, contacts, media, calendar).
 */
internal fun buildPermissionTutorialList(): List<ACommonAction> {
    // The permission tutorial lists four permissions in the order phone, contacts, media and
    // calendar. The media entry asks for READ_MEDIA_AUDIO on Android 13 (API 33) and later and for
    // READ_EXTERNAL_STORAGE below that. For example, on API 32 the third entry uses
    // READ_EXTERNAL_STORAGE with the text key ME_56. No element here can be null, so every call
    // yields the same five actions in the same order.
    return listOfNotNull(
        OpenTutorialPimsConnectionAction(),
        OpenTutorialHomeButtonAction(),
        OpenTutorialSoundVolumeAction(),
        OpenTutorialCalendarAction(),
        OpenTutorialPermissionAction(listOfNotNull(
            PermissionTutorialInfoModelView(
                Manifest.permission.CALL_PHONE,
                "ME_53",
            ),
            PermissionTutorialInfoModelView(
                Manifest.permission.READ_CONTACTS,
                "ME_54",
            ),
            PermissionTutorialInfoModelView(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_AUDIO
                else
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                "ME_56",
            ),
            PermissionTutorialInfoModelView(
                Manifest.permission.READ_CALENDAR,
                "ME_58",
            ),
        ))
    )
}

/**
 * Builds the list of route actions (home page, radio player, library, tuner, reconnection).
 */
internal fun buildOnboardingRouteList(): List<IRouteAction> {
    // The web radio route uses the same "radioPlayerWeb" flag as the launcher action, the internal
    // app and the settings row. The tuner route uses the same isTunerFeatureEnabled().safe() check
    // as the tuner app entry. If one of these conditions is changed here but not at its other
    // uses, a home entry could exist without its route, or the reverse. The other four routes are
    // always present.
    return listOfNotNull(
        HomePageRouteAction(),
        HomePageRouteWarningAction(),
        RadioPlayerRouteAction().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
        LibraryRouteAction(),
        TunerRouteAction().takeIf { SpsKoinContext.getKoin().get<IRadioTunerRepository>().isTunerFeatureEnabled().safe() },
        ShowReconnectionPageRouteAction(),
    )
}

/**
 * Builds the list of onboarding step groups.
 */
private fun buildOnboardingStepGroups(): List<AOnboardingStepGroup> = listOf(
    SmartCarStartupDisclaimerStepGroup(),
    SmartCarOnboardingStepGroup(),
    NfcStartupStepGroup(),
    OnboardingStepGroup(
        "Main",
        listOfNotNull(
            StartMainOnboardingStepHelper(),
            FavAppListOnboardingStepHelper(),
            FavRadioWebOnboardingStepHelper(),
            FavContactListOnboardingStepHelper(),
        ),
        true,
    ),
    OnboardingStepGroup(
        "End",
        listOfNotNull(
            EndMainOnboardingStepHelper(),
        ),
        true,
    ),
)

/**
 * Builds the list of sub-module facades.
 *
 * The [RadioPlayerWebFacade] is constructed with an [IRadioPlayerEngine] resolved from Koin,
 * falling back to [NoMwRadioPlayerEngine] when none can be resolved.
 *
 * @param theme the theme passed to all facades that require it
 */
private fun buildSubModulesList(
    theme: Int,
    persistencePrefix: String,
    assetsFolderName: String,
    bucketFolderName:String,
): List<AUseCaseOrchestrator.SubModuleBundle> {
    // Facades of all sub-modules
    val defaultSubModuleList: List<ISubModuleFacade> = listOf(
        CoreFacade(persistencePrefix, true, theme),
        SimpleMainModuleFacade(assetsFolderName, bucketFolderName),
        AudioPlayerFacade(theme),
        RadioPlayerWebFacade(
            runCatching { SpsKoinContext.getKoin().getOrNull<IRadioPlayerEngine>() }.getOrNull() ?: NoMwRadioPlayerEngine()
        ),
        LocalMusicFacade(),
        PimsWrapperFacade(theme, true),
        CalendarModuleFacade(),
        LocalOnlyMusicSearchFacade(),
        RadioTunerFacade(true),
    )
    // Each facade is wrapped one-to-one in a SubModuleBundle, keeping the order of
    // defaultSubModuleList, with CoreFacade first. Before this point, the RadioPlayerWebFacade
    // engine lookup is wrapped in runCatching, so an exception thrown by Koin also leads to the
    // NoMwRadioPlayerEngine fallback, not only a missing definition.
    return defaultSubModuleList.map { AUseCaseOrchestrator.SubModuleBundle(it) }
}
