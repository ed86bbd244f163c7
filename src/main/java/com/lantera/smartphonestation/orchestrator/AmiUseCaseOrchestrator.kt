/*
 * Builds the complete configuration for one orchestrator and passes it to the
 * ABaseUseCaseOrchestrator constructor: feature facades, onboarding step groups, a HomeManager,
 * and a series of lambdas that produce actions, routes and settings rows. Values from
 * SdkStaticAttr are passed into several of these pieces: theme, persistence prefix, asset and
 * bucket folders, the temperature flag and the analytics category. Radio entries are repeatedly
 * gated on BlacklistManager's "radioPlayerWeb" feature, and because most of these gates sit inside
 * lambdas, they are evaluated each time the base class invokes a lambda, not once at construction.
 * The overrides at the end supply the landing permissions, a connection-state flow taken from
 * MagicButtonRepository, and the screen shown when reconnection is needed.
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
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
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
import com.lantera.smartphonestation.feature.magicbutton.MagicButtonFacade
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import com.lantera.smartphonestation.feature.magicbutton.view.settings.MagicButtonSettingsRow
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
import com.lantera.smartphonestation.view.actions.OpenTutorialMagicButtonBatteryAction
import com.lantera.smartphonestation.view.actions.OpenTutorialMagicButtonUsageAction
import com.lantera.smartphonestation.view.actions.OpenTutorialPermissionAction
import com.lantera.smartphonestation.view.actions.OpenTutorialSoundVolumeAction
import com.lantera.smartphonestation.view.home.partmodule.AmiHomeUiPartConnectionBarModule
import com.lantera.smartphonestation.view.home.partmodule.CarWeatherAndTimeHomeUiPartInfoModule
import com.lantera.smartphonestation.view.onboarding.MagicButtonOnboardingMainFragment
import com.lantera.smartphonestation.view.onboarding.groups.MagicButtonOnboardingStepGroup
import com.lantera.smartphonestation.view.onboarding.groups.StartupDisclaimerStepGroup
import com.lantera.smartphonestation.view.route.HomePageRouteAction
import com.lantera.smartphonestation.view.route.RadioPlayerRouteAction
import com.lantera.smartphonestation.view.route.ShowReconnectionPageRouteAction
import com.lantera.smartphonestation.view.settings.row.SimpleDashboardSettingsItemRow
import com.lantera.smartphonestation.view.settings.row.common.GroupSettingsRow
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.EndMainOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavAppListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.FavContactListOnboardingStepHelper
import com.lantera.smartphonestation.viewmodel.onboarding.steps.helper.StartMainOnboardingStepHelper

import kotlinx.coroutines.flow.Flow

/**
 * The constructor arguments are mostly positional, so their order must match the base constructor
 * exactly; inserting or removing a lambda shifts every later argument into the wrong slot. The
 * facade list is wrapped one-to-one into SubModuleBundle. The onboarding groups run in list order:
 * disclaimer, magic button, then "Main" and "End". Only "Main" and "End" set canBeSkip. In the
 * internal-app list, the "HP_02" radio app is dropped by takeIf when the feature is disabled. The
 * home config defines three pages with 4, 6 and 5 app slots, 15 in total.
 */
