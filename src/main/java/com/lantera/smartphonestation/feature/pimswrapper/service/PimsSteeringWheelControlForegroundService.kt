/*
 * Runs a foreground service that reacts to steering wheel control button presses while the app is
 * in the background. onCreate first posts the foreground notification, built from labels and the
 * facade's icon. It then resolves the facade, the repository and the app state handler from the
 * Koin root scope, and stops itself if any lookup fails. Next it collects the repository's button
 * event flow, records analytics for each press and opens a route for HOME and SOURCE. Static start
 * and stop go through one shared launcher, and removing the task ends the process.
 */
package com.lantera.smartphonestation.feature.pimswrapper.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.analytics.AnalyticsEvent
import com.lantera.smartphonestation.core.analytics.AnalyticsTracker
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.ServiceNotificationBundle
import com.lantera.smartphonestation.core.base.extensions.getConnectedDevicesType
import com.lantera.smartphonestation.core.base.extensions.openScreen
import com.lantera.smartphonestation.core.base.extensions.startForeground
import com.lantera.smartphonestation.core.base.utils.ForegroundServiceLauncher
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseService
import com.lantera.smartphonestation.feature.pimswrapper.PimsWrapperFacade
import com.lantera.smartphonestation.feature.pimswrapper.R
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.system.exitProcess

class PimsSteeringWheelControlForegroundService : ABaseService() {

    companion object {
        const val TAG = "PimsSteeringWheelControlForegroundService"
        /**
         * Notification ID used when NOTIFICATION_BUNDLE_FOREGROUND builds the foreground
         * notification.
         */
        const val SERVICE_NOTIFICATION_ID = 903
        const val PIMS_SWC_SERVICE_CHANNEL_ID = "pims_swc_service_channel_id"

        @JvmField
        val LAUNCHER = ForegroundServiceLauncher(
            PimsSteeringWheelControlForegroundService::class.java
        )

        /**
         * Exceptions from starting the service are caught and dropped, so callers get no sign that
         * the start failed.
         */
        fun start(context: Context) {
            runCatching { LAUNCHER.startService(context) }
        }

        fun stop(context: Context) {
            runCatching { LAUNCHER.stopService(context) }
        }
    }

