package app.notification.marketing

/** The marketing-notification service the application starts (NotificationManagerImpl). */
interface NotificationService {

    /** Starts the notification SDK. */
    fun initialize()

    /** Ties the device's notifications to the signed-in user. */
    suspend fun setUid(uid: String)
}
