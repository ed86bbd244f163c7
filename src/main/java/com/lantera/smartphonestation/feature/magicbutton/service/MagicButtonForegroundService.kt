/*
 * A foreground service that turns hardware button actions from MagicButtonRepository into app
 * behaviour while the app is in the background. onCreate first promotes the service to the
 * foreground with a lazily built notification and registers the instance with the shared launcher.
 * It then collects the repository's action flow. Actions are dropped while AppStateHandler reports
 * the app in the foreground, and collection only runs while the service lifecycle is at least
 * STARTED. Callers start and stop the service through the companion, which routes both through the
 * same ForegroundServiceLauncher.
 */
package com.lantera.smartphonestation.feature.magicbutton.service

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
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.base.utils.ForegroundServiceLauncher
import com.lantera.smartphonestation.core.base.utils.PhoneUtils
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseService
import com.lantera.smartphonestation.feature.magicbutton.MagicButtonFacade
import com.lantera.smartphonestation.feature.magicbutton.R
import com.lantera.smartphonestation.feature.magicbutton.model.MagicButtonAction
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository

import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.core.component.inject

internal class MagicButtonForegroundService : ABaseService() {

    private val magicButtonRepository by inject<MagicButtonRepository>()
    internal val appStateHandler by inject<AppStateHandler>()

    /**
     * Built once, on first use. Blank label NO_09 falls back to "Switch button", and blank NO_02
     * or NO_03 become null text. The icon comes from the facade when one can be resolved,
     * otherwise the fallback drawable is used.
     */
    val NOTIFICATION_BUNDLE_FOREGROUND: ServiceNotificationBundle by lazy {
        val fallbackTitle = "Switch button"
        val fallbackDrawable = R.drawable.sps_citroen_icon_foreground_service
        val label = LabelManager.getLabel("NO_09").ifBlank {
            fallbackTitle
        }
        // runCatching turns a throwing Koin lookup into null, so a missing or failing facade falls
        // through to the fallback drawable instead of crashing onCreate.
        val icon = runCatching {
            SpsKoinContext.koin.getOrNull<MagicButtonFacade>()
        }.getOrNull()?.notificationIcon ?: fallbackDrawable

        ServiceNotificationBundle(
            id = SERVICE_NOTIFICATION_ID,
            channelId = FLIC_SERVICE_CHANNEL_ID,
            title = label,
            icon = icon,
            text = LabelManager.getLabel("NO_02").ifBlank { null },
            detailText = LabelManager.getLabel("NO_03").ifBlank { null },
        )
    }

    override fun onCreate() {
        super.onCreate()
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "$TAG: onCreate#${System.identityHashCode(this)}"
        )
        // Foreground promotion comes before any other work in onCreate, so the notification is
        // shown as soon as the service is created.
        startForeground(
            NOTIFICATION_BUNDLE_FOREGROUND,
            this.getConnectedDevicesType(),
        )
        LAUNCHER.onServiceCreated(this)

        // The foreground check runs on each emission, so an action is handled or ignored according
        // to the app state at the moment it arrives.
        magicButtonRepository.magicButtonActionFlow
            .filterNot { appStateHandler.isAppInForeground }
            .onEach { action ->
                when (action) {
                    // The click is tracked first. If the phone is ringing, it answers the call;
                    // otherwise it opens the home warning route.
                    MagicButtonAction.CLICK -> {
                        trackOneClick()
                        if (PhoneUtils.isPhoneRinging(applicationContext)) {
                            PhoneUtils.acceptPhoneCall(applicationContext)
                        } else {
                            openScreen(R.string.sps_route_action_open_home_warning)
                        }
                    }

                    MagicButtonAction.DOUBLE_CLICK -> {
                        trackDoubleClick()
                        openScreen(R.string.sps_route_action_open_radio)
                    }

                    // Unlike the other two actions, a hold sends no analytics event.
                    MagicButtonAction.HOLD -> {
                        ExternalIntentUtils.openVoiceAssistant(applicationContext)
                    }
                }
            }
            .flowWithLifecycle(lifecycle, minActiveState = Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "$TAG: start_command#${System.identityHashCode(this)} intent=$intent, flags=$flags"
        )
        // Returning here skips super.onStartCommand, so the base class never sees a null intent.
        if (intent == null) {
            // Nothing to handle without an intent: stop the service.
            stopSelf()
            return START_NOT_STICKY
        }
        super.onStartCommand(intent, flags, startId)
        // START_NOT_STICKY means the system will not recreate the service on its own after killing
        // it; it only runs again when start is called.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        SpsLogger.logger?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "$TAG: onDestroy#${System.identityHashCode(this)}"
        )
    }

    /**
     * Sends an action event with a fixed name, an interaction type and a target; it is only called
     * for DOUBLE_CLICK.
     */
    fun trackDoubleClick() {
        AnalyticsTracker.track(
            AnalyticsEvent.action(
                "SwitchButton/DoubleClick",
                "click::HWButton",
                "switch-button-online-radio"
            )
        )
    }

    /**
     * Same shape as trackDoubleClick, but for the single click that answers a call or opens the
     * home page.
     */
    fun trackOneClick() {
        AnalyticsTracker.track(
            AnalyticsEvent.action(
                "SwitchButton/OneClick",
                "click::HWButton",
                "switch-button-home-page"
            )
        )
    }

    companion object {
        private const val TAG = "MagicButtonForegroundService"
        private const val SERVICE_NOTIFICATION_ID = 901
        private const val FLIC_SERVICE_CHANNEL_ID = "magic_button_service_channel_id"

        /**
         * A single launcher shared by all instances: start and stop go through it, and onCreate
         * reports each new instance to it.
         */
        private val LAUNCHER = ForegroundServiceLauncher(MagicButtonForegroundService::class.java)

        /**
         * Starts the service; failures are ignored.
         */
        fun start(context: Context) {
            runCatching { LAUNCHER.startService(context) }
        }

        /**
         * Stops the service; failures are ignored.
         */
        fun stop(context: Context) {
            runCatching { LAUNCHER.stopService(context) }
        }
    }
}