internal class AmiUseCaseOrchestrator(sdkStaticAttr: SdkStaticAttr):
    ABaseUseCaseOrchestrator(
        listOf<ISubModuleFacade>(
            CoreFacade(
                persistencePrefix = sdkStaticAttr.persistencePrefix,
                autoLaunchEnabledDefault = true,
                theme = sdkStaticAttr.theme
            ),
            SimpleMainModuleFacade(
                assetsFolderName = sdkStaticAttr.assetsFolderName,
                bucketFolderName = sdkStaticAttr.bucketFolderName
            ),
            MagicButtonFacade(theme = sdkStaticAttr.theme),
            AudioPlayerFacade(theme = sdkStaticAttr.theme),
            RadioPlayerWebFacade(
                engine = runCatching {
                    /**
                     * runCatching covers the case where Koin has no IRadioPlayerEngine binding or
                     * resolution throws: getOrNull yields null and the elvis falls back to a new
                     * NoMwRadioPlayerEngine. The resolution happens once, when this orchestrator
                     * is constructed, not on each radio use.
                     */
                    SpsKoinContext.koin.get<IRadioPlayerEngine>()
                }.getOrNull() ?:
                NoMwRadioPlayerEngine()
            ),
            LocalMusicFacade(),
            CalendarModuleFacade(),
            LocalOnlyMusicSearchFacade()
        ).map { AUseCaseOrchestrator.SubModuleBundle(it) },
        listOf<AOnboardingStepGroup>(
            StartupDisclaimerStepGroup(),
            MagicButtonOnboardingStepGroup(),
            OnboardingStepGroup(
                id = "Main",
                canBeSkip = true,
                onboardingStepHelpers = listOfNotNull<AOnboardingStepHelper>(
                    StartMainOnboardingStepHelper(),
                    FavAppListOnboardingStepHelper(),
                    FavRadioWebOnboardingStepHelper(),
                    FavContactListOnboardingStepHelper(),
                )
            ),
            OnboardingStepGroup(
                id = "End",
                canBeSkip = true,
                onboardingStepHelpers = listOfNotNull(
                    EndMainOnboardingStepHelper()
                )
            )
        ),
        HomeManager(
            true,
            {
                // These are the three home part modules, built in this order: connection bar,
                // weather/time, calendar event. The weather/time factory receives
                // sdkStaticAttr.isTemperatureEnabled, the same flag the dashboard settings row
                // receives, so the home part and the settings row stay driven by one value.
                listOf<IPartFragmentUiModuleFactory>(
                    AmiHomeUiPartConnectionBarModule.FACTORY,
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
                    ).takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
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
            }
        ),
        {
            // ConfigurePhoneAction is always present. The radio configure action is null-filtered
            // by listOfNotNull when "radioPlayerWeb" is disabled, giving a one-element list in
            // that case.
            listOfNotNull<ACommonAction>(
                ConfigurePhoneAction(),
                ConfigureRadioPlayerWebAction().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") }
            )
        },
        {
            // takeUnless drops the test-settings action when Flags.IS_RELEASE_PRODUCTION is true.
            // A production release therefore yields only ConfigureCloseSDKAction, and any other
            // build yields both actions in this order.
            listOfNotNull<ACommonAction>(
                ConfigureCloseSDKAction(),
                OpenTestSettingsAction().takeUnless { Flags.IS_RELEASE_PRODUCTION }
            )
        },
        {
            // Both entries are unconditional, so this list always holds exactly two actions,
            // tutorial first and settings second.
            listOfNotNull<ACommonAction>(
                OpenTutorialAction(),
                OpenSettingsAction()
            )
        },
        {
            // The permission tutorial shows four permissions, each paired with its own description
            // key. READ_CALENDAR appears here and is also requested by homeLandingPermissions.
            // With radio disabled the list has four actions instead of five.
            listOfNotNull<ACommonAction>(
                OpenTutorialMagicButtonUsageAction(),
                OpenTutorialSoundVolumeAction().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
                OpenTutorialCalendarAction(),
                OpenTutorialPermissionAction(
                    permissionTutorialInfoList = listOfNotNull(
                        PermissionTutorialInfoModelView(
                            permission = Manifest.permission.ANSWER_PHONE_CALLS,
                            labelKey = "ME_52"
                        ),
                        PermissionTutorialInfoModelView(
                            permission = Manifest.permission.CALL_PHONE,
                            labelKey = "ME_53"
                        ),
                        PermissionTutorialInfoModelView(
                            permission = Manifest.permission.READ_CONTACTS,
                            labelKey = "ME_54"
                        ),
                        PermissionTutorialInfoModelView(
                            permission = Manifest.permission.READ_CALENDAR,
                            labelKey = "ME_58"
                        )
                    )
                ),
                OpenTutorialMagicButtonBatteryAction()
            )
        },
        {
            // The reconnection route always stays last. With "radioPlayerWeb" disabled, the result
            // is [HomePageRouteAction, ShowReconnectionPageRouteAction]; with it enabled, the
            // radio route sits between them.
            listOfNotNull<IRouteAction>(
                HomePageRouteAction(),
                RadioPlayerRouteAction().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
                ShowReconnectionPageRouteAction()
            )
        },
        {
            // The result always holds two top-level rows: the "ME_67" group and then
            // MagicButtonSettingsRow. Inside the group, only the dashboard and calendar rows are
            // unconditional. For example, with radio disabled on a device below Q, the group holds
            // just the dashboard and calendar rows; with radio enabled on Q or newer, it holds all
            // four rows in this order.
            listOfNotNull<ISettingsRow>(
                GroupSettingsRow(
                    idGroup = "ME_67",
                    settingsRows = listOfNotNull<ISettingsRow>(
                        SimpleDashboardSettingsItemRow(temperatureVisibility = sdkStaticAttr.isTemperatureEnabled),
                        RadioSettingsItemRow().takeIf { BlacklistManager.isFeatureEnabled("radioPlayerWeb") },
                        CalendarSettingsItemRow(),
                        LibraryLocalOnlySettingsItemRow().takeIf {
                            // The SDK level is read each time the lambda runs. Devices running
                            // below Build.VERSION_CODES.Q get no local-library settings row.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        }
                    )
                ),
                MagicButtonSettingsRow()
            )
        },
        { emptyList() },
        {
            // Both actions are unconditional, so a plain listOf is used. The neighbouring lambdas
            // return emptyList() and contribute nothing to their slots.
            listOf<ACommonAction>(
                OpenContactsAction(),
                OpenDialerAction()
            )
        },
        { emptyList() },
        { emptyList() },
        sdkStaticAttr.theme,
        sdkStaticAttr.analyticsEventCategory
    ) {

    // Returns false on every call with no condition, overriding whatever the base class decides.
    override fun isLandscapeEnabled() = false

    // This is a computed property, so every read builds and returns a new array. The result always
    // has three entries, in this order: coarse location, fine location, calendar.
    override val homeLandingPermissions: Array<String> get() {
        // A mutable list is needed because the calendar permission is appended after construction
        // instead of being listed inline.
        val permissions = mutableListOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
        // Appended unconditionally, so READ_CALENDAR always ends up as the third element. It
        // matches the calendar permission shown in the permission tutorial.
        permissions.add(Manifest.permission.READ_CALENDAR)
        // toTypedArray copies the list into a new Array<String>. A caller that mutates the
        // returned array does not affect later reads of this property.
        return permissions.toTypedArray()
    }

    // MagicButtonRepository is resolved from Koin on every call, and connection state is taken
    // entirely from its isMagicButtonConnectedFlow. Unlike the radio engine lookup in the
    // constructor, this lookup has no runCatching fallback, so a missing binding surfaces as an
    // exception from Koin's get.
    override fun isConnectedFlow(): Flow<Boolean> = SpsKoinContext.koin.get<MagicButtonRepository>().isMagicButtonConnectedFlow

    // Reconnection reuses the magic button onboarding screen instead of a dedicated page. The
    // reconnection flag tells that fragment which mode it is opened in.
    override fun showReconnectionPage(activity: FragmentActivity) {
        // The tag string equals the fragment's class name. Any code that later looks the fragment
        // up by tag must use this exact string, and callers reading a fragment result must use
        // "onboarding_flow_request_key".
        activity.replaceFragment(
            MagicButtonOnboardingMainFragment.newInstance(
                key = "onboarding_flow_request_key",
                reconnection = true
            ),
            "MagicButtonOnboardingMainFragment",
            true,
            withAnimation = true
        )
    }
}
