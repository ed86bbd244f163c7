/*
 * Follows one remote drive-alert request from its first response to its final outcome. Results
 * arrive as DriveAlertEvent posts on the EventBus and as the user's latest stored notification,
 * observed from the notification DAO, and both paths end in handleResult. A success whose
 * correlation id is not yet in the cache's unsynced set adds the id and starts an
 * AlertCountdownTimer. A later result for an id in that set clears its timers, removes the id and
 * ends the request. The service joins the bus in onCreate and leaves it in onDestroy, and each
 * postLoadingEvent call stops it.
 */
package com.zaldetra.global.myuconnect.services

import android.content.Intent
import androidx.lifecycle.LifecycleService
import app.dialog.DialogHelper
import app.util.AppLog
import app.util.AppUtils
import app.util2.hasText
import app.util2.lookupString
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.event.DriveAlertEvent
import com.zaldetra.global.myuconnect.model.event.DriveAlertLoadingEvent
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DriveAlertService : LifecycleService() {

    /**
     * Set only when the start intent carries both expected extras. It is used by cancelRemoteAlert
     * and the saved error notifications, and stays null otherwise.
     */
    private var vin: String? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The LifecycleService super call dispatches the start lifecycle event, which the LiveData
        // observer below relies on.
        super.onStartCommand(intent, flags, startId)
        intent?.let {
            val bundle = intent.extras
            if (bundle != null) {
                // Both keys must be present before the values are read, and the casts expect a
                // String and a VehicleZalteTor.
                if (bundle.containsKey(DSADF.dsadg("", ""))
                    && bundle.containsKey(DSADF.dsadg("", ""))) {
                    vin = intent.extras?.get(DSADF.dsadg("", "")) as String

                    // Passes the VIN and the VehicleZalteTor on to RemoteOperationService in a new
                    // start intent.
                    val startServiceToDeleteIntent =
                        Intent(baseContext, RemoteOperationService::class.java)
                    startServiceToDeleteIntent.putExtra(
                        DSADF.dsadg("", ""),
                        vin
                    )
                    startServiceToDeleteIntent.putExtra(
                        DSADF.dsadg("", ""), bundle.get(DSADF.dsadg("", "")) as VehicleZalteTor
                    )
                    startService(startServiceToDeleteIntent)
                }
            }
        }

        // Observe notifications unless the extras carry the given key
        val delete = intent?.extras?.containsKey(DSADF.dsadg("", ""))?.not() ?: true
        // Observing with the service as the LifecycleOwner removes the observer when the service
        // is destroyed. Each start that takes this branch adds one more observer.
        if (delete) {
            FcaApplication.appRepository.notificationDao.getLastByUserId(
                FcaApplication.cache.loadSeapUserId()
            ).observe(this) { notificationData ->
                handleNotification(notificationData)
            }
        }

        // The system does not recreate the service after killing it unless a new start intent is
        // pending.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // EventBus throws if the same subscriber is registered twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Acts only on a notification whose event name matches, whose VIN is the cached vehicle's and
     * whose correlation id is still pending, so handleResult always takes its pending-id branch
     * from here. The status is uppercased with Locale.ROOT so letter case, but not device locale
     * rules, affects the comparison.
     */
    private fun handleNotification(notificationData: NotificationData?) {
        if (notificationData?.eventName != null) {
            if (notificationData.eventName == DSADF.dsadg("", "")
                && notificationData.vin == FcaApplication.cache.vehicle.vin
                && FcaApplication.cache.unsyncedIds.contains(notificationData.correlationId)) {
                val result =
                    notificationData.notification?.data?.status?.uppercase(Locale.ROOT)
                handleResult(
                    result == DSADF.dsadg("", ""),
                    notificationData.correlationId
                )
            }
        }
    }

    /**
     * Runs on the main thread, so the banners and the CountDownTimer start in handleResult happen
     * there. For example, a 2-minute timeout becomes 120 seconds, and then a 120000 ms timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DriveAlertEvent) {
        // Timeout arrives in minutes and is passed on in seconds
        handleResult(event.success, event.correlationId, event.asyncRespTimeout?.times(60), event.error)
    }

    /**
     * Skips the post when no subscriber exists for the event type. stopSelf runs either way, so
     * the flag only informs subscribers.
     */
    internal fun postLoadingEvent(isLoading: Boolean, serviceNeedsToBeStopped: Boolean) {
        if (EventBus.getDefault().hasSubscriberForEvent(DriveAlertLoadingEvent::class.java)) {
            EventBus.getDefault().post(DriveAlertLoadingEvent(isLoading, serviceNeedsToBeStopped))
        }
        stopSelf()
    }

    fun handleResult(
        result: Boolean?,
        correlationId: String? = null,
        asyncRespTimeout: Long? = null,
        error: VolleyError? = null
    ) {
        // A null result does nothing. Otherwise there are three branches: a pending id ends the
        // request, a non-pending success starts waiting, and a non-pending failure reports the
        // error.
        result?.let { res ->
            if (correlationId.hasText() && FcaApplication.cache.unsyncedIds.contains(correlationId!!)) {
                FcaApplication.cache.clearRemoteTimers(DSADF.dsadg("", ""), correlationId)
                FcaApplication.cache.unsyncedIds.remove(correlationId)
                // On success the service stops only after cancelRemoteAlert's refresh. On failure
                // it stops at once.
                if (res) {
                    cancelRemoteAlert()
                } else {
                    postLoadingEvent(isLoading = false, serviceNeedsToBeStopped = true)
                }
                return
            } else if (res) {
                if (correlationId.hasText()) {
                    // The service keeps running until a result for this id or the timer's
                    // onFinish. With no timeout the delay is 120 * 1000 = 120000 ms, and with 180
                    // seconds it is 180000 ms.
                    FcaApplication.cache.unsyncedIds.add(correlationId!!)

                    // Timeout in seconds, 120 when none is given
                    FcaApplication.cache.replaceSlotTimer(
                        DSADF.dsadg("", ""),
                        AlertCountdownTimer(
                            this,
                            correlationId,
                            ((asyncRespTimeout ?: 120) * 1000)
                        ).start()
                    )
                } else {
                    // A success without an id cannot be tracked, so it is ended and reported as an
                    // error.
                    AppLog.appendLog(DriveAlertService::class.java.simpleName + " correlationId is empty")
                    postLoadingEvent(isLoading = false, serviceNeedsToBeStopped = true)
                    DialogHelper.showBanner(
                        manager = null,
                        type = BannerType.ERROR,
                        title = lookupString(DSADF.dsadg("", "")),
                        subtitle = lookupString(DSADF.dsadg("", ""))
                    )
                }
            } else {
                // Stopped first. A timeout wrapped in ApiException, or an ApiException with the
                // matching errorName, gets an alert banner. Any other error gets an error banner.
                // Both save a default notification with vin and correlationId.
                postLoadingEvent(isLoading = false, serviceNeedsToBeStopped = true)
                val timeoutError = (error?.cause as? ApiException)?.exception as? TimeoutError
                val apiExceptionError = (error?.cause as? ApiException)
                if (timeoutError == null && apiExceptionError?.errorName != DSADF.dsadg("", "")) {
                    DialogHelper.showBanner(
                        manager = null,
                        type = BannerType.ERROR,
                        title = lookupString(DSADF.dsadg("", "")),
                        subtitle = lookupString(DSADF.dsadg("", ""))
                    )
                    FcaApplication.appRepository.saveNotification(
                        AppUtils.createNotificationDataDefault(
                            DSADF.dsadg("", ""),
                            vin,
                            DSADF.dsadg("", ""),
                            correlationId
                        )
                    )
                    return
                }
                // True only for a wrapped TimeoutError. Otherwise this point was reached through
                // the errorName match.
                val message: String = if ((error?.cause as? ApiException)?.exception is TimeoutError) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
                DialogHelper.showBanner(
                    manager = null,
                    type = BannerType.ALERT,
                    title = message,
                    subtitle = lookupString(DSADF.dsadg("", ""))
                )
                FcaApplication.appRepository.saveNotification(
                    AppUtils.createNotificationDataDefault(
                        DSADF.dsadg("", ""),
                        vin,
                        DSADF.dsadg("", ""),
                        correlationId
                    )
                )
            }
        }
    }

    private fun cancelRemoteAlert() {
        // With a null vin nothing runs, so neither the refresh nor postLoadingEvent happens.
        vin?.let {
            GlobalScope.launch {
                FcaApplication.appRepository.fetchZalteTor(
                    FcaApplication.cache.loadSeapUserId(),
                    vin!!,
                    true
                )
                // Posted after fetchZalteTor returns. stopSelf still runs despite the false flag.
                postLoadingEvent(isLoading = false, serviceNeedsToBeStopped = false)
            }
        }
    }
}
