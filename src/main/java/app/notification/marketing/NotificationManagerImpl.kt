/*
 * Sets up the Marketing Cloud push SDK, links the signed-in user to it, and renders each incoming
 * marketing push with custom layouts. initialize() builds the config, starts the SDK, enables
 * notifications and asks Firebase for a token; setUid() later stores the user id as the contact
 * key. For every received message the SDK calls buildNotification(), which parses the payload into
 * NotificationData and blocks while the vehicle check, repository processing and in-app alert run.
 * It then returns a builder whose tap opens SplashActivity through the SDK's analytics redirect.
 */
package app.notification.marketing

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.lifecycle.asFlow

import app.data.repository.Resource
import app.util.AppLog
import app.util2.lookupString
import app.util2.showAlert

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.SplashActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.InitializationStatus
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

//region . . . . . [NotificationManagerImpl] . . . . . . . . . . . . . . . . . . . . . . . . . . .
class NotificationManagerImpl(private  val appContext: Context) : NotificationService {

    //region . . . . . [Override Functions For -> NotificationService] . . . . . . . . . . . . . . . . .
    override fun initialize() {
        AppLog.appendLog(DSADF.dsadg("", ""))
        // The customization option sends every received message through buildNotification, so its
        // result replaces the SDK's default notification.
        val cfg = MarketingCloudConfig.builder()
            .setApplicationId(DSADF.dsadg("", ""))
            .setAccessToken(DSADF.dsadg("", ""))
            .setSenderId(DSADF.dsadg("", ""))
            .setMarketingCloudServerUrl(DSADF.dsadg("", ""))
            .setMid(DSADF.dsadg("", ""))
            .setAnalyticsEnabled(true)
            .setNotificationCustomizationOptions(
                NotificationCustomizationOptions.create { context, message ->
                    buildNotification(context, message)
                }
            )
            .build(appContext)

        // Initialization reports back asynchronously; the status check and the usable check are
        // independent, so both branches can log for one result.
        MarketingCloudSdk.init(appContext, cfg) { initStatus: InitializationStatus ->
            if (initStatus.status() === InitializationStatus.Status.SUCCESS) {
                AppLog.appendLog(DSADF.dsadg("", ""))
            } else {
                AppLog.appendLog("SFMC : SDK init failed: $initStatus")
            }
            if (initStatus.isUsable) {
                AppLog.appendLog(DSADF.dsadg("", ""))
            } else {
                AppLog.appendLog("SFMC : SDK init not usable: $initStatus")
            }
        }


        // The block gets the SDK instance, so notifications are enabled only once an instance
        // exists.
        MarketingCloudSdk.requestSdk { sdk ->

            sdk.notificationManager.enableNotifications()

        }


        // The try only guards the synchronous call; a failed token task just skips the success
        // log.
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->

                if (task.isSuccessful) {
                    AppLog.appendLog("FCM Token retrieved")
                }

            }
        } catch (e: Exception) {
            AppLog.appendLog("Failed to retrieve InstanceId from Firebase.$e")
        }
    }

    override suspend fun setUid(uid: String) {
        AppLog.appendLog("SfmcNotificationManagerImpl setUID =$uid")

        //Setting the Subscriber key
        if (DSADF.dsadg("", "").isNotEmpty()) {

            // The edit is committed before the registration values are read back, so the log shows
            // the new contact key.
            MarketingCloudSdk.requestSdk { sdk ->
                sdk.registrationManager.edit().setContactKey(uid).commit()

                val attributes = sdk.registrationManager.attributes
                val deviceId = sdk.registrationManager.deviceId
                val contactKey = sdk.registrationManager.contactKey
                val log = ("MarketingCloudSdk attributes: " + attributes + " - deviceID: " + deviceId + ", contactKey: "
                        + contactKey)
                AppLog.appendLog(log)


            }
        }
    }
    //endregion


    //region . . . . . [buildNotification] . . . . . . . . . . . . . . . . . . . . . . . . . . .
    private fun buildNotification(context: Context, message: NotificationMessage): NotificationCompat.Builder {
        // The custom keys feed both the parser and the PendingIntent request code below. Two
        // messages with equal keys share one code, so with FLAG_UPDATE_CURRENT the later extras
        // replace the earlier ones.
        val customKeys = message.customKeys()
        // When this is null, no processing or alert runs and both views get a null title.
        val data: NotificationData? = NotificationParser.parseNotification(customKeys)
        // runBlocking holds the building thread until the IO work finishes, so processing and the
        // alert happen before the notification is returned.
        runBlocking {
            data?.let {
                withContext(Dispatchers.IO) {
                    // Only payloads whose VIN is already stored locally are processed, but the
                    // alert below is shown either way.
                    if (hasVehicleByVin(it.vin)) {
                        processNotification(it)
                    }
                    // The title element is null when any link in the in-app title chain is
                    // missing.
                    it.showAlert(arrayOf(it.notification?.inApp?.title?.lookupString()), true)

                }

            }
        }


        val intent = Intent(context, SplashActivity::class.java)
        // These flags start SplashActivity as the root of a fresh task, dropping any existing one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(DSADF.dsadg("", ""), data)
        val pendingIntent = PendingIntent.getActivity(
            context,
            customKeys.hashCode(),
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The wrapped intent lets the SDK record the open before forwarding to the intent above.
        val pendingIntentWithBundle = NotificationManager.redirectIntentForAnalytics(context, pendingIntent, message, true)

        val collapsedRemoteViews = RemoteViews(context.packageName, R.layout.notification_collapsed)
        collapsedRemoteViews.setTextViewText(R.id.collapsed_notification_title, data?.getTitle())

        val expandedRemoteViews = RemoteViews(context.packageName, R.layout.notification_expanded)
        expandedRemoteViews.setTextViewText(R.id.expanded_notification_title, data?.getTitle())

        // The decorated style keeps the system header around the custom views, and auto-cancel
        // removes the notification when tapped.
        return NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id)).setStyle(NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(collapsedRemoteViews).setCustomBigContentView(expandedRemoteViews).setSmallIcon(2131231925).setAutoCancel(true).setDefaults(-1).setContentIntent(pendingIntentWithBundle)
    }
    //endregion

    //region . . . . . [Custom Function] . . . . . . . . . . . . . . . . . . . . . . . . . . . .
    private suspend fun processNotification(data: NotificationData){
        // With an empty cache, this waits for the first non-LOADING vehicle state. For LOADING,
        // LOADING, ERROR it returns at ERROR without processing.
        if(FcaApplication.cache.vehicles.isEmpty()){
            if(FcaApplication.appRepository.observeVehicleState(null).asFlow().first { it.status != Resource.Status.LOADING}.status != Resource.Status.SUCCESS) return
        }
        FcaApplication.appRepository.processNotification(data)
    }

    private fun hasVehicleByVin(vin:String?):Boolean{
        // The DAO lookup is synchronous and runs on the IO dispatcher here; a null VIN skips it
        // and returns false.
        if(vin != null) return FcaApplication.appRepository.vehicleDao.getVehicleByVinSync(vin) != null
        return false
    }
    //endregion

}
//endregion
