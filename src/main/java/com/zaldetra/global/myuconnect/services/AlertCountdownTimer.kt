/*
 * Counts down the given timeout in one-second ticks, logging the milliseconds left on each tick.
 * If it reaches zero, the pending drive-alert request is treated as unanswered: the service gets a
 * final loading event, which also stops it, an alert banner is shown, and a default notification
 * is saved for the cached vehicle's VIN.
 */
package com.zaldetra.global.myuconnect.services

import android.os.CountDownTimer
import app.dialog.DialogHelper
import app.util.AppLog
import app.util.AppUtils
import app.util2.lookupString
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.xtn.seapsdk.DSADF

class AlertCountdownTimer(
    private val me: DriveAlertService,
    private val correlationId: String,
    timeout: Long
) : CountDownTimer(timeout, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        AppLog.appendLog("countdown: $millisUntilFinished")
    }

    override fun onFinish() {
        me.postLoadingEvent(isLoading = false, serviceNeedsToBeStopped = true)
        DialogHelper.showBanner(
            manager = null,
            type = BannerType.ALERT,
            title = lookupString(DSADF.dsadg("", "")),
            subtitle = lookupString(DSADF.dsadg("", ""))
        )
        // Once the id is gone, a later notification for it fails the unsynced check in
        // DriveAlertService and is ignored.
        FcaApplication.cache.unsyncedIds.remove(correlationId)
        FcaApplication.appRepository?.saveNotification(AppUtils.createNotificationDataDefault(
            DSADF.dsadg("", ""),
            FcaApplication.cache.vehicle.vin,
            DSADF.dsadg("", ""),
            null
        ))
    }
}
