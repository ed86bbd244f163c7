package com.lantera.smartphonestation.core.view.dialog.extensions

import androidx.fragment.app.FragmentActivity

import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.handlers.GpsStatusHandler
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.repository.DriveRepository
import com.lantera.smartphonestation.core.repository.LocationRepository
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.error.FullPageErrorFragment
import com.lantera.smartphonestation.core.view.routes.internal.RouteInternalConstants
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Dedicated entry routes for drive-mode permission and settings checks.
 */
val RouteInternalConstants.ROUTE_SYS_LOCATION_SETTINGS: String
    get() = "internal://sys_location_settings"

val RouteInternalConstants.ROUTE_SYS_PERMISSION_DRIVE: String
    get() = "internal://sys_permission_drive"

/**
 * Executes the drive-mode warning flow designed to handle system-level prerequisites
 * (GPS status, permissions, and driving state) before allowing a driving action.
 *
 * The logical flow consists of:
 * 1. GPS Enablement: If GPS is off, shows the error page with the 'PR_17' label.
 * 2. Permissions: If location permissions are missing, shows the error page with the 'PR_00' label.
 * 3. Driving state: If a driving flow is already active, shows the error page with the 'DI_02' label.
 * 4. If all checks pass, executes the provided [block].
 *
 * @param activity The parent [FragmentActivity].
 * @param custom Whether the error page uses the finish dismiss mode instead of the back one.
 * @param block The action to execute after all checks pass.
 */
suspend fun DialogUiManager.checkDriveModeWarning(
        activity: FragmentActivity,
        custom: Boolean = false,
        block: suspend () -> (Unit),
) {
    /**
     * Display the Error page drive mode warning flow
     */
    fun showErrorPage(message: String) {
        // The error page is added to the back stack, so going back returns to the current screen.
        // The custom flag picks the finish mode instead of the back mode.
        activity.replaceFragment(
                fragment =
                        FullPageErrorFragment.newInstance(
                                requestKey = "",
                                errorDescriptionLabel = message,
                                errorButtonLabel = LabelManager.getLabel("DI_03"),
                                dismissMode =
                                        if (custom) {
                                            "dismiss_mode_finish"
                                        } else {
                                            "dismiss_mode_back"
                                        },
                                btnLinkInterceptor = DriveModeErrorPageLinkInterceptor(),
                        ),
                tag = "FullPageErrorFragment",
                addToBackStack = true,
        )
    }

    // The checks run in order: GPS, then location permissions, then driving state. Only the first
    // failing check shows an error page, and each dependency is fetched from Koin at the moment it
    // is checked.
    if (!SpsKoinContext.koin.scopeRegistry.rootScope.get<GpsStatusHandler>(GpsStatusHandler::class, null, null).isGpsEnabled()) {
        //GPS must be enabled to use the drive mode
        showErrorPage(LabelManager.getLabel("PR_17"))
    } else if (!SpsKoinContext.koin.scopeRegistry.rootScope.get<SpsPermissionManager>(SpsPermissionManager::class, null, null)
                    .isGranted(*LocationRepository.PERMISSIONS)) {
        //Location permissions are disabled
        showErrorPage(LabelManager.getLabel("PR_00"))
    } else if (SpsKoinContext.koin.scopeRegistry.rootScope.get<DriveRepository>(DriveRepository::class, null, null)
                    .isDrivingFlow.value.not()) {
        // The block runs only when GPS is on, the permissions are granted and no driving flow is
        // active. Since the block is a suspend function, this call returns only after it
        // completes.
        block()
    } else {
        //A driving flow is already active
        showErrorPage(LabelManager.getLabel("DI_02"))
    }
    return
}

/**
 * Handles the links of the drive-mode error page: the location settings route opens the system's
 * location settings, the drive permission route asks for the location permissions. Other links are
 * left to the page.
 */
@Parcelize
class DriveModeErrorPageLinkInterceptor : FullPageErrorFragment.LinkInterceptor() {

    override fun onLinkClick(fragment: FullPageErrorFragment, url: String?): Boolean = when (url) {
        RouteInternalConstants.ROUTE_SYS_LOCATION_SETTINGS -> {
            fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            true
        }
        RouteInternalConstants.ROUTE_SYS_PERMISSION_DRIVE -> {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                SpsKoinContext.koin.scopeRegistry.rootScope.get<SpsPermissionManager>(SpsPermissionManager::class, null, null)
                    .requestPermissions(*LocationRepository.PERMISSIONS)
            }
            true
        }
        else -> false
    }
}
