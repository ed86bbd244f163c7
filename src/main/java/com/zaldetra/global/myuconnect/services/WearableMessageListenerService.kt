/*
 * Receives messages from a paired wearable through the Wear OS data layer and routes each one by
 * its path to a handler that parses the JSON payload with Gson. A partial wake lock, capped at 60
 * seconds, is taken on the calling thread and released in the finally block of an IO coroutine, so
 * the device stays awake while a handler runs. PIN messages authenticate a PIN and store the
 * result in the shared application cache. Remote messages fill that cache when it is empty, notify
 * EventBus subscribers and start RemoteOperationService, while charge-now messages pass the VIN
 * and token to an asynchronous service call.
 */
package com.zaldetra.global.myuconnect.services

import android.content.Intent
import android.os.PowerManager
import android.util.Base64

import androidx.annotation.Keep

import com.fca.myconnect.model.Path
import com.fca.myconnect.model.PinMessage
import com.fca.myconnect.model.RemoteMessage
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.event.PinEvent
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationEntity
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

import app.util.AppLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

@Keep
class WearableMessageListenerService : WearableListenerService() {

    /**
     * Returns as soon as the coroutine is launched, and from then on the coroutine is responsible
     * for releasing the wake lock.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        // Acquire wake lock to ensure service stays alive during processing
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "GMA::WearMessageWakeLock"
        )

        try {
            // With a timeout, the lock lets itself go after 60 seconds even if the coroutine is
            // still running or never reaches its finally block.
            wakeLock.acquire(60000L) // Max 60 seconds, will auto-release
            AppLog.appendLog("WearableMessageListenerService: WakeLock acquired")

            // Use IO dispatcher explicitly
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Path.valueOf throws for a path string that matches no constant, and the
                    // Throwable catch below logs that, so the else branch only covers known paths
                    // with no handler.
                    when (Path.valueOf(messageEvent.path)) {
                        Path.PIN -> managePinMessage(messageEvent.data)
                        Path.REMOTE -> manageRemoteMessage(messageEvent.data)
                        Path.CHARGE_NOW -> manageChargeNowMessage(messageEvent.data)
                        // Differs from CHARGE_NOW only in the flag passed on to
                        // awaitNotificationUpdate.
                        Path.CHARGE_NOW_V2 -> manageChargeNowMessage(messageEvent.data, isCarVinEncrypted = true)
                        else -> {}
                    }
                } catch (e: Throwable) {
                    AppLog.appendLog("WearableMessageListenerService:${messageEvent.path}: ${e.message}")
                } finally {
                    // Release wake lock after processing completes
                    if (wakeLock.isHeld) {
                        // The isHeld check matters because a timed lock may already have expired,
                        // and releasing an unheld reference-counted lock throws.
                        wakeLock.release()
                        AppLog.appendLog(DSADF.dsadg("", ""))
                    }
                }
            }
        } catch (e: Exception) {
            // Only reached when acquire or launch throws on this thread; failures inside the
            // coroutine are handled in its own catch.
            AppLog.appendLog("WearableMessageListenerService: Failed to acquire WakeLock: ${e.message}")
            if (wakeLock.isHeld) {
                try {
                    wakeLock.release()
                } catch (releaseError: Throwable) {
                    // Release failures are ignored
                }
            }
        }
    }

    private fun managePinMessage(data: ByteArray) {
        val pinMessage = Gson().fromJson(String(data), PinMessage::class.java)
        // NO_WRAP keeps the encoding on one line, so for example the PIN "1234" becomes
        // "MTIzNA==".
        val encodedPin =
            Base64.encodeToString(pinMessage.pin.toByteArray(), Base64.NO_WRAP)
        // On success, the user id and the returned pin are cached and a timer is started from its
        // expiry; on failure, the cache is left unchanged.
        FcaApplication.appServices2.authenticatePin(pinMessage.userId,
                encodedPin,
                sdp = pinMessage.sdp,
                success = {
                    FcaApplication.cache.seapUserId = pinMessage.userId
                    FcaApplication.cache.pin = it
                    FcaApplication.cache.startPinTimer(it.expiry)
                },
                failure = {})
    }

    private fun manageRemoteMessage(data: ByteArray) {
        val remoteMessage = Gson().fromJson(String(data), RemoteMessage::class.java)

        // A PIN that is already cached is kept. A null token makes the !! throw, which skips the
        // event and the service start and is logged by the caller.
        if (FcaApplication.cache.pin == null) {
            FcaApplication.cache.pin = Pin(remoteMessage.pin.token!!, remoteMessage.pin.expiry)
            FcaApplication.cache.startPinTimer(remoteMessage.pin.expiry)
        }

        // Posts the event only when something is subscribed, carrying the VIN and a
        // VehiclesServices built from the service code.
        if (EventBus.getDefault().hasSubscriberForEvent(PinEvent::class.java)){
            EventBus.getDefault()
                    .post(PinEvent(
                            remoteMessage.vin,
                            VehiclesServices(remoteMessage.serviceCode,
                                    false,
                                    true,
                                    null), null, "Dismiss", false, null))
        }

        // The entity comes from the "FUEL_TYPE" map, keyed by service code, and the extra is null
        // when the map or the entry is missing.
        startService(
            Intent(
                this, RemoteOperationService::class.java
            ).putExtra(
                "vin", remoteMessage.vin
            ).putExtra(
                "remoteOperationEntity",
                (FcaApplication.remoteOperations
                    .remoteOperations["FUEL_TYPE"]
                        as HashMap<String, RemoteOperationEntity>?
                        )?.get(remoteMessage.serviceCode)
            )
        )
    }

    private fun manageChargeNowMessage(data: ByteArray, isCarVinEncrypted: Boolean = false){
        val remoteMessage = Gson().fromJson(String(data), RemoteMessage::class.java)
        // Launching on GlobalScope makes this method return at once, so the caller's wake lock is
        // released before awaitNotificationUpdate finishes.
        GlobalScope.launch {
            FcaApplication.service.awaitNotificationUpdate(remoteMessage.vin,
                remoteMessage.pin.token ?: DSADF.dsadg("", ""), isCarVinEncrypted)
        }
    }
}