    // region Service Lifecycle
    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()

        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "$TAG: onCreate#${System.identityHashCode(this)}"
        )

        // The notification is posted before any lookup below can stop the service; this first read
        // of the lazy bundle also runs its label and facade lookups here.
        startForeground(NOTIFICATION_BUNDLE_FOREGROUND, getConnectedDevicesType())

        LAUNCHER.onServiceCreated(this)

        // Stop the service when the facade can't be resolved
        val facade: PimsWrapperFacade? = runCatching<PimsWrapperFacade?> {
            // runCatching turns any failure of the lookup into null, so the service stops itself
            // instead of crashing in onCreate.
            SpsKoinContext.getKoin().scopeRegistry.rootScope.get(PimsWrapperFacade::class, null, null)
        }.getOrNull()
        if (facade == null) {
            // Returning here leaves no event collection running, so the stopped service does
            // nothing further.
            stop(this)
            return
        }

        // Resolve the repository from Koin
        val repository: IPimsRepository? = runCatching<IPimsRepository?> {
            SpsKoinContext.getKoin().scopeRegistry.rootScope.get(IPimsRepository::class, null, null)
        }.getOrNull()
        if (repository == null) {
            stop(this)
            return
        }

        // Resolve AppStateHandler
        val appStateHandler: AppStateHandler? = runCatching<AppStateHandler?> {
            SpsKoinContext.getKoin().scopeRegistry.rootScope.get(AppStateHandler::class, null, null)
        }.getOrNull()
        if (appStateHandler == null) {
            stop(this)
            return
        }

        // Observe SWC events while the lifecycle is at least STARTED
        repository.steeringWheelControlHandler.swcEventFlow
            .filterNot { appStateHandler.isAppInForeground }
            .onEach { event ->
                when (event) {
                    // isAppInForeground is read again for each event, so presses made while the
                    // app is in front never get here; for example, HOME with the app in the
                    // background records Button/Home and opens the home route.
                    PimsSWCEvent.Type.HOME -> {
                        trackHome()
                        openScreen(R.string.sps_route_action_open_home)
                    }

                    PimsSWCEvent.Type.SOURCE -> {
                        trackSource()
                        openScreen(R.string.sps_route_action_open_sdk)
                    }

                    // NEXT and PREVIOUS are only recorded; no screen is opened for them.
                    PimsSWCEvent.Type.NEXT -> trackNext()
                    PimsSWCEvent.Type.PREVIOUS -> trackPrevious()
                    // The up and down switch moves the tuner, which RadioTunerRepository handles.
                    PimsSWCEvent.Type.SWITCH_UP, PimsSWCEvent.Type.SWITCH_DOWN -> Unit
                }
            }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
    }

    /**
     * A non-null intent is handed to the base class and a null one only triggers stop; in both
     * cases the service asks not to be recreated.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "$TAG: onStartCommand#${System.identityHashCode(this)} intent=$intent, flags=$flags"
        )
        // If intent is null, the system restarted the service: stop it to avoid an infinite restart loop
        if (intent == null) stop(this)
        else super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY // do not stay alive if killed by system under memory pressure
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // User swiped the app from recents: stop this service and end the process
        stop(this)
        // stop is requested before exitProcess, which ends the whole process at once, so onDestroy
        // and its log may never run.
        exitProcess(status = 0)
    }

    override fun onDestroy() {
        super.onDestroy()

        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "$TAG: onDestroy#${System.identityHashCode(this)}"
        )
    }
    // endregion

    fun trackHome() {
        // Each tracker sends one action event made of a button path, the shared click::HWButton
        // type and a button id; the four trackers differ only in these strings.
        AnalyticsTracker.track(AnalyticsEvent.action(
            "Button/Home",
            "click::HWButton",
            "button-home"
        ))
    }

    fun trackSource() {
        AnalyticsTracker.track(AnalyticsEvent.action(
            "Button/Source",
            "click::HWButton",
            "button-source"
        ))
    }

    fun trackNext() {
        AnalyticsTracker.track(AnalyticsEvent.action(
            "Button/Next",
            "click::HWButton",
            "button-next"
        ))
    }

    fun trackPrevious() {
        AnalyticsTracker.track(AnalyticsEvent.action(
            "Button/Previous",
            "click::HWButton",
            "button-previous"
        ))
    }

    /**
     * Built once on its first read, which happens in onCreate; a blank NO_12 label falls back to
     * SWC, and blank NO_06 or NO_08 labels become null.
     */
    private val NOTIFICATION_BUNDLE_FOREGROUND: ServiceNotificationBundle by lazy {
        val label = LabelManager.getLabel("NO_12")
            .ifBlank { "SWC" }

        // This lookup runs before the one in onCreate, and a failure here only swaps in the
        // bundled icon instead of stopping the service.
        val facade: PimsWrapperFacade? = runCatching<PimsWrapperFacade?> {
            SpsKoinContext.getKoin().scopeRegistry.rootScope.get(PimsWrapperFacade::class, null, null)
        }.getOrNull()
        val icon = facade?.notificationIcon ?: R.drawable.sps_citroen_icon_foreground_service

        val statusLabel = LabelManager.getLabel("NO_06")
            .takeIf { it.isNotBlank() }
        val descriptionLabel = LabelManager.getLabel("NO_08")
            .takeIf { it.isNotBlank() }

        ServiceNotificationBundle(
            SERVICE_NOTIFICATION_ID,
            PIMS_SWC_SERVICE_CHANNEL_ID,
            label,
            icon,
            statusLabel,
            descriptionLabel
        )
    }

}
