/*
 * Turns a push message's string map into a NotificationData by reading one JSON entry twice, as
 * the whole object and as its Notification part, then setting two trimmed map entries on that
 * part; parseRemoteMessage just passes the message data to parseNotification.
 */
package app.notification.marketing

import app.util.AppLog
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF

object NotificationParser {
    @JvmField
    val gson = Gson()

    fun parseNotification(data: Map<String, String>?): NotificationData? {
        // Returns null when the map is null or lacks the JSON entry.
        val jsonData = data?.get(DSADF.dsadg("", "")) ?: return null

        return try {
            val notificationData = gson.fromJson(jsonData, NotificationData::class.java).apply {
                // The same payload is also read as the Notification part
                notification = gson.fromJson(jsonData, Notification::class.java)
                // If notification or inApp is null, the action is silently not set.
                notification?.inApp?.action = data[DSADF.dsadg("", "")]?.trim()
                notification?.clickAction = data[DSADF.dsadg("", "")]?.trim()
            }
            notificationData
        } catch (e: Exception) {
            // Any parse failure is logged and yields null instead of throwing.
            AppLog.appendLog("NotificationParser: Error parsing event - ${e.message}")
            null
        }
    }

    fun parseRemoteMessage(remoteMessage: RemoteMessage): NotificationData? {
        return parseNotification(remoteMessage.data)
    }
}
